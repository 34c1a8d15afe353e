/*
 * Handles the "info" subcommand by showing a player their currency, completed quest count and
 * active passives in chat. Console senders are refused before any lookup, and players must pass a
 * permission check and give no extra arguments. After the chat lines, runMessages also passes an
 * "Info" message to the plugin's message relay.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Info extends SubCommand {
    @Override
    public String getName() {
        return "info";
    }

    @Override
    public String getDescription() {
        return "Info on plugin player status";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " info";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        if(player.hasPermission("RaindropQuests.command.info")){
            // args[0] holds the subcommand word itself, as Passive's indices show, so a length of
            // one means the player typed nothing after "info".
            if(args.length == 1){
                DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
                String pass;
                // An empty result prints a plain "None"; otherwise the list's string form goes
                // through '&' color-code translation so configured colors show in chat.
                if(RaindropQuests.getInstance().misc.getActivePassives(player).isEmpty()){
                    pass = "Active passives: None";
                }else{
                    pass = ChatColor.translateAlternateColorCodes('&', "Active passives: " + RaindropQuests.getInstance().misc.getActivePassives(player));
                }
                // The label is the configured custom money name passed through translateText, and
                // the value is the "currency" column of the main table for this player's UUID.
                BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName)
                        + ": " + RaindropQuests.getInstance().dbInterface2.getIntColumn(RaindropQuests.getInstance().dbInterface2.getMain()
                        , "currency", "uuid", player.getUniqueId().toString())).create();
                player.spigot().sendMessage(component);
                component = new ComponentBuilder("Quests Completed: " + db2.getIntColumn(db2.getMain(), "quests", "uuid",
                        player.getUniqueId().toString())).create();
                player.spigot().sendMessage(component);

                runMessages(player, pass);
            }else{
                BaseComponent[] component = new ComponentBuilder("Incorrect parameters: ").append(getSyntax()).create();
                player.spigot().sendMessage(component);
            }
        }else{
            BaseComponent[] component = new ComponentBuilder("No permissions").append(getSyntax()).create();
            player.spigot().sendMessage(component);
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
     * Sends the passive line first, then forwards the "Info" message with the "Commands" Discord
     * channel and the discord, logger, broadcast and player flags from the message config, in that
     * argument order.
     */
    private void runMessages(@NotNull Player player, String pass) {
        BaseComponent[] component = new ComponentBuilder(pass).create();
        player.spigot().sendMessage(component);

        //Send message
        RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("Info"),
                RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(),RaindropQuests.getInstance().settings.cm.getPlayer());
    }
}
