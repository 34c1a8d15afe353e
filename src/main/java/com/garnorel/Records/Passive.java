package com.garnorel.Records;

import java.util.List;
import java.util.Map;

/**
 * A passive's settings. cost holds "Vault" and "Custom" (also as "Currency"); storageLimit -1 is
 * none.
 */
public record Passive(String title, double amount, double chance, int coolDown, List<String> itemNames,
                      Map<String, Integer> cost, boolean primary, boolean quasiPrimary, int storageLimit,
                      boolean passThrough, boolean fullPassThrough) {
    public int currency() {
        return cost.get("Custom");
    }

    public int vault() {
        return cost.get("Vault");
    }
}
