// Stand-in for the Bukkit API: a crafting grid; slot 0 is the result, 1..9 the matrix
package org.bukkit.inventory;

import java.util.Arrays;
import org.bukkit.event.inventory.InventoryType;

public class CraftingInventory extends Inventory {
    private final Recipe recipe;

    public CraftingInventory(InventoryHolder holder, ItemStack[] matrix, Recipe recipe) {
        super(holder, InventoryType.WORKBENCH, 10, null);
        for (int i = 0; i < 9; i++) setItem(i + 1, matrix[i] == null ? null : matrix[i].clone());
        this.recipe = recipe;
        // The result follows the given recipe, not the matrix, which a server would match.
        if (recipe != null) setResult(recipe.getResult().clone());
    }

    public ItemStack[] getMatrix() { return Arrays.copyOfRange(items, 1, 10); }
    public ItemStack getResult() { return items[0]; }
    public void setResult(ItemStack result) { setItem(0, result); }
    public Recipe getRecipe() { return recipe; }
}
