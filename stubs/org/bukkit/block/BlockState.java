// Stand-in for Bukkit: a block's state. Here it is the block's live state, so update has nothing left to write.
package org.bukkit.block;

import org.bukkit.block.data.BlockData;

public class BlockState {

    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public BlockData getBlockData() {
        return block.getBlockData();
    }

    public boolean update() {
        return true;
    }
}
