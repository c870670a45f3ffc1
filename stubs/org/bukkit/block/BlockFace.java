// Stand-in for Bukkit: the four sides of a block, each beside its opposite.
package org.bukkit.block;

public enum BlockFace {
    NORTH(0, -1), SOUTH(0, 1), EAST(1, 0), WEST(-1, 0);

    final int modX, modZ;

    BlockFace(int modX, int modZ) {
        this.modX = modX;
        this.modZ = modZ;
    }

    public BlockFace getOppositeFace() {
        return values()[ordinal() ^ 1];
    }
}
