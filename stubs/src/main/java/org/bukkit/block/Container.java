// Stand-in for the Bukkit API: a block state holding an inventory located at the block
package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Container extends BlockState implements InventoryHolder {
    private final Inventory inventory;

    public Container(Block block, InventoryType type) {
        super(block);
        inventory = type == InventoryType.FURNACE ? new FurnaceInventory(this, block.getLocation())
                : new Inventory(this, type, type.getDefaultSize(), block.getLocation());
    }

    @Override
    public Inventory getInventory() { return inventory; }
}
