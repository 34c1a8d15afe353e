/*
 * Sends one message to up to four targets chosen by flags: the player, the whole server, the
 * console log and Discord. The text is built once, with the placeholder and colours applied. The
 * log and Discord get that text with its colours stripped.
 */
package com.garnorel.Utils;

import com.garnorel.RaindropQuests;
import com.garnorel.Settings.LoadFiles;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Sends a message, with '&' colours and %player_name% turned, to each target that is on. Discord
 * takes the channel's webhook URL, else the main hook.
 */
public class Sender {
    public void sendMessage(@NotNull Player player, String message, boolean discord, boolean logger, boolean broadcast, boolean toPlayer) {
        sendMessage(player, null, message, discord, logger, broadcast, toPlayer);
    }

    public void sendMessage(@NotNull Player player, String channel, String message, boolean discord, boolean logger, boolean broadcast, boolean toPlayer) {
        RaindropQuests plugin = RaindropQuests.getInstance();
        LoadFiles settings = plugin.settings;
        // The name is put in before colours are translated, so '&' codes inside a player name are
        // coloured as well.
        String text = plugin.misc.translateText(message.replace("%player_name%", player.getName()));
        BaseComponent[] component = TextComponent.fromLegacyText(text);
        if (toPlayer) {
            player.spigot().sendMessage(component);
        }
        if (broadcast) {
            plugin.getServer().spigot().broadcast(component);
        }
        if (logger) {
            plugin.sendLoggerInfo(ChatColor.stripColor(text));
        }
        if (discord && settings.webhookEnabled) {
            // A null or empty channel uses the shared settings.hook. Any other value is taken as a
            // webhook URL, and a new DiscordWebhook is made on each call.
            DiscordWebhook hook = channel == null || channel.isEmpty() ? settings.hook : new DiscordWebhook(channel);
            // The webhook send blocks on the network, so it runs off the main thread.
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> hook.send(ChatColor.stripColor(text)));
        }
    }
}
