// Stand-in for mcMMO's PartyAPI: parties kept in memory; the host puts players in them
package com.gmail.nossr50.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.entity.Player;

public final class PartyAPI {
    private static final Map<UUID, String> party = new HashMap<>();
    private static final Map<UUID, String> names = new LinkedHashMap<>();

    // The members (uuid -> name) of the player's party; empty when in none
    public static LinkedHashMap<UUID, String> getMembersMap(Player player) {
        LinkedHashMap<UUID, String> m = new LinkedHashMap<>();
        String p = party.get(player.getUniqueId());
        names.forEach((id, n) -> {
            if (p != null && p.equals(party.get(id))) m.put(id, n);
        });
        return m;
    }

    public static void addToParty(Player player, String partyName) {
        party.put(player.getUniqueId(), partyName);
        names.put(player.getUniqueId(), player.getName());
    }

    public static void reset() {
        party.clear();
        names.clear();
    }
}
