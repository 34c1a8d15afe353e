// Stand-in for the Bukkit API: a block (e.g. a hopper) moves an item from one inventory to another
package org.bukkit.event.inventory;

import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryMoveItemEvent extends CancellableEvent {
    private final Inventory source, destination;
    private final ItemStack item;

    public InventoryMoveItemEvent(Inventory source, ItemStack item, Inventory destination) {
        this.source = source;
        this.item = item;
        this.destination = destination;
    }

    public Inventory getSource() { return source; }
    public Inventory getDestination() { return destination; }
    public ItemStack getItem() { return item.clone(); }
}
