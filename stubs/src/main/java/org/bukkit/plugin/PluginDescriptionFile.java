// Stand-in for the Bukkit API: what plugin.yml declares (name, version, main class, commands)
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yml;

    /**
     * A missing name, version or main causes no error here, while Bukkit throws
     * InvalidDescriptionException.
     */
    public PluginDescriptionFile(InputStream in) { yml = new Yaml().load(in); }

    public PluginDescriptionFile(String name) { yml = Map.of("name", name, "version", "1.0"); }

    public String getName() { return (String) yml.get("name"); }
    public String getVersion() { return String.valueOf(yml.get("version")); }
    public String getMain() { return (String) yml.get("main"); }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() { return (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of()); }
}
