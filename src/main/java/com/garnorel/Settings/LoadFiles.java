/*
 * Loads every setting once, in its constructor, from the plugin's config.yml and from quests.yml
 * in the data folder, and then serves as the shared holder that listeners, GUIs and both databases
 * reach through plugin.settings. The constructor reads sections in a fixed order: debug flags,
 * database and MySQL keys, economy, quests, passives with their messages, webhook, auto melons,
 * items and GUI entries. The database objects, listeners and crafting handlers are not set by this
 * class and start null; the block and inventory collections start empty and fill as blocks are
 * placed or loaded.
 */
package com.garnorel.Settings;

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
import com.garnorel.GUI.AutoCraftGUI;
import com.garnorel.GUI.CollectorGUI;
import com.garnorel.GUI.JobsTokenGUI;
import com.garnorel.GUI.MCMMOTokenGUI;
import com.garnorel.Handlers.BlockHandler;
import com.garnorel.Items.Block.Block;
import com.garnorel.Listeners.InventoryEvents;
import com.garnorel.Listeners.NPCManager;
import com.garnorel.Listeners.PlayerJoined;
import com.garnorel.MySQL.MySQL;
import com.garnorel.MySQL.SQLGetter;
import com.garnorel.Quests.Quest;
import com.garnorel.Quests.QuestItem;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;
import com.garnorel.Records.ItemInfo;
import com.garnorel.Records.Passive;
import com.garnorel.SQLite.SQLite;
import com.garnorel.SolarFurnace.FurnaceDatabase;
import com.garnorel.Utils.DiscordWebhook;
import com.garnorel.Utils.Sender;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.scheduler.BukkitTask;

import xyz.xenondevs.invui.window.Window;

/**
 * Reads config.yml and quests.yml (written to the data folder when missing) and holds the
 * plugin's shared state.
 */
public class LoadFiles {
    public String prefix;
    public DebugConfig pm;
    public String dbType;
    public boolean sync;
    public int interval;
    /**
     * Holds every key of the MySQL section, with values kept as strings, which is the form the
     * MySQL constructor takes.
     */
    public Map<String, String> mysql = new HashMap<>();
    public boolean customMoney;
    public String customMoneyName;
    public boolean economyVault;
    /**
     * Null when no economy provider is registered.
     */
    public Economy economy;
    /**
     * Only mcMMO and towny are set by the constructor; vault, citizens and placeHolderAPI start
     * false.
     */
    public boolean vault, citizens, placeHolderAPI, mcMMO, towny;
    public boolean random;
    public int availableQuests;
    public int randomQuestCoolDown;
    public boolean master;
    /**
     * quests, questNames and questsMap are filled together in quests.yml key order, so
     * quests.get(i) and questNames.get(i) describe the same quest.
     */
    public List<Quest> quests = new ArrayList<>();
    public List<String> questNames = new ArrayList<>();
    public Map<String, QuestItem> questsMap = new HashMap<>();
    public int numberOfQuests;
    public List<QuestItem> randomQuests = new ArrayList<>();
    public List<String> allMobTypes;
    public Map<String, Passive> passives = new HashMap<>();
    public List<String> passiveNames = new ArrayList<>();
    public Map<String, Messages> passivesMessageMap = new HashMap<>();
    public Messages cm;
    public int passivesNotifyInterval;
    public boolean webhookEnabled;
    public String webhookURL;
    public Map<String, String> discordChannels = new HashMap<>();
    public DiscordWebhook hook;
    public Sender send = new Sender();
    public AutoMelonsConfig autoMelonsConfig;
    public Map<String, ItemInfo> itemInfo = new HashMap<>();
    public ItemInfo mcMMOItemInfo;
    public ItemInfo jobsTokenItemInfo;
    public Map<String, ItemInfo> mainGUIMap = new HashMap<>();
    /**
     * Every recorded custom block; BlockEvents scans it linearly on each break, and BlockHandler
     * converts it for block_data.
     */
    public List<Block> blocks = new ArrayList<>();
    /**
     * Keyed by the block's Location; the DBInterface2 set methods find an entry by the identity of
     * its value and derive the row key from the location text.
     */
    public Map<Location, CollectorInventory> collectorInventories = new HashMap<>();
    public Map<Location, HopperInventory> hopperInventories = new HashMap<>();
    public Map<Location, Window> collectorWindows = new HashMap<>();
    public Map<Location, Window> hopperWindows = new HashMap<>();
    public Map<Location, ItemStack> wirelessWands = new HashMap<>();
    public List<Window> windows = new ArrayList<>();
    public Set<UUID> playerCrafting = new HashSet<>();
    public Set<UUID> notification = new HashSet<>();
    // Entries are removed while the values are iterated
    public Map<UUID, Long> coolDownNotify = new ConcurrentHashMap<>();
    /**
     * These three start null, and SQLGetter reads its connection from sql, so sql must be
     * connected before data is used.
     */
    public SQLite db;
    public MySQL sql;
    public SQLGetter data;
    public PlayerJoined joined;
    public NPCManager npcManager;
    public BlockHandler blockHandler;
    public FurnaceDatabase furnacesDB;
    public BukkitTask fuelTask;
    public IngotPassive ingots;
    public Dirt dirt;
    public Stone stone;
    public Transmog transmog;
    public NetherTools netherTools;
    public NetherWeapons netherWeapons;
    public NetherArmor netherArmor;
    public WheatSeedsGrown wsg;
    public Dyes dyes;
    public FurnaceCrafting furnace;
    public SolarDust solarDust;
    public GoldenCraft goldenCraft;
    public RegisterCustomItems rci;
    public InventoryEvents inventoryClick;
    public CollectorGUI collectorGUI = new CollectorGUI();
    public AutoCraftGUI autoCraftGUI = new AutoCraftGUI();
    public MCMMOTokenGUI mcMMOTokenGUI = new MCMMOTokenGUI();
    public JobsTokenGUI jobsGUI = new JobsTokenGUI();

    public LoadFiles(RaindropQuests plugin) {
        FileConfiguration c = plugin.getConfig();
        prefix = c.getString("Prefix");
        pm = new DebugConfig(c.getBoolean("Debug"), c.getBoolean("Disable"), c.getBoolean("ExtendedDebug"));
        dbType = c.getString("Database.Type");
        sync = c.getBoolean("Database.Sync");
        interval = c.getInt("Database.Interval");
        // getString turns non-text values into text, so a port written as a number arrives as a
        // string of its digits.
        for (String s : c.getConfigurationSection("MySQL").getKeys(false)) {
            mysql.put(s, c.getString("MySQL." + s));
        }
        customMoney = c.getBoolean("Economy.CustomMoney");
        customMoneyName = c.getString("Economy.CustomMoneyName");
        // Asks the server's services manager for a registered Vault Economy provider.
        RegisteredServiceProvider<Economy> rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp != null) {
            economy = rsp.getProvider();
        }
        // Vault economy counts only when an economy is there to charge
        economyVault = c.getBoolean("Economy.Vault") && economy != null;
        mcMMO = plugin.getServer().getPluginManager().isPluginEnabled("mcMMO");
        towny = plugin.getServer().getPluginManager().isPluginEnabled("Towny");

        random = c.getBoolean("Quests.Random");
        availableQuests = c.getInt("Quests.Available");
        randomQuestCoolDown = c.getInt("Quests.CoolDown");
        master = c.getBoolean("Quests.Master");
        File file = new File(plugin.getDataFolder(), "quests.yml");
        if (!file.exists()) {
            // The false flag keeps an existing file, so the bundled copy is written only when none
            // is there.
            plugin.saveResource("quests.yml", false);
        }
        YamlConfiguration q = YamlConfiguration.loadConfiguration(file);
        for (String s : q.getKeys(false)) {
            // Each top-level key is one quest and also its name; Material.valueOf needs the exact
            // constant name and throws otherwise, which ends the constructor.
            Quest quest = new Quest(s, q.getInt(s + ".ID"), Material.valueOf(q.getString(s + ".Material")), q.getString(s + ".Description"));
            quests.add(quest);
            questNames.add(s);
            questsMap.put(s, new QuestItem(quest));
        }
        numberOfQuests = quests.size();
        allMobTypes = c.getStringList("MobTypes");

        // Keys a passive leaves out take plain defaults; a Condense amount of 0.20 means no debuff
        for (String s : c.getConfigurationSection("Passives").getKeys(false)) {
            String p = "Passives." + s + ".";
            int custom = c.getInt(p + "Cost.Custom");
            // Cost.Custom is stored twice, as Custom and as Currency: a Cost.Custom of 50 gives
            // both 50. Title falls back to the key and StorageLimit to -1.
            passives.put(s, new Passive(c.getString(p + "Title", s), c.getDouble(p + "Amount", s.equals("Condense") ? 0.20 : 0), c.getDouble(p + "Chance"),
                    c.getInt(p + "CoolDown"), c.getStringList(p + "Items"), Map.of("Vault", c.getInt(p + "Cost.Vault"), "Custom", custom, "Currency", custom),
                    c.getBoolean(p + "Primary"), c.getBoolean(p + "QuasiPrimary"), c.getInt(p + "StorageLimit", -1), c.getBoolean(p + "PassThrough"), c.getBoolean(p + "FullPassThrough")));
            passiveNames.add(s);
            // Each passive reads its messages from its own subsection, for example
            // Passives.Condense.Messages.
            passivesMessageMap.put(s, new Messages(c, p + "Messages"));
        }
        // The general messages come from the top-level Messages section.
        cm = new Messages(c, "Messages");
        passivesNotifyInterval = c.getInt("PassivesNotifyInterval");

        webhookEnabled = c.getBoolean("Discord.Enabled");
        webhookURL = c.getString("Discord.URL");
        for (String s : c.getConfigurationSection("Discord.Channels").getKeys(false)) {
            discordChannels.put(s, c.getString("Discord.Channels." + s));
        }
        autoMelonsConfig = new AutoMelonsConfig(c.getBoolean("AutoMelons.Enabled"), c.getBoolean("AutoMelons.Craft"), c.getInt("AutoMelons.Amount"));
        for (String s : c.getConfigurationSection("Items").getKeys(false)) {
            itemInfo.put(s, itemInfo(c, "Items." + s));
        }
        // Both token entries come from the Items map just filled, so each is null when its key is
        // absent.
        mcMMOItemInfo = itemInfo.get("mcMMOToken");
        jobsTokenItemInfo = itemInfo.get("JobsToken");
        for (String s : c.getConfigurationSection("GUI").getKeys(false)) {
            // GUI entries share the item format; NPCManager compares NPC names against the Quests
            // entry's name.
            mainGUIMap.put(s, itemInfo(c, "GUI." + s));
        }
    }

    public Passive getPassive(String name) {
        // Returns null for a name that is not in the Passives section.
        return passives.get(name);
    }

    private ItemInfo itemInfo(FileConfiguration c, String path) {
        // Shared by the Items and GUI sections, it reads Name, Enabled and Material under the
        // given path; an unknown material name throws.
        return new ItemInfo(c.getString(path + ".Name"), c.getBoolean(path + ".Enabled"), Material.valueOf(c.getString(path + ".Material")));
    }
}
