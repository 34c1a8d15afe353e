/*
 * Checks the database layer and config loading: one row per player in each per-player table, the
 * online/offline flag, column reads and writes on missing rows, passive defaults from the jar's
 * config, and the timed block sync. Each test starts the plug-in with a few settings changed and
 * reads tables directly through the plug-in's own SQL connection. The MySQL case needs a reachable
 * server at the local address and clears its tables first.
 */
package com.garnorel;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.Items.Block.Block;
import com.garnorel.Records.Passive;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SettingsTest extends PluginTest {
    /**
     * Counts rows with a plain COUNT(*) over the same connection the plug-in writes through.
     */
    private int count(String table) throws Exception {
        try (ResultSet rs = db().getSQLConnection().createStatement().executeQuery("SELECT COUNT(*) FROM " + table)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * Steve quits and rejoins while Alex is kicked; each of the six per-player tables must still
     * hold exactly two rows, so a rejoin adds no duplicate, and a kick marks the player offline
     * like a quit.
     */
    private void rows() throws Exception {
        Player steve = host.join("Steve");
        host.quit(steve);
        assertEquals("offline", db().getStringColumn("main", "player", "uuid", steve.getUniqueId().toString()));
        host.join("Steve");
        Player alex = host.join("Alex");
        host.kick(alex);
        for (String t : List.of(db().getMain(), db().getQuestLastTable(), db().getQuestTallyTable(), db().getPassiveTable(), db().getCounterTable(), db().getPotionTable())) {
            assertEquals(2, count(t), t);
        }
        assertEquals("online", db().getStringColumn("main", "player", "uuid", steve.getUniqueId().toString()));
        assertEquals("offline", db().getStringColumn("main", "player", "uuid", alex.getUniqueId().toString()));
    }

    @Test
    void join() throws Exception {
        start("");
        rows();
    }

    @Test
    void joinMySQL() throws Exception {
        // Drops every plug-in table first so row counts start from zero on a shared database.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "")) {
            c.createStatement().executeUpdate("DROP TABLE IF EXISTS main, quest_last, quests_tally, passives, counter, potions, random, crafting, block_data, collectors, achievements");
        }
        start("", "Database.Type", "MySQL", "MySQL.hostname", "127.0.0.1", "MySQL.port", "3306", "MySQL.database", "test");
        // With MySQL chosen, the settings' data object is the same interface the tests use.
        assertSame(plugin.settings.data, db());
        rows();
        // disabling writes block_data on MySQL too
        plugin.settings.blocks.add(new Block("CollectorChest", 1, 2, 3, host.world.getUID()));
        // Restart reloads the block row written on disable.
        restart();
        assertEquals(1, count("block_data"));
        assertEquals("CollectorChest", plugin.settings.blocks.get(0).getId());
    }

    @Test
    void columns() throws Exception {
        start("");
        DBInterface2 db = db();
        // On a missing row, reads give false, 0 and null, and an int write inserts nothing.
        assertFalse(db.checkForPrimary("main", "uuid", "uuid", "x"));
        assertEquals(0, db.getIntColumn("main", "currency", "uuid", "x"));
        assertNull(db.getStringColumn("main", "player", "uuid", "x"));
        db.setIntValue("main", "currency", "uuid", "x", 5);
        assertEquals(0, count("main"));
        // addRow fills the other columns with defaults, "0" for string reads and 0 for int reads,
        // in the passives and random tables too.
        db.addRow("main", "uuid", "x");
        db.addRow("passives", "uuid", "x");
        db.addRow("random", "enabled", 1);
        assertTrue(db.checkForPrimary("main", "uuid", "uuid", "x"));
        assertEquals("0", db.getStringColumn("main", "player", "uuid", "x"));
        assertEquals(0, db.getIntColumn("main", "slipstream", "uuid", "x"));
        assertEquals("0", db.getStringColumn("passives", "condense", "uuid", "x"));
        assertEquals("0", db.getStringColumn("random", "last_run", "enabled", "1"));
        // Values convert both ways: an int written to a string column reads "12", and "7" in an
        // int column reads 7.
        db.setIntValue("passives", "condense", "uuid", "x", 12);
        assertEquals("12", db.getStringColumn("passives", "condense", "uuid", "x"));
        db.setStringValue("main", "currency", "uuid", "x", "7");
        assertEquals(7, db.getIntColumn("main", "currency", "uuid", "x"));
        // A null string reads back as null, and as 0 through the int getter.
        db.setStringValue("main", "collector", "uuid", "x", null);
        assertNull(db.getStringColumn("main", "collector", "uuid", "x"));
        assertEquals(0, db.getIntColumn("main", "collector", "uuid", "x"));
        assertEquals(1, count("main"));
    }

    @Test
    void passiveDefaults() throws Exception {
        // Only Bonus_Passive's Vault cost is overridden; every other passive value comes from the
        // jar's config.
        start("", "Passives.Bonus_Passive.Cost.Vault", 4);
        Passive condense = plugin.settings.getPassive("Condense"), bonus = plugin.settings.getPassive("Bonus_Passive");
        assertEquals(0.20, condense.amount());
        assertEquals(-1, condense.storageLimit());
        assertEquals(List.of(), condense.itemNames());
        assertEquals(0, condense.currency());
        assertFalse(condense.primary() || condense.passThrough());
        assertEquals(1.0, bonus.amount());
        assertEquals(4, bonus.vault());
        assertEquals(List.of("BREAD", "TORCH"), bonus.itemNames());
        assertEquals(0.0, plugin.settings.getPassive("Wood_Passive").amount());
        assertEquals(1, plugin.settings.getPassive("Superheat").cost().get("Currency"));
        // The config defines 22 passive names.
        assertEquals(22, plugin.settings.passiveNames.size());
        // An empty Used message is kept as "" rather than dropped from the message map.
        assertEquals("", plugin.settings.passivesMessageMap.get("Wood_Passive").getMessages().get("Used"));
        assertTrue(plugin.settings.passivesMessageMap.get("Bonus_Passive").getPlayer());
    }

    @Test
    void sync() throws Exception {
        // Sync starts off, so the first tick writes nothing even though a block is waiting.
        start("", "Database.Sync", false, "Database.Interval", 1);
        plugin.settings.blocks.add(new Block("AutoCraftHopper", 1, 2, 3, host.world.getUID()));
        host.tick(1);
        assertEquals(0, count("block_data"));
        // Turning the flag on in the live settings is enough; no restart is needed.
        plugin.settings.sync = true;
        // After 1200 ticks in total, one minute at 20 ticks per second, block_data is still empty;
        // the row appears on the next tick.
        host.tick(1199);
        assertEquals(0, count("block_data"));
        host.tick(1);
        assertEquals(1, count("block_data"));
    }
}
