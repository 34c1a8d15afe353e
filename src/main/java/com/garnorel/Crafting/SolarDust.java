/*
 * Registers the SolarDust recipe through CustomItem.addRecipe: its result material is glowstone
 * dust, made from glowstone dust and blaze powder.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;
import com.garnorel.Utils.CustomItem;

import org.bukkit.Material;

/**
 * SolarDust recipe: glowstone dust and blaze powder.
 */
public class SolarDust {
    private final RaindropQuests plugin;

    public SolarDust(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void registerSolarDust() {
        CustomItem.addRecipe(plugin, "SolarDust", Material.GLOWSTONE_DUST, Material.GLOWSTONE_DUST, Material.BLAZE_POWDER);
    }
}
