/*
 * A book item that shows one player's custom currency, completed quests and active passives in its
 * lore.
 */
package com.garnorel.GUI;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

/**
 * Shows the player's currency, completed quests and active passives.
 */
public class InfoItem extends AbstractItem {
    /**
     * The player whose stats are shown, fixed when the item is made.
     */
    private final Player player;

    public InfoItem(Player player) {
        this.player = player;
    }

    @Override
    public ItemProvider getItemProvider() {
        RaindropQuests plugin = RaindropQuests.getInstance();
        DBInterface2 db2 = plugin.dbInterface2;
        String uuid = player.getUniqueId().toString();
        // Queries the main table on every redraw, so the numbers are current only as of the last
        // redraw.
        return new ItemBuilder(Material.BOOK).setDisplayName("Info").addLoreLines(
                plugin.misc.translateText(plugin.settings.customMoneyName) + ": " + db2.getIntColumn(db2.getMain(), "currency", "uuid", uuid),
                "Quests Completed: " + db2.getIntColumn(db2.getMain(), "quests", "uuid", uuid),
                plugin.misc.translateText("Active passives: " + plugin.misc.getActivePassives(player)));
    }

    /**
     * Clicking does nothing; the item only displays.
     */
    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
    }
}
