// Stand-in for the Bukkit API: a furnace block state with its burn time
package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.FurnaceInventory;

public class Furnace extends Container {
    private short burnTime;

    public Furnace(Block block) { super(block, InventoryType.FURNACE); }
    public short getBurnTime() { return burnTime; }
    public void setBurnTime(short burnTime) { this.burnTime = burnTime; }

    @Override
    public FurnaceInventory getInventory() { return (FurnaceInventory) super.getInventory(); }
}
