package com.garnorel.Utils;

import com.garnorel.RaindropQuests;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

/**
 * Makes the plugin's own items and their recipes. A custom item carries the "raindropquests" tag
 * and its "ID" in its persistent data, under the plugin's namespace.
 */
public class CustomItem {
    public static ItemStack create(String id, Material material, String name) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(RaindropQuests.getInstance().misc.translateText(name));
        meta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "raindropquests"), PersistentDataType.STRING, "true");
        meta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, id);
        item.setItemMeta(meta);
        return item;
    }

    // Registers a shapeless recipe under the key id: one of each ingredient gives result
    public static void addRecipe(Plugin plugin, String id, ItemStack result, Material... ingredients) {
        ShapelessRecipe recipe = new ShapelessRecipe(new NamespacedKey(plugin, id), result);
        for (Material m : ingredients) {
            recipe.addIngredient(m);
        }
        Bukkit.addRecipe(recipe);
    }

    // The same for a custom item named after its id
    public static void addRecipe(Plugin plugin, String id, Material material, Material... ingredients) {
        addRecipe(plugin, id, create(id, material, name(id)), ingredients);
    }

    // "netherHoe" gives "Nether Hoe"
    public static String name(String id) {
        return Character.toUpperCase(id.charAt(0)) + id.substring(1).replaceAll("([A-Z])", " $1");
    }
}
