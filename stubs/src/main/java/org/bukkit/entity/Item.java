// Stand-in for the Bukkit API: an item lying in the world
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private final ItemStack item;

    public Item(Location location, ItemStack item) {
        super("Item", UUID.randomUUID(), location);
        this.item = item;
    }

    public ItemStack getItemStack() { return item; }
}
