/*
 * Builds and opens a one-row screen for a collector chest, found by its location in
 * settings.collectorInventories. It also holds two helpers that AutoCraftGUI uses as well: open,
 * which shows a window and records it by location, and TrustItem, the toggle that writes straight
 * into the trusted and party maps it is given. A toggle's change is therefore seen by anything
 * else holding those same maps.
 */
package com.garnorel.GUI;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;
import com.gmail.nossr50.api.PartyAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;
import xyz.xenondevs.invui.item.impl.SimpleItem;
import xyz.xenondevs.invui.window.Window;

/**
 * Collector chest screen: the party and town trust toggles, which only the owner can switch.
 */
public class CollectorGUI {
    public void createCollectorGUI(Player player, boolean owner, Location location, String s, String s1, boolean b, Object o) {
        CollectorInventory collector = RaindropQuests.getInstance().settings.collectorInventories.get(location);
        // A single row: the party toggle, the town toggle, then seven filler panes.
        Gui gui = Gui.normal()
                .setStructure("p t # # # # # # #")
                .addIngredient('#', new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName("§r")))
                .addIngredient('p', new TrustItem(owner, "party", collector.trusted(), collector.party()))
                .addIngredient('t', new TrustItem(owner, "town", collector.trusted(), collector.party()))
                .build();
        open(player, gui, RaindropQuests.getInstance().settings.itemInfo.get("CollectorChest").name(), location, RaindropQuests.getInstance().settings.collectorWindows);
    }

    /**
     * Opens the window and keeps it under the block's location until it closes.
     */
    static void open(Player player, Gui gui, String title, Location location, Map<Location, Window> windows) {
        // The close handler removes the entry by location alone, so it clears whatever window is
        // stored there at that moment.
        Window window = Window.single()
                .setViewer(player)
                .setTitle(title)
                .setGui(gui)
                .addCloseHandler(() -> windows.remove(location))
                .build();
        window.open();
        // Stored after opening; a second window for the same location replaces the first one in
        // the map.
        windows.put(location, window);
    }

    /**
     * Switches trusted.get(key) between 0 and 1. Switching party trust takes the owner's mcMMO
     * party members.
     */
    public static class TrustItem extends AbstractItem {
        private final boolean owner;
        private final String key;
        /**
         * Held by reference and written in place, so changes reach the record that owns the map.
         */
        private final HashMap<String, Integer> trusted;
        private final HashMap<UUID, String> party;

        public TrustItem(boolean owner, String key, HashMap<String, Integer> trusted, HashMap<UUID, String> party) {
            this.owner = owner;
            this.key = key;
            this.trusted = trusted;
            this.party = party;
        }

        @Override
        public ItemProvider getItemProvider() {
            // An on value of 1 shows lime dye, and any other value shows gray.
            return new ItemBuilder(trusted.get(key) == 1 ? Material.LIME_DYE : Material.GRAY_DYE)
                    .setDisplayName("Trust " + key + ": " + (trusted.get(key) == 1 ? "on" : "off"));
        }

        @Override
        public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
            // Clicks from anyone but the owner change nothing.
            if (!owner) {
                return;
            }
            // Flips between 0 and 1, e.g. 0 becomes 1.
            trusted.put(key, 1 - trusted.get(key));
            // The party map is refilled on every party click, whether it turns trust on or off,
            // and only when the mcMMO setting is on.
            if (key.equals("party") && RaindropQuests.getInstance().settings.mcMMO) {
                party.clear();
                // Takes the party of the clicking player, who is the owner by this point.
                party.putAll(PartyAPI.getMembersMap(player));
            }
            notifyWindows();
        }
    }
}
