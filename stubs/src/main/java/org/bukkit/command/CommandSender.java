// Stand-in for the Bukkit API: whoever can be told things and issue commands
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;

public interface CommandSender {
    void sendMessage(String message);
    String getName();
    boolean isOp();
    boolean hasPermission(String name);

    default Spigot spigot() { return new Spigot(this); }

    class Spigot {
        private final CommandSender sender;

        public Spigot(CommandSender sender) { this.sender = sender; }
        public void sendMessage(BaseComponent... components) { sender.sendMessage(BaseComponent.toLegacyText(components)); }
    }
}
