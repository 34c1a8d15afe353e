/*
 * Builds and opens a scrollable inventory window listing quests for one player. In random mode it
 * shows the configured random quest selection, otherwise every quest in the quest map, sorted by
 * id. The window is recorded in settings.windows after it opens.
 */
package com.garnorel.GUI;

import com.garnorel.Main.MainItem;
import com.garnorel.Quests.QuestItem;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.gui.ScrollGui;
import xyz.xenondevs.invui.gui.structure.Markers;
import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.SimpleItem;
import xyz.xenondevs.invui.window.Window;

public class QuestGUI{
    public void createQuestGUI(Player player) {

        List<QuestItem> questItems;
        if (RaindropQuests.getInstance().settings.random) {
            // Copying into a fresh list lets the sort below reorder it without changing the shared
            // settings collection.
            questItems = new ArrayList<>(RaindropQuests.getInstance().settings.randomQuests);
        } else {
            questItems = new ArrayList<>(RaindropQuests.getInstance().settings.questsMap.values());
        }
        questItems.sort(Comparator.comparing(QuestItem::getId));

        // "§r" is the formatting reset code, so the panes show a blank name instead of the item's
        // default one.
        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE)
                .setDisplayName("§r"));

        // Each row has nine slots: forty 'x' slots, eight per row over five rows, hold quests,
        // scroll buttons sit on the right edge, the player's InfoItem is bottom centre, and a
        // MainItem built from the "Main" GUI entry is bottom left.
        Gui gui =  ScrollGui.items()
                .setStructure(
                        "x x x x x x x x #",
                        "x x x x x x x x u",
                        "x x x x x x x x #",
                        "x x x x x x x x #",
                        "x x x x x x x x d",
                        "r # # # i # # # #")
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .addIngredient('i', new InfoItem(player))
                .addIngredient('r', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
                .setContent(new ArrayList<>(questItems))
                .build();

        Window window = Window.single()
                .setViewer(player)
                .setTitle(RaindropQuests.getInstance().settings.mainGUIMap.get("Quests").name())
                .setGui(gui)
                .build();
        window.open();
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}
