package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.ItemInfo;
import com.garnorel.Utils.CustomItem;

import org.bukkit.Material;

/**
 * SolarFurnace recipe, named and made of the material its item settings give: a furnace and a
 * daylight detector.
 */
public class FurnaceCrafting {
    private final RaindropQuests plugin;

    public FurnaceCrafting(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void registerFurnace() {
        ItemInfo info = plugin.settings.itemInfo.get("SolarFurnace");
        if (info.enabled()) {
            CustomItem.addRecipe(plugin, "SolarFurnace", CustomItem.create("SolarFurnace", info.material(), info.name()), Material.FURNACE, Material.DAYLIGHT_DETECTOR);
        }
    }
}
