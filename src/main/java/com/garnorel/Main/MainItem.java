/*
 * InvUI item drawn from an ItemInfo's material and name; clicking it closes the clicking player's
 * window.
 */
package com.garnorel.Main;

import com.garnorel.Records.ItemInfo;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

/**
 * Return button: shows the given item and closes the window when clicked.
 */
public class MainItem extends AbstractItem {
    private final ItemInfo info;

    public MainItem(ItemInfo info) {
        this.info = info;
    }

    @Override
    public ItemProvider getItemProvider() {
        return new ItemBuilder(info.material()).setDisplayName(info.name());
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Every click type, whether left, right or shift, ends here the same way: the open
        // inventory closes and nothing else happens.
        player.closeInventory();
    }
}
