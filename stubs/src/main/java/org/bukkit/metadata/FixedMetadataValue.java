// Stand-in for the Bukkit API: a fixed metadata value owned by a plug-in
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public record FixedMetadataValue(Plugin owner, Object value) implements MetadataValue {
}
