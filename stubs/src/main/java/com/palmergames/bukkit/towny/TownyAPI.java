// Stand-in for Towny's API: residents kept in memory; the host adds them
package com.palmergames.bukkit.towny;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;

public class TownyAPI {
    private static TownyAPI instance = new TownyAPI();
    private final Map<UUID, Resident> residents = new HashMap<>();

    public static TownyAPI getInstance() { return instance; }
    public static void reset() { instance = new TownyAPI(); }

    public Resident getResident(UUID id) { return residents.get(id); }

    // Host side: a resident of the town, or of no town when town is null
    public Resident addResident(UUID id, Town town) {
        Resident r = new Resident(id, town);
        residents.put(id, r);
        if (town != null) town.getResidents().add(r);
        return r;
    }
}
