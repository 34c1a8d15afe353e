/*
 * Runs the auto-crafting hoppers and restarts the Condense debuff on inventory clicks and closes.
 * A hopper may push an item into a block registered in settings.blocks as "AutoCraftHopper". In
 * that case onItemMove tests the item against that hopper's recipe items with checkForItem, counts
 * it into the HopperInventory's storedMaterials and removes it from the source instead of letting
 * it land. A craft happens once every required material is stored in enough quantity and the
 * hopper's bank covers the Mechanization passive's cost. The cost and materials are then deducted
 * and the recipe result is added to the hopper. Items matching no recipe item follow passThrough;
 * matching items that were not absorbed and caused no craft follow fullPassThrough.
 */
package com.garnorel.Listeners;

import com.garnorel.Items.Block.Block;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.HopperInventory;
import com.garnorel.Records.Passive;
import com.garnorel.Utilities.CondenseDebuffRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class InventoryEvents implements Listener {
    /**
     * This is a field because the forEach lambda below writes it, and a lambda cannot assign a
     * local variable. It is set to true before each check, so it only holds meaning within one
     * onItemMove call.
     */
    private boolean craft;

    /**
     * Restarts the Condense debuff for the clicking player whenever the Condense passive's amount
     * is anything other than 0.20.
     */
    @EventHandler
    public void onInventoryClick(@NotNull InventoryClickEvent event) {
        // Condense Debuff
        if (RaindropQuests.getInstance().settings.passives.get("Condense").amount() != 0.20) {
            if (event.getWhoClicked() instanceof Player player) {
                new CondenseDebuffRunnable().start(player);
            }
        }
    }

    /**
     * Same check as onInventoryClick, applied to the player closing the inventory.
     */
    @EventHandler
    public void onInventoryClose(@NotNull InventoryCloseEvent event) {
        // Condense Debuff
        if (RaindropQuests.getInstance().settings.passives.get("Condense").amount() != 0.20) {
            if (event.getPlayer() instanceof Player player) {
                new CondenseDebuffRunnable().start(player);
            }
        }
    }

    @EventHandler
    public void onItemMove(@NotNull InventoryMoveItemEvent event) {

        // Only moves pushed out of a hopper are handled; all other moves pass untouched.
        if (event.getSource().getType().equals(InventoryType.HOPPER)) {
            // The clone serves as the storage key and as the stack given to removeItem, so it is a
            // separate object from the event's own stack.
            ItemStack passing = event.getItem().clone();
            if (passing.getType() == Material.AIR) {
                return;
            }
            if (event.getDestination().getLocation() == null) {
                return;
            }
            if (event.getDestination().getLocation().getWorld() == null) {
                return;
            }
            // Its storageLimit, cost, passThrough and fullPassThrough values drive every decision
            // below.
            Passive passive = RaindropQuests.getInstance().settings.getPassive("Mechanization");
            // Location of block
            Location destination = event.getDestination().getLocation();
            // Going through each block object
            for (Block block : RaindropQuests.getInstance().settings.blocks) {
                // If this block is an auto craft hopper made using raindropquests
                if (block.getId().equalsIgnoreCase("AutoCraftHopper")) {
                    // Only a registered AutoCraftHopper at exactly this position and world is
                    // handled. The loop keeps scanning the remaining blocks after a match.
                    if (block.getX() == event.getDestination().getLocation().getX() &&
                            block.getY() == event.getDestination().getLocation().getY() &&
                            block.getZ() == event.getDestination().getLocation().getZ() &&
                            block.getWorld().equals(Objects.requireNonNull(event.getDestination().getLocation().getWorld()).getUID())) {
                        // HopperInventory
                        HopperInventory hopperInventory = RaindropQuests.getInstance().settings.hopperInventories.get(destination);
                        // Cancel if modification occurs to a null world or block
                        if (destination.getWorld() == null) {
                            return;
                        }
                        if (event.getDestination().getHolder() == null) {
                            return;
                        }
                        // If Hopper is completely full
                        if (Objects.requireNonNull(event.getDestination().getHolder()).getInventory().firstEmpty() == -1) {
                            // Cancelling keeps the item in the source hopper, so nothing is
                            // absorbed while the hopper is full.
                            event.setCancelled(true);
                            return;
                        }
                        // HashMap is required materials
                        HashMap<ItemStack, Integer> required = hopperInventory.requiredMaterials();
                        // The plugin's "raindropquests" tag is removed from each required stack so
                        // it can equal plain items moved by hoppers. A stack leaves the map while it
                        // changes and goes back under its new hash.
                        for (ItemStack item : new ArrayList<>(required.keySet())) {
                            // A key without meta cannot carry the tag, so it is left as it is.
                            if (item == null || item.getItemMeta() == null) {
                                continue;
                            }
                            ItemMeta meta = item.getItemMeta();
                            NamespacedKey key = new NamespacedKey(RaindropQuests.getInstance(), "raindropquests");
                            if (meta.getPersistentDataContainer().has(key, PersistentDataType.STRING)) {
                                meta.getPersistentDataContainer().remove(key);
                            }
                            // remove returns the count stored under the old hash. For example, a
                            // tagged key needing 2 and an equal plain key needing 1 end up as one
                            // plain key needing 3.
                            int count = required.remove(item);
                            item.setItemMeta(meta);
                            required.merge(item, count, Integer::sum);
                        }
                        // If the hopper's recipe items contain the item
                        if (checkForItem(hopperInventory.inventory().getItems(), passing)) {
                            // If there isn't a storage limit
                            if (passive.storageLimit() == -1) {
                                // Check to see if it contains any materials
                                if (hopperInventory.storedMaterials().containsKey(passing)) {
                                    // Counts go up by one per move, whatever the moved stack's
                                    // amount. The lookups use ItemStack equality, which also
                                    // compares amount.
                                    int amount = hopperInventory.storedMaterials().get(passing);
                                    amount++;
                                    hopperInventory.storedMaterials().remove(passing);
                                    hopperInventory.storedMaterials().put(passing, amount);
                                } else {
                                    hopperInventory.storedMaterials().put(passing, 1);
                                }
                                // Cancelling leaves the item in the source, and removeItem then
                                // takes it out, so the item becomes part of the count instead of
                                // reaching the hopper's slots.
                                event.setCancelled(true);
                                event.getSource().removeItem(passing);
                            } else if (hopperInventory.storedMaterials().containsKey(passing) && required.containsKey(passing)) {
                                // Absorbs only below required times storageLimit. With 3 required
                                // and a limit of 2, up to 6 are stored. A seventh is not cancelled
                                // here and reaches the fullPassThrough check if no craft fires.
                                if (hopperInventory.storedMaterials().get(passing) < required.get(passing) * passive.storageLimit()) {
                                    int amount = hopperInventory.storedMaterials().get(passing);
                                    amount++;
                                    hopperInventory.storedMaterials().remove(passing);
                                    hopperInventory.storedMaterials().put(passing, amount);
                                    event.setCancelled(true);
                                    event.getSource().removeItem(passing);
                                }
                            } else {
                                // Adds to a count already stored, else starts it at 1
                                hopperInventory.storedMaterials().merge(passing, 1, Integer::sum);
                                event.setCancelled(true);
                                event.getSource().removeItem(passing);
                            }
                            // A craft is assumed until a required material or the bank rules it
                            // out.
                            craft = true;
                            required.forEach((k, v) -> {
                                if (k == null) {
                                    return;
                                }
                                ItemMeta kMeta = k.getItemMeta();
                                if (kMeta != null) {
                                    kMeta.getPersistentDataContainer().remove(new NamespacedKey(RaindropQuests.getInstance(), "raindropquests"));
                                    k.setItemMeta(kMeta);
                                }
                                if (!hopperInventory.storedMaterials().containsKey(k)) {
                                    craft = false;
                                    return;
                                }
                                // These null returns skip one entry and leave craft as it is.
                                if (hopperInventory.storedMaterials().get(k) == null) {
                                    return;
                                }
                                if (required.get(k) == null) {
                                    return;
                                }
                                // For example, requiring 4 with 3 stored leaves craft false, and
                                // the fourth stored item allows it.
                                if (hopperInventory.storedMaterials().get(k) < required.get(k)) {
                                    craft = false;
                                }
                            });
                            // The Vault balance counts only when economyVault is on, as its
                            // deduction does.
                            if (RaindropQuests.getInstance().settings.economyVault && hopperInventory.bank().get("Vault") <
                                    passive.cost().get("Vault")) {
                                craft = false;
                            }
                            // The Currency balance is checked whether or not economyVault is on.
                            if (hopperInventory.bank().get("Currency") <
                                    passive.cost().get("Currency")) {
                                craft = false;
                            }
                            if (craft) {
                                // Take the cost and the materials from the hopper to make the craft
                                if (RaindropQuests.getInstance().settings.economyVault) {
                                    hopperInventory.bank().put("Vault",
                                            hopperInventory.bank().get("Vault") - passive.cost().get("Vault"));
                                }
                                // For example, a Currency balance of 10 and a cost of 3 leave 7.
                                hopperInventory.bank().put("Currency",
                                        hopperInventory.bank().get("Currency") - passive.cost().get("Currency"));
                                required.forEach((k, v) -> {
                                    if (k == null) {
                                        return;
                                    }
                                    if (!hopperInventory.storedMaterials().containsKey(k)) {
                                        return;
                                    }
                                    if (required.get(k) == null) {
                                        return;
                                    }
                                    if (hopperInventory.storedMaterials().get(k) == null) {
                                        return;
                                    }
                                    // An entry that reaches exactly zero is removed, so the next
                                    // check sees it as missing. For example, 6 stored and 4
                                    // required leave 2.
                                    if (hopperInventory.storedMaterials().get(k) - required.get(k) == 0) {
                                        hopperInventory.storedMaterials().remove(k);
                                    } else {
                                        hopperInventory.storedMaterials().put(k, hopperInventory.storedMaterials().get(k) - required.get(k));
                                    }
                                });
                                // Make the craft
                                event.setCancelled(true);
                                // The event is cancelled and the result is added straight to the
                                // hopper. A triggering item that was not absorbed above stays in
                                // the source.
                                event.getDestination().addItem(hopperInventory.result());
                            } else {
                                // Absorbed items' events are already cancelled, so this can only
                                // let through a matching item that was not absorbed.
                                if (!passive.fullPassThrough()) {
                                    event.setCancelled(true);
                                }
                            }
                        } else {
                            // Items not in the recipe are blocked unless passThrough is on.
                            if (!passive.passThrough()) {
                                event.setCancelled(true);
                            }
                        }
                    }
                } else if (block.getId().equalsIgnoreCase("WirelessHopper")) {
                }
            }
        }
    }
    /**
     * Returns true if any non-barrier entry has check's type and, when both have meta, also agrees
     * with it on three points. Display names must match only when both have one. When both have
     * lore, every lore line of the entry must appear in check's lore, with order and repeats
     * ignored. The entry's persistent data keys must include all of check's. Without meta on
     * either side, the type match alone is enough. Once found is true it stays true.
     */
    public boolean checkForItem(final ItemStack @NotNull [] items,
                                ItemStack check) {
        boolean found = false;
        for (ItemStack item : items) {
            if (item.getType().equals(Material.BARRIER)) {
                continue;
            }
            if (!item.getType().equals(check.getType())) {
                continue;
            }
            if (item.getItemMeta() != null && check.getItemMeta() != null) {
                if (item.getItemMeta().hasDisplayName() && check.getItemMeta().hasDisplayName()) {
                    if (!item.getItemMeta().getDisplayName().equals(check.getItemMeta().getDisplayName())) {
                        continue;
                    }
                }
                if (item.getItemMeta().getLore() != null && check.getItemMeta().getLore() != null) {
                    HashSet<String> lore = new HashSet<>(check.getItemMeta().getLore());
                    if (!lore.containsAll(item.getItemMeta().getLore())) {
                        continue;
                    }
                }
                if (!item.getItemMeta().getPersistentDataContainer().getKeys().containsAll(check.getItemMeta().getPersistentDataContainer().getKeys())) {
                    continue;
                }
                found = true;
            } else {
                found = true;
            }
        }
        return found;
    }
}
