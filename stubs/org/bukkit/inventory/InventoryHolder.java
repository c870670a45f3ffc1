// Stand-in for Bukkit: what holds an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
