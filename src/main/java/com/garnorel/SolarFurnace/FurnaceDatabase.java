/*
 * Holds solar furnace locations in memory and mirrors them to a YAML file. loadFurnaces fills the
 * set for the worlds loaded now, and loadWorld does so for one world. addFurnace and removeFurnace
 * change the set, then rewrite that world's list. The file is read once in the constructor, and
 * the same YamlConfiguration is kept for later saves.
 */
package com.garnorel.SolarFurnace;

import com.garnorel.RaindropQuests;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;

/**
 * Keeps the solar furnaces in furnaces.yml, one list of "x,y,z" per world name. Only the furnaces
 * of loaded worlds are in the set; a world that loads later is added by loadWorld.
 */
public class FurnaceDatabase {
    /**
     * Locations hold whole block coordinates, since they come from placed blocks or parsed ints.
     * So equals matches a later break at the same block.
     */
    public final Set<Location> furnaces = new HashSet<>();
    private final File file;
    private final YamlConfiguration config;

    public FurnaceDatabase(@NotNull RaindropQuests plugin) {
        file = new File(plugin.getDataFolder(), "furnaces.yml");
        config = YamlConfiguration.loadConfiguration(file);
    }

    public void loadFurnaces() {
        for (World world : Bukkit.getWorlds()) {
            loadWorld(world);
        }
    }

    public void loadWorld(@NotNull World world) {
        for (String s : config.getStringList(world.getName())) {
            String[] xyz = s.split(",");
            // "10,64,-3" gives Location(world, 10, 64, -3). An entry that does not parse throws
            // and stops loading the rest of that world.
            furnaces.add(new Location(world, Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])));
        }
    }

    public void addFurnace(@NotNull Location location) {
        furnaces.add(location);
        save(location.getWorld());
    }

    public void removeFurnace(@NotNull Location location) {
        if (furnaces.remove(location)) {
            save(location.getWorld());
        }
    }

    private void save(@NotNull World world) {
        // Rebuilds the whole list for this one world from the set, so the other worlds' entries in
        // the file stay as they are.
        config.set(world.getName(), furnaces.stream().filter(l -> world.equals(l.getWorld())).map(l -> l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ()).toList());
        try {
            config.save(file);
        } catch (IOException e) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, "File write error: furnaces.yml", e);
        }
    }
}
