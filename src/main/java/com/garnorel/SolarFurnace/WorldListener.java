/*
 * Registers itself for world loads and passes each loaded world to FurnaceDatabase.loadWorld,
 * which reads that world's list into the shared set.
 */
package com.garnorel.SolarFurnace;

import com.garnorel.RaindropQuests;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldLoadEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Adds the solar furnaces of a world that loads after the plugin.
 */
public class WorldListener implements Listener {
    private final RaindropQuests plugin;

    public WorldListener(@NotNull RaindropQuests plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onWorldLoad(@NotNull WorldLoadEvent event) {
        // The set is a HashSet, so a world loaded twice adds no duplicate locations.
        plugin.settings.furnacesDB.loadWorld(event.getWorld());
    }
}
