// Stand-in for the Bukkit API: an entity dropped an item
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;

public class EntityDropItemEvent extends CancellableEvent {
    private final Entity entity;

    public EntityDropItemEvent(Entity entity) { this.entity = entity; }
    public Entity getEntity() { return entity; }
}
