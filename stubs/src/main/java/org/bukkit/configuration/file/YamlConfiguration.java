// Stand-in for the Bukkit API: the YAML configuration
package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.file.Files;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        return load(() -> file.exists() ? Files.readString(file.toPath()) : "", file);
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        return load(() -> {
            StringWriter w = new StringWriter();
            reader.transferTo(w);
            return w.toString();
        }, "stream");
    }

    private interface Text { String read() throws Exception; }

    private static YamlConfiguration load(Text text, Object from) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            c.loadFromString(text.read());
        } catch (Exception e) {
            // Prints to standard output; Bukkit logs this at SEVERE through the server logger.
            System.out.println("[Server] SEVERE Cannot load configuration from " + from + ": " + e);
        }
        return c;
    }
}
