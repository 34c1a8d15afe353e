// Stand-in for the Bukkit API: an inventory of real slots (null = empty)
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    protected final ItemStack[] items;
    private final InventoryHolder holder;
    private final InventoryType type;
    private final Location location;

    public Inventory(InventoryHolder holder, InventoryType type, int size, Location location) {
        this.holder = holder;
        this.type = type;
        this.items = new ItemStack[size];
        this.location = location;
    }

    // Stacks whose amount fell to zero are gone
    protected ItemStack[] slots() {
        for (int i = 0; i < items.length; i++) if (items[i] != null && items[i].getAmount() <= 0) items[i] = null;
        return items;
    }

    public InventoryType getType() { return type; }
    public InventoryHolder getHolder() { return holder; }
    public Location getLocation() { return location; }
    public ItemStack getItem(int slot) { return slots()[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item == null || item.getType() == Material.AIR ? null : item; }
    public ItemStack[] getContents() { return slots().clone(); }
    public ItemStack[] getStorageContents() { return getContents(); }

    public int firstEmpty() {
        slots();
        for (int i = 0; i < items.length; i++) if (items[i] == null) return i;
        return -1;
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        slots();
        for (int n = 0; n < add.length; n++) {
            int amount = add[n].getAmount();
            for (int i = 0; i < items.length && amount > 0; i++) {
                if (items[i] != null && items[i].isSimilar(add[n])) {
                    int put = Math.min(amount, items[i].getMaxStackSize() - items[i].getAmount());
                    if (put > 0) {
                        items[i].setAmount(items[i].getAmount() + put);
                        amount -= put;
                    }
                }
            }
            for (int i = firstEmpty(); i >= 0 && amount > 0; i = firstEmpty()) {
                ItemStack s = add[n].clone();
                s.setAmount(Math.min(amount, s.getMaxStackSize()));
                items[i] = s;
                amount -= s.getAmount();
            }
            if (amount > 0) {
                ItemStack s = add[n].clone();
                s.setAmount(amount);
                left.put(n, s);
            }
        }
        return left;
    }

    public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        slots();
        for (int n = 0; n < remove.length; n++) {
            int amount = remove[n].getAmount();
            for (int i = 0; i < items.length && amount > 0; i++) {
                if (items[i] != null && items[i].isSimilar(remove[n])) {
                    int take = Math.min(amount, items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() - take);
                    if (items[i].getAmount() == 0) items[i] = null;
                    amount -= take;
                }
            }
            if (amount > 0) {
                ItemStack s = remove[n].clone();
                s.setAmount(amount);
                left.put(n, s);
            }
        }
        return left;
    }

    // Removes every stack equal to the item, amount included
    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) if (item.equals(slots()[i])) items[i] = null;
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        // A null item is not rejected, so with an amount of zero or less this gives true; Bukkit
        // returns false for a null item.
        return Arrays.stream(slots()).filter(i -> i != null && i.isSimilar(item)).mapToInt(ItemStack::getAmount).sum() >= amount;
    }
}
