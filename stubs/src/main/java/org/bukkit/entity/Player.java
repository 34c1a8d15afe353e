// Stand-in for the Bukkit API: an online player (op or granted permissions, sneaking, walk speed, open window)
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.projectiles.ProjectileSource;
import xyz.xenondevs.invui.window.Window;

public class Player extends HumanEntity implements OfflinePlayer, ProjectileSource {
    private boolean sneaking;
    private float walkSpeed = 0.2f;
    public Window window;

    public Player(String name, UUID uuid, Location location) { super(name, uuid, location); }

    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public float getWalkSpeed() { return walkSpeed; }

    public void setWalkSpeed(float speed) {
        if (speed < -1 || speed > 1) throw new IllegalArgumentException(speed + " is too high");
        walkSpeed = speed;
    }

    /**
     * Only a window held in the window field counts as open here.
     */
    public void closeInventory() {
        if (window != null) window.close();
    }
}
