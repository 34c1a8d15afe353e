// Stand-in for the Bukkit API: a command declared in a plug-in's plugin.yml
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, Plugin owner) {
        super(name, usage);
        this.owner = owner;
    }

    public Plugin getPlugin() { return owner; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /**
     * Tests no permission first, unlike Bukkit, which stops senders lacking the command's
     * permission.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean ok = executor != null && executor.onCommand(sender, this, label, args);
        if (!ok && getUsage() != null && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
        }
        return ok;
    }
}
