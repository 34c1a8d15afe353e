/*
 * Keeps the shared settings in step with custom blocks as they are placed and broken. Placing an
 * item tagged CollectorChest, AutoCraftHopper or WirelessHopper records a Block and, for the first
 * two, a fresh inventory keyed by the block's location. Breaking a recorded block removes those
 * entries and swaps the vanilla drop for the custom item rebuilt from itemInfo.
 */
package com.garnorel.Listeners;

import com.garnorel.Items.Block.Block;
import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;
import com.garnorel.Records.ItemInfo;
import com.garnorel.RaindropQuests;
import com.garnorel.Utils.CustomItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.inventory.VirtualInventory;

/**
 * Registers placed collector chests, auto-craft and wireless hoppers for the placer, and removes
 * them again when broken, dropping the custom item instead of the plain block.
 */
public class BlockEvents implements Listener {
    private final RaindropQuests plugin;

    public BlockEvents(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockPlace(@NotNull BlockPlaceEvent event) {
        ItemMeta meta = event.getItemInHand().getItemMeta();
        if (meta == null) {
            return;
        }
        String id = meta.getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING);
        // An item with no ID tag yields null, which the list does not contain, so untagged items
        // stop here.
        if (!Arrays.asList("CollectorChest", "AutoCraftHopper", "WirelessHopper").contains(id)) {
            return;
        }
        org.bukkit.block.Block placed = event.getBlockPlaced();
        Location location = placed.getLocation();
        UUID player = event.getPlayer().getUniqueId();
        // WirelessHopper goes no further than this list; only the other two get an inventory
        // below.
        plugin.settings.blocks.add(new Block(id, placed.getX(), placed.getY(), placed.getZ(), placed.getWorld().getUID()));
        // Both trust toggles start at 0, copied out of Map.of into a HashMap so the map can be
        // changed.
        HashMap<String, Integer> trusted = new HashMap<>(Map.of("party", 0, "town", 0));
        if (id.equals("CollectorChest")) {
            plugin.settings.collectorInventories.put(location, new CollectorInventory(player, new HashMap<>(), trusted));
        } else if (id.equals("AutoCraftHopper")) {
            // Empty recipe cells hold barriers
            ItemStack[] grid = new ItemStack[9];
            Arrays.setAll(grid, i -> new ItemStack(Material.BARRIER));
            // The new hopper has no party, no required or stored materials, a bank of Vault 0 and
            // Currency 0, and AIR as its result.
            plugin.settings.hopperInventories.put(location, new HopperInventory(player, new HashMap<>(), trusted, new HashMap<>(),
                    new VirtualInventory(grid), new HashMap<>(), new HashMap<>(Map.of("Vault", 0, "Currency", 0)), new ItemStack(Material.AIR)));
        }
    }

    @EventHandler
    public void onBlockBreak(@NotNull BlockBreakEvent event) {
        org.bukkit.block.Block broken = event.getBlock();
        for (Block block : plugin.settings.blocks) {
            // Matches by block coordinates and world UUID rather than by Location, since Block
            // keeps no Location.
            if (block.getX() == broken.getX() && block.getY() == broken.getY() && block.getZ() == broken.getZ() && block.getWorld().equals(broken.getWorld().getUID())) {
                // The removal inside the for-each is followed at once by return, so the loop never
                // advances over the changed list.
                plugin.settings.blocks.remove(block);
                // Both maps are cleared because the block's type is not checked; the broken
                // block's Location equals the one stored at placement, as both carry whole block
                // coordinates.
                plugin.settings.collectorInventories.remove(broken.getLocation());
                plugin.settings.hopperInventories.remove(broken.getLocation());
                // Stops the vanilla drop so that only the custom item below appears.
                event.setDropItems(false);
                ItemInfo info = plugin.settings.itemInfo.get(block.getId());
                broken.getWorld().dropItemNaturally(broken.getLocation(), CustomItem.create(block.getId(), info.material(), info.name()));
                return;
            }
        }
    }
}
