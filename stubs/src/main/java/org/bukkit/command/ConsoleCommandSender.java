// Stand-in for the Bukkit API: the server console, an operator whose messages are printed
package org.bukkit.command;

import net.md_5.bungee.api.ChatColor;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        System.out.println("[to CONSOLE] " + ChatColor.stripColor(message));
    }

    @Override
    public String getName() { return "CONSOLE"; }

    @Override
    public boolean isOp() { return true; }

    @Override
    public boolean hasPermission(String name) { return true; }
}
