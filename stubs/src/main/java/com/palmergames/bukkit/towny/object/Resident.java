// Stand-in for Towny's API: a resident, maybe of a town
package com.palmergames.bukkit.towny.object;

import java.util.UUID;
import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;

/**
 * The town never changes here; Towny residents can change towns.
 */
public class Resident {
    private final UUID uuid;
    private final Town town;

    public Resident(UUID uuid, Town town) {
        this.uuid = uuid;
        this.town = town;
    }

    public UUID getUUID() { return uuid; }
    public boolean hasTown() { return town != null; }

    public Town getTown() throws NotRegisteredException {
        if (town == null) throw new NotRegisteredException("The resident doesn't belong to any town.");
        return town;
    }
}
