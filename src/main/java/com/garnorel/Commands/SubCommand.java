/*
 * The contract each subcommand fills, so CommandManager can match it by name, list its syntax and
 * description, and run it for a player or any other sender.
 */
package com.garnorel.Commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class SubCommand {
    public abstract String getName();

    public abstract String getDescription();

    public abstract String getSyntax();

    public abstract void perform(Player player, String[] args);

    public abstract void perform(CommandSender sender, String[] args);
}
