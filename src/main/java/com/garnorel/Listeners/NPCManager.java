package com.garnorel.Listeners;

import com.garnorel.GUI.QuestGUI;
import com.garnorel.RaindropQuests;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.jetbrains.annotations.NotNull;

/**
 * Opens the quest screen when a player right-clicks the Citizens NPC named after the quest GUI.
 */
public class NPCManager implements Listener {
    private final RaindropQuests plugin;

    public NPCManager(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onNPCClick(@NotNull PlayerInteractEntityEvent event) {
        // The event fires once per hand; only the main hand opens the screen.
        if (plugin.settings.citizens && event.getHand() == EquipmentSlot.HAND && event.getRightClicked().hasMetadata("NPC")
                && event.getRightClicked().getName().equals(plugin.settings.mainGUIMap.get("Quests").name())) {
            new QuestGUI().createQuestGUI(event.getPlayer());
        }
    }
}
