// Stand-in for the Bukkit API: a namespace:key pair (a plug-in's keys use its lower-cased name)
package org.bukkit;

import java.util.Locale;
import org.bukkit.plugin.Plugin;

public record NamespacedKey(String namespace, String key) {
    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }

    public static NamespacedKey fromString(String s) {
        String[] p = s.split(":", 2);
        return p.length == 2 ? new NamespacedKey(p[0], p[1]) : new NamespacedKey("minecraft", s);
    }

    @Override
    public String toString() { return namespace + ":" + key; }
}
