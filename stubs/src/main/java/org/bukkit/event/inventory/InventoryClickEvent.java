// Stand-in for the Bukkit API: a player clicked a slot of an open inventory
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends CancellableEvent {
    private final HumanEntity who;
    private final Inventory inventory;
    private final ClickType click;

    public InventoryClickEvent(HumanEntity who, Inventory inventory, ClickType click) {
        this.who = who;
        this.inventory = inventory;
        this.click = click;
    }

    public HumanEntity getWhoClicked() { return who; }
    public Inventory getInventory() { return inventory; }
    public boolean isShiftClick() { return click.isShiftClick(); }
}
