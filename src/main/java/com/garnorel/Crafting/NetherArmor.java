/*
 * Registers four netherite armor recipes through CustomItem.addRecipe. Each takes the matching
 * diamond piece plus one netherite ingot, keyed by its own id.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;
import com.garnorel.Utils.CustomItem;

import org.bukkit.Material;

/**
 * CraftNetherArmor recipes: the netherite armor from the diamond piece and a netherite ingot.
 */
public class NetherArmor {
    private final RaindropQuests plugin;

    public NetherArmor(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Each piece needs its own call with a distinct id, because the id names the recipe; reusing
     * one id would clash.
     */
    public void registerCraftingRecipes() {
        CustomItem.addRecipe(plugin, "netherHelm", Material.NETHERITE_HELMET, Material.DIAMOND_HELMET, Material.NETHERITE_INGOT);
        CustomItem.addRecipe(plugin, "netherChest", Material.NETHERITE_CHESTPLATE, Material.DIAMOND_CHESTPLATE, Material.NETHERITE_INGOT);
        CustomItem.addRecipe(plugin, "netherLegs", Material.NETHERITE_LEGGINGS, Material.DIAMOND_LEGGINGS, Material.NETHERITE_INGOT);
        CustomItem.addRecipe(plugin, "netherBoots", Material.NETHERITE_BOOTS, Material.DIAMOND_BOOTS, Material.NETHERITE_INGOT);
    }
}
