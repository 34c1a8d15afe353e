// Stand-in for the Bukkit API: an item's name, lore, enchantments, flags and persistent data
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements ConfigurationSerializable, Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private PersistentDataContainer data = new PersistentDataContainer();

    public boolean hasDisplayName() { return displayName != null; }
    public String getDisplayName() { return displayName == null ? "" : displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public boolean hasLore() { return lore != null; }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    /**
     * The level limit is ignored whatever ignoreLevelRestriction says, unlike Bukkit, which stores
     * nothing and returns false for an out-of-range level when that flag is false.
     */
    public boolean addEnchant(Enchantment e, int level, boolean ignoreLevelRestriction) { return !Objects.equals(enchants.put(e, level), level); }
    public void addItemFlags(ItemFlag... f) { flags.addAll(List.of(f)); }
    public PersistentDataContainer getPersistentDataContainer() { return data; }

    public boolean isEmpty() { return displayName == null && lore == null && enchants.isEmpty() && flags.isEmpty() && data.isEmpty(); }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta c = (ItemMeta) super.clone();
            c.lore = getLore();
            c.enchants = new LinkedHashMap<>(enchants);
            c.flags = EnumSet.copyOf(flags);
            c.data = data.copy();
            return c;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta m && o.getClass() == getClass() && Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore)
                && enchants.equals(m.enchants) && flags.equals(m.flags) && data.equals(m.data);
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, lore, enchants, flags, data); }

    @Override
    public String toString() { return serialize().toString(); }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> m = new LinkedHashMap<>();
        // Enchantments, item flags and a meta-type entry are left out of the map, though Bukkit
        // writes all three.
        if (displayName != null) m.put("display-name", displayName);
        if (lore != null) m.put("lore", lore);
        if (!data.isEmpty()) m.put("PublicBukkitValues", data.serialize());
        return m;
    }

    // Name, lore and persistent data come back (the plug-in stores no enchanted items)
    @SuppressWarnings("unchecked")
    public static ItemMeta deserialize(Map<String, Object> m) {
        ItemMeta meta = new ItemMeta();
        meta.displayName = (String) m.get("display-name");
        meta.setLore((List<String>) m.get("lore"));
        meta.data = PersistentDataContainer.deserialize((Map<String, Object>) m.getOrDefault("PublicBukkitValues", Map.of()));
        return meta;
    }
}
