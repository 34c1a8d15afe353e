/*
 * Registers three transmutation recipes through CustomItem.addRecipe, id first, then result, then
 * the two ingredients. Each method adds a single recipe, so any of them can be registered on its
 * own.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;
import com.garnorel.Utils.CustomItem;

import org.bukkit.Material;

/**
 * Transmutation recipes: golden food from the plain one and gold.
 */
public class GoldenCraft {
    private final RaindropQuests plugin;

    public GoldenCraft(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void registerGoldenApple() {
        CustomItem.addRecipe(plugin, "goldenApple", Material.GOLDEN_APPLE, Material.APPLE, Material.GOLD_INGOT);
    }

    public void registerGoldenCarrot() {
        CustomItem.addRecipe(plugin, "goldenCarrot", Material.GOLDEN_CARROT, Material.CARROT, Material.GOLD_INGOT);
    }

    /**
     * Takes a golden apple as an ingredient, the same item the goldenApple recipe makes, with a
     * gold block instead of an ingot.
     */
    public void registerEnchantedGoldenApple() {
        CustomItem.addRecipe(plugin, "enchantedGoldenApple", Material.ENCHANTED_GOLDEN_APPLE, Material.GOLDEN_APPLE, Material.GOLD_BLOCK);
    }
}
