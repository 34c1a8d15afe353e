// Stand-in for the Bukkit API: what may fill one place of a recipe
package org.bukkit.inventory;

import java.util.List;
import java.util.function.Predicate;
import org.bukkit.Material;

public interface RecipeChoice extends Predicate<ItemStack> {
    record MaterialChoice(List<Material> getChoices) implements RecipeChoice {
        public MaterialChoice(Material... types) { this(List.of(types)); }
        @Override public boolean test(ItemStack i) { return i != null && getChoices.contains(i.getType()); }
    }

    // Same type and meta, any amount
    record ExactChoice(List<ItemStack> getChoices) implements RecipeChoice {
        public ExactChoice(ItemStack... items) { this(List.of(items)); }
        @Override public boolean test(ItemStack i) { return getChoices.stream().anyMatch(c -> c.isSimilar(i)); }
    }
}
