// Stand-in for Bukkit: a block's data.
package org.bukkit.block.data;

public class BlockData {
}
