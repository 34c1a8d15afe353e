/*
 * Helpers that other code reaches through the plugin: colour translation, custom-item detection, a
 * player's active passives, per-player row setup, and loading, saving and stopping of the
 * placed-block state kept in plugin.settings. Each database step goes through plugin.dbInterface2.
 * The block methods move data between it and settings through blockHandler.convertBlockData, which
 * is used in both directions.
 */
package com.garnorel.Settings;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import java.util.StringJoiner;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class Misc {
    private final RaindropQuests plugin;

    public Misc(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Turns '&' colour codes into section-sign codes, so "&aHi" becomes the green code followed by
     * "Hi".
     */
    public String translateText(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public boolean checkIfCustomItem(@NotNull ItemStack item) {
        // CustomItem.create sets the "raindropquests" key, so every item it makes passes.
        // getItemMeta is called twice, and the first call only checks for null.
        return item.getItemMeta() != null && item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(plugin, "raindropquests"), PersistentDataType.STRING);
    }

    /**
     * Titles of the passives whose main-table column is 1, joined by ", "; empty when none.
     */
    public String getActivePassives(@NotNull Player player) {
        StringJoiner active = new StringJoiner(", ");
        for (String s : plugin.settings.passiveNames) {
            // Each passive name, lower-cased, is a column of the main table, so "Wood_Passive"
            // reads column "wood_passive". Only the exact value 1 counts.
            if (plugin.dbInterface2.getIntColumn(plugin.dbInterface2.getMain(), s.toLowerCase(), "uuid", player.getUniqueId().toString()) == 1) {
                // The title comes from the passive's settings, not from its column name, giving
                // for example "Woodworker".
                active.add(plugin.settings.getPassive(s).title());
            }
        }
        return active.toString();
    }

    /**
     * Makes sure each per-player table has a row keyed by the player's UUID, then marks the player
     * online.
     */
    public void loadPlayerStatus(@NotNull UUID uuid) {
        DBInterface2 db2 = plugin.dbInterface2;
        // Rows are inserted only after a lookup finds none, so repeat joins add no duplicates. The
        // main row must exist before the status write below.
        if (!db2.checkForPrimary(db2.getMain(),"uuid", "uuid", uuid.toString())) {
            db2.addRow(db2.getMain(), "uuid", uuid.toString());
        }
        if (!db2.checkForPrimary(db2.getQuestLastTable(),"uuid", "uuid", uuid.toString())) {
            db2.addRow(db2.getQuestLastTable(), "uuid", uuid.toString());
        }
        if (!db2.checkForPrimary(db2.getQuestTallyTable(),"uuid", "uuid", uuid.toString())) {
            db2.addRow(db2.getQuestTallyTable(), "uuid", uuid.toString());
        }
        if (!db2.checkForPrimary(db2.getPassiveTable(),"uuid", "uuid", uuid.toString())) {
            db2.addRow(db2.getPassiveTable(), "uuid", uuid.toString());
        }
        if (!db2.checkForPrimary(db2.getCounterTable(),"uuid", "uuid", uuid.toString())) {
            db2.addRow(db2.getCounterTable(), "uuid", uuid.toString());
        }
        if (!db2.checkForPrimary(db2.getPotionTable(),"uuid", "uuid", uuid.toString())) {
            db2.addRow(db2.getPotionTable(), "uuid", uuid.toString());
        }
        // Sets the "player" column of the main-table row matching this UUID to "online".
        db2.setStringValue(db2.getMain(),"player","uuid", uuid.toString(),"online");
    }

    public void loadBlocks() {
        // Replaces the in-memory block map with what the database holds, then loads the hopper
        // crafting and collector data. saveBlocks writes the same three parts back.
        plugin.settings.blocks = plugin.settings.blockHandler.convertBlockData(plugin.dbInterface2.getBlockData());
        plugin.dbInterface2.loadHopperCraftingData();
        plugin.dbInterface2.loadCollectorData();
    }

    public void saveBlocks() {
        plugin.dbInterface2.updateBlockData(plugin.settings.blockHandler.convertBlockData(plugin.settings.blocks));
        // Each hopper and collector inventory is written by its own call, one for each entry in
        // the settings maps.
        plugin.settings.hopperInventories.values().forEach(plugin.dbInterface2::setHopperCraftingData);
        plugin.settings.collectorInventories.values().forEach(plugin.dbInterface2::setCollectorData);
    }

    public void stopFurnaceThreads() {
        // fuelTask is null until FuelTask is built, so this can run before the furnace timer has
        // ever started.
        if (plugin.settings.fuelTask != null) {
            plugin.settings.fuelTask.cancel();
        }
    }
}
