/*
 * Reads one Messages section into three texts and four flags when the object is built. The flags
 * match, in order, the discord, logger, broadcast and toPlayer parameters of Sender.sendMessage.
 */
package com.garnorel.Settings;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The texts (Info, Passive, Used) under a Messages section and where they go; unset keys give ""
 * and false.
 */
public class Messages {
    /**
     * Keyed exactly "Info", "Passive" and "Used". getMessages returns this map itself, so a change
     * a caller makes is seen by every later reader.
     */
    private final Map<String, String> messages = new HashMap<>();
    private final boolean discord, logger, broadcast, player;

    public Messages(FileConfiguration config, String path) {
        for (String s : new String[]{"Info", "Passive", "Used"}) {
            // With path "Quests.Start", the key s "Info" reads "Quests.Start.Info".
            messages.put(s, config.getString(path + "." + s, ""));
        }
        discord = config.getBoolean(path + ".Discord");
        logger = config.getBoolean(path + ".Logger");
        broadcast = config.getBoolean(path + ".Broadcast");
        player = config.getBoolean(path + ".Player");
    }

    public Map<String, String> getMessages() {
        return messages;
    }

    public boolean getDiscord() {
        return discord;
    }

    public boolean getLogger() {
        return logger;
    }

    public boolean getBroadcast() {
        return broadcast;
    }

    public boolean getPlayer() {
        return player;
    }
}
