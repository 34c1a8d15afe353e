package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;

/**
 * AutoMelons recipe: a melon block gives result, the configured stack of slices.
 */
public class CraftSlices {
    public Recipe slicesRecipe(RaindropQuests plugin, ItemStack result) {
        return new ShapelessRecipe(new NamespacedKey(plugin, "melonSlices"), result).addIngredient(Material.MELON);
    }
}
