// Stand-in for InvUI: builds an ItemStack (name, lore, amount, enchantments, flags)
package xyz.xenondevs.invui.item.builder;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import xyz.xenondevs.invui.item.ItemProvider;

public class ItemBuilder implements ItemProvider {
    private final ItemStack item;
    private final ItemMeta meta;

    public ItemBuilder(Material type) { this(new ItemStack(type)); }

    public ItemBuilder(ItemStack item) {
        this.item = item.clone();
        this.meta = item.getItemMeta();
    }

    public ItemBuilder setDisplayName(String name) {
        meta.setDisplayName(name);
        return this;
    }

    public ItemBuilder addLoreLines(String... lines) {
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        lore.addAll(List.of(lines));
        meta.setLore(lore);
        return this;
    }

    public ItemBuilder setAmount(int amount) {
        item.setAmount(amount);
        return this;
    }

    public ItemBuilder addEnchantment(Enchantment e, int level, boolean ignoreLevelRestriction) {
        meta.addEnchant(e, level, ignoreLevelRestriction);
        return this;
    }

    public ItemBuilder addItemFlags(ItemFlag... flags) {
        meta.addItemFlags(flags);
        return this;
    }

    @Override
    public ItemStack get() {
        ItemStack s = item.clone();
        s.setItemMeta(meta);
        return s;
    }
}
