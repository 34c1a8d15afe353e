// Stand-in for the Bukkit API: a crafting recipe; matches tells whether a 3x3 grid (row by row) makes it
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
    boolean matches(ItemStack[] grid);

    static boolean empty(ItemStack i) { return i == null || i.getType().isAir(); }
}
