package com.garnorel.SolarFurnace;

import com.garnorel.RaindropQuests;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.jetbrains.annotations.NotNull;

/**
 * Once a second, each solar furnace with full sky light above it in daytime (time below 12000) and
 * something to smelt is kept burning for two more seconds; a longer burn from real fuel is left alone.
 */
public class FuelTask {
    public FuelTask(@NotNull RaindropQuests plugin) {
        plugin.settings.fuelTask = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            for (Location location : plugin.settings.furnacesDB.furnaces) {
                Block block = location.getBlock();
                if (block.getState() instanceof Furnace furnace && block.getWorld().getTime() < 12000 && block.getWorld().getBlockAt(block.getX(), block.getY() + 1, block.getZ()).getLightFromSky() == 15 && furnace.getInventory().getSmelting() != null && furnace.getBurnTime() < 40) {
                    furnace.setBurnTime((short) 40);
                    furnace.update();
                }
            }
        }, 0, 20);
    }
}
