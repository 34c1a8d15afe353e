/*
 * Turns the item settings into shapeless crafting recipes. registerItems gives five item ids, each
 * with two ingredients. register skips a disabled id, builds the tagged result through
 * CustomItem.create and adds the recipe under that id. plugin.settings.itemInfo must hold an entry
 * for all five ids before registerItems runs.
 */
package com.garnorel.Settings;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.ItemInfo;
import com.garnorel.Utils.CustomItem;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Registers the recipes of the enabled crafted Items, named and made of the material their item
 * settings give. A new MelonWand holds 64 charges.
 */
public class RegisterCustomItems {
    private final RaindropQuests plugin;

    public RegisterCustomItems(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void registerItems() {
        register("CollectorChest", Material.CHEST, Material.HOPPER);
        register("AutoCraftHopper", Material.HOPPER, Material.CRAFTING_TABLE);
        register("WirelessHopper", Material.HOPPER, Material.ENDER_PEARL);
        register("WirelessWand", Material.STICK, Material.ENDER_PEARL);
        register("MelonWand", Material.STICK, Material.MELON);
    }

    private void register(String id, Material... ingredients) {
        ItemInfo info = plugin.settings.itemInfo.get(id);
        if (!info.enabled()) {
            return;
        }
        ItemStack item = CustomItem.create(id, info.material(), info.name());
        if (id.equals("MelonWand")) {
            ItemMeta meta = item.getItemMeta();
            // The charge count is stored under the "usage" key as an INTEGER, and the lore shows
            // the same 64. The two are set separately, so changing one needs the other changed
            // too.
            meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "usage"), PersistentDataType.INTEGER, 64);
            meta.setLore(List.of("Charges: 64"));
            item.setItemMeta(meta);
        }
        CustomItem.addRecipe(plugin, id, item, ingredients);
    }
}
