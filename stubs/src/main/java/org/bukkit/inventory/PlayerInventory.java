// Stand-in for the Bukkit API: a player's 36 slots; slot 0 is the main hand
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    private final HumanEntity owner;

    public PlayerInventory(HumanEntity owner) {
        super(owner, InventoryType.PLAYER, 36, null);
        this.owner = owner;
    }

    @Override
    public org.bukkit.Location getLocation() { return owner.getLocation(); }

    // The held stack itself, so changes to it reach the inventory
    public ItemStack getItemInMainHand() { return slots()[0] == null ? new ItemStack(Material.AIR) : items[0]; }
    public void setItemInMainHand(ItemStack item) { setItem(0, item); }
}
