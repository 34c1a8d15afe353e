/*
 * Sends the plugin command to one subcommand from a fixed list, picked by its first argument, and
 * otherwise prints a usage line for each subcommand.
 */
package com.garnorel.Commands;

import com.garnorel.Commands.Kills.KillCountTop;
import com.garnorel.Commands.RaindropQuests.Info;
import com.garnorel.Commands.RaindropQuests.Passive;
import com.garnorel.RaindropQuests;

import java.util.List;

import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Runs the subcommand named by the first argument, in any case; with none or an unknown one it
 * lists each subcommand's syntax and description.
 */
public class CommandManager implements CommandExecutor {
    /**
     * Built once by List.of, so the list can't change later; its order decides which subcommand
     * matches first and the order of the usage lines.
     */
    private final List<SubCommand> subCommands;

    public CommandManager(RaindropQuests plugin) {
        subCommands = List.of(new Info(), new Passive(), new KillCountTop(plugin));
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String @NotNull [] args) {
        for (SubCommand s : subCommands) {
            // The length check guards args[0], so a call with no arguments matches nothing and
            // falls through to the usage list.
            if (args.length > 0 && args[0].equalsIgnoreCase(s.getName())) {
                // Players go to the Player overload of perform; other senders, such as the
                // console, go to the CommandSender one.
                if (sender instanceof Player player) {
                    s.perform(player, args);
                } else {
                    s.perform(sender, args);
                }
                return true;
            }
        }
        for (SubCommand s : subCommands) {
            sender.spigot().sendMessage(new ComponentBuilder(s.getSyntax() + " - " + s.getDescription()).create());
        }
        // Returning true on every path keeps Bukkit from also printing the command's registered
        // usage.
        return true;
    }
}
