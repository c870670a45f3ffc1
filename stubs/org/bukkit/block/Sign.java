// Stand-in for Bukkit: a sign's state, its four lines.
package org.bukkit.block;

public class Sign extends BlockState {

    private final String[] lines = {"", "", "", ""};

    public Sign(Block block) {
        super(block);
    }

    public String[] getLines() {
        return lines.clone();
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }
}
