// Stand-in for Bukkit: an enchantment.
package org.bukkit.enchantments;

public enum Enchantment {
    SHARPNESS
}
