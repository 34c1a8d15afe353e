/*
 * Converts between the in-memory Block list and the block_data rows that DBInterface2 reads and
 * writes. Each block becomes one YAML text holding its id, coordinates and world UUID, keyed by
 * its position, and the reverse rebuilds Block objects from those texts alone.
 */
package com.garnorel.Handlers;

import com.garnorel.Items.Block.Block;
import com.garnorel.RaindropQuests;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Turns placed blocks into block_data rows (world:x:y:z -> YAML of the block's fields) and back.
 */
public class BlockHandler {
    public BlockHandler(RaindropQuests plugin) {
    }

    public Map<String, String> convertBlockData(List<Block> blocks) {
        Map<String, String> rows = new HashMap<>();
        for (Block block : blocks) {
            YamlConfiguration config = new YamlConfiguration();
            config.set("id", block.getId());
            config.set("x", block.getX());
            config.set("y", block.getY());
            config.set("z", block.getZ());
            config.set("world", block.getWorld().toString());
            // Key example: a block at 10, 64, -3 gives <worldUUID>:10:64:-3, so two blocks at one
            // position collapse into one row and the later one wins.
            rows.put(block.getWorld() + ":" + block.getX() + ":" + block.getY() + ":" + block.getZ(), config.saveToString());
        }
        return rows;
    }

    public List<Block> convertBlockData(Map<String, String> rows) {
        List<Block> blocks = new ArrayList<>();
        // Only the row values are read, because the YAML repeats every field; the world text must
        // parse as a UUID or UUID.fromString throws.
        for (String text : rows.values()) {
            YamlConfiguration config = YamlConfiguration.loadConfiguration(new StringReader(text));
            blocks.add(new Block(config.getString("id"), config.getInt("x"), config.getInt("y"), config.getInt("z"), UUID.fromString(config.getString("world"))));
        }
        return blocks;
    }
}
