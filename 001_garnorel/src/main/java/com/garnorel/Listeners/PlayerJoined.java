package com.garnorel.Listeners;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Makes sure each per-player table has a row keyed by the joining player's UUID, then marks the
 * player online.
 */
public class PlayerJoined implements Listener {
    @EventHandler
    public void onJoin(@NotNull PlayerJoinEvent event) {
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        // Rows are inserted only after a lookup finds none, so repeat joins add no duplicates. The
        // main row must exist before the status write below.
        if (!db2.checkForPrimary(db2.getMain(),"uuid", "uuid", event.getPlayer().getUniqueId().toString())) {
            db2.addRow(db2.getMain(), "uuid", event.getPlayer().getUniqueId().toString());
        }
        if (!db2.checkForPrimary(db2.getQuestLastTable(),"uuid", "uuid", event.getPlayer().getUniqueId().toString())) {
            db2.addRow(db2.getQuestLastTable(), "uuid", event.getPlayer().getUniqueId().toString());
        }
        if (!db2.checkForPrimary(db2.getQuestTallyTable(),"uuid", "uuid", event.getPlayer().getUniqueId().toString())) {
            db2.addRow(db2.getQuestTallyTable(), "uuid", event.getPlayer().getUniqueId().toString());
        }
        if (!db2.checkForPrimary(db2.getPassiveTable(),"uuid", "uuid", event.getPlayer().getUniqueId().toString())) {
            db2.addRow(db2.getPassiveTable(), "uuid", event.getPlayer().getUniqueId().toString());
        }
        if (!db2.checkForPrimary(db2.getCounterTable(),"uuid", "uuid", event.getPlayer().getUniqueId().toString())) {
            db2.addRow(db2.getCounterTable(), "uuid", event.getPlayer().getUniqueId().toString());
        }
        if (!db2.checkForPrimary(db2.getPotionTable(),"uuid", "uuid", event.getPlayer().getUniqueId().toString())) {
            db2.addRow(db2.getPotionTable(), "uuid", event.getPlayer().getUniqueId().toString());
        }
        // Sets the "player" column of the main-table row matching this UUID to "online".
        db2.setStringValue(db2.getMain(),"player","uuid", event.getPlayer().getUniqueId().toString(),"online");
    }
}
