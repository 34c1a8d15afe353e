/*
 * On join, loads the player's saved status by UUID and, when the Condense passive's amount is
 * anything other than 0.20, starts a CondenseDebuffRunnable for them.
 */
package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;
import com.garnorel.Utilities.CondenseDebuffRunnable;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.jetbrains.annotations.NotNull;

public class PlayerJoined implements Listener {
    @EventHandler
    public void onJoin(@NotNull PlayerJoinEvent event) {
        // Loads player status
        RaindropQuests.getInstance().misc.loadPlayerStatus(event.getPlayer().getUniqueId());
        // Condense debuff
        if (RaindropQuests.getInstance().settings.passives.get("Condense").amount() != 0.20) {
            new CondenseDebuffRunnable().start(event.getPlayer());
        }
    }
}
