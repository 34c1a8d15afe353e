// Stand-in for the Bukkit API: enchantments by key
package org.bukkit.enchantments;

public record Enchantment(String getName) {
    public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE");

}
