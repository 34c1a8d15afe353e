// Stand-in for the Bukkit API: typed values kept under NamespacedKeys
package org.bukkit.persistence;

import java.util.*;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    /**
     * A null value is stored and later reads as absent, whereas Bukkit rejects it with an
     * IllegalArgumentException.
     */
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { values.put(key, value); }
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) { return type.type.isInstance(values.get(key)); }

    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object v = values.get(key);
        if (v != null && !has(key, type)) throw new IllegalArgumentException("The found tag instance cannot store " + type.type.getSimpleName());
        return type.type.cast(v);
    }

    public void remove(NamespacedKey key) { values.remove(key); }
    public Set<NamespacedKey> getKeys() { return new HashSet<>(values.keySet()); }
    public boolean isEmpty() { return values.isEmpty(); }

    public PersistentDataContainer copy() {
        PersistentDataContainer c = new PersistentDataContainer();
        c.values.putAll(values);
        return c;
    }

    @Override
    public boolean equals(Object o) { return o instanceof PersistentDataContainer c && values.equals(c.values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    // "namespace:key" -> value (YAML keeps strings and integers apart)
    public Map<String, Object> serialize() {
        Map<String, Object> m = new LinkedHashMap<>();
        values.forEach((k, v) -> m.put(k.toString(), v));
        return m;
    }

    public static PersistentDataContainer deserialize(Map<String, Object> m) {
        PersistentDataContainer c = new PersistentDataContainer();
        m.forEach((k, v) -> c.values.put(NamespacedKey.fromString(k), v));
        return c;
    }
}
