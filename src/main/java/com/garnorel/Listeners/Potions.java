/*
 * Listens for drunk and thrown potions and turns each one into a single count in the potions
 * table. Both handlers build a column name from the base potion type, with a SPLASH_ prefix for
 * thrown ones, and count writes only when an enum constant has that exact name.
 */
package com.garnorel.Listeners;

import com.garnorel.Enum.PotionID;
import com.garnorel.Enum.SplashPotionID;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.meta.PotionMeta;
import org.jetbrains.annotations.NotNull;

/**
 * Counts each potion a player drinks or throws in the potions table, under its PotionID or
 * SplashPotionID column. Types with no column (water, awkward, ...) are not counted.
 */
public class Potions implements Listener {
    private final RaindropQuests plugin;

    public Potions(@NotNull RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDrink(@NotNull PlayerItemConsumeEvent event) {
        // Only POTION items count when consumed; splash potions are thrown rather than consumed
        // and reach onSplash instead.
        if (event.getItem().getType().equals(Material.POTION) && event.getItem().getItemMeta() instanceof PotionMeta meta) {
            count(event.getPlayer(), meta.getBasePotionType().name(), PotionID.values());
        }
    }

    @EventHandler
    public void onSplash(@NotNull PotionSplashEvent event) {
        // Splashes whose shooter is not a player, such as a dispenser, are skipped.
        if (event.getEntity().getShooter() instanceof Player player && event.getPotion().getItem().getItemMeta() instanceof PotionMeta meta) {
            count(player, "SPLASH_" + meta.getBasePotionType().name(), SplashPotionID.values());
        }
    }

    private void count(@NotNull Player player, @NotNull String column, Enum<?> @NotNull [] columns) {
        DBInterface2 db2 = plugin.dbInterface2;
        String uuid = player.getUniqueId().toString();
        for (Enum<?> c : columns) {
            if (c.name().equals(column)) {
                // Read, add one, write back: a stored 3 becomes 4. A missing row reads as 0, but
                // the UPDATE then changes nothing, so the player's row must already exist.
                db2.setIntValue(db2.getPotionTable(), column, "uuid", uuid, db2.getIntColumn(db2.getPotionTable(), column, "uuid", uuid) + 1);
            }
        }
    }
}
