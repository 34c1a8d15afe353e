/*
 * Handles player clicks for several plugin items and placed blocks. A left click on a registered
 * collector chest or auto-craft hopper opens its GUI for the owner, or for a player trusted
 * through an mcMMO party or the owner's Towny town. A left click on a wireless hopper while
 * holding a wireless wand records hopper locations on the wand. A left click in air with an mcMMO
 * or Jobs token opens that token's GUI for its bound owner, and a right click in air with a melon
 * wand spends a charge to condense the inventory. Placed blocks, open windows, stored inventories
 * and wand registrations all live in the plugin instance's shared settings object.
 */
package com.garnorel.Listeners;

import com.garnorel.AutoMelons.ManageInventory;
import com.garnorel.RaindropQuests;
import com.palmergames.bukkit.towny.TownyAPI;
import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.object.Resident;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.window.Window;

/**
 * Registered as a Bukkit listener with one handler; the event's action picks which sections run,
 * so a click in air never reaches the block sections and a left click never reaches the melon
 * wand.
 */
public class PlayerInteract implements Listener {
    /**
     * Sections run top to bottom, and a return inside the chest or hopper sections ends the
     * handler. This skips nothing useful, because the token and wand sections need an air action.
     */
    @EventHandler
    public void onPlayerUse(@NotNull PlayerInteractEvent event) {
        Player p = event.getPlayer();
        //Collector Chest and Hopper Operations
        if (event.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
            // A sneaking left click on a block matches no section below, so the event is left
            // uncancelled and the block behaves normally.
            if (!p.isSneaking()) {
                Block clicked = event.getClickedBlock();
                // A left click on a block should always carry a block; the null check stops the
                // location and type reads below from failing if it does not.
                if (clicked == null) {
                    return;
                }
                Location location = clicked.getLocation();
                if (clicked.getType().equals(Material.CHEST)) {
                    // A placed plugin block is found by scanning every registered block for the id
                    // "CollectorChest", the same x, y, z and the world UID. The loop keeps going
                    // after a match.
                    for (com.garnorel.Items.Block.Block block : RaindropQuests.getInstance().settings.blocks) {
                        if (block.getId().equalsIgnoreCase("CollectorChest")) {
                            if ((block.getX() == clicked.getX()) && (block.getY() == clicked.getY()) && (block.getZ() == clicked.getZ()) && (block.getWorld().equals(clicked.getWorld().getUID()))) {
                                // Cancelling consumes the left click, so a matched collector chest
                                // is handled only here.
                                event.setCancelled(true);
                                if (location.getWorld() == null) {
                                    RaindropQuests.getInstance().sendLoggerInfo("Null world");
                                    continue;
                                }
                                boolean startTask = false;
                                if (location.getWorld() == null) {
                                    RaindropQuests.getInstance().sendLoggerInfo("Null world");
                                } else {
                                    // A window still open at this location means another player is
                                    // viewing the collector, so a second viewer is refused with
                                    // "In use!" and nothing else runs.
                                    Window window = RaindropQuests.getInstance().settings.collectorWindows.get(location);
                                    if (window != null && window.isOpen()) {
                                        BaseComponent[] component = new ComponentBuilder("In use!").color(ChatColor.RED).create();
                                        p.spigot().sendMessage(component);
                                        return;
                                    } else {
                                        // With no stored inventory for this location the click is
                                        // only logged: the player gets no message and no GUI
                                        // opens.
                                        if (RaindropQuests.getInstance().settings.collectorInventories.get(clicked.getLocation()) == null) {
                                            RaindropQuests.getInstance().sendLoggerInfo("Hopper inventory not found!");
                                            return;
                                        }
                                        // The owner recorded on the stored inventory skips both
                                        // trust checks and gets the GUI with its second argument
                                        // true; everyone else can only get it with false.
                                        if (p.getUniqueId().equals(RaindropQuests.getInstance().settings.collectorInventories.get(clicked.getLocation()).player())) {
                                            RaindropQuests.getInstance().settings.collectorGUI.createCollectorGUI(p, true, clicked.getLocation(), "", "", false, null);
                                            return;
                                        }
                                        // Party trust needs mcMMO support on, a non-null party map
                                        // on the stored inventory and the value 1 under "party" in
                                        // its trusted map. The clicker qualifies when their UUID
                                        // is one of the party map's keys.
                                        if (RaindropQuests.getInstance().settings.mcMMO) {
                                            if ((RaindropQuests.getInstance().settings.collectorInventories.get(location).party() != null && RaindropQuests.getInstance().settings.collectorInventories.get(location).trusted().get("party") == 1)) {
                                                for (UUID uuid : RaindropQuests.getInstance().settings.collectorInventories.get(location).party().keySet()) {
                                                    if (p.getUniqueId().equals(uuid)) {
                                                        startTask = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // Town trust is checked whatever the party check found, so
                                        // either one is enough to set startTask. It needs Towny
                                        // support on and the value 1 under "town", and
                                        // requireNonNull throws if the owner has no Towny
                                        // resident.
                                        if (RaindropQuests.getInstance().settings.towny && (RaindropQuests.getInstance().settings.collectorInventories.get(location).trusted().get("town") == 1)) {
                                            if (Objects.requireNonNull(TownyAPI.getInstance().getResident(RaindropQuests.getInstance().settings.collectorInventories.get(location).player())).hasTown()) {
                                                // getTown can throw NotRegisteredException; it is
                                                // logged only in debug mode and leaves startTask as
                                                // it was.
                                                try {
                                                    for (Resident resident : TownyAPI.getInstance().getResident(RaindropQuests.getInstance().settings.collectorInventories.get(location).player()).getTown().getResidents()) {
                                                        if (resident.getUUID().equals(p.getUniqueId())) {
                                                            startTask = true;
                                                            break;
                                                        }
                                                    }
                                                } catch (NotRegisteredException e) {
                                                    if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                                                        RaindropQuests.getInstance().sendLoggerInfo("Player not in town!");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // A player matched by neither the party nor the town check is
                                    // told they are not trusted; otherwise the collector GUI opens
                                    // with its second argument false.
                                    if (!startTask) {
                                        BaseComponent[] component = new ComponentBuilder("Not a trusted player!").color(ChatColor.RED).create();
                                        p.spigot().sendMessage(component);
                                    } else
                                        RaindropQuests.getInstance().settings.collectorGUI.createCollectorGUI(p, false, clicked.getLocation(), "", "", false, null);
                                }
                            }
                        }
                    }
                }

                // Same flow as the collector chest, but against the hopper windows, hopper
                // inventories and auto-craft GUI. The same loop also handles wireless hoppers.
                if (clicked.getType().equals(Material.HOPPER)) {
                    for (com.garnorel.Items.Block.Block block : RaindropQuests.getInstance().settings.blocks) {
                        if (block.getId().equalsIgnoreCase("AutoCraftHopper")) {
                            if ((block.getX() == clicked.getX()) && (block.getY() == clicked.getY()) && (block.getZ() == clicked.getZ()) && (block.getWorld().equals(clicked.getWorld().getUID()))) {
                                event.setCancelled(true);
                                boolean startTask = false;
                                // Here a null world skips the trust checks entirely, so startTask
                                // stays false and the clicker is told "Not a trusted player!".
                                if (location.getWorld() == null) {
                                    RaindropQuests.getInstance().sendLoggerInfo("Null world");
                                } else {
                                    Window window = RaindropQuests.getInstance().settings.hopperWindows.get(location);
                                    if (window != null && window.isOpen()) {
                                        BaseComponent[] component = new ComponentBuilder("In use!").color(ChatColor.RED).create();
                                        p.spigot().sendMessage(component);
                                        return;
                                    } else {
                                        // No stored inventory for this hopper: logged, no message
                                        // to the player, nothing opens.
                                        if (RaindropQuests.getInstance().settings.hopperInventories.get(clicked.getLocation()) == null) {
                                            RaindropQuests.getInstance().sendLoggerInfo("Hopper inventory not found!");
                                            return;
                                        }
                                        // The owner opens the auto-craft GUI with its second
                                        // argument true and returns before any trust check.
                                        if (p.getUniqueId().equals(RaindropQuests.getInstance().settings.hopperInventories.get(clicked.getLocation()).player())) {
                                            RaindropQuests.getInstance().settings.autoCraftGUI.createAutoCraftGUI(p, true, clicked.getLocation(), "", "", false, null);
                                            return;
                                        }
                                        // Party trust works as for the collector chest: mcMMO on,
                                        // a party map present, "party" set to 1, and the clicker's
                                        // UUID among the party keys.
                                        if (RaindropQuests.getInstance().settings.mcMMO) {
                                            if ((RaindropQuests.getInstance().settings.hopperInventories.get(location).party() != null && RaindropQuests.getInstance().settings.hopperInventories.get(location).trusted().get("party") == 1)) {
                                                for (UUID uuid : RaindropQuests.getInstance().settings.hopperInventories.get(location).party().keySet()) {
                                                    if (p.getUniqueId().equals(uuid)) {
                                                        startTask = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // Town trust needs Towny on and "town" set to 1, and it is
                                        // checked whatever the party check found. A null owner
                                        // resident makes requireNonNull throw.
                                        if (RaindropQuests.getInstance().settings.towny && (RaindropQuests.getInstance().settings.hopperInventories.get(location).trusted().get("town") == 1)) {
                                            if (Objects.requireNonNull(TownyAPI.getInstance().getResident(RaindropQuests.getInstance().settings.hopperInventories.get(location).player())).hasTown()) {
                                                // A NotRegisteredException from getTown is only
                                                // logged in debug mode, and the player stays
                                                // untrusted unless the party check matched.
                                                try {
                                                    for (Resident resident : TownyAPI.getInstance().getResident(RaindropQuests.getInstance().settings.hopperInventories.get(location).player()).getTown().getResidents()) {
                                                        if (resident.getUUID().equals(p.getUniqueId())) {
                                                            startTask = true;
                                                            break;
                                                        }
                                                    }
                                                } catch (NotRegisteredException e) {
                                                    if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                                                        RaindropQuests.getInstance().sendLoggerInfo("Player not in town!");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Either trust check is enough; an untrusted player gets a red
                                    // refusal and no GUI.
                                    if (!startTask) {
                                        BaseComponent[] component = new ComponentBuilder("Not a trusted player!").color(ChatColor.RED).create();
                                        p.spigot().sendMessage(component);
                                    } else
                                        RaindropQuests.getInstance().settings.autoCraftGUI.createAutoCraftGUI(p, false, clicked.getLocation(), "", "", false, null);
                                }
                            }
                        }

                        // A wireless hopper is matched with its id and position in one condition.
                        // The event is cancelled even when the held item is not a wand.
                        if (block.getId().equalsIgnoreCase("WirelessHopper") && (block.getX() == clicked.getX()) && (block.getY() == clicked.getY()) && (block.getZ() == clicked.getZ()) && (block.getWorld().equals(clicked.getWorld().getUID()))) {
                            event.setCancelled(true);
                            // Only a held item whose persistent "ID" string equals "WirelessWand",
                            // ignoring case, changes state; any other item falls through to the
                            // log line.
                            if (!p.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {
                                ItemMeta wandMeta = p.getInventory().getItemInMainHand().getItemMeta();
                                if (wandMeta != null) {
                                    if (wandMeta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)) {
                                        if (Objects.requireNonNull(wandMeta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("WirelessWand")) {
                                            // The clicked location is serialized through a
                                            // YamlConfiguration so it fits in one persistent
                                            // string entry and can be read back later with
                                            // loadConfiguration.
                                            YamlConfiguration config = new YamlConfiguration();
                                            config.set("location", location);
                                            // The wand cycles through three states on successive
                                            // clicks. With nothing stored, this hopper becomes
                                            // hopper1. With only hopper1, this hopper becomes
                                            // hopper2 and the wand is registered under it. With
                                            // both stored, the wand is unregistered and both are
                                            // cleared. For example, clicking A, then B, then any
                                            // wireless hopper maps B to the wand after the second
                                            // click and removes B after the third.
                                            if (!wandMeta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "hopper1"), PersistentDataType.STRING)) {
                                                wandMeta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "hopper1"), PersistentDataType.STRING, config.saveToString());
                                            } else if (wandMeta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "hopper1"), PersistentDataType.STRING) && !wandMeta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "hopper2"), PersistentDataType.STRING)) {
                                                wandMeta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "hopper2"), PersistentDataType.STRING, config.saveToString());
                                                // Registration is keyed by the second hopper's
                                                // location, which is why removal reads hopper2 back.
                                                RaindropQuests.getInstance().settings.wirelessWands.put(location, p.getInventory().getItemInMainHand());
                                            } else if (wandMeta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "hopper1"), PersistentDataType.STRING) && wandMeta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "hopper2"), PersistentDataType.STRING)) {
                                                // Removal uses the location read back from hopper2,
                                                // the one the wand was registered under, whichever
                                                // hopper the third click is on.
                                                RaindropQuests.getInstance().settings.wirelessWands.remove(YamlConfiguration.loadConfiguration(new StringReader(wandMeta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "hopper2"), PersistentDataType.STRING))).get("location"));
                                                wandMeta.getPersistentDataContainer().remove(new NamespacedKey(RaindropQuests.getInstance(), "hopper1"));
                                                wandMeta.getPersistentDataContainer().remove(new NamespacedKey(RaindropQuests.getInstance(), "hopper2"));
                                            }
                                            // getItemMeta hands back a copy, so the edits to
                                            // wandMeta reach the held item only when the meta is
                                            // set again here.
                                            p.getInventory().getItemInMainHand().setItemMeta(wandMeta);
                                        }
                                    }
                                }
                            }
                            // Logs the held item's string form on every wireless hopper click,
                            // whether or not it is a wand.
                            RaindropQuests.getInstance().sendLoggerInfo(String.valueOf(p.getInventory().getItemInMainHand()));
                        }
                    }
                }
            }
        }
        //mcMMO Token Handler
        if (event.getAction().equals(Action.LEFT_CLICK_AIR)) {
            // Runs on a left click in air when the mcMMO token item is enabled. The held item's
            // "ID" must be "mcMMOToken", ignoring case, before ownership is checked.
            if (RaindropQuests.getInstance().settings.mcMMOItemInfo.enabled()) {
                if (!p.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {
                    ItemMeta meta = p.getInventory().getItemInMainHand().getItemMeta();
                    if (meta != null) {
                        if (meta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)) {
                            if (Objects.requireNonNull(meta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("mcMMOToken")) {
                                // The token's "player" entry must equal the clicker's UUID string,
                                // ignoring case, for the GUI to open; requireNonNull throws when a
                                // token has no "player" entry. Anyone else is refused with the
                                // item name from itemInfo.
                                if (Objects.requireNonNull(meta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING)).equalsIgnoreCase(event.getPlayer().getUniqueId().toString())) {
                                    RaindropQuests.getInstance().settings.mcMMOTokenGUI.createMCMMOTokenGUI(p);
                                } else p.spigot().sendMessage(new ComponentBuilder("You do not own this " + RaindropQuests.getInstance().settings.itemInfo.get("mcMMOToken").name() + "!").color(ChatColor.RED).create());
                            }
                        }
                    }
                }
            }
        }

        //Jobs Token Handler
        if (event.getAction().equals(Action.LEFT_CLICK_AIR)) {
            // Same as the mcMMO token section, but for the "JobsToken" id, the Jobs token enable
            // flag and the Jobs GUI. A single held item can match only one of the two ids.
            if (RaindropQuests.getInstance().settings.jobsTokenItemInfo.enabled()) {
                if (!p.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {
                    ItemMeta meta = p.getInventory().getItemInMainHand().getItemMeta();
                    if (meta != null) {
                        if (meta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)) {
                            if (Objects.requireNonNull(meta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("JobsToken")) {
                                // Ownership works as for the mcMMO token: the stored "player"
                                // string must match the clicker's UUID, and a missing entry throws
                                // through requireNonNull.
                                if (Objects.requireNonNull(meta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING)).equalsIgnoreCase(event.getPlayer().getUniqueId().toString())) {
                                    RaindropQuests.getInstance().settings.jobsGUI.createJobsTokenGUI(p);
                                } else p.spigot().sendMessage(new ComponentBuilder("You do not own this " + RaindropQuests.getInstance().settings.itemInfo.get("JobsToken").name() + "!").color(ChatColor.RED).create());
                            }
                        }
                    }
                }
            }
        }
        //Melon Wand Handler
        if (event.getAction() != Action.RIGHT_CLICK_AIR) {
            return;
        }
        // An empty hand or an item without meta cannot be a melon wand, so the handler stops.
        if (p.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {
            return;
        }
        ItemMeta m = p.getInventory().getItemInMainHand().getItemMeta();
        if (m == null) {
            return;
        }
        // Without this permission a melon wand does nothing, and no message is sent.
        if (p.hasPermission("RaindropQuests.item.MelonWand")){
            // Only items carrying an integer "usage" entry are treated as melon wands; that entry
            // holds the remaining charges.
            if (m.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "usage"), PersistentDataType.INTEGER)) {
                Integer usage = m.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "usage"), PersistentDataType.INTEGER);
                ManageInventory mi = new ManageInventory();
                // The has check above guarantees the entry exists, so the read value is not null.
                assert usage != null;
                // With more than one charge, a successful condense spends one and the lore is
                // replaced by a single line. For example, usage 5 becomes 4 with lore "Charges:
                // 4". A failed condense spends nothing.
                if (usage > 1) {
                    boolean success = mi.condense(p);
                    if (success) {
                        m.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "usage"), PersistentDataType.INTEGER, usage - 1);
                        ArrayList<String> lore = new ArrayList<>();
                        lore.add("Charges: " + (usage - 1));
                        m.setLore(lore);
                        p.getInventory().getItemInMainHand().setItemMeta(m);
                    }
                } else if (usage == 1) {
                    boolean success = mi.condense(p);
                    if (success) {
                        // Only the spent wand goes; the rest of a held stack stays.
                        p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount() - 1);
                    }
                } else if (usage == -1) {
                    // Unlimited charges
                    mi.condense(p);
                } else {
                    // Any other value, such as 0 or below -1, removes the held stack from the
                    // inventory through removeItem without condensing anything.
                    p.getInventory().removeItem(p.getInventory().getItemInMainHand());
                }
            }
        }
    }
}
