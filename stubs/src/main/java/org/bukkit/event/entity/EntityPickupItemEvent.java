// Stand-in for the Bukkit API: an entity picked up an item
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;

public class EntityPickupItemEvent extends CancellableEvent {
    private final Entity entity;

    public EntityPickupItemEvent(Entity entity) { this.entity = entity; }
    public Entity getEntity() { return entity; }
}
