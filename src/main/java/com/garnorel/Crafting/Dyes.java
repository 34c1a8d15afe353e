/*
 * Registers twelve recipes through CustomItem.addRecipe, each turning one dye and one bone meal
 * into a plant item. registerPrimaries and registerQuasiPrimaries each add six, and both go
 * through the flower helper. Either group can be registered without the other.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;
import com.garnorel.Utils.CustomItem;

import org.bukkit.Material;

/**
 * Mixologist recipes: a flower from its dye and bone meal.
 */
public class Dyes {
    private final RaindropQuests plugin;

    public Dyes(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void registerPrimaries() {
        flower("witherRose", Material.WITHER_ROSE, Material.BLACK_DYE);
        flower("cornflower", Material.CORNFLOWER, Material.BLUE_DYE);
        flower("cactus", Material.CACTUS, Material.GREEN_DYE);
        flower("redTulip", Material.RED_TULIP, Material.RED_DYE);
        flower("lily", Material.LILY_OF_THE_VALLEY, Material.WHITE_DYE);
        flower("dandelion", Material.DANDELION, Material.YELLOW_DYE);
    }

    public void registerQuasiPrimaries() {
        flower("orchid", Material.BLUE_ORCHID, Material.LIGHT_BLUE_DYE);
        flower("azure", Material.AZURE_BLUET, Material.LIGHT_GRAY_DYE);
        flower("pickle", Material.SEA_PICKLE, Material.LIME_DYE);
        flower("lilac", Material.LILAC, Material.MAGENTA_DYE);
        flower("orange", Material.ORANGE_TULIP, Material.ORANGE_DYE);
        flower("pink", Material.PINK_TULIP, Material.PINK_DYE);
    }

    /**
     * Passes the arguments in the order every caller of CustomItem.addRecipe here uses: recipe id,
     * result, then ingredients. The result is the flower material, made from the dye plus bone
     * meal.
     */
    private void flower(String id, Material flower, Material dye) {
        CustomItem.addRecipe(plugin, id, flower, dye, Material.BONE_MEAL);
    }
}
