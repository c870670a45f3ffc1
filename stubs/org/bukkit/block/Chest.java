// Stand-in for Bukkit: a chest's state, with its custom name and 27 slots.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {

    private final Inventory inventory = new Inventory(27, this);
    private String customName;

    public Chest(Block block) {
        super(block);
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    /**
     * The same inventory as getInventory; in Bukkit only getInventory spans both halves of a
     * double chest.
     */
    public Inventory getBlockInventory() {
        return inventory;
    }
}
