/*
 * Lets a permitted player switch a named passive on or off for an online target by writing 1 or 0
 * into that passive's column of the main table. The name must match a key of the configured
 * passives map, ignoring case. Wrong argument counts, missing permission, numeric arguments,
 * unknown names and offline targets all end without any reply.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Passive extends SubCommand {
    @Override
    public String getName() {
        return "passive";
    }

    @Override
    public String getDescription() {
        return "Set a passive for a player";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " passive <PlayerName> <passive> <true/false>";
    }

    @Override
    public void perform(Player player, String @NotNull [] args) {
        if (args.length == 4) {
            // Permission is checked per passive, so "passive Bob speed true" needs
            // RaindropQuests.command.passive.speed.
            if (player.hasPermission("RaindropQuests.command.passive." + args[2])) {
                // Any value other than "true" (ignoring case), including a typo, stores 0.
                int x = 0;
                if (args[3].equalsIgnoreCase("true")) {
                    x = 1;
                }
                Player target = Bukkit.getPlayer(args[1]);
                // checkInt is true when a string parses as an int, so the command stops if any of
                // the three arguments is numeric, such as "passive 42 speed true".
                if(checkInt(args[1]) || checkInt(args[2]) || checkInt(args[3])){
                    return;
                }

                // The write and reply run for each key equal to args[2] ignoring case; the column
                // written uses args[2] as typed, not the key's spelling.
                for (String s : RaindropQuests.getInstance().settings.passives.keySet()) {
                    if (args[2].equalsIgnoreCase(s)) {
                        if (target == null) {
                            return;
                        }
                        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
                        db2.setIntValue(db2.getMain(), args[2], "uuid", target.getUniqueId().toString(), x);
                        BaseComponent[] component = new ComponentBuilder(args[2]).append(" set to ").append(args[3]).create();
                        player.spigot().sendMessage(component);

                        //Send message
                        RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("Passive"),
                                RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast()
                                , RaindropQuests.getInstance().settings.cm.getPlayer());
                    }
                }
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if(sender instanceof Player){
            perform((Player) sender, args);
        }else{
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }

    /**
     * Returns true only when Integer.parseInt accepts s; null also gives false, since parseInt
     * throws NumberFormatException for it.
     */
    public boolean checkInt(String s){
        try{
            Integer.parseInt(s);
        }catch (NumberFormatException nfe){
            return false;
        }
        return true;
    }
}
