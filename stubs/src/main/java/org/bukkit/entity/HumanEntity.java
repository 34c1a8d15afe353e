// Stand-in for the Bukkit API: a human with a player inventory
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity implements InventoryHolder {
    private final PlayerInventory inventory = new PlayerInventory(this);

    public HumanEntity(String name, UUID uuid, Location location) { super(name, uuid, location); }

    @Override
    public PlayerInventory getInventory() { return inventory; }
}
