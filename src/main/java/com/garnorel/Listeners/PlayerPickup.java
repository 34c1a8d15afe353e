/*
 * Restarts the Condense debuff whenever a player picks up, drops, clicks or drags items, provided
 * the Condense passive's amount is anything other than 0.20.
 */
package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;
import com.garnorel.Utilities.CondenseDebuffRunnable;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.jetbrains.annotations.NotNull;

public class PlayerPickup implements Listener {
    @EventHandler
    public void onPlayerPickupItem(@NotNull EntityPickupItemEvent event) {

        // Mobs raise this same pickup event, so only players are handled.
        if (event.getEntity() instanceof Player player) {

            if (RaindropQuests.getInstance().settings.passives.get("Condense").amount() != 0.20) {
                new CondenseDebuffRunnable().start(player);
            }
        }
    }

    @EventHandler
    public void onPlayerDropItem(@NotNull PlayerDropItemEvent event) {
        // A player's drop raises its own event, not the one for other entities' drops.
        if (RaindropQuests.getInstance().settings.passives.get("Condense").amount() != 0.20) {
            new CondenseDebuffRunnable().start(event.getPlayer());
        }
    }
    /**
     * InventoryEvents.onInventoryClick runs the same check, so with both listeners registered a
     * single click starts the runnable twice.
     */
    @EventHandler
    public void onInventoryClick(@NotNull InventoryClickEvent event) {
        if (event.getWhoClicked() instanceof Player player) {
            if (RaindropQuests.getInstance().settings.passives.get("Condense").amount() != 0.20) {
                new CondenseDebuffRunnable().start(player);
            }
        }
    }
    @EventHandler
    public void onInventoryDrag(@NotNull InventoryDragEvent event) {
        // Drags get the same handling as single clicks, and only for a Player.
        if (event.getWhoClicked() instanceof Player player) {
            if (RaindropQuests.getInstance().settings.passives.get("Condense").amount() != 0.20) {
                new CondenseDebuffRunnable().start(player);
            }
        }
    }
}
