/*
 * Builds and opens the screen for one auto-craft hopper, found by its block location in
 * settings.hopperInventories. Clicking a recipe cell rewrites the hopper's grid and required
 * materials, then replaces the stored record so that it carries the crafting result Bukkit finds.
 * The result item and the cells read the map on each redraw, so they stay in step with these
 * replacements. The bank item moves Mechanization costs from the clicker into the hopper's bank
 * map. The trust toggles write into the maps held by the hopper record.
 */
package com.garnorel.GUI;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.HopperInventory;
import com.garnorel.Records.Passive;
import com.garnorel.Settings.LoadFiles;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;
import xyz.xenondevs.invui.item.impl.SimpleItem;

/**
 * Auto-craft hopper screen: the 3x3 recipe grid, its result, the bank deposit and the trust
 * toggles.
 */
public class AutoCraftGUI {
    public void createAutoCraftGUI(Player player, boolean owner, Location location, String s, String s1, boolean b, Object o) {
        LoadFiles settings = RaindropQuests.getInstance().settings;
        // Looked up once only to hand the trust toggles the record's trusted and party maps; the
        // other items look the record up again themselves.
        HopperInventory hopper = settings.hopperInventories.get(location);
        Item result = new AbstractItem() {
            @Override
            public ItemProvider getItemProvider() {
                // Reads the map on every redraw instead of the captured hopper, because GridItem
                // puts in a new record holding the new result.
                return new ItemBuilder(settings.hopperInventories.get(location).result());
            }

            @Override
            public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
            }
        };
        // Lays out 9 columns by 3 rows; the '.' cells stay empty here and are filled by the loop
        // below, in columns 3 to 5.
        Gui gui = Gui.normal()
                .setStructure(
                        "p # # . . . # # #",
                        "t # # . . . # r #",
                        "v # # . . . # # #")
                .addIngredient('#', new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName("§r")))
                .addIngredient('p', new CollectorGUI.TrustItem(owner, "party", hopper.trusted(), hopper.party()))
                .addIngredient('t', new CollectorGUI.TrustItem(owner, "town", hopper.trusted(), hopper.party()))
                .addIngredient('r', result)
                .addIngredient('v', new BankItem(location))
                .build();
        // Cell i goes to column 3 + i % 3 and row i / 3, e.g. i = 5 gives column 5, row 1, so the
        // nine cells read left to right and top to bottom like a crafting table.
        for (int i = 0; i < 9; i++) {
            gui.setItem(3 + i % 3, i / 3, new GridItem(location, i, result));
        }
        // The window is kept in settings.hopperWindows under this location until it closes.
        CollectorGUI.open(player, gui, settings.itemInfo.get("AutoCraftHopper").name(), location, settings.hopperWindows);
    }

    /**
     * A recipe cell. A click sets it to one of the item in hand, or a barrier with an empty hand,
     * then the required materials and the result follow the grid.
     */
    private static class GridItem extends AbstractItem {
        private final Location location;
        private final int slot;
        /**
         * The shared result item; it is told to redraw after each change to the grid.
         */
        private final Item result;

        GridItem(Location location, int slot, Item result) {
            this.location = location;
            this.slot = slot;
            this.result = result;
        }

        @Override
        public ItemProvider getItemProvider() {
            // Shows whatever the hopper's inventory holds in this slot, read fresh on each redraw.
            return new ItemBuilder(RaindropQuests.getInstance().settings.hopperInventories.get(location).inventory().getItem(slot));
        }

        @Override
        public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
            HopperInventory hopper = RaindropQuests.getInstance().settings.hopperInventories.get(location);
            // The clone lets the amount change below without touching the stack the player holds.
            ItemStack hand = player.getInventory().getItemInMainHand().clone();
            // An empty hand stores a barrier, which marks an empty cell.
            if (hand.getType() == Material.AIR) {
                hand = new ItemStack(Material.BARRIER);
            }
            // One item per cell, whatever the held stack's size, so each cell counts for exactly
            // one unit.
            hand.setAmount(1);
            hopper.inventory().setItemSilently(slot, hand);
            ItemStack[] grid = hopper.inventory().getItems();
            // Rebuilt from scratch on every click, so the map always reflects the whole current
            // grid.
            hopper.requiredMaterials().clear();
            for (int i = 0; i < grid.length; i++) {
                // Barriers become air so getCraftingRecipe sees those cells as empty, and they are
                // not counted as required.
                if (grid[i].getType() == Material.BARRIER) {
                    grid[i] = new ItemStack(Material.AIR);
                } else {
                    // Equal stacks share a key, e.g. three cells of the same plank give that stack
                    // a count of 3.
                    hopper.requiredMaterials().merge(grid[i], 1, Integer::sum);
                }
            }
            // Bukkit matches the 9-item matrix against the world's crafting recipes and returns
            // null when none fits.
            Recipe recipe = Bukkit.getCraftingRecipe(grid, player.getWorld());
            // Records are immutable, so a new result means a new record
            RaindropQuests.getInstance().settings.hopperInventories.put(location, new HopperInventory(hopper.player(), hopper.party(), hopper.trusted(),
                    hopper.requiredMaterials(), hopper.inventory(), hopper.storedMaterials(), hopper.bank(), recipe == null ? new ItemStack(Material.AIR) : recipe.getResult()));
            // Redraws this cell and then the result item, because both read the new record.
            notifyWindows();
            result.notifyWindows();
        }
    }

    /**
     * Shows the bank. A click moves one Mechanization cost from the clicker into it: Vault money
     * when Vault economy is on, and custom currency from the main table.
     */
    private static class BankItem extends AbstractItem {
        private final Location location;

        BankItem(Location location) {
            this.location = location;
        }

        @Override
        public ItemProvider getItemProvider() {
            // Reads the record anew so the amounts shown follow each deposit.
            HopperInventory hopper = RaindropQuests.getInstance().settings.hopperInventories.get(location);
            return new ItemBuilder(Material.GOLD_INGOT).setDisplayName("Deposit")
                    .addLoreLines("Vault: " + hopper.bank().get("Vault"), "Currency: " + hopper.bank().get("Currency"));
        }

        @Override
        public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
            LoadFiles settings = RaindropQuests.getInstance().settings;
            DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
            HopperInventory hopper = settings.hopperInventories.get(location);
            Passive passive = settings.getPassive("Mechanization");
            // Both costs come from the Mechanization passive's cost map, under the keys Vault and
            // Currency.
            int vault = passive.cost().get("Vault");
            int currency = passive.cost().get("Currency");
            String uuid = player.getUniqueId().toString();
            // The clicker's custom currency, read from the main table's currency column.
            int balance = db2.getIntColumn(db2.getMain(), "currency", "uuid", uuid);
            // Both funds are checked before anything is taken, so a shortage of either takes
            // nothing. Vault is checked only when Vault economy is on; currency is always checked.
            if ((settings.economyVault && !settings.economy.has(player, vault)) || balance < currency) {
                player.spigot().sendMessage(new ComponentBuilder("Not enough funds!").color(ChatColor.RED).create());
                return;
            }
            if (settings.economyVault) {
                settings.economy.withdrawPlayer(player, vault);
                hopper.bank().put("Vault", hopper.bank().get("Vault") + vault);
            }
            // Writes the balance read above minus the cost, e.g. 50 with a cost of 20 stores 30.
            db2.setIntValue(db2.getMain(), "currency", "uuid", uuid, balance - currency);
            hopper.bank().put("Currency", hopper.bank().get("Currency") + currency);
            // Redraws the lore so the new bank totals show.
            notifyWindows();
        }
    }
}
