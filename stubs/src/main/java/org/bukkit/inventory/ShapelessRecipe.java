// Stand-in for the Bukkit API: a shapeless recipe; each ingredient fills one grid place, in any order
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack result;
    private final List<RecipeChoice> choices = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    /**
     * Any number of ingredients may be added here, while Bukkit's ShapelessRecipe throws once more
     * than nine are added.
     */
    public ShapelessRecipe addIngredient(Material type) {
        choices.add(new RecipeChoice.MaterialChoice(type));
        return this;
    }

    @Override public NamespacedKey getKey() { return key; }
    @Override public ItemStack getResult() { return result.clone(); }

    @Override
    public boolean matches(ItemStack[] grid) {
        List<ItemStack> items = Arrays.stream(grid).filter(i -> !Recipe.empty(i)).toList();
        return items.size() == choices.size() && assign(items, 0, new boolean[choices.size()]);
    }

    private boolean assign(List<ItemStack> items, int n, boolean[] used) {
        if (n == items.size()) return true;
        for (int c = 0; c < choices.size(); c++) {
            if (!used[c] && choices.get(c).test(items.get(n))) {
                used[c] = true;
                if (assign(items, n + 1, used)) return true;
                used[c] = false;
            }
        }
        return false;
    }
}
