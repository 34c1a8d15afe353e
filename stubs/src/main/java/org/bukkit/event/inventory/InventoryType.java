// Stand-in for the Bukkit API: kinds of inventory and their sizes
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27), HOPPER(5), FURNACE(3), WORKBENCH(10), PLAYER(36);

    private final int size;

    InventoryType(int size) { this.size = size; }
    public int getDefaultSize() { return size; }
}
