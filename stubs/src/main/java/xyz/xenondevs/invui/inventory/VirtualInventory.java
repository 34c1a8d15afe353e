// Stand-in for InvUI: an inventory that lives only in a gui; getters hand out copies
package xyz.xenondevs.invui.inventory;

import java.util.Arrays;
import org.bukkit.inventory.ItemStack;

public class VirtualInventory {
    private final ItemStack[] items;

    public VirtualInventory(ItemStack[] items) { this.items = items.clone(); }

    public ItemStack getItem(int slot) { return items[slot] == null ? null : items[slot].clone(); }
    public ItemStack[] getItems() { return Arrays.stream(items).map(i -> i == null ? null : i.clone()).toArray(ItemStack[]::new); }
    public void setItemSilently(int slot, ItemStack item) { items[slot] = item == null ? null : item.clone(); }
}
