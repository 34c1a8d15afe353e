/*
 * Gives both database backends one set of SQL helpers, built on the single abstract method
 * getSQLConnection: an implementer supplies the connection and inherits every read and write.
 * Public helpers funnel into the private select and update, which build the statement through
 * prepare, bind values in order and log failures instead of throwing, so callers get empty results
 * or no change on error. Structured fields go through toText and fromText as YAML under one value
 * key, and map rebuilds maps from their key and value lists. The hopper and collector loads fill
 * the shared settings maps that the set methods later scan.
 */
package com.garnorel.Interfaces;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.function.Function;
import java.util.logging.Level;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.inventory.VirtualInventory;

/**
 * The database calls of both backends, written once over getSQLConnection(). Table and column
 * names are joined into the SQL, every value is a parameter. Hopper and collector fields are kept
 * as YAML text, a map as its list of keys and its list of values.
 */
public interface DBInterface2 {
    /**
     * Must return an open connection whenever any helper runs; the helpers close their statements
     * but never this connection.
     */
    Connection getSQLConnection();

    /**
     * Table name getters; as defaults, a backend can override one to point every helper that uses
     * it at another table.
     */
    default String getMain() {
        return "main";
    }

    default String getQuestLastTable() {
        return "quest_last";
    }

    default String getQuestTallyTable() {
        return "quests_tally";
    }

    default String getPassiveTable() {
        return "passives";
    }

    default String getCounterTable() {
        return "counter";
    }

    default String getPotionTable() {
        return "potions";
    }

    default String getRandomTable() {
        return "random";
    }

    default String getCraftingTable() {
        return "crafting";
    }

    default String getBlockDataTable() {
        return "block_data";
    }

    default String getCollectorTable() {
        return "collectors";
    }

    default String getAchievementsTable() {
        return "achievements";
    }

    /**
     * 0 when there is no row or the value is NULL.
     */
    default int getIntColumn(String table, String column, String keyColumn, Object key) {
        String value = getStringColumn(table, column, keyColumn, key);
        // The column is read as text and parsed, so a stored 5 comes back as "5" and then 5; a
        // non-numeric text makes parseInt throw NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value);
    }

    default void setIntValue(String table, String column, String keyColumn, Object key, int value) {
        setValue(table, column, keyColumn, key, value);
    }

    default String getStringColumn(String table, String column, String keyColumn, Object key) {
        List<String[]> rows = getRows(table, column, keyColumn, key);
        // Only the first matching row counts, so duplicate keys are ignored, and a failed query
        // also yields null because select then returns no rows.
        return rows.isEmpty() ? null : rows.get(0)[0];
    }

    default void setStringValue(String table, String column, String keyColumn, Object key, String value) {
        setValue(table, column, keyColumn, key, value);
    }

    default boolean checkForPrimary(String table, String column, String keyColumn, Object key) {
        // True when at least one row has the key; the column only fills the SELECT list and its
        // value is not checked.
        return !getRows(table, column, keyColumn, key).isEmpty();
    }

    /**
     * Inserts the key and 0 ("0" in text columns) in every other column.
     */
    default void addRow(String table, String keyColumn, Object key) {
        StringJoiner columns = new StringJoiner(", "), marks = new StringJoiner(", ");
        List<Object> values = new ArrayList<>();
        // WHERE 1 = 0 returns no rows but still carries the column metadata, which is all this
        // step needs.
        try (PreparedStatement ps = prepare("SELECT * FROM " + table + " WHERE 1 = 0")) {
            ResultSetMetaData meta = ps.executeQuery().getMetaData();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                columns.add(meta.getColumnName(i));
                marks.add("?");
                // Example: columns uuid VARCHAR and kills INT, with keyColumn uuid, give values
                // [key, 0]; the test matches any type name containing INT, such as BIGINT or
                // INTEGER, and every other type gets the text "0".
                values.add(meta.getColumnName(i).equalsIgnoreCase(keyColumn) ? key : meta.getColumnTypeName(i).toUpperCase().contains("INT") ? 0 : "0");
            }
        } catch (SQLException e) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, table, e);
        }
        // Runs after the metadata block, so if the probe failed the column list is empty and this
        // INSERT fails and is logged as well.
        update("INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")", values.toArray());
    }

    /**
     * Row id to block data text.
     */
    default Map<String, String> getBlockData() {
        Map<String, String> rows = new HashMap<>();
        // The ids are the position keys BlockHandler builds; a failed query gives an empty map.
        for (String[] row : select("SELECT id, blockdata FROM " + getBlockDataTable())) {
            rows.put(row[0], row[1]);
        }
        return rows;
    }

    /**
     * Rewrites the table whole.
     */
    default void updateBlockData(Map<String, String> rows) {
        // The delete and each insert are separate statements with no transaction here, so an
        // insert that fails is logged and skipped while the others still land.
        update("DELETE FROM " + getBlockDataTable());
        rows.forEach((id, data) -> update("INSERT INTO " + getBlockDataTable() + " (id, blockdata) VALUES (?, ?)", id, data));
    }

    @SuppressWarnings("unchecked")
    default void loadHopperCraftingData() {
        for (String[] row : select("SELECT location, player, party, trusted, requiredMaterials, inventory, storedMaterials, bank, result FROM " + getCraftingTable())) {
            // Row indexes follow the SELECT list: location first, then the fields in
            // HopperInventory's constructor order. The player column holds plain UUID text, not
            // YAML, because replace writes UUID fields with toString.
            RaindropQuests.getInstance().settings.hopperInventories.put((Location) fromText(row[0]), new HopperInventory(UUID.fromString(row[1]),
                    map(row[2], k -> UUID.fromString((String) k)), map(row[3], String.class::cast), map(row[4], ItemStack.class::cast),
                    new VirtualInventory(((List<ItemStack>) fromText(row[5])).toArray(new ItemStack[0])), map(row[6], ItemStack.class::cast),
                    map(row[7], String.class::cast), (ItemStack) fromText(row[8])));
        }
    }

    default void setHopperCraftingData(@NotNull HopperInventory inventory) {
        // The column list and the field arguments must stay in the same order; the grid goes in as
        // a list so YAML can hold it.
        replace(getCraftingTable(), RaindropQuests.getInstance().settings.hopperInventories, inventory, "player, party, trusted, requiredMaterials, inventory, storedMaterials, bank, result",
                inventory.player(), inventory.party(), inventory.trusted(), inventory.requiredMaterials(), Arrays.asList(inventory.inventory().getItems()),
                inventory.storedMaterials(), inventory.bank(), inventory.result());
    }

    default void loadCollectorData() {
        for (String[] row : select("SELECT location, player, party, trusted FROM " + getCollectorTable())) {
            RaindropQuests.getInstance().settings.collectorInventories.put((Location) fromText(row[0]), new CollectorInventory(UUID.fromString(row[1]),
                    map(row[2], k -> UUID.fromString((String) k)), map(row[3], String.class::cast)));
        }
    }

    default void setCollectorData(@NotNull CollectorInventory inventory) {
        // Only these three fields are written; the table's other columns are not part of the
        // statement.
        replace(getCollectorTable(), RaindropQuests.getInstance().settings.collectorInventories, inventory, "player, party, trusted",
                inventory.player(), inventory.party(), inventory.trusted());
    }

    private List<String[]> getRows(String table, String column, String keyColumn, Object key) {
        // Table and column names are joined in as text; only the key is a bound parameter.
        return select("SELECT " + column + " FROM " + table + " WHERE " + keyColumn + " = ?", key);
    }

    private void setValue(String table, String column, String keyColumn, Object key, Object value) {
        update("UPDATE " + table + " SET " + column + " = ? WHERE " + keyColumn + " = ?", value, key);
    }

    /**
     * Writes the row of the inventory kept at a location; the row key is a UUID made from that
     * location.
     */
    private void replace(String table, Map<Location, ?> inventories, Object inventory, String columns, Object... fields) {
        inventories.forEach((location, i) -> {
            // Matches by identity, so the inventory must be the very object stored in the settings
            // map; an equal copy, or one not yet put there, writes nothing.
            if (i == inventory) {
                String text = toText(location);
                // nameUUIDFromBytes gives the same UUID for the same location text, so saving one
                // place again replaces its row instead of adding another.
                List<Object> values = new ArrayList<>(List.of(UUID.nameUUIDFromBytes(text.getBytes()).toString(), text));
                for (Object field : fields) {
                    // UUID fields go in as plain text; every other field, maps and stacks
                    // included, becomes YAML.
                    values.add(field instanceof UUID ? field.toString() : toText(field));
                }
                // The marks match the values: a collector has 2 + 3 = 5 values, so "?" plus four
                // ", ?"; a hopper has 2 + 8 = 10.
                update("REPLACE INTO " + table + " (uuid, location, " + columns + ") VALUES (?" + ", ?".repeat(values.size() - 1) + ")", values.toArray());
            }
        });
    }

    private PreparedStatement prepare(String sql, Object... values) throws SQLException {
        PreparedStatement ps = getSQLConnection().prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            // JDBC parameters are numbered from 1, hence i + 1.
            ps.setObject(i + 1, values[i]);
        }
        return ps;
    }

    private List<String[]> select(String sql, Object... values) {
        List<String[]> rows = new ArrayList<>();
        try (PreparedStatement ps = prepare(sql, values); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                String[] row = new String[rs.getMetaData().getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    // Every column is read as a string whatever its SQL type; callers parse as
                    // they need.
                    row[i] = rs.getString(i + 1);
                }
                rows.add(row);
            }
        } catch (SQLException e) {
            // Logs the SQL text and returns the rows read so far, usually none.
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, sql, e);
        }
        return rows;
    }

    private void update(String sql, Object... values) {
        try (PreparedStatement ps = prepare(sql, values)) {
            ps.executeUpdate();
        } catch (SQLException e) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, sql, e);
        }
    }

    private static String toText(Object value) {
        YamlConfiguration config = new YamlConfiguration();
        // Maps become a two-element list, keys then values, with UUID keys written as strings:
        // {uuidA=Member} is stored as [[uuidA], [Member]].
        config.set("value", value instanceof Map<?, ?> map ? List.of(map.keySet().stream().map(k -> k instanceof UUID ? k.toString() : k).toList(), new ArrayList<>(map.values())) : value);
        return config.saveToString();
    }

    private static Object fromText(String text) {
        // Returns whatever sits under value: a Location, ItemStack or List for serializable types,
        // or null when the key is absent.
        return YamlConfiguration.loadConfiguration(new StringReader(text)).get("value");
    }

    @SuppressWarnings("unchecked")
    private static <K, V> HashMap<K, V> map(String text, Function<Object, K> key) {
        List<List<Object>> lists = (List<List<Object>>) fromText(text);
        if (lists == null) {
            // A null field was saved by setting value to null, which leaves the key out, so it
            // loads back as null here.
            return null;
        }
        HashMap<K, V> map = new HashMap<>();
        // Pairs the two lists by index, key i from the first list and value i from the second; the
        // value is cast to V unchecked.
        for (int i = 0; i < lists.get(0).size(); i++) {
            map.put(key.apply(lists.get(0).get(i)), (V) lists.get(1).get(i));
        }
        return map;
    }
}
