// Stand-in for the Bukkit API: a potion's meta with its base potion type
package org.bukkit.inventory.meta;

import java.util.Objects;
import org.bukkit.potion.PotionType;

/**
 * The base potion type is never serialized here, unlike Bukkit.
 */
public class PotionMeta extends ItemMeta {
    private PotionType base;

    public PotionType getBasePotionType() { return base; }
    public void setBasePotionType(PotionType type) { base = type; }

    @Override
    public boolean isEmpty() { return base == null && super.isEmpty(); }

    @Override
    public PotionMeta clone() { return (PotionMeta) super.clone(); }

    @Override
    public boolean equals(Object o) { return super.equals(o) && base == ((PotionMeta) o).base; }

    @Override
    public int hashCode() { return Objects.hash(super.hashCode(), base); }
}
