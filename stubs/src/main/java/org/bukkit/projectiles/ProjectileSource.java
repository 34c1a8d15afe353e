// Stand-in for the Bukkit API: whatever can launch a projectile
package org.bukkit.projectiles;

public interface ProjectileSource {
}
