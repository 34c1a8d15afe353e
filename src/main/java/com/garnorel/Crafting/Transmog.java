/*
 * Registers one shapeless-style recipe that gives leather for a configurable number of rotten
 * flesh.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;
import com.garnorel.Utils.CustomItem;

import java.util.Collections;

import org.bukkit.Material;

/**
 * Transmogrification recipe: leather from amount rotten flesh.
 */
public class Transmog {
    private final RaindropQuests plugin;
    /**
     * The number of rotten flesh ingredients; Collections.nCopies throws IllegalArgumentException
     * when it is negative.
     */
    private final int amount;

    public Transmog(RaindropQuests plugin, int amount) {
        this.plugin = plugin;
        this.amount = amount;
    }

    public void registerTransmogRecipes() {
        // nCopies builds amount identical entries, e.g. amount 4 gives four ROTTEN_FLESH
        // ingredients in a four-element array.
        CustomItem.addRecipe(plugin, "leather", Material.LEATHER, Collections.nCopies(amount, Material.ROTTEN_FLESH).toArray(new Material[0]));
    }
}
