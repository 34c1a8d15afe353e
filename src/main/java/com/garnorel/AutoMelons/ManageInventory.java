package com.garnorel.AutoMelons;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The melon wand's work on the player's inventory.
 */
public class ManageInventory {
    // Each 9 melon slices become one melon block; true when at least one was made
    public boolean condense(Player player) {
        boolean made = false;
        while (player.getInventory().containsAtLeast(new ItemStack(Material.MELON_SLICE), 9)) {
            player.getInventory().removeItem(new ItemStack(Material.MELON_SLICE, 9));
            player.getInventory().addItem(new ItemStack(Material.MELON));
            made = true;
        }
        return made;
    }
}
