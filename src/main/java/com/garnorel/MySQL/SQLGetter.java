/*
 * MySQL backend of DBInterface2. It takes its connection from plugin.settings.sql, so that
 * connection must be open before any inherited helper runs. createTable issues the CREATE TABLE
 * statements, getAllPlayers lists the main table's uuid values, and getKillCount reads one counter
 * column.
 */
package com.garnorel.MySQL;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;
import com.garnorel.SQLite.SQLite;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * The MySQL database. Its tables are SQLite's, with shorter keys and text columns where MySQL's
 * key and row limits refuse SQLite's.
 */
public class SQLGetter implements DBInterface2 {
    private final RaindropQuests plugin;

    public SQLGetter(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @Override
    public Connection getSQLConnection() {
        return plugin.settings.sql.getConnection();
    }

    public void createTable() {
        SQLite tables = new SQLite();
        try (Statement s = getSQLConnection().createStatement()) {
            // Statements run in list order through one Statement; the crafting and collector
            // tables both begin with uuid and location, the columns DBInterface2.replace always
            // writes.
            for (Object sql : List.of(tables.mainTableToken, tables.questsTableToken, tables.questsCompleteTableToken, tables.passivesTableToken,
                    tables.counterTableToken, tables.potionTableToken, tables.randomTableToken, tables.achievementsTableToken,
                    "CREATE TABLE IF NOT EXISTS " + getBlockDataTable() + " (id varchar(255) NOT NULL, blockdata text, PRIMARY KEY (id));",
                    "CREATE TABLE IF NOT EXISTS " + getCraftingTable() + " (uuid varchar(64) NOT NULL, player varchar(64), trusted text, party text, bank text, location text, storedMaterials text, requiredMaterials text, inventory blob, result text, PRIMARY KEY (uuid));",
                    "CREATE TABLE IF NOT EXISTS " + getCollectorTable() + " (uuid varchar(64) NOT NULL, player varchar(64), toggle varchar(32), trusted text, party text, bank text, location text, PRIMARY KEY (uuid));")) {
                // toString lets the list mix the SQLite object's fields with plain strings.
                s.executeUpdate(sql.toString());
            }
        } catch (SQLException e) {
            // The catch sits outside the loop, so the first failing statement stops the rest from
            // running.
            plugin.getLogger().log(Level.SEVERE, "Could not create the MySQL tables", e);
        }
    }

    public ArrayList<String> getAllPlayers() {
        ArrayList<String> players = new ArrayList<>();
        try (Statement s = getSQLConnection().createStatement(); ResultSet rs = s.executeQuery("SELECT uuid FROM " + getMain())) {
            while (rs.next()) {
                players.add(rs.getString(1));
            }
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not read the players", e);
        }
        // On error, the players read so far are returned, possibly none.
        return players;
    }

    public int getKillCount(String uuid, String mob) {
        // The mob name is used as the column name and joined into the SQL; no row or a NULL value
        // gives 0.
        return getIntColumn(getCounterTable(), mob, "uuid", uuid);
    }
}
