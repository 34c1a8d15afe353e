package com.garnorel.Records;

import java.util.HashMap;
import java.util.UUID;

/**
 * A collector chest's owner, the owner's party members and the trust toggles ("party", "town").
 */
public record CollectorInventory(UUID player, HashMap<UUID, String> party, HashMap<String, Integer> trusted) {
}
