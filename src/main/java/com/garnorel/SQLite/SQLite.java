/*
 * Builds the SQLite schema for the plugin and opens the JDBC connection it keeps. The constructor
 * finishes several CREATE TABLE IF NOT EXISTS statements whose columns come from configuration:
 * one per quest in the quest, tally and random tables, one per mob type in the counter table, and
 * one per potion and splash potion constant in the potion table. load then obtains the connection,
 * runs every statement and hands off to the inherited initialize. The getters return the table
 * names written into these statements, so the two must match. Quest and mob settings must already
 * be loaded when the constructor runs, since it reads them.
 */
package com.garnorel.SQLite;

import com.garnorel.Enum.PotionID;
import com.garnorel.Enum.SplashPotionID;
import com.garnorel.RaindropQuests;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

public class SQLite extends SQLiteController {
    /**
     * File name without extension, read from SQLite.Filename with main as the default; the
     * database is the file dbname plus .db in the plugin data folder.
     */
    public String dbname;
    /**
     * Builders ending in a comma are completed in the constructor; the others are already full
     * statements.
     */
    public StringBuilder counterTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS" + " " + "counter" + " (" + "`uuid` varchar(255) NOT NULL,");
    public StringBuilder potionTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS" + " " + "potions" + " (  `uuid` varchar(255) NOT NULL,");
    public StringBuilder questsTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS" + " " + "quest_last" + " (`uuid` varchar(255) NOT NULL,`player` varchar(255) NOT NULL,");
    public StringBuilder questsCompleteTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS" + " " + "quests_tally" + " (`uuid` varchar(255) NOT NULL,`player` varchar(255) NOT NULL,");
    /**
     * Random table: enabled is its primary key, and one int column per quest name is appended
     * without the backticks the other quest tables use.
     */
    public StringBuilder randomTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS" + " " + "random" + " (" + "enabled int(1) NOT NULL," + "random int(9) NOT NULL," + "last_run varchar(64) NOT NULL,");
    /**
     * Fixed column set; since the statement only creates a missing table, columns added here do
     * not reach a database file that already has this table.
     */
    public StringBuilder mainTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS" + " " + "main" + " (`uuid` varchar(255) NOT NULL,`player` varchar(255) NOT NULL,`currency` int(11) NOT NULL,`quests` int(11) NOT NULL,`wood_passive` int(1) NOT NULL,`iron_passive` int(1) NOT NULL,`gold_passive` int(1) NOT NULL,`diamond_passive` int(1) NOT NULL,`nether_passive` int(1) NOT NULL,`bonus_passive` int(1) NOT NULL,`potion_return` int(1) NOT NULL,`potion_extend` int(1) NOT NULL,`potion_strength` int(1) NOT NULL,`superheat` int(1) NOT NULL,`transmogrification` int(1) NOT NULL,`craftnethertools` int(1) NOT NULL,`craftnetherweapons` int(1) NOT NULL,`craftnetherarmor` int(1) NOT NULL,`condense` int(1) NOT NULL,`expedire` int(1) NOT NULL,`mixologist` int(1) NOT NULL,`transmutation` int(1) NOT NULL,`crystallize` int(1),`mechanization` int(1),`collector` int(1),`slipstream` int(1),PRIMARY KEY" + " (`uuid`));");
    public StringBuilder blockTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS" + " " + "block_data" + " (`id` varchar(1024) NOT NULL,`blockdata` varchar(2048),PRIMARY KEY (`id`));");
    public StringBuilder craftingTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS" + " " + "crafting" + " (`uuid` varchar(1024) NOT NULL,`player` varchar(1024),`trusted` varchar(1024),`party` varchar(4096),`bank` varchar(1024),`location` varchar(1024),`storedMaterials` varchar(4096),`requiredMaterials` varchar(4096),`inventory` blob(2048),`result` varchar(1024),PRIMARY KEY (`uuid`));");
    public StringBuilder passivesTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS" + " " + "passives" + " (" + "`uuid` varchar(255) NOT NULL,`player` varchar(255),`wood_passive` varchar(255),`iron_passive` varchar(255),`gold_passive` varchar(255),`diamond_passive` varchar(255),`nether_passive` varchar(255),`bonus_passive` varchar(255),`potion_return` varchar(255),`potion_extend` varchar(255),`potion_strength` varchar(255),`superheat` varchar(255),`transmogrification` varchar(255),`craftnethertools` varchar(255),`craftnetherweapons` varchar(255),`craftnetherarmor` varchar(255),`condense` varchar(255),`expedire` varchar(255),`mixologist` varchar(255),`transmutation` varchar(255),`crystallize` varchar(255),`mechanization` varchar(255),`collector` varchar(255),`slipstream` varchar(255),PRIMARY KEY (`uuid`));");
    public StringBuilder collectorTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS" + " " + "collectors" + " (`uuid` varchar(512) NOT NULL,`player` varchar(32),`toggle` varchar(32),`trusted` varchar(512),`party` varchar(512),`bank` varchar(512),`location` varchar(512),PRIMARY KEY (`uuid`));");
    /**
     * Already complete, so it is a plain String rather than a builder.
     */
    public String achievementsTableToken = "CREATE TABLE IF NOT EXISTS" + " " + "achievements" + " (`uuid` varchar(512) NOT NULL,`achievements` blob(2048) NOT NULL,PRIMARY KEY (`uuid`));";

    /**
     * Requires numberOfQuests of at least 1 and at least that many entries in settings.quests,
     * because the last quest is read at index numberOfQuests - 1.
     */
    public SQLite() {
        dbname = RaindropQuests.getInstance().getConfig().getString("SQLite.Filename", "main");
        // One column per quest; the last one closes the statement
        for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests - 1; i++) {
            // With quests A, B and C, the loop adds A and B with trailing commas, and the lines
            // after it add C with NOT NULL and the closing clause: `A` varchar(256),`B`
            // varchar(256),`C` varchar(256) NOT NULL,PRIMARY KEY (`uuid`));
            questsTableToken.append("`").append(RaindropQuests.getInstance().settings.quests.get(i).getName()).append("` varchar(256),");
            questsCompleteTableToken.append("`").append(RaindropQuests.getInstance().settings.quests.get(i).getName()).append("` int(128),");
            randomTableToken.append(RaindropQuests.getInstance().settings.quests.get(i).getName()).append(" int(128),");
        }
        questsTableToken.append("`").append(RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1).getName()).append("` varchar(256) NOT NULL,PRIMARY KEY (`uuid`));");
        questsCompleteTableToken.append("`").append(RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1).getName()).append("` int(128) NOT NULL,PRIMARY KEY (`uuid`));");
        // The random table closes on its own primary key, enabled, rather than on uuid.
        randomTableToken.append(RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1).getName()).append(" int(128) NOT NULL, PRIMARY KEY (enabled));");
        // Counter and potion columns all end with a comma, and the PRIMARY KEY clause closes the
        // list, so an empty mob list or enum still gives valid syntax.
        for (String s : RaindropQuests.getInstance().settings.allMobTypes) {
            counterTableToken.append(s).append(" int(128),");
        }
        counterTableToken.append("PRIMARY KEY (uuid));");
        // Potion columns are the PotionID constant names followed by the SplashPotionID ones, so a
        // name shared by both enums would define the same column twice.
        for (PotionID p : PotionID.values()) {
            potionTableToken.append(p.name()).append(" int(128),");
        }
        for (SplashPotionID s : SplashPotionID.values()) {
            potionTableToken.append(s.name()).append(" int(128),");
        }
        potionTableToken.append("PRIMARY KEY (uuid));");
    }

    /**
     * Each getter returns the literal table name used in the matching statement above; renaming
     * one means changing both.
     */
    @Override
    public String getMain() {
        return "main";
    }

    @Override
    public String getQuestLastTable() {
        return "quest_last";
    }

    @Override
    public String getQuestTallyTable() {
        return "quests_tally";
    }

    @Override
    public String getPassiveTable() {
        return "passives";
    }

    @Override
    public String getCounterTable() {
        return "counter";
    }

    @Override
    public String getPotionTable() {
        return "potions";
    }

    @Override
    public String getRandomTable() {
        return "random";
    }

    @Override
    public String getCraftingTable() {
        return "crafting";
    }

    @Override
    public String getBlockDataTable() {
        return "block_data";
    }

    @Override
    public String getCollectorTable() {
        return "collectors";
    }

    @Override
    public String getAchievementsTable() {
        return "achievements";
    }

    /**
     * Creates the database file if it is missing, reuses the inherited connection while it is
     * open, and otherwise opens a new one through the SQLite JDBC driver. It returns null after
     * logging when the driver class is absent or the connection fails.
     */
    @Override
    public Connection getSQLConnection() {
        File dataFolder = new File(RaindropQuests.getInstance().getDataFolder(), dbname + ".db");

        if (!dataFolder.exists()) {
            try {
                // A failed file creation is only logged; the connection attempt below still runs.
                boolean created = dataFolder.createNewFile();
                if (RaindropQuests.getInstance().settings.pm.getExtendedDebug() && created) {
                    RaindropQuests.getInstance().sendLoggerInfo("SQLite database file created");
                }
            } catch (IOException e) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, "File write error: " + dbname + ".db");
            }
        }
        try {
            if (connection != null && !connection.isClosed()) {
                return connection;
            }
            // Loads the driver class so DriverManager can resolve the jdbc:sqlite URL.
            Class.forName("org.sqlite.JDBC");
            connection = DriverManager.getConnection("jdbc:sqlite:" + dataFolder);
            return connection;
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, "SQLite exception on initialize", ex);
        } catch (ClassNotFoundException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, "You need the SQLite JBDC library. Please contact the dev on discord!");
        }
        return null;
    }

    /**
     * Must run after construction, since it executes the statements the constructor finished. Each
     * statement only creates a missing table, so repeated loads leave existing tables and their
     * rows as they are.
     */
    @Override
    public void load() {
        connection = getSQLConnection();
        // try-with-resources closes the Statement but not the connection, which stays in the field
        // for later calls.
        try (Statement s = connection.createStatement()) {

            // With extended debug on, each statement is logged in the same order it is executed
            // below.
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo(mainTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(questsTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(questsCompleteTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(blockTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(passivesTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(counterTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(potionTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(randomTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(craftingTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(collectorTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(achievementsTableToken);
            }

            // Statements run one at a time; an SQLException skips the remaining ones and prints
            // its trace.
            s.executeUpdate(mainTableToken.toString());
            s.executeUpdate(questsTableToken.toString());
            s.executeUpdate(questsCompleteTableToken.toString());
            s.executeUpdate(blockTableToken.toString());
            s.executeUpdate(passivesTableToken.toString());
            s.executeUpdate(counterTableToken.toString());
            s.executeUpdate(potionTableToken.toString());
            s.executeUpdate(randomTableToken.toString());
            s.executeUpdate(craftingTableToken.toString());
            s.executeUpdate(collectorTableToken.toString());
            s.executeUpdate(achievementsTableToken);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // initialize comes from SQLiteController and runs even when table creation threw.
        initialize();
    }
}
