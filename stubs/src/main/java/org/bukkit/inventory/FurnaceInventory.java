// Stand-in for the Bukkit API: a furnace's slots (0 smelting, 1 fuel, 2 result)
package org.bukkit.inventory;

import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryType;

public class FurnaceInventory extends Inventory {
    public FurnaceInventory(InventoryHolder holder, Location location) { super(holder, InventoryType.FURNACE, 3, location); }
    public ItemStack getSmelting() { return getItem(0); }
    public void setSmelting(ItemStack item) { setItem(0, item); }
}
