/*
 * Drives the /rdq commands and the random quest rotation through the PluginTest host. Each test
 * starts the plugin with config overrides, joins players and chats commands. It then checks what
 * each player was told and what the database holds. The helpers write and read the main and random
 * tables directly, so state can be set up or checked without commands. killCountTopMySQL needs a
 * MySQL server on local port 3306 with a test database.
 */
package com.garnorel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CommandsTest extends PluginTest {
    private void set(Player p, String column, int value) {
        // Writes an int to one main-table column in the player's row, found by UUID.
        db().setIntValue("main", column, "uuid", p.getUniqueId().toString(), value);
    }

    private Set<String> picks() {
        // Quests whose column holds 1 in the random table's row where enabled is 1, which are the
        // stored picks.
        return plugin.settings.questNames.stream().filter(q -> db().getIntColumn("random", q, "enabled", 1) == 1).collect(Collectors.toSet());
    }

    private Set<String> names() {
        // Names of the quests the plugin holds in memory as the current random set, for comparison
        // with the stored picks.
        return plugin.settings.randomQuests.stream().map(q -> q.quest.getName()).collect(Collectors.toSet());
    }

    @Test
    void info() throws Exception {
        // With Messages.Player on, the expected reply ends with the message line "Steve checked
        // their info".
        start("", "Messages.Player", true);
        Player steve = host.join("Steve");
        set(steve, "currency", 7);
        set(steve, "quests", 3);
        host.chat(steve, "rdq info");
        // The three status lines come from the values set above. The passives line reads "None"
        // when no passive column is 1.
        assertEquals(List.of("Raindrops: 7", "Quests Completed: 3", "Active passives: None", "Steve checked their info"), host.told(steve));
        set(steve, "wood_passive", 1);
        set(steve, "condense", 1);
        steve.told.clear();
        // The subcommand matches in any case. Index 2 is the passives line, which lists the
        // titles.
        host.chat(steve, "rdq INFO");
        assertEquals("Active passives: Woodworker, Condense", host.told(steve).get(2));
        steve.told.clear();
        // An extra argument and a player without op each get a single error line.
        host.chat(steve, "rdq info x");
        Player bob = nonOp("Bob");
        host.chat(bob, "rdq info");
        assertEquals(List.of("Incorrect parameters: /rdq info"), host.told(steve));
        assertEquals(List.of("No permissions/rdq info"), host.told(bob));
    }

    @Test
    void passive() throws Exception {
        start("");
        Player steve = host.join("Steve"), alex = host.join("Alex");
        host.chat(steve, "rdq passive Alex Condense true");
        // mainInt reads the column back, showing that true is stored as 1 and false as 0.
        assertEquals(1, mainInt(alex, "condense"));
        host.chat(steve, "rdq passive Alex Condense false");
        assertEquals(0, mainInt(alex, "condense"));
        assertEquals(List.of("Condense set to true", "Condense set to false"), host.told(steve));
        // A non-op who holds the permission for one passive can set only that passive. Bob's
        // Wood_Passive attempt gets no reply.
        Player bob = nonOp("Bob", "RaindropQuests.command.passive.Condense");
        host.chat(bob, "rdq passive Alex Condense true");
        assertEquals(1, mainInt(alex, "condense"));
        host.chat(bob, "rdq passive Alex Wood_Passive true");
        // The value "1", an unknown passive, a missing value and an offline target all fail.
        // Steve's line count stays at 2, so none of these failures adds a line.
        host.chat(steve, "rdq passive Alex Wood_Passive 1");
        host.chat(steve, "rdq passive Alex Bogus true");
        host.chat(steve, "rdq passive Alex Wood_Passive");
        host.quit(alex);
        host.chat(steve, "rdq passive Alex Wood_Passive true");
        // After Alex quits, the command no longer reaches his row, so the column stays 0.
        assertEquals(0, mainInt(alex, "wood_passive"));
        assertEquals(List.of("Condense set to true"), host.told(bob));
        assertEquals(2, host.told(steve).size());
    }

    @Test
    void killCountTop() throws Exception {
        start("");
        Player steve = host.join("Steve");
        host.chat(steve, "rdq KillCountTop Steve");
        // Three replies for four commands. A player name and an unknown mob each give "Mob not
        // found", and no argument gives the usage line. ZOMBIE, matched in any case, prints
        // nothing because no kills are stored.
        host.chat(steve, "rdq killcounttop ZOMBIE");
        host.chat(steve, "rdq KillCountTop DRAGONFLY");
        host.chat(steve, "rdq KillCountTop");
        assertEquals(List.of("Mob not found", "Mob not found", "Invalid arguments:  | /rdq KillCountTop {player_name | mob_name}"), host.told(steve));
        host.chat(nonOp("Bob"), "rdq KillCountTop");
        // Without op, Bob gets no reply at all.
        assertEquals(List.of(), host.told(host.player("Bob")));
    }

    @Test
    void killCountTopMySQL() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "")) {
            // Drops every plugin table first, so the shared MySQL database starts empty on each
            // run.
            c.createStatement().executeUpdate("DROP TABLE IF EXISTS main, quest_last, quests_tally, passives, counter, potions, random, crafting, block_data, collectors, achievements");
        }
        start("", "Database.Type", "MySQL", "MySQL.hostname", "127.0.0.1", "MySQL.port", "3306", "MySQL.database", "test");
        Player steve = host.join("Steve"), alex = host.join("Alex"), carl = host.join("Carl"), dora = host.join("Dora");
        db().setIntValue("counter", "ZOMBIE", "uuid", steve.getUniqueId().toString(), 3);
        db().setIntValue("counter", "ZOMBIE", "uuid", dora.getUniqueId().toString(), 3);
        db().setIntValue("counter", "ZOMBIE", "uuid", alex.getUniqueId().toString(), 5);
        db().setIntValue("counter", "ZOMBIE", "uuid", carl.getUniqueId().toString(), 1);
        // The restart shows that the counts survive in MySQL and are read back by a freshly
        // started plugin.
        restart();
        steve = host.join("Steve");
        host.chat(steve, "rdq KillCountTop ZOMBIE");
        // Ties share one line, Steve before Dora. The counts 5, 3, 3, 1 therefore print three
        // lines.
        assertEquals(List.of("Alex: 5", "Steve, Dora: 3", "Carl: 1"), host.told(steve));
    }

    @Test
    void list() throws Exception {
        start("");
        Player steve = host.join("Steve");
        // No argument and an unknown subcommand both print the same three-line help list.
        host.chat(steve, "rdq");
        host.chat(steve, "rdq bogus");
        List<String> lines = List.of("/rdq info - Info on plugin player status", "/rdq passive <PlayerName> <passive> <true/false> - Set a passive for a player",
                "/rdq KillCountTop {player_name | mob_name} - Get top stats for player or mob");
        assertEquals(lines, host.told(steve).subList(0, 3));
        assertEquals(lines, host.told(steve).subList(3, 6));
    }

    @Test
    void questsFirstRun() throws Exception {
        start("", "Quests.Random", true, "Quests.Available", 2);
        Player steve = host.join("Steve");
        // No random row exists until the first tick runs the rotation.
        assertFalse(db().checkForPrimary("random", "enabled", "enabled", 1));
        long before = System.currentTimeMillis();
        host.tick(1);
        long stamp = Long.parseLong(db().getStringColumn("random", "last_run", "enabled", 1));
        // last_run holds milliseconds since the epoch, taken during that tick.
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
        Set<String> picks = picks();
        assertEquals(2, picks.size());
        for (String q : plugin.settings.questNames) {
            // Each quest column holds 1 if the quest was picked and 0 if not, read back as a
            // string.
            assertEquals(picks.contains(q) ? 1 : 0, Integer.parseInt(db().getStringColumn("random", q, "enabled", 1)), q);
        }
        assertEquals(picks, names());
        assertEquals(List.of("Quests have updated!"), host.told(steve));
    }

    @Test
    void questsReload() throws Exception {
        start("", "Quests.Random", true, "Quests.Available", 2);
        host.tick(1);
        Set<String> picks = picks();
        String stamp = db().getStringColumn("random", "last_run", "enabled", 1);
        restart();
        Player steve = host.join("Steve");
        // After the restart the in-memory list is empty until the next tick loads it.
        assertEquals(List.of(), plugin.settings.randomQuests);
        host.tick(1);
        assertEquals(picks, names());
        // Within the cool down, the reload keeps the same picks and stamp and sends no message.
        assertEquals(stamp, db().getStringColumn("random", "last_run", "enabled", 1));
        assertEquals(List.of(), host.told(steve));
        // past the cool down the next run picks again
        db().setStringValue("random", "last_run", "enabled", 1, "0");
        // 6000 ticks is five minutes at 20 ticks a second. With last_run at 0 the cool down has
        // passed, so a new pick is made.
        host.tick(6000);
        assertEquals(List.of("Quests have updated!"), host.told(steve));
        assertNotEquals("0", db().getStringColumn("random", "last_run", "enabled", 1));
        assertEquals(2, picks().size());
        assertEquals(picks(), names());
    }
}
