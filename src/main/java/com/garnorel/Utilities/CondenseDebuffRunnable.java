package com.garnorel.Utilities;

import com.garnorel.Crafting.Dirt;
import com.garnorel.Crafting.Stone;
import com.garnorel.RaindropQuests;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

/**
 * The Condense debuff: a player carrying a condensed item (a Dirt or Stone result) walks at
 * Condense's amount, otherwise at the normal 0.2.
 */
public class CondenseDebuffRunnable {
    public void start(Player player) {
        // One tick later, once the inventory change that started it has happened
        Bukkit.getScheduler().runTaskLater(RaindropQuests.getInstance(), () -> {
            float speed = 0.2f;
            for (ItemStack item : player.getInventory().getContents()) {
                if (item != null && item.getItemMeta() != null) {
                    String id = item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING);
                    if (Arrays.asList(Dirt.IDS).contains(id) || Arrays.asList(Stone.IDS).contains(id)) {
                        speed = (float) RaindropQuests.getInstance().settings.passives.get("Condense").amount();
                    }
                }
            }
            player.setWalkSpeed(speed);
        }, 1);
    }
}
