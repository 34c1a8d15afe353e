/*
 * Registers one recipe turning wheat seeds and bone meal into wheat, keyed by the id wheat.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;
import com.garnorel.Utils.CustomItem;

import org.bukkit.Material;

/**
 * Expedire recipe: wheat from seeds and bone meal.
 */
public class WheatSeedsGrown {
    private final RaindropQuests plugin;

    public WheatSeedsGrown(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void registerRecipes() {
        CustomItem.addRecipe(plugin, "wheat", Material.WHEAT, Material.WHEAT_SEEDS, Material.BONE_MEAL);
    }
}
