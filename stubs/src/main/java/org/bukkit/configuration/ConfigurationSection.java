// Stand-in for the Bukkit API: a tree of values addressed by dotted paths, falling back to the root's defaults
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String fullPath;
    private ConfigurationSection defaults;

    protected ConfigurationSection() {
        root = this;
        fullPath = "";
    }

    private ConfigurationSection(ConfigurationSection parent, String key) {
        root = parent.root;
        fullPath = parent.fullPath + key + ".";
    }

    public ConfigurationSection createSection(String key) {
        if (map.get(key) instanceof ConfigurationSection s) return s;
        ConfigurationSection s = new ConfigurationSection(this, key);
        map.put(key, s);
        return s;
    }

    private Object own(String path) {
        // The separator is fixed at '.', where Bukkit reads it from the root's options.
        int dot = path.indexOf('.');
        if (dot < 0) return map.get(path);
        return map.get(path.substring(0, dot)) instanceof ConfigurationSection s ? s.own(path.substring(dot + 1)) : null;
    }

    public Object get(String path) {
        Object o = own(path);
        return o == null && root.defaults != null ? root.defaults.get(fullPath + path) : o;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) createSection(path.substring(0, dot)).set(path.substring(dot + 1), value);
        else if (value == null) map.remove(path);
        else map.put(path, value);
    }

    public void setDefaults(ConfigurationSection defaults) { this.defaults = defaults; }

    public ConfigurationSection getConfigurationSection(String path) {
        // A section that exists only in the defaults is returned itself; Bukkit instead creates a
        // matching section here.
        return get(path) instanceof ConfigurationSection s ? s : null;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((k, v) -> {
            keys.add(k);
            if (deep && v instanceof ConfigurationSection s) s.getKeys(true).forEach(sub -> keys.add(k + "." + sub));
        });
        return keys;
    }

    // A default given by the caller replaces the root's defaults
    public String getString(String path) { return Objects.toString(get(path), null); }
    public String getString(String path, String def) { return Objects.toString(own(path), def); }
    public int getInt(String path) { return number(get(path), 0).intValue(); }
    public int getInt(String path, int def) { return number(own(path), def).intValue(); }
    public double getDouble(String path) { return number(get(path), 0).doubleValue(); }
    public double getDouble(String path, double def) { return number(own(path), def).doubleValue(); }

    private static Number number(Object o, Number def) { return o instanceof Number n ? n : def; }
    public boolean getBoolean(String path) { return get(path) instanceof Boolean b && b; }

    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        if (get(path) instanceof List<?> l) {
            // Skips Character items, which Bukkit's section also turns into strings.
            for (Object o : l) if (o instanceof String || o instanceof Number || o instanceof Boolean) out.add(o.toString());
        }
        return out;
    }
}
