// Stand-in for the Bukkit API: an object stored in YAML as a map; its class has static deserialize(Map)
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
