/*
 * Base for the SQLite backend: a subclass implements load and keeps the public connection, and
 * initialize then probes each of the eleven DBInterface2 tables with a one-row SELECT.
 */
package com.garnorel.SQLite;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.logging.Level;

/**
 * Parent of the SQLite database: keeps its connection and checks that the tables answer.
 */
public abstract class SQLiteController implements DBInterface2 {
    public Connection connection;

    public abstract void load();

    public void initialize() {
        for (String table : List.of(getMain(), getQuestLastTable(), getQuestTallyTable(), getPassiveTable(), getCounterTable(), getPotionTable(),
                getRandomTable(), getCraftingTable(), getBlockDataTable(), getCollectorTable(), getAchievementsTable())) {
            try (Statement s = getSQLConnection().createStatement()) {
                s.executeQuery("SELECT * FROM " + table + " LIMIT 1").close();
            } catch (SQLException e) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, "Unable to retrieve table " + table, e);
            }
        }
    }
}
