/*
 * Immutable holder for the AutoMelons settings that LoadFiles reads, the Enabled and Craft
 * switches and the Amount value, exposed only through getters.
 */
package com.garnorel.Settings;

public class AutoMelonsConfig {
    private final boolean enabled, craftEnabled;
    private final int amount;

    public AutoMelonsConfig(boolean enabled, boolean craftEnabled, int amount) {
        this.enabled = enabled;
        this.craftEnabled = craftEnabled;
        this.amount = amount;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getCraftEnabled() {
        return craftEnabled;
    }

    public int getAmount() {
        return amount;
    }
}
