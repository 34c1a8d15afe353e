// Stand-in Minecraft server host: starts the Bukkit stand-in, loads the plug-in from plugin.yml and drives it
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import com.gmail.nossr50.api.PartyAPI;
import com.palmergames.bukkit.towny.TownyAPI;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.*;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import xyz.xenondevs.invui.window.Window;

public class Host {
    public final Server server = new Server();
    public final File dataFolder;
    public final World world;
    public Bank economy;
    public JavaPlugin plugin;
    // The names of the players who have joined, kept between runs as a server's user cache keeps them
    private final File users;

    // softDepends: comma-separated plug-in names that count as enabled (Vault also registers the Bank economy)
    public Host(File dataFolder, String softDepends) throws IOException {
        this.dataFolder = dataFolder;
        users = new File(dataFolder, "usercache.txt");
        Bukkit.setServer(server);
        TownyAPI.reset();
        PartyAPI.reset();
        world = loadWorld("world");
        if (users.exists()) Files.readAllLines(users.toPath()).forEach(this::known);
        for (String name : softDepends.split(",")) {
            if (name.isBlank()) continue;
            JavaPlugin dep = new JavaPlugin();
            dep.init(server, new PluginDescriptionFile(name.trim()), new File(dataFolder, name.trim()));
            server.getPluginManager().addPlugin(dep);
            dep.setEnabled(true);
            if (name.trim().equals("Vault")) server.getServicesManager().register(Economy.class, economy = new Bank());
        }
    }

    // Loads the plug-in plugin.yml names, with its commands and data folder, and enables it
    public JavaPlugin load() throws Exception {
        PluginDescriptionFile desc;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            desc = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) Class.forName(desc.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, desc, new File(dataFolder, desc.getName()));
        desc.getCommands().forEach((name, c) -> server.commands.put(name.toLowerCase(), new PluginCommand(name, (String) c.get("usage"), plugin)));
        server.getPluginManager().addPlugin(plugin);
        plugin.getLogger().info("Enabling " + desc.getName() + " v" + desc.getVersion());
        try {
            plugin.setEnabled(true);
        } catch (Throwable t) {
            server.error("Error occurred while enabling " + desc.getName() + " (Is it up to date?)", t);
        }
        return plugin;
    }

    public World loadWorld(String name) {
        World w = new World(name);
        server.worlds.put(name, w);
        fire(new WorldLoadEvent(w));
        return w;
    }

    // An op when first seen; the same UUID on later joins
    private Player known(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return server.known.computeIfAbsent(id, k -> {
            Player n = new Player(name, k, new Location(world, 0, 64, 0));
            n.setOp(true);
            return n;
        });
    }

    public Player join(String name) {
        Player p = known(name);
        server.players.put(p.getUniqueId(), p);
        System.out.println("[Server] " + name + " joined the game");
        fire(new PlayerJoinEvent(p));
        return p;
    }

    // The online player of that name, joining first if needed
    public Player player(String name) {
        Player p = server.players.values().stream().filter(o -> o.getName().equals(name)).findFirst().orElse(null);
        return p != null ? p : join(name);
    }

    public void quit(Player p) {
        p.closeInventory();
        fire(new PlayerQuitEvent(p));
        server.players.remove(p.getUniqueId());
        System.out.println("[Server] " + p.getName() + " left the game");
    }

    public void kick(Player p) {
        if (!fire(new PlayerKickEvent(p)).isCancelled()) quit(p);
    }

    public void grant(Player p, String permission) { p.perms.add(permission); }
    public List<String> told(Player p) { return p.told; }

    // A command line as typed in chat, without the slash
    public boolean chat(Player p, String line) { return server.dispatchCommand(p, line); }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.worlds.values().forEach(w -> w.setTime(w.getTime() + 1));
            server.getScheduler().tick();
        }
    }

    public <E extends Event> E fire(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    // An entity with the Citizens "NPC" metadata
    public Entity npc(String name) {
        Entity e = new Entity(name, UUID.randomUUID(), new Location(world, 1, 64, 1));
        e.setMetadata("NPC", new FixedMetadataValue(plugin, true));
        return e;
    }

    // Crafts a 3x3 grid (row by row, updated in place): CraftItemEvent for the matching recipe (null if none);
    // unless cancelled the player gets the result and each ingredient loses one (a shift craft repeats while all last)
    public CraftItemEvent craft(Player p, ItemStack[] grid, boolean shift) {
        Recipe recipe = server.getCraftingRecipe(grid, world);
        if (recipe == null) return null;
        CraftingInventory inv = new CraftingInventory(p, grid, recipe);
        CraftItemEvent e = fire(new CraftItemEvent(recipe, inv, p, shift ? ClickType.SHIFT_LEFT : ClickType.LEFT));
        ItemStack[] m = inv.getMatrix();
        if (!e.isCancelled() && inv.getResult() != null) {
            int times = shift ? Arrays.stream(m).filter(Objects::nonNull).mapToInt(ItemStack::getAmount).min().orElse(0) : 1;
            for (int t = 0; t < times; t++) p.getInventory().addItem(inv.getResult().clone());
            for (ItemStack i : m) if (i != null) i.setAmount(i.getAmount() - times);
        }
        for (int i = 0; i < 9; i++) grid[i] = m[i] == null || m[i].getAmount() <= 0 ? null : m[i];
        return e;
    }

    // Moves one of the item from source to destination, as a hopper does, unless the event is cancelled
    public InventoryMoveItemEvent move(Inventory source, Inventory destination, ItemStack item) {
        ItemStack one = item.clone();
        one.setAmount(1);
        InventoryMoveItemEvent e = fire(new InventoryMoveItemEvent(source, one, destination));
        if (!e.isCancelled() && source.removeItem(e.getItem()).isEmpty()) destination.addItem(e.getItem());
        return e;
    }

    // Sets the block to the item's type; cancelled: restored, else the player loses one of the item
    public BlockPlaceEvent place(Player p, Block block, ItemStack item) {
        Material before = block.getType();
        block.setType(item.getType());
        BlockPlaceEvent e = fire(new BlockPlaceEvent(block, item, p));
        ItemStack one = item.clone();
        one.setAmount(1);
        if (e.isCancelled()) block.setType(before);
        else p.getInventory().removeItem(one);
        return e;
    }

    // Unless cancelled the block becomes air and, with drops on, drops its type into world.getEntities()
    public BlockBreakEvent breakBlock(Player p, Block block) {
        BlockBreakEvent e = fire(new BlockBreakEvent(block, p));
        if (!e.isCancelled()) {
            if (e.isDropItems()) block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(block.getType()));
            block.setType(Material.AIR);
        }
        return e;
    }

    // Clicks a slot of the player's window: InventoryClickEvent, then the item's handleClick; prints changed windows
    public void click(Player p, int slot, ClickType type) {
        Window w = p.window;
        w.getGui().click(slot, type, p, fire(new InventoryClickEvent(p, null, type)));
        Window.changed.add(w);
        Window.changed.stream().filter(Window::isOpen).forEach(Window::print);
        Window.changed.clear();
    }

    public void click(Player p, int slot) { click(p, slot, ClickType.LEFT); }

    public void stop() {
        try {
            Files.write(users.toPath(), server.known.values().stream().map(Player::getName).toList());
        } catch (IOException e) {
            server.error("Could not save " + users, e);
        }
        if (plugin == null || !plugin.isEnabled()) return;
        plugin.getLogger().info("Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            plugin.setEnabled(false);
        } catch (Throwable t) {
            server.error("Error occurred while disabling " + plugin.getName(), t);
        }
        server.getScheduler().cancelTasks(plugin);
        server.getPluginManager().unregisterAll(plugin);
    }
}
