/*
 * Keeps FurnaceDatabase in step with the world through block place and break events. The
 * constructor registers the listener itself, so building the object is enough. Both handlers skip
 * events that are already cancelled.
 */
package com.garnorel.SolarFurnace;

import com.garnorel.RaindropQuests;

import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

/**
 * Records a placed SolarFurnace item's location and forgets it when the block is broken.
 */
public class CreateListener implements Listener {
    private final RaindropQuests plugin;

    public CreateListener(@NotNull RaindropQuests plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlace(@NotNull BlockPlaceEvent event) {
        ItemMeta meta = event.getItemInHand().getItemMeta();
        // The item in hand is checked, not the placed block, because only the item carries the
        // "ID" tag. A plain furnace has no such value and is ignored.
        if (meta != null && "SolarFurnace".equals(meta.getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING))) {
            plugin.settings.furnacesDB.addFurnace(event.getBlockPlaced().getLocation());
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onBreak(@NotNull BlockBreakEvent event) {
        // Every break is passed on. removeFurnace rewrites the file only when the location was in
        // the set.
        plugin.settings.furnacesDB.removeFurnace(event.getBlock().getLocation());
    }
}
