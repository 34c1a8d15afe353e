// Stand-in for InvUI: a left click scrolls the gui by the given lines
package xyz.xenondevs.invui.item.impl.controlitem;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import xyz.xenondevs.invui.gui.ScrollGui;

public abstract class ScrollItem extends ControlItem<ScrollGui<?>> {
    private final int scroll;

    public ScrollItem(int scroll) { this.scroll = scroll; }

    @Override
    public void handleClick(ClickType clickType, Player player, InventoryClickEvent event) {
        if (clickType == ClickType.LEFT) getGui().scroll(scroll);
    }
}
