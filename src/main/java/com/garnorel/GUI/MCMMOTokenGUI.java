/*
 * Opens a two-row screen with one button per skill or job name. A click takes one from the
 * main-hand stack and runs a level-up command from the console. JobsTokenGUI calls open too, with
 * its own item info and command.
 */
package com.garnorel.GUI;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.ItemInfo;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;
import xyz.xenondevs.invui.window.Window;

/**
 * Lists the mcMMO skills. A click spends the held token and adds one level through mcMMO's
 * addlevels command.
 */
public class MCMMOTokenGUI {
    public void createMCMMOTokenGUI(Player player) {
        // The format gets the player's name first and the skill second, e.g. "addlevels <player>
        // Mining 1".
        open(player, RaindropQuests.getInstance().settings.mcMMOItemInfo, "addlevels %s %s 1", "Acrobatics", "Alchemy", "Archery",
                "Axes", "Excavation", "Fishing", "Herbalism", "Mining", "Repair", "Swords", "Taming", "Unarmed", "Woodcutting");
    }

    /**
     * One item per name; command gets the player's name and the chosen name.
     */
    static void open(Player player, ItemInfo info, String command, String... names) {
        // Nine columns by two rows give 18 slots; the 13 skills here and the 12 jobs both fit.
        Gui gui = Gui.empty(9, 2);
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            // Buttons are placed by index, so they fill the first row and then the second in the
            // order of names.
            gui.setItem(i, new AbstractItem() {
                @Override
                public ItemProvider getItemProvider() {
                    return new ItemBuilder(info.material()).setDisplayName(name);
                }

                @Override
                public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
                    ItemStack token = player.getInventory().getItemInMainHand();
                    // Takes one from the main-hand stack before the command runs.
                    token.setAmount(token.getAmount() - 1);
                    // Runs as the console, so the player does not need the command's permission.
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), String.format(command, player.getName(), name));
                    // Closes the screen after one choice, so each click in an open screen spends
                    // one token.
                    player.closeInventory();
                }
            });
        }
        // The window title is the token item's configured name.
        Window.single().setViewer(player).setTitle(info.name()).setGui(gui).build().open();
    }
}
