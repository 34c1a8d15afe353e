/*
 * Marks a player offline in the plugin's database when they quit or are kicked.
 */
package com.garnorel.Listeners;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Both events are sent to one shared helper, so a kick is recorded the same way as a normal quit.
 */
public class PlayerLeave implements Listener {
    @EventHandler
        public void onLeave(@NotNull PlayerQuitEvent event) {
            setOffline(event.getPlayer());
    }

    @EventHandler
    public void onKick(@NotNull PlayerKickEvent event) {
        setOffline(event.getPlayer());
    }

    /**
     * Passes "player", "uuid", the player's UUID string and "offline" to setStringValue on the
     * main handle from DBInterface2.
     */
    private void setOffline(@NotNull Player player) {
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        db2.setStringValue(db2.getMain(), "player","uuid",player.getUniqueId().toString(),"offline");
    }
}
