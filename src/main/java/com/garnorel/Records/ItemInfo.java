/*
 * Item settings from config: display name, enabled flag and material.
 */
package com.garnorel.Records;

import org.bukkit.Material;

public record ItemInfo(String name, boolean enabled, Material material) {
}
