// Stand-in for the Bukkit API: a thrown splash potion and who threw it
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

public class ThrownPotion extends Entity {
    private final ItemStack item;
    private final ProjectileSource shooter;

    public ThrownPotion(Player shooter, ItemStack item) {
        super("Potion", UUID.randomUUID(), shooter.getLocation());
        this.item = item;
        this.shooter = shooter;
    }

    public ItemStack getItem() { return item.clone(); }
    public ProjectileSource getShooter() { return shooter; }
}
