// Stand-in for Bukkit: a written book's meta.
package org.bukkit.inventory.meta;

public class BookMeta extends ItemMeta {
}
