package com.garnorel.Records;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.inventory.ItemStack;

import xyz.xenondevs.invui.inventory.VirtualInventory;

/**
 * An auto-craft hopper: owner, party, trust toggles, the recipe grid (inventory, BARRIER when
 * empty) with its required materials and result, the stored materials and the bank ("Vault",
 * "Currency").
 */
public record HopperInventory(UUID player, HashMap<UUID, String> party, HashMap<String, Integer> trusted,
                              HashMap<ItemStack, Integer> requiredMaterials, VirtualInventory inventory,
                              HashMap<ItemStack, Integer> storedMaterials, HashMap<String, Integer> bank, ItemStack result) {
}
