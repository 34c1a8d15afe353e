/*
 * Counterpart of ScrollDownItem: it passes -1 to ScrollItem, so each click scrolls its ScrollGui
 * back one step, drawn as an arrow named Scroll up.
 */
package com.garnorel.GUI;

import org.bukkit.Material;

import xyz.xenondevs.invui.gui.ScrollGui;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.controlitem.ScrollItem;

public class ScrollUpItem extends ScrollItem {
    public ScrollUpItem() {
        super(-1);
    }

    @Override
    public ItemProvider getItemProvider(ScrollGui<?> gui) {
        return new ItemBuilder(Material.ARROW).setDisplayName("Scroll up");
    }
}
