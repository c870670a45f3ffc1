// Stand-in for Bukkit: a potion's meta.
package org.bukkit.inventory.meta;

public class PotionMeta extends ItemMeta {
}
