/*
 * Limits how CraftItemEvent runs for each player and holds the passive rewards rolled during a
 * craft. A player not yet in settings.playerCrafting gets a shift-click craft count stored in
 * counter. The player may also have the Condense debuff started. The event then goes to
 * CraftingHandler.CraftItems along with this listener, and only after that is the player added to
 * playerCrafting. While the player stays in that set, each later event passes and lowers the count
 * until it reaches zero; after that, events are cancelled with a warning. Each public *Send method
 * sends one passive's "Used" message and then rolls a reward: extra result items through
 * bonusItem, or single material refunds through saveMats.
 */
package com.garnorel.Listeners;

import com.garnorel.Handlers.Crafting.CraftingHandler;
import com.garnorel.RaindropQuests;
import com.garnorel.Utilities.CondenseDebuffRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class Crafting implements Listener {
    /**
     * Number of further events each player may let through while in settings.playerCrafting. It is
     * overwritten on every first event and lowered by one per event let through, and entries are
     * never removed here.
     */
    private final HashMap<UUID, Integer> counter = new HashMap<>();

    @EventHandler
    public void craftItem(@NotNull CraftItemEvent event) {
        CraftingInventory inventory = event.getInventory();
        CraftingHandler handler = new CraftingHandler();
        if (!RaindropQuests.getInstance().settings.playerCrafting.contains(event.getWhoClicked().getUniqueId())) {
            // A plain click gives 0, so the next event before the player leaves playerCrafting
            // falls straight to the cancelling branch.
            int amount = getCraftedItemAmount(event);
            counter.put(event.getWhoClicked().getUniqueId(), amount);
            // Condense debuff
            if (RaindropQuests.getInstance().settings.passives.get("Condense").amount() != 0.20) {
                // The debuff is started only for a Player clicker, only when the Condense
                // passive's amount is not exactly 0.20, and before the handler runs.
                if (event.getWhoClicked() instanceof Player player) {
                    new CondenseDebuffRunnable().start(player);
                }
            }
            handler.CraftItems(event, inventory, this, amount);
            // From here on, this player's events take the counter branches below for as long as
            // they stay in playerCrafting.
            RaindropQuests.getInstance().settings.playerCrafting.add(event.getWhoClicked().getUniqueId());
        } else if (counter.containsKey(event.getWhoClicked().getUniqueId()) && counter.get(event.getWhoClicked().getUniqueId()) != 0) {
            // The event is left uncancelled, so it goes through. For example, a stored count of 3
            // lets three more events pass, and the fourth is cancelled.
            counter.put(event.getWhoClicked().getUniqueId(), counter.get(event.getWhoClicked().getUniqueId()) - 1);
        } else {
            // Every such event is cancelled; the message goes out only while the player is not yet
            // in notification, so at most once per entry.
            event.setCancelled(true);
            if (!RaindropQuests.getInstance().settings.notification.contains(event.getWhoClicked().getUniqueId())) {
                event.getWhoClicked().spigot().sendMessage(new ComponentBuilder("Please wait to shift craft! Server catching up..").color(ChatColor.RED).create());
                RaindropQuests.getInstance().settings.notification.add(event.getWhoClicked().getUniqueId());
            }
        }
    }

    /**
     * For a shift-click, returns the size of the smallest non-empty grid stack; any other click
     * gives 0. Each size is multiplied by the result amount and divided back at the end, so the
     * factor cancels out. Stacks of 5 and 3 with a result amount of 4 give 20 and 12, and 12 / 4
     * returns 3.
     */
    private int getCraftedItemAmount(@NotNull CraftItemEvent evt) {
        if (evt.isShiftClick()) {
            ItemStack recipeResult = evt.getRecipe().getResult();
            int resultAmt = recipeResult.getAmount();
            int leastIngredient = -1;
            for (ItemStack item : evt.getInventory().getMatrix()) {
                // Null and air slots are empty cells and don't limit the count.
                if (item == null ||item.getType().equals(Material.AIR)) {
                    continue;
                }
                int re = item.getAmount() * resultAmt;
                if (leastIngredient ==-1 || re < leastIngredient) {
                    leastIngredient = item.getAmount() * resultAmt;
                }
            }
            return leastIngredient / resultAmt;
        }
        return 0;
    }

    /**
     * The Bonus_Passive "Used" message goes out before the roll, so it is sent whether or not the
     * roll succeeds; the method then returns bonusItem's result. The cast throws
     * ClassCastException if the clicker is not a Player.
     */
    public boolean bonusSend(@NotNull CraftItemEvent event) {

        RaindropQuests.getInstance().settings.send.sendMessage((Player) event.getWhoClicked(), RaindropQuests.getInstance().settings.discordChannels.get("Passives"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Bonus_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Bonus_Passive").getDiscord(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Bonus_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Bonus_Passive").getBroadcast(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Bonus_Passive").getPlayer());
        return bonusItem(event, RaindropQuests.getInstance().settings.getPassive("Bonus_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Bonus_Passive").chance());
    }
    /**
     * Same pattern as bonusSend for Nether_Passive, but the reward is saveMats over the given
     * inventory, so true means at least one refund was given.
     */
    public boolean netherSend(@NotNull CraftItemEvent event, Inventory inventory) {
        RaindropQuests.getInstance().settings.send.sendMessage((Player) event.getWhoClicked(), RaindropQuests.getInstance().settings.discordChannels.get("Passives"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Nether_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Nether_Passive").getDiscord(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Nether_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Nether_Passive").getBroadcast(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Nether_Passive").getPlayer());
        return saveMats(event, inventory, RaindropQuests.getInstance().settings.getPassive("Nether_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Nether_Passive").chance());
    }
    /**
     * Diamond_Passive version of netherSend.
     */
    public boolean diamondSend(@NotNull CraftItemEvent event, Inventory inventory) { RaindropQuests.getInstance().settings.send.sendMessage((Player) event.getWhoClicked(), RaindropQuests.getInstance().settings.discordChannels.get("Passives"),
            RaindropQuests.getInstance().settings.passivesMessageMap.get("Diamond_Passive").getMessages().get("Used"),
            RaindropQuests.getInstance().settings.passivesMessageMap.get("Diamond_Passive").getDiscord(),
            RaindropQuests.getInstance().settings.passivesMessageMap.get("Diamond_Passive").getLogger(),
             RaindropQuests.getInstance().settings.passivesMessageMap.get("Diamond_Passive").getBroadcast(),
            RaindropQuests.getInstance().settings.passivesMessageMap.get("Diamond_Passive").getPlayer());
        return saveMats(event, inventory, RaindropQuests.getInstance().settings.getPassive("Diamond_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Diamond_Passive").chance());
    }
    /**
     * Gold_Passive version of netherSend.
     */
    public boolean goldSend(@NotNull CraftItemEvent event, Inventory inventory) {
        RaindropQuests.getInstance().settings.send.sendMessage((Player) event.getWhoClicked(), RaindropQuests.getInstance().settings.discordChannels.get("Passives"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Gold_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Gold_Passive").getDiscord(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Gold_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Gold_Passive").getBroadcast(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Gold_Passive").getPlayer());
        return saveMats(event, inventory, RaindropQuests.getInstance().settings.getPassive("Gold_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Gold_Passive").chance());
    }
    /**
     * Iron_Passive version of netherSend.
     */
    public boolean ironSend(@NotNull CraftItemEvent event, Inventory inventory) {
        RaindropQuests.getInstance().settings.send.sendMessage((Player) event.getWhoClicked(), RaindropQuests.getInstance().settings.discordChannels.get("Passives"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Iron_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Iron_Passive").getDiscord(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Iron_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Iron_Passive").getBroadcast(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Iron_Passive").getPlayer());
        return saveMats(event, inventory, RaindropQuests.getInstance().settings.getPassive("Iron_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Iron_Passive").chance());
    }
    /**
     * Wood_Passive version of netherSend.
     */
    public boolean woodSend(@NotNull CraftItemEvent event, Inventory inventory) {
        RaindropQuests.getInstance().settings.send.sendMessage((Player) event.getWhoClicked(), RaindropQuests.getInstance().settings.discordChannels.get("Passives"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Wood_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Wood_Passive").getDiscord(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Wood_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Wood_Passive").getBroadcast(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Wood_Passive").getPlayer());

        return saveMats(event, inventory, RaindropQuests.getInstance().settings.getPassive("Wood_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Wood_Passive").chance());
    }

    /**
     * Finds a listed material whose single item matches the recipe result. On a roll below chance,
     * it gives the clicker Bonus_Passive amount() extra items of that material and returns true. A
     * failed roll moves on to later names instead of stopping. Material.valueOf throws
     * IllegalArgumentException for a name that is not a Material constant. With a chance of 0.25,
     * nextDouble in [0, 1) succeeds about one time in four.
     */
    public boolean bonusItem(CraftItemEvent event,
                             final @NotNull List<String> mats,
                             final double chance) {
        for (String s : mats) {
            Material m = Material.valueOf(s.toUpperCase());
            // isSimilar ignores stack size, so a recipe that yields 4 still matches the
            // single-item stack built here.
            if (event.getRecipe().getResult().isSimilar(new ItemStack(m, 1))) {
                Random random = new Random();
                double r = random.nextDouble();
                if (r < chance) {
                    // One item is built and added per iteration. addItem's map of items that did
                    // not fit is not used, so a full inventory gets only what fits.
                    for (int i = 0; i < RaindropQuests.getInstance().settings.getPassive("Bonus_Passive").amount(); i++) {
                        ItemStack result = new ItemStack(m);
                        ItemMeta meta = result.getItemMeta();
                        assert meta != null;
                        PersistentDataContainer data = meta.getPersistentDataContainer();
                        // Each extra item carries the clicker's UUID as a string under the
                        // plugin's "uuid" key. getItemMeta returns a copy, so setItemMeta is
                        // needed to write it back.
                        data.set(new NamespacedKey(RaindropQuests.getInstance(), "uuid"), PersistentDataType.STRING, event.getWhoClicked().getUniqueId().toString());
                        result.setItemMeta(meta);
                        event.getWhoClicked().getInventory().addItem(result);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For each listed material present in inventory, rolls once per storage slot holding a similar
     * stack and gives one item of that material per success. Rolls are per slot, not per item: two
     * iron slots at chance 0.5 can refund 0, 1 or 2 iron whatever the stack sizes. Returns true if
     * any roll succeeded.
     */
    public boolean saveMats(CraftItemEvent event,
                            Inventory inventory,
                            final @NotNull List<String> mats,
                            double chance) {
        boolean send = false;
        for (String s : mats) {
            Material m = Material.valueOf(s.toUpperCase());
            if (inventory.containsAtLeast(new ItemStack(m, 1), 1)) {
                for (ItemStack temp : inventory.getStorageContents()) {
                    // Empty slots are null
                    if (temp != null && temp.isSimilar(new ItemStack(m, 1))) {
                        Random random = new Random();
                        // nextDouble(1) draws from [0, 1), the same range as nextDouble().
                        double r = random.nextDouble(1);
                        if (r < chance) {
                            event.getWhoClicked().getInventory().addItem(new ItemStack(m, 1));
                            send = true;
                        }
                    }
                }
            }
        }
        return send;
    }

}
