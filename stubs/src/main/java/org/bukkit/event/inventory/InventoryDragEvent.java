// Stand-in for the Bukkit API: a player dragged items across slots
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.CancellableEvent;

public class InventoryDragEvent extends CancellableEvent {
    private final HumanEntity who;

    public InventoryDragEvent(HumanEntity who) { this.who = who; }
    public HumanEntity getWhoClicked() { return who; }
}
