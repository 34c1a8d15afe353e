/*
 * Registers the superheat recipes, one per raw ore: id first, then the ingot result, then one raw
 * material.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;
import com.garnorel.Utils.CustomItem;

import org.bukkit.Material;

/**
 * Superheat recipes: an ingot from its raw ore.
 */
public class IngotPassive {
    private final RaindropQuests plugin;

    public IngotPassive(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Each call passes just one ingredient, unlike the two-ingredient recipes registered
     * elsewhere.
     */
    public void registerIngotRecipes() {
        CustomItem.addRecipe(plugin, "iron", Material.IRON_INGOT, Material.RAW_IRON);
        CustomItem.addRecipe(plugin, "gold", Material.GOLD_INGOT, Material.RAW_GOLD);
        CustomItem.addRecipe(plugin, "copper", Material.COPPER_INGOT, Material.RAW_COPPER);
    }
}
