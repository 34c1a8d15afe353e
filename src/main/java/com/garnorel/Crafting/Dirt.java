package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;
import com.garnorel.Utils.CustomItem;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Condense recipes: 9 dirt give looseDirt, and each further level takes 9 of the one before.
 */
public class Dirt {
    // The condensed items, lowest first. CondenseDebuffRunnable knows them by these IDs.
    public static final String[] IDS = {"looseDirt", "rockyDirt", "packedDirt", "heavyDirt", "denseDirt"};

    private final RaindropQuests plugin;

    public Dirt(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void registerDirtRecipes() {
        condense(plugin, Material.DIRT, Material.COARSE_DIRT, IDS);
    }

    // A 3x3 grid of base gives the first id; later levels match the item before them exactly
    static void condense(RaindropQuests plugin, Material base, Material material, String[] ids) {
        RecipeChoice ingredient = new RecipeChoice.MaterialChoice(base);
        for (String id : ids) {
            ItemStack result = CustomItem.create(id, material, CustomItem.name(id));
            Bukkit.addRecipe(new ShapedRecipe(new NamespacedKey(plugin, id), result).shape("###", "###", "###").setIngredient('#', ingredient));
            ingredient = new RecipeChoice.ExactChoice(result);
        }
    }
}
