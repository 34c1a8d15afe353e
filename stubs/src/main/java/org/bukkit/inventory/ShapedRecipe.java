// Stand-in for the Bukkit API: a shaped recipe; the shape may sit anywhere in the 3x3 grid
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] shape;
    private final Map<Character, RecipeChoice> choices = new HashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public ShapedRecipe shape(String... rows) {
        // Rows are not checked; Bukkit refuses shapes outside one to three equal rows of one to
        // three characters.
        shape = rows.clone();
        return this;
    }

    public ShapedRecipe setIngredient(char c, RecipeChoice choice) {
        // Accepts a character absent from the shape, which Bukkit refuses.
        choices.put(c, choice);
        return this;
    }

    @Override public NamespacedKey getKey() { return key; }
    @Override public ItemStack getResult() { return result.clone(); }

    @Override
    public boolean matches(ItemStack[] grid) {
        int w = 0;
        for (String row : shape) w = Math.max(w, row.length());
        for (int dr = 0; dr + shape.length <= 3; dr++) {
            for (int dc = 0; dc + w <= 3; dc++) {
                if (fits(grid, dr, dc)) return true;
            }
        }
        return false;
    }

    private boolean fits(ItemStack[] grid, int dr, int dc) {
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                int sr = r - dr, sc = c - dc;
                RecipeChoice want = sr >= 0 && sr < shape.length && sc >= 0 && sc < shape[sr].length() ? choices.get(shape[sr].charAt(sc)) : null;
                ItemStack have = grid[r * 3 + c];
                if (want == null ? !Recipe.empty(have) : Recipe.empty(have) || !want.test(have)) return false;
            }
        }
        return true;
    }
}
