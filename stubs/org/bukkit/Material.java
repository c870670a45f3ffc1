// Stand-in for Bukkit: a handful of the game's materials, with their stack sizes.
package org.bukkit;

import java.util.Locale;

public enum Material {
    /**
     * Only these eight exist here, so matchMaterial gives null for any other name, unlike in
     * Bukkit.
     */
    AIR(0), CHEST(64), OAK_WALL_SIGN(16), DIRT(64), DIAMOND(64), EMERALD(64), ENDER_PEARL(16), DIAMOND_SWORD(1);

    private final int maxStackSize;

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public static Material matchMaterial(String name) {
        String key = name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("\\s+", "_");
        for (Material material : values()) {
            if (material.name().equals(key)) {
                return material;
            }
        }
        return null;
    }
}
