package com.garnorel.Enum;

/**
 * Drunk potions counted in the potions table, one column each, named after their PotionType.
 */
public enum PotionID {
    NIGHT_VISION, INVISIBILITY, JUMP, FIRE_RESISTANCE, SPEED, SLOWNESS, WATER_BREATHING, INSTANT_HEAL, INSTANT_DAMAGE,
    POISON, REGEN, STRENGTH, WEAKNESS, LUCK, TURTLE_MASTER, SLOW_FALLING
}
