// Stand-in for the Bukkit API: the server's state (players, worlds, recipes, commands, managers)
package org.bukkit;

import java.util.*;
import java.util.logging.Level;
import java.util.logging.Logger;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    public final Map<UUID, Player> players = new LinkedHashMap<>();
    public final Map<UUID, Player> known = new HashMap<>();
    public final Map<String, World> worlds = new LinkedHashMap<>();
    public final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final List<Throwable> errors = new ArrayList<>();
    public final Logger logger = JavaPlugin.logger("Server");
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final ServicesManager services = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ServicesManager getServicesManager() { return services; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public Player getPlayer(UUID id) { return players.get(id); }
    /**
     * Gives null for a UUID never seen, unlike Bukkit, which always returns an OfflinePlayer for
     * any UUID.
     */
    public OfflinePlayer getOfflinePlayer(UUID id) { return known.get(id); }

    public Player getPlayer(String name) {
        Player best = null;
        for (Player p : players.values()) {
            if (p.getName().equalsIgnoreCase(name)) return p;
            if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && (best == null || p.getName().length() < best.getName().length())) best = p;
        }
        return best;
    }

    /**
     * Matches the name exactly, unlike CraftBukkit, whose world lookup ignores case.
     */
    public World getWorld(String name) { return worlds.get(name); }
    public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }

    public boolean addRecipe(Recipe recipe) {
        NamespacedKey key = ((Keyed) recipe).getKey();
        if (recipes.containsKey(key)) throw new IllegalStateException("Duplicate recipe ignored with ID " + key);
        recipes.put(key, recipe);
        return true;
    }

    public Recipe getCraftingRecipe(ItemStack[] matrix, World world) {
        return recipes.values().stream().filter(r -> r.matches(matrix)).findFirst().orElse(null);
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        System.out.println("[" + (sender instanceof ConsoleCommandSender ? "console" : sender.getName()) + "] /" + line);
        String[] parts = line.split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable t) {
            error("Unhandled exception executing command '" + line + "' in plugin " + command.getPlugin().getName(), t);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    public void error(String message, Throwable t) {
        errors.add(t);
        logger.log(Level.SEVERE, message, t);
    }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void broadcast(BaseComponent... components) {
            String text = net.md_5.bungee.api.ChatColor.stripColor(BaseComponent.toPlainText(components));
            System.out.println("[broadcast] " + text);
            players.values().forEach(p -> p.told.add(text));
        }
    }
}
