package com.garnorel.Quests;

import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.SimpleItem;

/**
 * Shows a quest in the quest screen: its material, name and description.
 */
public class QuestItem extends SimpleItem {
    public final Quest quest;

    public QuestItem(Quest quest) {
        super(new ItemBuilder(quest.material()).setDisplayName(quest.getName()).addLoreLines(quest.description()));
        this.quest = quest;
    }

    public int getId() {
        return quest.getId();
    }
}
