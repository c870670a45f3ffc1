// Stand-in for Bukkit: how an inventory slot is clicked.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, DOUBLE_CLICK
}
