/*
 * Gates crafting of tagged custom items on each CraftItemEvent, then applies the player's resource
 * crafting passives. CraftItems first schedules cleanup of the clicker's crafting and notification
 * entries and expires an old cool down notice. It then reads the recipe result's "ID" tag and
 * offers the event to each item method in turn, stopping at the first one that returns true. The
 * item methods use the shared helpers runPassiveCheck, chargePassive and notifyPlayerUsed. They
 * read ownership flags and currency from the main table and store last-use times as millisecond
 * strings in the passive table. The settings map coolDownNotify, keyed by player UUID, limits cool
 * down messages across every passive here.
 */
package com.garnorel.Handlers.Crafting;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.Listeners.Crafting;
import com.garnorel.RaindropQuests;

import java.util.Objects;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

/**
 * Gates crafting of the plugin's custom items and applies the crafting passives, all driven by
 * CraftItemEvent. Every item handler follows one pattern: match the result's ID, check both
 * permissions, check ownership of the passive in the main table, run runPassiveCheck, stamp the
 * timer, charge the cost, then announce the use.
 */
public class CraftingHandler {

    /**
     * Runs once per craft event and returns nothing; cancelling goes through e. The value amount
     * only sets the cleanup delay, and i is passed through to the Crafting send methods for the
     * resource passives. A matched item method that succeeds returns false, so control still
     * reaches the resource passive section below in the same event. Only a true result, meaning
     * cancelled or refused, skips that section.
     */
    public void CraftItems(CraftItemEvent e, Inventory i, Crafting crafting, int amount) {
        // Frees the clicker once the amount further shift-craft events have passed
        Bukkit.getScheduler().runTaskLater(RaindropQuests.getInstance(), () -> {
            // The delay is in server ticks: amount + 1, so an amount of 3 clears the clicker from
            // playerCrafting 4 ticks after this event. Until then, other code reading
            // playerCrafting still sees the player as crafting.
            RaindropQuests.getInstance().settings.playerCrafting.remove(e.getWhoClicked().getUniqueId());
            // The notification entry is keyed by the same UUID and is cleared in the same delayed
            // task, so both entries live for the same number of ticks.
            RaindropQuests.getInstance().settings.notification.remove(e.getWhoClicked().getUniqueId());
        }, amount + 1);

        // Drops the clicker's cool down notice once it is older than the notify interval
        if (RaindropQuests.getInstance().settings.coolDownNotify != null) {
            // The stored value is the System.currentTimeMillis() time at which a cool down message
            // was last sent to this player.
            Long l = RaindropQuests.getInstance().settings.coolDownNotify.get(e.getWhoClicked().getUniqueId());
            // The interval is in seconds and is scaled to milliseconds before comparing. With an
            // interval of 5 and a notice stamped at t, the entry is removed on the first craft
            // after t + 5000 ms. A later cool down hit can then message the player again. The
            // entry is only dropped when a craft event arrives, so it can outlive the interval
            // between crafts.
            if (l != null && RaindropQuests.getInstance().settings.passivesNotifyInterval * 1000L < System.currentTimeMillis() - l) {
                RaindropQuests.getInstance().settings.coolDownNotify.remove(e.getWhoClicked().getUniqueId());
            }
        }

        // One handle is fetched here and passed to every item method and helper, so all reads and
        // writes in this event go through the same DBInterface2 instance.
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;

        // With no recipe, nothing below runs, not even the resource passives, and the event is
        // left uncancelled.
        if (e.getInventory().getRecipe() == null) {
            return;
        }

        // Only results with item meta can be RDQ items
        if (e.getInventory().getRecipe().getResult() != null && e.getInventory().getResult() != null && !Objects.requireNonNull(e.getInventory().getResult()).getType().equals(Material.AIR) && e.getInventory().getRecipe().getResult().getItemMeta() != null && e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer() != null) {
            // The item methods rely on the result carrying an "ID" string tag. Each one unwraps it
            // through Objects.requireNonNull, which throws NullPointerException when the tag is
            // missing. So they are only reached when checkIfCustomItem accepts the result.
            boolean customItem = RaindropQuests.getInstance().misc.checkIfCustomItem(e.getInventory().getRecipe().getResult());

            if (customItem) {
                // Operators are refused before any ID is matched, so they cannot craft any item
                // that checkIfCustomItem accepts, including ones no item method matches. The
                // return also skips the resource passives.
                if (e.getWhoClicked().isOp()) {
                    BaseComponent[] component = new ComponentBuilder("Cannot craft RDQ items as OP. This breaks the DB").create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    e.setCancelled(true);
                    return;
                }

                // The ten condense items come first. Each item method compares against ID strings
                // that no other method uses, so at most one of them matches. For a custom item
                // that none of them match, every call returns false and control falls through to
                // the passive section.
                if (looseDirt(e, db2)) {
                    return;
                }

                if (rockyDirt(e, db2)) {
                    return;
                }

                if (packedDirt(e, db2)) {
                    return;
                }

                if (heavyDirt(e, db2)) {
                    return;
                }

                if (denseDirt(e, db2)) {
                    return;
                }

                if (weakStone(e, db2)) {
                    return;
                }

                if (pettyStone(e, db2)) {
                    return;
                }

                if (hardStone(e, db2)) {
                    return;
                }

                if (roofRock(e, db2)) {
                    return;
                }

                if (brimStone(e, db2)) {
                    return;
                }

                // The three transmutation items share runTransmutation. Carrot is tested before
                // apple, but because the IDs differ, their order does not change the outcome.
                if (goldenCarrot(e, db2)) {
                    return;
                }

                if (goldenApple(e, db2)) {
                    return;
                }

                if (enchantedGoldenApple(e, db2)) {
                    return;
                }

                // The expedire method matches the "wheat" ID.
                if (expedire(e, db2)) {
                    return;
                }

                // These six dye items are allowed only while the Mixologist primary() flag is set.
                // The six from orchid onward depend on quasiPrimary() instead.
                if (witherRose(e, db2)) {
                    return;
                }

                if (cornFlower(e, db2)) {
                    return;
                }

                if (cactus(e, db2)) {
                    return;
                }

                if (tulip(e, db2)) {
                    return;
                }

                if (lily(e, db2)) {
                    return;
                }

                if (dandelion(e, db2)) {
                    return;
                }

                // This is the first of the quasiPrimary() dye items. Orchid, azure, pickle, lilac,
                // orange and pink follow the same path as the primary dyes, apart from that config
                // flag.
                if (orchid(e, db2)) {
                    return;
                }

                if (azure(e, db2)) {
                    return;
                }

                if (pickle(e, db2)) {
                    return;
                }

                if (lilac(e, db2)) {
                    return;
                }

                if (orange(e, db2)) {
                    return;
                }

                if (pinkTulip(e, db2)) {
                    return;
                }

                // The superheat method matches any of three ingot IDs, and the three nether
                // methods below match groups of tool, weapon and armor IDs. Each group shares one
                // passive and one timer, so crafting one member puts the whole group on cool down.
                if (superheat(e, db2)) {
                    return;
                }

                if (transmogrification(e, db2)) {
                    return;
                }

                if (craftNetherTools(e, db2)) {
                    return;
                }

                if (craftNetherWeapons(e, db2)) {
                    return;
                }

                if (craftNetherArmor(e, db2)) {
                    return;
                }

                // This is the last item method. After it, a custom item that matched nothing, or
                // matched and passed all checks, goes on to the resource passives.
                if (crystallize(e, db2)) {
                    return;
                }

            }
        }

        // Passive crafting bonuses

        if (db2.getIntColumn(db2.getMain(), "wood_passive", "uuid", e.getWhoClicked().getUniqueId().toString()) == 1) {
            // if on cool down, tell the player how long is left
            if (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), "wood_passive", "uuid", e.getWhoClicked().getUniqueId().toString())) <= RaindropQuests.getInstance().settings.passives.get("Wood_Passive").coolDown() * 1000L) {
                // coolDownNotify is keyed by player alone, not by passive, so one message from any
                // passive here or in runPassiveCheck silences cool down messages from all the
                // others. This lasts until CraftItems expires the entry after
                // passivesNotifyInterval seconds.
                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                    // Remaining seconds are the cool down in milliseconds minus the elapsed time,
                    // then integer-divided by 1000. With a 60 s cool down and a stamp 45,500 ms
                    // old, this gives 60000 − 45500 = 14500, shown as 14, so partial seconds are
                    // dropped.
                    BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf(((RaindropQuests.getInstance().settings.passives.get("Wood_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), "wood_passive", "uuid", e.getWhoClicked().getUniqueId().toString())))) / 1000L))).append(" seconds.").create();
                    // Unlike the item methods, a resource passive on cool down does not cancel the
                    // craft. Only the bonus is withheld.
                    e.getWhoClicked().spigot().sendMessage(component);
                    // Stamping the send time here is what the expiry check at the top of
                    // CraftItems measures against.
                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else if (crafting.woodSend(e, i)) {
                // on successful craft, if not on cool down, add cool down
                db2.setStringValue(db2.getPassiveTable(), "wood_passive", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            }
        }
        // Same shape as the wood block: the timestamp is written only when ironSend reports true,
        // so a craft that the send method declines leaves the passive ready for the next event.
        // Each resource passive is checked on its own, so one craft can trigger several sends.
        if (db2.getIntColumn(db2.getMain(), "iron_passive", "uuid", e.getWhoClicked().getUniqueId().toString()) == 1) {
            // if on cool down, tell the player how long is left
            if (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), "iron_passive", "uuid", e.getWhoClicked().getUniqueId().toString())) <= RaindropQuests.getInstance().settings.passives.get("Iron_Passive").coolDown() * 1000L) {
                // The config key is "Iron_Passive" while the table column is "iron_passive"; the
                // two spellings are kept apart here by hand.
                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                    BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf(((RaindropQuests.getInstance().settings.passives.get("Iron_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), "iron_passive", "uuid", e.getWhoClicked().getUniqueId().toString())))) / 1000L))).append(" seconds.").create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else if (crafting.ironSend(e, i)) {
                // on successful craft, if not on cool down, add cool down
                db2.setStringValue(db2.getPassiveTable(), "iron_passive", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            }
        }
        // Gold follows the same ownership test, cool down test and conditional stamp as wood and
        // iron. The settings key "Gold_Passive" supplies the cool down length.
        if (db2.getIntColumn(db2.getMain(), "gold_passive", "uuid", e.getWhoClicked().getUniqueId().toString()) == 1) {
            // if on cool down, tell the player how long is left
            if (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), "gold_passive", "uuid", e.getWhoClicked().getUniqueId().toString())) <= RaindropQuests.getInstance().settings.passives.get("Gold_Passive").coolDown() * 1000L) {
                // If the wood or iron block already sent a message in this event, this check sees
                // that entry and stays silent.
                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                    BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf(((RaindropQuests.getInstance().settings.passives.get("Gold_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), "gold_passive", "uuid", e.getWhoClicked().getUniqueId().toString())))) / 1000L))).append(" seconds.").create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else if (crafting.goldSend(e, i)) {
                // on successful craft, if not on cool down, add cool down
                db2.setStringValue(db2.getPassiveTable(), "gold_passive", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            }
        }
        // The diamond block works the same way. Its cool down is read from "Diamond_Passive" and
        // its timer from the diamond_passive column of the passive table.
        if (db2.getIntColumn(db2.getMain(), "diamond_passive", "uuid", e.getWhoClicked().getUniqueId().toString()) == 1) {
            // if on cool down, tell the player how long is left
            if (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), "diamond_passive", "uuid", e.getWhoClicked().getUniqueId().toString())) <= RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").coolDown() * 1000L) {
                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                    BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf(((RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), "diamond_passive", "uuid", e.getWhoClicked().getUniqueId().toString())))) / 1000L))).append(" seconds.").create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else if (crafting.diamondSend(e, i)) {
                // on successful craft, if not on cool down, add cool down
                db2.setStringValue(db2.getPassiveTable(), "diamond_passive", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            }
        }
        // The nether block works the same way, using "Nether_Passive" for the length and
        // nether_passive for the stored time.
        if (db2.getIntColumn(db2.getMain(), "nether_passive", "uuid", e.getWhoClicked().getUniqueId().toString()) == 1) {
            // if on cool down, tell the player how long is left
            if (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), "nether_passive", "uuid", e.getWhoClicked().getUniqueId().toString())) <= RaindropQuests.getInstance().settings.passives.get("Nether_Passive").coolDown() * 1000L) {
                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                    BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf(((RaindropQuests.getInstance().settings.passives.get("Nether_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), "nether_passive", "uuid", e.getWhoClicked().getUniqueId().toString())))) / 1000L))).append(" seconds.").create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else if (crafting.netherSend(e, i)) {
                // on successful craft, if not on cool down, add cool down
                db2.setStringValue(db2.getPassiveTable(), "nether_passive", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            }
        }
        // The bonus block differs from the others in that bonusSend takes only the event, not the
        // inventory i.
        if (db2.getIntColumn(db2.getMain(), "bonus_passive", "uuid", e.getWhoClicked().getUniqueId().toString()) == 1) {
            // if on cool down, tell the player how long is left
            if (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), "bonus_passive", "uuid", e.getWhoClicked().getUniqueId().toString())) <= RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").coolDown() * 1000L) {
                // The message uses the "Bonus_Passive" cool down minus the elapsed time, in whole
                // seconds, like the blocks above.
                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                    BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf(((RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), "bonus_passive", "uuid", e.getWhoClicked().getUniqueId().toString())))) / 1000L))).append(" seconds.").create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else if (crafting.bonusSend(e)) {
                // on successful craft, if not on cool down, add cool down
                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                    // The write does not use s. It repeats the same bonus_passive update once per
                    // entry in passiveNames, so the stored time is that of the last pass. An empty
                    // passiveNames leaves the timestamp unchanged.
                    db2.setStringValue(db2.getPassiveTable(), "bonus_passive", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
                }
            }
        }
    }

    // Methods
    public boolean checkVaultBalance(String passive, @NotNull CraftItemEvent e) {
        // True means economyVault is on and the balance is below the "Vault" cost, so a true result
        // is a failed check. The clicker is cast to OfflinePlayer for the economy lookup.
        return RaindropQuests.getInstance().settings.economyVault && RaindropQuests.getInstance().settings.economy.getBalance((OfflinePlayer) e.getWhoClicked()) < RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Vault");
    }

    /**
     * Example: with customMoney on, a currency column of 30 and a "Custom" cost of 50, 30 < 50
     * gives true and runPassiveCheck cancels the craft. With customMoney off, the result is false
     * without reading the table, because of short-circuit evaluation.
     */
    public boolean checkCustomBalance(String passive, @NotNull CraftItemEvent e) {
        // The handle is fetched from the plugin here because, unlike checkTimer, this method takes
        // no DBInterface2 parameter.
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;

        // Same sense as checkVaultBalance, this time with customMoney on and comparing the currency
        // column of the main table against the "Custom" cost.
        return RaindropQuests.getInstance().settings.customMoney && db2.getIntColumn(db2.getMain(), "currency", "uuid", e.getWhoClicked().getUniqueId().toString()) < RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Custom");
    }

    /**
     * Returns true while the passive is still on cool down. It reads the stored millisecond string
     * from the passive table under the column named by passive. It throws NumberFormatException
     * from Long.parseLong if that value is not a whole number.
     */
    public boolean checkTimer(String passive, @NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        // Example: a 30 s cool down and a stamp 10,000 ms old give 10000 <= 30000, so true. At
        // exactly 30,000 ms the result is still true; it only becomes false one millisecond later.
        return System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), passive, "uuid", e.getWhoClicked().getUniqueId().toString())) <= RaindropQuests.getInstance().settings.passives.get(passive).coolDown() * 1000L;
    }

    /**
     * Builds the same remaining-time text as the resource passive blocks, truncated to whole
     * seconds. A 45 s cool down stamped 12,300 ms ago gives (45000 − 12300) / 1000 = 32. Callers
     * should only use it while checkTimer is true, or the number would be zero or negative.
     */
    public BaseComponent[] coolDownMessage(String passive, @NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        return new ComponentBuilder("Still on cool down for: ").append(String.valueOf(((RaindropQuests.getInstance().settings.passives.get(passive).coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), passive, "uuid", e.getWhoClicked().getUniqueId().toString())))) / 1000L))).append(" seconds.").create();
    }

    /**
     * Sends the passive's "Used" message through settings.send, passing along the discord, logger,
     * broadcast and player settings from the same passivesMessageMap entry. The clicker must be a
     * Player because of the cast, and passive must be a key in passivesMessageMap.
     */
    public void notifyPlayerUsed(String passive, @NotNull CraftItemEvent e) {
        RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getPlayer());
    }

    /**
     * Every caller has already passed runPassiveCheck, so the balance checks have run before
     * anything is deducted.
     */
    public void chargePassive(String passive, @NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        // Takes the passive cost as runCondense does: the custom cost while customMoney is on, the
        // Vault cost while economyVault is on.
        if (RaindropQuests.getInstance().settings.customMoney) {
            // This is a read-then-write on the currency column. A balance of 120 and a currency()
            // cost of 50 store 70. When both customMoney and economyVault are on, both deductions
            // below happen for one craft.
            db2.setIntValue(db2.getMain(), "currency", "uuid", e.getWhoClicked().getUniqueId().toString(), db2.getIntColumn(db2.getMain(), "currency", "uuid", e.getWhoClicked().getUniqueId().toString()) - RaindropQuests.getInstance().settings.passives.get(passive).currency());
        }
        if (RaindropQuests.getInstance().settings.economyVault) {
            // The Vault withdrawal uses the vault() amount of the same passive entry, with the
            // clicker cast to OfflinePlayer as in checkVaultBalance.
            RaindropQuests.getInstance().settings.economy.withdrawPlayer((OfflinePlayer) e.getWhoClicked(), RaindropQuests.getInstance().settings.passives.get(passive).vault());
        }
    }

    /**
     * A true result means the craft has been cancelled and the caller must stop. The checks run in
     * order: Vault funds, then custom currency, then cool down. The first failing check decides
     * the message. The Vault balance counts only when economyVault is on, the custom balance only
     * when customMoney is on.
     */
    public boolean runPassiveCheck(String passive, CraftItemEvent e, DBInterface2 db2) {
        // Funds are checked before the timer. A player who is both short of money and on cool down
        // sees only the funds message, and that message is not throttled by coolDownNotify.
        if (checkVaultBalance(passive, e)) {
            BaseComponent[] component = new ComponentBuilder("You do not have the required funds!").create();
            e.getWhoClicked().spigot().sendMessage(component);
            e.setCancelled(true);
            return true;
        }
        // The currency name from settings goes through translateText before it is placed in the
        // message.
        if (checkCustomBalance(passive, e)) {
            BaseComponent[] component = new ComponentBuilder("You do not have the required " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + " !").create();
            e.getWhoClicked().spigot().sendMessage(component);
            e.setCancelled(true);
            return true;
        }
        // The craft is cancelled whether or not the message is sent. Throttling only limits how
        // often the player is told, not whether the craft is blocked.
        if (checkTimer(passive, e, db2)) {
            if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                BaseComponent[] component = coolDownMessage(passive, e, db2);
                e.getWhoClicked().spigot().sendMessage(component);
                // Putting the current time here lets CraftItems remove the entry once
                // passivesNotifyInterval seconds have passed.
                RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
            }
            e.setCancelled(true);
            return true;
        }
        // False means every check passed and nothing was cancelled. Callers then stamp the timer,
        // charge and announce, in that order.
        return false;
    }

    // ------------------------- Crafting Methods ----------------------
    // Condense Methods

    public boolean looseDirt(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Reads the result's "ID" string under the plugin's NamespacedKey and compares it ignoring
        // case, so "LOOSEDIRT" also matches. Any other ID returns false and lets CraftItems try
        // the next method.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("looseDirt")) {
            // Both the item's own crafting permission and the shared Condense passive permission
            // are required. Lacking either one cancels with the same message.
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.LooseDirt") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            // Returns runCondense's result directly, so a refusal inside it stops CraftItems,
            // while a successful use returns false.
            return runCondense(e, db2);
        }
        return false;
    }

    /**
     * Same as looseDirt for the "rockyDirt" ID, with its own crafting permission and the shared
     * Condense permission.
     */
    public boolean rockyDirt(@NotNull CraftItemEvent e, DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("rockyDirt")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.RockyDirt") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runCondense(e, db2);
        }
        return false;
    }

    /**
     * Matches "packedDirt". Passing uses the same Condense timer as the other nine condense items,
     * so crafting any one of them blocks all ten until the cool down ends.
     */
    public boolean packedDirt(@NotNull CraftItemEvent e, DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("packedDirt")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.PackedDirt") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runCondense(e, db2);
        }
        return false;
    }

    /**
     * Matches "heavyDirt", under the RaindropQuests.crafting.HeavyDirt permission plus the
     * Condense passive permission.
     */
    public boolean heavyDirt(@NotNull CraftItemEvent e, DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("heavyDirt")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.HeavyDirt") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runCondense(e, db2);
        }
        return false;
    }

    /**
     * Matches "denseDirt". Like the other condense items, it reaches runCondense only after both
     * permission checks pass.
     */
    public boolean denseDirt(@NotNull CraftItemEvent e, DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("denseDirt")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.DenseDirt") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runCondense(e, db2);
        }
        return false;
    }

    /**
     * Matches "weakStone", the first of the five stone-tier IDs that share the Condense path with
     * the dirt items.
     */
    public boolean weakStone(@NotNull CraftItemEvent e, DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("weakStone")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.WeakStone") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runCondense(e, db2);
        }
        return false;
    }

    /**
     * Matches "pettyStone", gated by its own crafting permission and the Condense permission.
     */
    public boolean pettyStone(@NotNull CraftItemEvent e, DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("pettyStone")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.PettyStone") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runCondense(e, db2);
        }
        return false;
    }

    /**
     * Matches "hardStone". A player without RaindropQuests.crafting.HardStone is cancelled here
     * before the condense table flag is read.
     */
    public boolean hardStone(@NotNull CraftItemEvent e, DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("hardStone")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.HardStone") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runCondense(e, db2);
        }
        return false;
    }

    /**
     * Matches "roofRock" and delegates to runCondense once both permissions pass.
     */
    public boolean roofRock(@NotNull CraftItemEvent e, DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("roofRock")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.RoofRock") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runCondense(e, db2);
        }
        return false;
    }

    /**
     * Matches "brimStone", the last of the ten condense items checked by CraftItems.
     */
    public boolean brimStone(@NotNull CraftItemEvent e, DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("brimStone")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.BrimStone") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runCondense(e, db2);
        }
        return false;
    }

    /**
     * Acts only when the clicker is a Player. Any other clicker gets false with nothing cancelled,
     * stamped or charged, so the craft goes ahead.
     */
    public boolean runCondense(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        if (e.getWhoClicked() instanceof Player player) {
            // A value of 0 in the condense column means the passive is not owned; any other value
            // is treated as owned.
            if (db2.getIntColumn(db2.getMain(), "condense", "uuid", player.getUniqueId().toString()) == 0) {
                // if player does not have the "condense" passive, send them a message
                BaseComponent[] component = new ComponentBuilder("You do not have the ").append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("Condense").title())).append(" passive!").create();
                player.spigot().sendMessage(component);

                e.setCancelled(true);
                return true;
            }

            // The passive key "Condense" is passed with its capital letter, while the timer below
            // is written to the lowercase "condense" column.
            if (runPassiveCheck("Condense", e, db2)) {
                return true;
            }

            // Reset timer
            db2.setStringValue(db2.getPassiveTable(), "condense", "uuid", player.getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));

            // Charge the passive cost
            if (RaindropQuests.getInstance().settings.customMoney) {
                // This repeats the chargePassive logic for "Condense". A currency of 200 and a
                // currency() cost of 25 store 175.
                db2.setIntValue(db2.getMain(), "currency", "uuid", player.getUniqueId().toString(), db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString()) - RaindropQuests.getInstance().settings.passives.get("Condense").currency());
            }
            if (RaindropQuests.getInstance().settings.economyVault) {
                // Withdraws the Condense vault() amount directly from the pattern-bound player,
                // with no cast needed.
                RaindropQuests.getInstance().settings.economy.withdrawPlayer(player, RaindropQuests.getInstance().settings.passives.get("Condense").vault());
            }

            // Message should be sent to Player
            notifyPlayerUsed("Condense", e);
        }
        // Reached both after a successful use and for non-Player clickers; in neither case is the
        // event cancelled.
        return false;
    }

    // Transmutation Methods

    public boolean goldenApple(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Matches "goldenApple" and requires both RaindropQuests.crafting.GoldenApple and the
        // Transmutation passive permission.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("goldenApple")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.GoldenApple") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmutation")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runTransmutation(e, db2);
        }
        return false;
    }

    /**
     * Matches "goldenCarrot" under the same Transmutation permission, so all three transmutation
     * items share one permission and one timer.
     */
    public boolean goldenCarrot(@NotNull CraftItemEvent e, DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("goldenCarrot")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.GoldenCarrot") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmutation")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runTransmutation(e, db2);
        }
        return false;
    }

    /**
     * Matches "enchantedGoldenApple" and passes to runTransmutation once both permissions hold.
     */
    public boolean enchantedGoldenApple(@NotNull CraftItemEvent e, DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("enchantedGoldenApple")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.EnchantedGoldenApple") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmutation")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runTransmutation(e, db2);
        }
        return false;
    }

    /**
     * Unlike runCondense, this does not test whether the clicker is a Player. notifyPlayerUsed at
     * the end casts to Player.
     */
    public boolean runTransmutation(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        // A 0 in the transmutation column of the main table means not owned. The title shown is
        // taken from the Transmutation entry in passives.
        if (db2.getIntColumn(db2.getMain(), "transmutation", "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
            // if player does not have the "transmutation" passive, send them a message
            BaseComponent[] component = new ComponentBuilder("You do not have the " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("Transmutation").title()) + " passive!").create();
            e.getWhoClicked().spigot().sendMessage(component);
            e.setCancelled(true);
            return true;
        }

        // Refusals from the funds, currency or cool down checks end here with the event already
        // cancelled.
        if (runPassiveCheck("Transmutation", e, db2)) {
            return true;
        }

        // Reset timer
        db2.setStringValue(db2.getPassiveTable(), "transmutation", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
        // The timer is stamped before charging, matching the other item paths.
        chargePassive("Transmutation", e, db2);

        // Message should be sent to Player
        notifyPlayerUsed("Transmutation", e);
        // A successful use returns false, so CraftItems continues through the remaining item
        // methods and then to the resource passives.
        return false;
    }

    // Expedire Methods

    public boolean expedire(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Checks if ID attached to crafted item is wheat
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("wheat")) {
            // Only the crafting permission is tested here. Access otherwise rests on the expedire
            // flag in the main table and on runPassiveCheck.
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.Wheat")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }

            // A 0 in the expedire column cancels the craft with the passive's translated title in
            // the message.
            if (db2.getIntColumn(db2.getMain(), "expedire", "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
                // if player does not have the "expedire" passive, send them a message
                BaseComponent[] component = new ComponentBuilder("You do not have the " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("Expedire").title()) + " passive!").create();

                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }

            // Uses the "Expedire" key in settings for costs and cool down length, and the
            // lowercase "expedire" column for the stored time.
            if (runPassiveCheck("Expedire", e, db2)) {
                return true;
            }

            // Reset timer
            db2.setStringValue(db2.getPassiveTable(), "expedire", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            // Deducts the custom currency and Vault amounts for Expedire, depending on which
            // economy flags are on.
            chargePassive("Expedire", e, db2);

            // Message should be sent to Player
            notifyPlayerUsed("Expedire", e);
        }
        // Returned both for a non-matching ID and after a successful use.
        return false;
    }

    // Mixologist Methods

    public boolean witherRose(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Matches the "witherRose" ID. It then checks three things in order: the Mixologist
        // primary() config flag, the Black dye permission and the Mixologist passive permission.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("witherRose")) {
            // A false primary() flag produces the same permissions message as a missing
            // permission, so the player cannot tell which one blocked the craft.
            if (!RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() || !e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Black") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runMixologist(e, db2);
        }
        return false;
    }

    public boolean cornFlower(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Matches "cornflower" in lowercase, though equalsIgnoreCase makes the case irrelevant. It
        // is gated by primary() and the Blue dye permission.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("cornflower")) {
            if (!RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() || !e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Blue") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runMixologist(e, db2);
        }
        return false;
    }

    public boolean cactus(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Matches "cactus" and needs primary() plus the Green dye permission.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("cactus")) {
            if (!RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() || !e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Green") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runMixologist(e, db2);
        }
        return false;
    }

    public boolean tulip(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Matches the "redTulip" ID, not "tulip", under primary() and the Red dye permission.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("redTulip")) {
            if (!RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() || !e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Red") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runMixologist(e, db2);
        }
        return false;
    }

    public boolean lily(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Matches "lily" under primary() and the White dye permission.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("lily")) {
            if (!RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() || !e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.White") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runMixologist(e, db2);
        }
        return false;
    }

    public boolean dandelion(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Matches "dandelion" under primary() and the Yellow dye permission. It is the last of the
        // primary() dyes.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("dandelion")) {
            if (!RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() || !e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Yellow") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runMixologist(e, db2);
        }
        return false;
    }

    public boolean orchid(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Matches "orchid" and is gated by quasiPrimary() instead of primary(), plus the LightBlue
        // dye permission.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("orchid")) {
            if (!RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() || !e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.LightBlue") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runMixologist(e, db2);
        }
        return false;
    }

    public boolean azure(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Matches "azure" under quasiPrimary() and the LightGray dye permission.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("azure")) {
            if (!RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() || !e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.LightGray") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runMixologist(e, db2);
        }
        return false;
    }

    public boolean pickle(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Matches "pickle" under quasiPrimary() and the Lime dye permission.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("pickle")) {
            if (!RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() || !e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Lime") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runMixologist(e, db2);
        }
        return false;
    }

    public boolean lilac(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Matches "lilac" under quasiPrimary() and the Magenta dye permission.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("lilac")) {
            if (!RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() || !e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Magenta") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runMixologist(e, db2);
        }
        return false;
    }

    public boolean orange(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Matches "orange" under quasiPrimary() and the Orange dye permission.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("orange")) {
            if (!RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() || !e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Orange") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runMixologist(e, db2);
        }
        return false;
    }

    public boolean pinkTulip(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Matches the "pink" ID under quasiPrimary() and the Pink dye permission. All twelve dye
        // methods then share one Mixologist timer and charge.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("pink")) {
            if (!RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() || !e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Pink") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            return runMixologist(e, db2);
        }
        return false;
    }

    /**
     * Shared by all twelve dye methods. Crafting any dye puts every dye on the Mixologist cool
     * down.
     */
    public boolean runMixologist(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        // The refusal is sent as a plain string through sendMessage rather than as a BaseComponent
        // array.
        if (db2.getIntColumn(db2.getMain(), "mixologist", "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
            // if player does not have the "Mixologist" passive, send them a message
            e.getWhoClicked().sendMessage("You do not have the " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("Mixologist").title()) + " passive!");

            e.setCancelled(true);
            return true;
        }

        // Like the other runners, this relies on runPassiveCheck having cancelled the event before
        // it returns true.
        if (runPassiveCheck("Mixologist", e, db2)) {
            return true;
        }

        // Reset timer
        db2.setStringValue(db2.getPassiveTable(), "mixologist", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
        // Charges the Mixologist custom and Vault amounts once per craft event, whatever dye was
        // made.
        chargePassive("Mixologist", e, db2);

        // Message should be sent to Player
        notifyPlayerUsed("Mixologist", e);
        // False lets CraftItems carry on; the craft itself was not cancelled.
        return false;
    }

    // Superheat Methods

    public boolean superheat(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        // Checks if ID attached to crafted item is iron, gold or copper
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("iron") ||
                Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("gold") ||
                Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("copper")) {
            // One crafting permission, Ingots, covers all three ingot IDs, alongside the Superheat
            // passive permission.
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.Ingots") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Superheat")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }

            // Ownership is read from the superheat column. A player with permissions but a 0 flag
            // is still refused.
            if (db2.getIntColumn(db2.getMain(), "superheat", "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
                // if player does not have the "superheat" passive, send them a message
                BaseComponent[] component = new ComponentBuilder("You do not have the " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("Superheat").title()) + " passive!").create();
                e.getWhoClicked().spigot().sendMessage(component);

                e.setCancelled(true);
                return true;
            }

            // The "Superheat" key supplies both the cost and the cool down length checked here.
            if (runPassiveCheck("Superheat", e, db2)) {
                return true;
            }

            // Reset timer
            db2.setStringValue(db2.getPassiveTable(), "superheat", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            // The Superheat cost is charged once for each craft event that reaches this point.
            chargePassive("Superheat", e, db2);

            // Message should be sent to Player
            notifyPlayerUsed("Superheat", e);
        }
        return false;
    }

    // Transmogrification Methods

    public boolean transmogrification(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        // Checks if ID attached to crafted item is leather
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("leather")) {
            // Matches the "leather" ID and requires both the Leather crafting permission and the
            // Transmogrification passive permission.
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.Leather") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmogrification")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }

            // Here the title is appended as its own component rather than joined into one string.
            if (db2.getIntColumn(db2.getMain(), "transmogrification", "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
                // if player does not have the "transmogrification" passive, send them a message
                BaseComponent[] component = new ComponentBuilder("You do not have the ").append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("Transmogrification").title())).append(" passive!").create();
                e.getWhoClicked().spigot().sendMessage(component);

                e.setCancelled(true);
                return true;
            }

            // Refusals from runPassiveCheck return true so CraftItems stops.
            if (runPassiveCheck("Transmogrification", e, db2)) {
                return true;
            }

            // Reset timer
            db2.setStringValue(db2.getPassiveTable(), "transmogrification", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            // Charges Transmogrification after the timer has been stamped.
            chargePassive("Transmogrification", e, db2);

            // Message should be sent to Player
            notifyPlayerUsed("Transmogrification", e);
        }
        return false;
    }

    // CraftNetherTools Methods

    public boolean craftNetherTools(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        // Checks if ID attached to crafted item is a nether hoe, pick or shovel
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherHoe") ||
                Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherPick") ||
                Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherShovel")) {
            // The three tool IDs share one crafting permission and one passive permission.
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherTools") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.CraftNetherTools")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }

            // The column name is the key lowercased, "craftnethertools", while the settings and
            // message maps use the camel-case key "CraftNetherTools".
            if (db2.getIntColumn(db2.getMain(), "CraftNetherTools".toLowerCase(), "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
                // if player does not have the "CraftNetherTools" passive, send them a message
                BaseComponent[] component = new ComponentBuilder("You do not have the ").append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").title())).append(" passive!").create();
                e.getWhoClicked().spigot().sendMessage(component);

                e.setCancelled(true);
                return true;
            }

            // runPassiveCheck gets the camel-case key, so its cost and cool down lookups use
            // "CraftNetherTools".
            if (runPassiveCheck("CraftNetherTools", e, db2)) {
                return true;
            }

            // Reset timer
            db2.setStringValue(db2.getPassiveTable(), "CraftNetherTools".toLowerCase(), "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            // The charge uses the settings entry for "CraftNetherTools".
            chargePassive("CraftNetherTools", e, db2);

            // Message should be sent to Player
            notifyPlayerUsed("CraftNetherTools", e);
        }
        return false;
    }

    // CraftNetherWeapons Methods

    public boolean craftNetherWeapons(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        // Checks if ID attached to crafted item is a nether sword or axe
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherSword") ||
                Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherAxe")) {
            {
                // Sits inside an extra nested block, but the flow matches the other nether
                // methods: permissions, then the ownership flag, then runPassiveCheck.
                if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherWeapons") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.CraftNetherWeapons")) {
                    BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    e.setCancelled(true);
                    return true;
                }

                // The ownership column is "craftnetherweapons", derived by lowercasing the
                // settings key.
                if (db2.getIntColumn(db2.getMain(), "CraftNetherWeapons".toLowerCase(), "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
                    // if player does not have the "CraftNetherWeapons" passive, send them a message
                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").title())).append(" passive!").create();
                    e.getWhoClicked().spigot().sendMessage(component);

                    e.setCancelled(true);
                    return true;
                }

                // A sword or axe on cool down cancels the craft; both share this one timer.
                if (runPassiveCheck("CraftNetherWeapons", e, db2)) {
                    return true;
                }

                // Reset timer
                db2.setStringValue(db2.getPassiveTable(), "CraftNetherWeapons".toLowerCase(), "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
                // Charges the CraftNetherWeapons amounts after the timer has been stamped.
                chargePassive("CraftNetherWeapons", e, db2);

                // Message should be sent to Player
                notifyPlayerUsed("CraftNetherWeapons", e);
            }
        }
        return false;
    }

    // CraftNetherArmor Methods

    public boolean craftNetherArmor(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        // Checks if ID attached to crafted item is a nether armor piece
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherHelm") ||
                Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherChest") ||
                Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherLegs") ||
                Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherBoots")) {
            // The four armor IDs share the NetherArmor crafting permission and the
            // CraftNetherArmor passive permission.
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherArmor") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.CraftNetherArmor")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }

            // Ownership is read from "craftnetherarmor", the lowercased key.
            if (db2.getIntColumn(db2.getMain(), "CraftNetherArmor".toLowerCase(), "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
                // if player does not have the "CraftNetherArmor" passive, send them a message
                BaseComponent[] component = new ComponentBuilder("You do not have the ").append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").title())).append(" passive!").create();
                e.getWhoClicked().spigot().sendMessage(component);

                e.setCancelled(true);
                return true;
            }

            // The costs and cool down length come from the "CraftNetherArmor" entry in passives.
            if (runPassiveCheck("CraftNetherArmor", e, db2)) {
                return true;
            }

            // Reset timer
            db2.setStringValue(db2.getPassiveTable(), "CraftNetherArmor".toLowerCase(), "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            // Charges once per craft event for any of the four armor pieces.
            chargePassive("CraftNetherArmor", e, db2);

            // Message should be sent to Player
            notifyPlayerUsed("CraftNetherArmor", e);
        }
        return false;
    }

    // Crystallize Methods

    public boolean crystallize(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        // Checks if ID attached to crafted item is crystallize
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("crystallize")) {
            // The crafting and passive permissions share the name Crystallize, but both are
            // checked separately.
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.Crystallize") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Crystallize")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }

            // A 0 in the crystallize column cancels the craft with the passive's translated title.
            if (db2.getIntColumn(db2.getMain(), "crystallize", "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
                // if player does not have the "crystallize" passive, send them a message
                BaseComponent[] component = new ComponentBuilder("You do not have the ").append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("Crystallize").title())).append(" passive!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }

            // This is the last item path to call runPassiveCheck, so its cool down message is
            // subject to the same per-player coolDownNotify entry.
            if (runPassiveCheck("Crystallize", e, db2)) {
                return true;
            }

            // Reset timer
            db2.setStringValue(db2.getPassiveTable(), "crystallize", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            // Charges the Crystallize amounts for whichever economy flags are on.
            chargePassive("Crystallize", e, db2);

            // Message should be sent to Player
            notifyPlayerUsed("Crystallize", e);

        }
        // False here hands control back to CraftItems, which moves on to the resource passive
        // section.
        return false;
    }
}
