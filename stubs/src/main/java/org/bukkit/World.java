// Stand-in for the Bukkit API: a world of blocks kept by coordinates, with time and dropped items
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final UUID uid;
    private long time = 1000;
    public final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    // The uid follows the name, so a world keeps it across restarts (Bukkit keeps it in uid.dat)
    public World(String name) {
        this.name = name;
        uid = UUID.nameUUIDFromBytes(name.getBytes());
    }
    public String getName() { return name; }
    public UUID getUID() { return uid; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time % 24000; }
    public List<Entity> getEntities() { return entities; }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

    public Item dropItemNaturally(Location location, ItemStack item) {
        Item drop = new Item(location, item.clone());
        entities.add(drop);
        return drop;
    }
}
