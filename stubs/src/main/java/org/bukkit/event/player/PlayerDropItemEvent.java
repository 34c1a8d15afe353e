// Stand-in for the Bukkit API: a player dropped an item
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerDropItemEvent extends PlayerEvent {
    public PlayerDropItemEvent(Player player) { super(player); }
}
