/*
 * Supplies an InvUI tab-switching button whose icon reflects whether its tab is the one currently
 * shown: glowstone dust when selected, gunpowder otherwise.
 */
package com.garnorel.GUI;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.TabGui;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;

public class TabItem extends xyz.xenondevs.invui.item.impl.controlitem.TabItem {
    /**
     * Kept locally so the icon can be compared against the GUI's current tab on each render.
     */
    private final int tab;
    public TabItem(int tab) {
        super(tab);
        this.tab = tab;
    }
    @Override
    public ItemProvider getItemProvider(@NotNull TabGui gui) {
        // Tab indexes start at zero, so tab 0 is labelled Tier 1.
        if (gui.getCurrentTab() == tab) {
            // Hidden enchantment gives the selected tab an enchantment glint
            return new ItemBuilder(Material.GLOWSTONE_DUST)
                    .setDisplayName("Tier " + (tab + 1) + " (selected)")
                    .addEnchantment(Enchantment.ARROW_DAMAGE, 1, true)
                    .addItemFlags(ItemFlag.HIDE_ENCHANTS);
        } else {
            return new ItemBuilder(Material.GUNPOWDER)
                    .setDisplayName("Tier " + (tab + 1) + " (not selected)");
        }
    }
}
