// Stand-in for the Bukkit API: the hand (or armour slot) involved
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, OFF_HAND }
