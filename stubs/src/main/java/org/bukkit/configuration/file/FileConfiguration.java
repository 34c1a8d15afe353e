// Stand-in for the Bukkit API: a configuration read from and written to YAML text (SnakeYAML does the parsing)
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration extends ConfigurationSection {
    private static Yaml yaml() {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(o);
    }

    public String saveToString() { return map.isEmpty() ? "" : yaml().dump(plain(this)); }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString());
    }

    public void loadFromString(String text) throws InvalidConfigurationException {
        map.clear();
        try {
            // A top level that is not a map, such as a bare scalar, leaves the configuration empty
            // here, whereas Bukkit throws InvalidConfigurationException.
            if (yaml().load(text) instanceof Map<?, ?> m) fill(this, m);
        } catch (RuntimeException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    // Serializable objects become maps tagged "==" with their class
    private static Object plain(Object o) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (o instanceof ConfigurationSection s) {
            s.getKeys(false).forEach(k -> m.put(k, plain(s.get(k))));
        } else if (o instanceof ConfigurationSerializable c) {
            m.put("==", c.getClass().getName());
            c.serialize().forEach((k, v) -> m.put(k, plain(v)));
        } else if (o instanceof Map<?, ?> map) {
            map.forEach((k, v) -> m.put(String.valueOf(k), plain(v)));
        } else {
            return o instanceof Collection<?> c ? c.stream().map(FileConfiguration::plain).toList() : o;
        }
        return m;
    }

    private static void fill(ConfigurationSection s, Map<?, ?> m) {
        m.forEach((k, v) -> {
            if (v instanceof Map<?, ?> sub && !sub.containsKey("==")) fill(s.createSection(String.valueOf(k)), sub);
            else s.set(String.valueOf(k), revive(v));
        });
    }

    // Maps tagged "==" become that class through its static deserialize(Map)
    private static Object revive(Object o) {
        if (o instanceof List<?> l) return new ArrayList<>(l.stream().map(FileConfiguration::revive).toList());
        if (!(o instanceof Map<?, ?> map)) return o;
        Map<String, Object> m = new LinkedHashMap<>();
        map.forEach((k, v) -> m.put(String.valueOf(k), revive(v)));
        if (!m.containsKey("==")) return m;
        try {
            return Class.forName((String) m.remove("==")).getMethod("deserialize", Map.class).invoke(null, m);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize " + m, e);
        }
    }
}
