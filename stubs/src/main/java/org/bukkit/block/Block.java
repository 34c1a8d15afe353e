// Stand-in for the Bukkit API: a block at fixed coordinates with a type and a state
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryType;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private BlockState state = new BlockState(this);

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Material getType() { return type; }
    public BlockState getState() { return state; }

    public void setType(Material type) {
        this.type = type;
        state = switch (type) {
            case CHEST -> new Container(this, InventoryType.CHEST);
            case HOPPER -> new Container(this, InventoryType.HOPPER);
            case FURNACE -> new Furnace(this);
            default -> new BlockState(this);
        };
    }

    // Full sky light when neither this block nor one above is solid (a solid block holds no light)
    public byte getLightFromSky() {
        return (byte) (world.blocks.values().stream().anyMatch(b -> b.x == x && b.z == z && b.y >= y && b.type != Material.AIR) ? 0 : 15);
    }
}
