package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;
import com.garnorel.Utils.CustomItem;

import org.bukkit.Material;

/**
 * CraftNetherWeapons recipes: the netherite weapons from the diamond piece and a netherite ingot.
 */
public class NetherWeapons {
    private final RaindropQuests plugin;

    public NetherWeapons(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void registerCraftingRecipes() {
        CustomItem.addRecipe(plugin, "netherSword", Material.NETHERITE_SWORD, Material.DIAMOND_SWORD, Material.NETHERITE_INGOT);
        CustomItem.addRecipe(plugin, "netherAxe", Material.NETHERITE_AXE, Material.DIAMOND_AXE, Material.NETHERITE_INGOT);
    }
}
