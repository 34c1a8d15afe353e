// Stand-in for the Bukkit API: a thrown potion splashed
package org.bukkit.event.entity;

import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.CancellableEvent;

public class PotionSplashEvent extends CancellableEvent {
    private final ThrownPotion potion;

    public PotionSplashEvent(ThrownPotion potion) { this.potion = potion; }
    public ThrownPotion getPotion() { return potion; }
    public ThrownPotion getEntity() { return potion; }
}
