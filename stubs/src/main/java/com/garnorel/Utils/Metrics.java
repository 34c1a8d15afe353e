// Stand-in for bStats' Metrics (an analytics service): takes the plug-in and its id, sends nothing
package com.garnorel.Utils;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    public Metrics(JavaPlugin plugin, int serviceId) {
    }
}
