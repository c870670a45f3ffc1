// Stand-in for Bukkit: a human in the world, with a name, a place and an inventory of 36 slots.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class HumanEntity implements InventoryHolder {

    private final String name;
    private final Location location;
    private final Inventory inventory = new Inventory(36, this);

    public HumanEntity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
