// Stand-in for the Bukkit API: text that is not a valid configuration
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(Throwable cause) { super(cause); }
}
