/*
 * Implements the KillCountTop subcommand, which shows a player the highest kill counts of one mob
 * type across all stored players. The player-facing perform checks permission and argument count
 * and validates the mob name against the plugin settings. It then reads each stored player's count
 * from the data store, groups player names by count in a descending map, and sends at most ten
 * lines.
 */
package com.garnorel.Commands.Kills;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KillCountTop extends SubCommand {
    /**
     * Gives access to plugin settings, which hold the command prefix, mob list, database type and
     * data store.
     */
    private final RaindropQuests plugin;

    public KillCountTop(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "KillCountTop";
    }

    @Override
    public String getDescription() {
        return "Get top stats for player or mob";
    }

    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " KillCountTop {player_name | mob_name}";
    }

    @Override
    public void perform(Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.KillCountTop")) {

            // A call with one argument or none carries no mob name, so the syntax is sent instead.
            if (args.length <= 1) {
                BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(" | ")
                        .append(getSyntax()).create();
                player.spigot().sendMessage(component);
            } else if (args.length == 2) {
                    // The listing runs when args[1] is a known mob type, whether or not a player
                    // of that name is online.
                    if (plugin.settings.allMobTypes.contains(args[1])) {
                        // The listing runs only when the database type is not SQLite; for SQLite
                        // nothing is sent.
                        if (!plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                            ArrayList<String> list = plugin.settings.data.getAllPlayers();
                            // Highest kill counts first
                            TreeMap<Integer, String> map = new TreeMap<>(Collections.reverseOrder());
                            // Each stored entry is parsed as a UUID string, so an entry in another
                            // form makes UUID.fromString throw IllegalArgumentException.
                            for (String s : list) {
                                // Equal kill counts share one key, so the players with that
                                // count are listed together on one line.
                                map.merge(plugin.settings.data.getKillCount(s, args[1]),
                                        Bukkit.getOfflinePlayer(UUID.fromString(s)).getName(), (a, b) -> a + ", " + b);
                            }
                            // Counts lines, not players: for counts 5, 5 and 3, the map holds 5
                            // mapped to "A, B" and 3 mapped to "C", giving two lines, so more than
                            // ten players can appear.
                            int count = 0;
                            for (int i : map.keySet()) {
                                if (count == 10) {
                                    break;
                                }
                                BaseComponent[] component = new ComponentBuilder(map.get(i)).append(": ")
                                        .append(String.valueOf(i)).create();
                                player.spigot().sendMessage(component);
                                count++;
                            }
                        }
                    } else {
                        BaseComponent[] component = new ComponentBuilder("Mob not found").create();
                        player.spigot().sendMessage(component);
                    }
            }
        }
    }

    /**
     * Senders that are not players get no response.
     */
    @Override
    public void perform(CommandSender sender, String[] args) {

    }
}
