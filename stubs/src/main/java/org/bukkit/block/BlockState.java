// Stand-in for the Bukkit API: the state of a block (kept live, so update() has nothing to write)
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public Block getBlock() { return block; }
    public Location getLocation() { return block.getLocation(); }
    public Material getType() { return block.getType(); }
    public boolean update() { return true; }
}
