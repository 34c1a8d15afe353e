// Stand-in for the Bukkit API: a metadata value
package org.bukkit.metadata;

public interface MetadataValue {
    Object value();
}
