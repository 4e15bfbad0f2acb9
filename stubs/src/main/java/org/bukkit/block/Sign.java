// Stand-in for the Bukkit API.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines = {"", "", "", ""};

    public Sign(String... lines) {
        System.arraycopy(lines, 0, this.lines, 0, Math.min(lines.length, 4));
    }

    public String getLine(int index) { return lines[index]; }
    /**
     * Changes the block at once in this stub; Bukkit sign states are snapshots that need update()
     * to reach the world.
     */
    public void setLine(int index, String line) { lines[index] = line; }
    public String[] getLines() { return lines; }
}
