/*
 * Registers three netherite tool recipes: each is the matching diamond tool plus a netherite
 * ingot, added through CustomItem.addRecipe.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;
import com.garnorel.Utils.CustomItem;

import org.bukkit.Material;

/**
 * CraftNetherTools recipes: the netherite tools from the diamond piece and a netherite ingot.
 */
public class NetherTools {
    private final RaindropQuests plugin;

    public NetherTools(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * The ids become recipe names, so each one must differ from the armor and weapon ids.
     */
    public void registerCraftingRecipes() {
        CustomItem.addRecipe(plugin, "netherHoe", Material.NETHERITE_HOE, Material.DIAMOND_HOE, Material.NETHERITE_INGOT);
        CustomItem.addRecipe(plugin, "netherPick", Material.NETHERITE_PICKAXE, Material.DIAMOND_PICKAXE, Material.NETHERITE_INGOT);
        CustomItem.addRecipe(plugin, "netherShovel", Material.NETHERITE_SHOVEL, Material.DIAMOND_SHOVEL, Material.NETHERITE_INGOT);
    }
}
