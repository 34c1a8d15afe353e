/*
 * Bootstraps the plugin: onEnable builds a shared LoadFiles settings object and then fills it with
 * each subsystem, in order: soft-dependency flags, NPC and join listeners, the chosen database,
 * quests, stored blocks and furnaces, recipes, custom items, event listeners, the command and
 * per-quest permissions. Most later steps read values that earlier steps stored in settings, so
 * the order of onEnable matters. A repeating scheduler task and onDisable both save blocks through
 * Misc, and onDisable also stops furnace threads and closes MySQL. The static instance gives other
 * code access to the running plugin.
 */
package com.garnorel;

import com.garnorel.Commands.CommandManager;
import com.garnorel.Crafting.CraftSlices;
import com.garnorel.Crafting.Dirt;
import com.garnorel.Crafting.Dyes;
import com.garnorel.Crafting.FurnaceCrafting;
import com.garnorel.Crafting.GoldenCraft;
import com.garnorel.Crafting.IngotPassive;
import com.garnorel.Crafting.NetherArmor;
import com.garnorel.Crafting.NetherTools;
import com.garnorel.Crafting.NetherWeapons;
import com.garnorel.Crafting.SolarDust;
import com.garnorel.Crafting.Stone;
import com.garnorel.Crafting.Transmog;
import com.garnorel.Crafting.WheatSeedsGrown;
import com.garnorel.Handlers.BlockHandler;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.Listeners.BlockEvents;
import com.garnorel.Listeners.Crafting;
import com.garnorel.Listeners.InventoryEvents;
import com.garnorel.Listeners.NPCManager;
import com.garnorel.Listeners.PlayerInteract;
import com.garnorel.Listeners.PlayerJoined;
import com.garnorel.Listeners.PlayerLeave;
import com.garnorel.Listeners.PlayerPickup;
import com.garnorel.Listeners.Potions;
import com.garnorel.MySQL.MySQL;
import com.garnorel.MySQL.SQLGetter;
import com.garnorel.Quests.RandomQuestsRunnable;
import com.garnorel.SQLite.SQLite;
import com.garnorel.Settings.LoadFiles;
import com.garnorel.Settings.Misc;
import com.garnorel.Settings.RegisterCustomItems;
import com.garnorel.SolarFurnace.CreateListener;
import com.garnorel.SolarFurnace.FuelTask;
import com.garnorel.SolarFurnace.FurnaceDatabase;
import com.garnorel.SolarFurnace.WorldListener;
import com.garnorel.Utils.DiscordWebhook;
import com.garnorel.Utils.Metrics;
import com.garnorel.Utils.UpdateChecker;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class RaindropQuests extends JavaPlugin {
    /**
     * Assigned as the first step of onEnable, so getInstance returns null before enabling and this
     * plugin from then on, including for objects built later in onEnable.
     */
    private static RaindropQuests instance;

    //The open database, SQLite or MySQL
    public DBInterface2 dbInterface2;

    //Call configs and files into use
    public LoadFiles settings;

    //Miscellaneous method calls
    public Misc misc;

    /**
     * Runs once when the server enables the plugin; nothing here is retried, so a step that throws
     * ends enabling partway through.
     */
    @Override
    public void onEnable() {
        instance = this;

        //Metrics
        new Metrics(this, 16906);
        // The callback receives the published version string; with Arrays.compare, a local version
        // that extends the published one part for part also counts as larger, so 1.2.1 against 1.2
        // is reported as a developer version.
        new UpdateChecker(this, 106370).getVersion(version -> {
            // Versions compare part by part, a longer number being the larger: 1.10 is above 1.9
            if (this.getDescription().getVersion().equals(version)) {
                this.getLogger().info("Plugin up-to-date.");
            } else if (Arrays.compare(this.getDescription().getVersion().split("\\."), version.split("\\."), Comparator.comparingInt(String::length).thenComparing(String.CASE_INSENSITIVE_ORDER)) > 0) {
                this.getLogger().info("You are using a developer version: " + getDescription().getVersion() + " Stable version: " + version);
            } else {
                this.getLogger().info("Update available! " + "Current version " + getDescription().getVersion() + " New version: " + version);
            }
        });
        //Load default config
        misc = new Misc(this);
        // Called before LoadFiles is built so that a first start writes the default config file
        // before any settings are read.
        saveDefaultConfig();

        //Call configs into use
        settings = new LoadFiles(this);

        //Config loaded
        if (settings.pm.getDebug()) {
            getLogger().info("Configs loaded.");
        }

        //Load soft depends
        if (settings.pm.getDebug()) {
            getLogger().info("Checking SoftDepends..");
        }
        // These flags reflect only plugins already enabled at this moment.
        settings.vault = getServer().getPluginManager().isPluginEnabled("Vault");
        settings.citizens = getServer().getPluginManager().isPluginEnabled("Citizens");
        settings.placeHolderAPI = getServer().getPluginManager().isPluginEnabled("PlaceholderAPI");

        //if vault is present and there is no economy installed, disable vault
        if (settings.vault && settings.economy == null) {
            settings.vault = false;
            getLogger().info("Vault found but no economy found! Ensure you have an economy plugin installed!");
        }

        //Register soft depends
        if (settings.vault && settings.pm.getDebug()) {
            getLogger().info("Vault found. Hooking into economy...");
        } else if (!settings.vault && settings.pm.getDebug()) {
            getLogger().info("Vault not found. No economy present...");
        }
        if (settings.citizens && settings.pm.getDebug()) {
            getLogger().info("Citizens found. Enabling NPCs...");
        } else if (!settings.citizens && settings.pm.getDebug()) {
            getLogger().info("Citizens not found. Disabling NPC commands...");
        }
        if (settings.placeHolderAPI && settings.pm.getDebug()) {
            getLogger().info("PlaceholderAPI found. Hooking into API...");
        } else if (!settings.placeHolderAPI && settings.pm.getDebug()) {
            getLogger().info("PlaceholderAPI not found. Using legacy placeholder only...");
            getLogger().info("Legacy Placeholders: " + "[" + "%player_name%" + "]");
        }

        //Register Quest NPCs listener
        if (settings.pm.getDebug()) {
            getLogger().info("Registering npc listeners..");
        }
        // Created here but registered as a listener only near the end of onEnable, together with
        // the other listeners.
        settings.npcManager = new NPCManager(this);

        //Register player join listener
        settings.joined = new PlayerJoined();

        //Register database
        if (settings.pm.getDebug()) {
            getLogger().info("Registering database...");
        }
        // The two dbType checks are independent; if dbType matches neither value, no database
        // object is created and dbInterface2 stays null.
        if (settings.dbType.equalsIgnoreCase("SQLite")) {
            if (settings.pm.getDebug()) {
                getLogger().info("Establishing connection to SQLite..");
            }
            // The chained assignment makes dbInterface2 and settings.db the same SQLite object, so
            // code using either reaches one database.
            dbInterface2 = settings.db = new SQLite();
            settings.db.load();
            if (settings.pm.getDebug()) {
                getLogger().info("SQLite database connected.");
            }
        }
        if (settings.dbType.equalsIgnoreCase("MySQL")) {
            if (settings.pm.getDebug()) {
                getLogger().info("Connecting to MySQL");
            }
            // All eight connection values are looked up by key in the settings.mysql map.
            settings.sql = new MySQL(settings.mysql.get("hostname"), settings.mysql.get("port"), settings.mysql.get("username"), settings.mysql.get("password"), settings.mysql.get("database"), settings.mysql.get("table"), settings.mysql.get("useSSL"), settings.mysql.get("allowPublicKeyRetrieval"));
            // dbInterface2 is pointed at the SQLGetter before the connection is tried, so it is
            // set even when connecting fails.
            dbInterface2 = settings.data = new SQLGetter(this);

            // A failed connect does not stop enabling: the stack trace is always logged at info
            // level, while the short failure message appears only in debug mode.
            try {
                settings.sql.connect();
                if (settings.pm.getDebug()) {
                    getLogger().info("Connected to MySQL!");
                }
            } catch (ClassNotFoundException | SQLException e) {
                if (settings.pm.getDebug()) {
                    getLogger().info("Failed to establish connection to MySQL");
                }
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                getLogger().info(errors.toString());
            }
            // Tables are created only after a successful connect; otherwise the plugin keeps
            // running without creating them.
            if (settings.sql.isConnected()) {
                if (settings.pm.getDebug()) {
                    getLogger().info("Creating tables in MySQL database...");
                }
                settings.data.createTable();
                if (settings.pm.getDebug()) {
                    getLogger().info("Tables created in MySQL...");
                }
            }
        }
        // Started after the database step, so it runs with whichever database was set up above.
        new RandomQuestsRunnable().start();

        if (settings.pm.getDebug()) {
            getLogger().info("Loading blocks from database...");
        }
        // blockHandler is stored in settings before misc.loadBlocks runs, and the furnace database
        // is stored before loadFurnaces.
        settings.blockHandler = new BlockHandler(this);
        misc.loadBlocks();
        settings.furnacesDB = new FurnaceDatabase(this);
        settings.furnacesDB.loadFurnaces();
        // These three objects are not stored anywhere; the references are dropped once each
        // constructor returns.
        new CreateListener(this);
        new WorldListener(this);
        new FuelTask(this);

        //Discord webhook is registered only if true. Nothing runs if false
        if (settings.webhookEnabled) {
            if (settings.pm.getDebug()) {
                getLogger().info("Registering discord hook...");
            }
            settings.hook = new DiscordWebhook(settings.webhookURL);
        }

        //Registering recipes
        if (settings.pm.getDebug()) {
            getLogger().info("Registering crafting recipes...");
        }
        settings.ingots = new IngotPassive(this);
        settings.ingots.registerIngotRecipes();
        settings.dirt = new Dirt(this);
        settings.dirt.registerDirtRecipes();
        settings.stone = new Stone(this);
        settings.stone.registerStoneRecipes();
        settings.transmog = new Transmog(this, 2);
        settings.transmog.registerTransmogRecipes();
        settings.netherTools = new NetherTools(this);
        settings.netherTools.registerCraftingRecipes();
        settings.netherWeapons = new NetherWeapons(this);
        settings.netherWeapons.registerCraftingRecipes();
        settings.netherArmor = new NetherArmor(this);
        settings.netherArmor.registerCraftingRecipes();
        settings.wsg = new WheatSeedsGrown(this);
        settings.wsg.registerRecipes();
        // Dyes is built without registering anything; its recipes depend on the two Mixologist
        // flags below.
        settings.dyes = new Dyes(this);
        settings.furnace = new FurnaceCrafting(this);
        settings.furnace.registerFurnace();
        settings.solarDust = new SolarDust(this);
        settings.solarDust.registerSolarDust();

        //Check if primary mixologist is enabled. If so, enable primaries
        if (settings.passives.get("Mixologist").primary()) {
            settings.dyes.registerPrimaries();
        }
        if (settings.passives.get("Mixologist").quasiPrimary()) {
            settings.dyes.registerQuasiPrimaries();
        }

        settings.goldenCraft = new GoldenCraft(this);
        settings.goldenCraft.registerGoldenApple();
        settings.goldenCraft.registerGoldenCarrot();
        settings.goldenCraft.registerEnchantedGoldenApple();

        if (settings.pm.getDebug()) {
            getLogger().info("Registering AutoMelons plugin...");
        }
        // The recipe is added only when both flags are true; the configured amount becomes the
        // stack size of the melon slice result, so an amount of 4 yields 4 slices per craft.
        if (settings.autoMelonsConfig.getCraftEnabled() && settings.autoMelonsConfig.getEnabled()) {
            Bukkit.addRecipe(new CraftSlices().slicesRecipe(this, new ItemStack(Material.MELON_SLICE, settings.autoMelonsConfig.getAmount())));
        }

        //Register custom items
        if (settings.pm.getDebug()) {
            getLogger().info("Registering custom items..");
        }
        settings.rci = new RegisterCustomItems(this);
        settings.rci.registerItems();

        //Event listeners activated
        if (settings.pm.getDebug()) {
            getLogger().info("Registering event listeners..");
        }

        // Kept in settings so other code can reach this listener; the other listeners below are
        // registered without keeping a reference.
        settings.inventoryClick = new InventoryEvents();
        getServer().getPluginManager().registerEvents(settings.npcManager, this);
        getServer().getPluginManager().registerEvents(settings.joined, this);
        getServer().getPluginManager().registerEvents(new Crafting(), this);
        getServer().getPluginManager().registerEvents(settings.inventoryClick, this);
        getServer().getPluginManager().registerEvents(new Potions(this), this);
        getServer().getPluginManager().registerEvents(new PlayerInteract(), this);
        getServer().getPluginManager().registerEvents(new BlockEvents(this), this);
        getServer().getPluginManager().registerEvents(new PlayerLeave(), this);
        getServer().getPluginManager().registerEvents(new PlayerPickup(), this);

        //Commands called for enabled script
        if (settings.pm.getDebug()) {
            getLogger().info("Registering commands..");
        }
        // The command name comes from settings.prefix; getCommand returns null when no command by
        // that name is declared for the plugin, and requireNonNull then throws and stops enabling.
        Objects.requireNonNull(this.getCommand(settings.prefix)).setExecutor(new CommandManager(this));

        //Add permissions
        if (settings.pm.getDebug()) {
            getLogger().info("Registering permissions..");
        }
        // This local PluginManager is unrelated to settings.pm, which is used throughout for the
        // debug and disable flags.
        PluginManager pm = this.getServer().getPluginManager();
        // Each quest name adds two permissions; Bukkit's addPermission throws when a permission of
        // the same name already exists, so a name repeated in questNames stops enabling here.
        for (String i : settings.questNames) {
            pm.addPermission(new Permission("RaindropQuests.quests." + i));
            pm.addPermission(new Permission("RaindropQuests.command." + i));
        }

        //Plugin started
        if (settings.pm.getDebug()) {
            getLogger().info("Plugin successfully loaded! Listening for events..");
        }

        //Task runner
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            if (settings.sync) misc.saveBlocks();
        }, 0, (20L * (settings.interval * 60L)));
    }

    /**
     * Uses settings and misc from onEnable, so it depends on enabling having reached those
     * assignments.
     */
    @Override
    public void onDisable() {
        // Shutdown messages are gated by the getDisable flag rather than the debug flag.
        if (settings.pm.getDisable()) {
            getLogger().info("Stopping threads...");
        }
        // Furnace threads are stopped before any data is saved.
        misc.stopFurnaceThreads();
        if (settings.pm.getDisable()) {
            getLogger().info("Saving data and safe exiting...");
        }
        // Only MySQL is matched here. Any other dbType takes the else branch and writes through
        // dbInterface2, which onEnable assigns only for SQLite.
        if (settings.dbType.equalsIgnoreCase("MySQL")) {
            // Blocks are saved while the MySQL connection is still open and only then
            // disconnected; both branches save blocks.
            misc.saveBlocks();
            settings.sql.disconnect();
        } else {
            misc.saveBlocks();
        }
        if (settings.pm.getDisable()) {
            getLogger().info("Disabling plugin...");
        }
    }

    /**
     * Lets code without a plugin reference reach the running instance and its public settings,
     * misc and dbInterface2 fields.
     */
    public static RaindropQuests getInstance() {
        return instance;
    }

    /**
     * Thin wrappers that let other classes write to this plugin's logger through the instance.
     */
    public void sendLoggerInfo(String message) {
        getLogger().info(message);
    }

    public void sendLoggerWarning(String message) {
        getLogger().warning(message);
    }
}
