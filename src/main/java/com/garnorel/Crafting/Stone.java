package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;

import org.bukkit.Material;

/**
 * Condense recipes: 9 cobblestone give weakStone, and each further level takes 9 of the one before.
 */
public class Stone {
    public static final String[] IDS = {"weakStone", "pettyStone", "hardStone", "roofRock", "brimStone"};

    private final RaindropQuests plugin;

    public Stone(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void registerStoneRecipes() {
        Dirt.condense(plugin, Material.COBBLESTONE, Material.STONE, IDS);
    }
}
