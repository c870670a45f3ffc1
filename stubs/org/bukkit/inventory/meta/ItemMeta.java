// Stand-in for Bukkit: an item's meta.
package org.bukkit.inventory.meta;

public class ItemMeta {
}
