package com.garnorel.Quests;

import org.bukkit.Material;

/**
 * A quest of quests.yml; its name is also its column in the quest tables.
 */
public record Quest(String name, int id, Material material, String description) {
    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
