/*
 * Drives the plug-in's crafting listeners through the test host and checks who may craft its
 * custom items, what a craft charges and what it sets off. Helpers build a 3x3 grid, fire the
 * craft, advance ticks, and read or backdate per-player timestamps in the passives table. Each
 * test therefore sets database state, crafts, and then compares chat messages, balances, stamps
 * and inventory. The loose-dirt craft is the reference recipe for the Condense passive's
 * permission, funds, Raindrops and cooldown checks. Other tests cover per-recipe permissions,
 * bonus passives, shift-click throttling, a walk-speed effect and a charged wand.
 */
package com.garnorel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CraftingTest extends PluginTest {
    /**
     * Fills the first slots cells of a nine-cell grid with stacks of n items of m and leaves the
     * rest null, so slots 9 and n 1 give a full 3x3 of single items; the returned event tells
     * whether the plug-in cancelled the craft.
     */
    private CraftItemEvent craft(Player p, Material m, int slots, int n, boolean shift) {
        ItemStack[] grid = new ItemStack[9];
        for (int i = 0; i < slots; i++) {
            grid[i] = new ItemStack(m, n);
        }
        return host.craft(p, grid, shift);
    }

    // A plain craft of looseDirt, then the tick that frees the crafter
    private boolean dirt(Player p) {
        // Reading isCancelled before the tick captures the decision the listener made while
        // handling the event.
        boolean cancelled = craft(p, Material.DIRT, 9, 1, false).isCancelled();
        host.tick(1);
        return cancelled;
    }

    /**
     * Grants both permissions the loose-dirt craft checks and marks Condense as owned in the main
     * table; the gate test shows all three are needed before cost and cooldown are even looked at.
     */
    private Player crafter(String name) {
        Player p = nonOp(name, "RaindropQuests.crafting.LooseDirt", "RaindropQuests.passive.Condense");
        db().setIntValue("main", "condense", "uuid", p.getUniqueId().toString(), 1);
        return p;
    }

    /**
     * Passive timestamps are stored as strings of epoch milliseconds keyed by UUID; a passive that
     * never fired reads "0", as the bonus test shows for the iron passive.
     */
    private String stamp(Player p, String column) {
        return db().getStringColumn("passives", column, "uuid", p.getUniqueId().toString());
    }

    /**
     * Backdates a passive's last use by ago milliseconds, so a test can place the player inside or
     * past a cooldown without waiting; for example 4500 makes the stamp four and a half seconds
     * old.
     */
    private void stamp(Player p, String column, long ago) {
        db().setStringValue("passives", column, "uuid", p.getUniqueId().toString(), String.valueOf(System.currentTimeMillis() - ago));
    }

    /**
     * Sums stack amounts over every non-null slot holding m, so a result split over several stacks
     * still counts in full.
     */
    private int count(Player p, Material m) {
        return Arrays.stream(p.getInventory().getContents()).filter(i -> i != null && i.getType() == m).mapToInt(ItemStack::getAmount).sum();
    }

    /**
     * Overwrites the wand's usage counter in its persistent data under the plug-in's namespace and
     * returns the same stack for chaining.
     */
    private ItemStack usage(ItemStack wand, int usage) {
        ItemMeta meta = wand.getItemMeta();
        meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "usage"), PersistentDataType.INTEGER, usage);
        wand.setItemMeta(meta);
        return wand;
    }

    /**
     * Gives nine more melon slices and fires a right-click in the air with whatever is in the main
     * hand, which is how the wand is used.
     */
    private void wave(Player p) {
        p.getInventory().addItem(new ItemStack(Material.MELON_SLICE, 9));
        host.fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getInventory().getItemInMainHand(), null));
    }

    @Test
    void gate() throws Exception {
        // Both costs are set so each funds check can be failed on its own: 5 from the economy and
        // 3 Raindrops.
        start("Vault", "Economy.Vault", true, "Passives.Condense.Cost.Vault", 5, "Passives.Condense.Cost.Custom", 3);
        // Steve joins as an operator, Bob lacks the crafting permission, Carl lacks the passive
        // permission, and Dave has both but does not yet own Condense.
        Player steve = host.join("Steve"), bob = nonOp("Bob", "RaindropQuests.passive.Condense"), carl = nonOp("Carl", "RaindropQuests.crafting.LooseDirt"), dave = nonOp("Dave", "RaindropQuests.crafting.LooseDirt", "RaindropQuests.passive.Condense");
        for (Player p : List.of(steve, bob, carl, dave)) {
            // Every first attempt is refused, each player for a different reason, with one message
            // each.
            assertTrue(dirt(p));
        }
        // Owning Condense moves Dave on to the Vault check, which fails on a zero balance.
        db().setIntValue("main", "condense", "uuid", dave.getUniqueId().toString(), 1);
        assertTrue(dirt(dave));
        // With 5 in the economy the next refusal comes from the Raindrops check, since his
        // currency is still 0.
        host.economy.depositPlayer(dave, 5);
        assertTrue(dirt(dave));
        // Meeting both costs leaves only the cooldown: a stamp 4500 ms old gives the "5 seconds"
        // notice.
        db().setIntValue("main", "currency", "uuid", dave.getUniqueId().toString(), 3);
        stamp(dave, "condense", 4500);
        assertTrue(dirt(dave));
        // Aging Bob's notice entry does not touch Dave's, so this refusal sends no message; once
        // shown, the cooldown notice is muted per player.
        plugin.settings.coolDownNotify.put(bob.getUniqueId(), System.currentTimeMillis() - 31000);
        assertTrue(dirt(dave));
        // Aging Dave's own entry by 31 seconds lets the notice show again, now for a stamp 3500 ms
        // old, which reports 6 seconds.
        plugin.settings.coolDownNotify.put(dave.getUniqueId(), System.currentTimeMillis() - 31000);
        stamp(dave, "condense", 3500);
        // Captured to prove that a refused craft does not restamp the cooldown.
        String last = stamp(dave, "condense");
        assertTrue(dirt(dave));
        assertEquals(List.of("Cannot craft RDQ items as OP. This breaks the DB"), host.told(steve));
        assertEquals(List.of("You do not have the permissions!"), host.told(bob));
        assertEquals(List.of("You do not have the permissions!"), host.told(carl));
        assertEquals(List.of("You do not have the Condense passive!", "You do not have the required funds!", "You do not have the required Raindrops !",
                "Still on cool down for: 5 seconds.", "Still on cool down for: 6 seconds."), host.told(dave));
        // No refusal charged either cost, wrote a stamp or handed out coarse dirt.
        assertEquals(last, stamp(dave, "condense"));
        assertEquals(3, mainInt(dave, "currency"));
        assertEquals(5, host.economy.getBalance(dave));
        assertEquals(0, count(dave, Material.COARSE_DIRT));
    }

    @Test
    void ids() throws Exception {
        start("Vault");
        Player bob = nonOp("Bob");
        // Copies the registered recipes, then fires one craft per recipe with an empty grid for a
        // player who holds no permissions.
        for (Recipe r : List.copyOf(host.server.recipes.values())) {
            host.fire(new CraftItemEvent(r, new CraftingInventory(bob, new ItemStack[9], r), bob, ClickType.LEFT));
            host.tick(1);
        }
        // Each registered recipe is gated, giving one identical refusal per recipe, 39 in all.
        assertEquals(Collections.nCopies(39, "You do not have the permissions!"), host.told(bob));
    }

    @Test
    void condense() throws Exception {
        // The same cost pair is passed to both starts, so only the economy switches differ between
        // the two runs.
        Object[] cost = {"Passives.Condense.Cost.Vault", 5, "Passives.Condense.Cost.Custom", 3};
        start("Vault", cost);
        Player dave = crafter("Dave");
        db().setIntValue("main", "currency", "uuid", dave.getUniqueId().toString(), 10);
        host.economy.depositPlayer(dave, 7);
        long before = System.currentTimeMillis();
        // With the jar's economy settings only the Raindrop cost applies: currency 10 - 3 = 7,
        // while the balance of 7 is untouched.
        assertFalse(dirt(dave));
        assertTrue(Long.parseLong(stamp(dave, "condense")) >= before);
        assertEquals(7, mainInt(dave, "currency"));
        assertEquals(7, host.economy.getBalance(dave));
        assertEquals(List.of("Dave condensed"), host.told(dave));
        assertEquals(1, count(dave, Material.COARSE_DIRT));
        // The golden carrot craft needs its crafting permission plus owned Transmutation, and it
        // takes 2 more Raindrops, 7 to 5.
        host.grant(dave, "RaindropQuests.crafting.GoldenCarrot");
        host.grant(dave, "RaindropQuests.passive.Transmutation");
        db().setIntValue("main", "transmutation", "uuid", dave.getUniqueId().toString(), 1);
        ItemStack[] grid = new ItemStack[9];
        grid[0] = new ItemStack(Material.CARROT);
        grid[1] = new ItemStack(Material.GOLD_INGOT);
        assertFalse(host.craft(dave, grid, false).isCancelled());
        assertEquals(5, mainInt(dave, "currency"));
        // Restarts over the same data folder with custom money off and Vault on, so only Vault is
        // charged now.
        start("Vault", "Economy.CustomMoney", false, "Economy.Vault", true, cost[0], 5, cost[2], 3);
        dave = crafter("Dave");
        host.economy.depositPlayer(dave, 7);
        db().setIntValue("main", "currency", "uuid", dave.getUniqueId().toString(), 1);
        // The earlier run's stamp survives the restart, so it is backdated 20 s to clear the
        // cooldown.
        stamp(dave, "condense", 20000);
        assertFalse(dirt(dave));
        // Currency 1 is below the custom cost of 3, yet the craft passes, and the balance falls by
        // 5, from 7 to 2.
        assertEquals(1, mainInt(dave, "currency"));
        assertEquals(2, host.economy.getBalance(dave));
    }

    @Test
    void condenseWithoutVault() throws Exception {
        // No soft dependency is loaded even though Economy.Vault is on, and the craft still
        // succeeds and stamps the cooldown.
        start("", "Economy.Vault", true);
        Player dave = crafter("Dave");
        long before = System.currentTimeMillis();
        assertFalse(dirt(dave));
        assertTrue(Long.parseLong(stamp(dave, "condense")) >= before);
        assertEquals(List.of("Dave condensed"), host.told(dave));
        assertEquals(1, count(dave, Material.COARSE_DIRT));
    }

    @Test
    void bonus() throws Exception {
        // Chance 1 makes each roll certain; Wood lists MELON and Bonus lists MELON_SLICE, while
        // Iron keeps the jar's item list.
        start("Vault", "Passives.Wood_Passive.Items", List.of("MELON"), "Passives.Wood_Passive.Chance", 1, "Passives.Iron_Passive.Chance", 1,
                "Passives.Bonus_Passive.Items", List.of("MELON_SLICE"), "Passives.Bonus_Passive.Chance", 1);
        // Bob joins as an operator, but melon is a plain recipe, so the operator refusal for
        // plug-in items does not apply.
        Player bob = host.join("Bob");
        for (String s : List.of("wood_passive", "iron_passive", "bonus_passive")) {
            db().setIntValue("main", s, "uuid", bob.getUniqueId().toString(), 1);
        }
        long before = System.currentTimeMillis();
        assertFalse(craft(bob, Material.MELON, 1, 1, false).isCancelled());
        host.tick(1);
        // The second craft below adds exactly nine slices, so the first craft's tenth slice and
        // the melon come from the passives.
        assertEquals(1, count(bob, Material.MELON));
        assertEquals(10, count(bob, Material.MELON_SLICE));
        String wood = stamp(bob, "wood_passive"), bonus = stamp(bob, "bonus_passive");
        assertTrue(Long.parseLong(wood) >= before && Long.parseLong(bonus) >= before);
        // The iron passive never fired, so its stamp keeps the row default "0".
        assertEquals("0", stamp(bob, "iron_passive"));
        // No tick separates the two crafts: the craft itself passes while the passives are on
        // cooldown, adding only nine plain slices and leaving both stamps as they were.
        assertFalse(craft(bob, Material.MELON, 1, 1, false).isCancelled());
        assertEquals(1, count(bob, Material.MELON));
        assertEquals(19, count(bob, Material.MELON_SLICE));
        assertEquals(wood, stamp(bob, "wood_passive"));
        assertEquals(bonus, stamp(bob, "bonus_passive"));
        // The first craft sent one bonus message and the second one cooldown notice, nothing else.
        assertEquals("Bob got a bonus!", host.told(bob).get(0));
        assertTrue(host.told(bob).get(1).startsWith("Still on cool down for:"));
        assertEquals(2, host.told(bob).size());
    }

    @Test
    void shift() throws Exception {
        start("Vault");
        Player bob = nonOp("Bob");
        // The shift-click with stacks of two is refused outright.
        assertTrue(craft(bob, Material.DIRT, 9, 2, true).isCancelled());
        // Bob holds no crafting permission, yet these two plain crafts right after the shift-click
        // are not cancelled; the eight crafts yield only four messages, so several outcomes come
        // with no notice.
        assertFalse(craft(bob, Material.DIRT, 9, 1, false).isCancelled());
        assertFalse(craft(bob, Material.DIRT, 9, 1, false).isCancelled());
        assertTrue(craft(bob, Material.DIRT, 9, 1, false).isCancelled());
        assertTrue(craft(bob, Material.DIRT, 9, 1, false).isCancelled());
        // Crafts stay cancelled after two and then one more tick, and the messages alternate
        // between permission and shift-wait refusals.
        host.tick(2);
        assertTrue(craft(bob, Material.DIRT, 9, 1, false).isCancelled());
        host.tick(1);
        assertTrue(craft(bob, Material.DIRT, 9, 1, false).isCancelled());
        assertTrue(craft(bob, Material.DIRT, 9, 1, false).isCancelled());
        String wait = "Please wait to shift craft! Server catching up..";
        assertEquals(List.of("You do not have the permissions!", wait, "You do not have the permissions!", wait), host.told(bob));
    }

    @Test
    void debuff() throws Exception {
        // Condense.Amount 0.1 becomes Dave's walk speed after a loose-dirt craft.
        start("Vault", "Passives.Condense.Amount", 0.1, "Passives.Mixologist.Primary", false);
        Player dave = crafter("Dave");
        assertFalse(dirt(dave));
        assertEquals(0.1f, dave.getWalkSpeed());
        // Removing the item in the first inventory slot and firing a drop event brings the walk
        // speed back to 0.2 after a tick.
        dave.getInventory().remove(dave.getInventory().getItem(0));
        host.fire(new PlayerDropItemEvent(dave));
        host.tick(1);
        assertEquals(0.2f, dave.getWalkSpeed());
        ItemStack[] grid = new ItemStack[9];
        grid[0] = new ItemStack(Material.BONE_MEAL);
        grid[1] = new ItemStack(Material.BLACK_DYE);
        // With Mixologist.Primary false, bone meal plus black dye resolves to no recipe, while
        // bone meal plus light blue dye does.
        assertNull(host.server.getCraftingRecipe(grid, host.world));
        grid[1] = new ItemStack(Material.LIGHT_BLUE_DYE);
        assertNotNull(host.server.getCraftingRecipe(grid, host.world));
    }

    @Test
    void wand() throws Exception {
        start("Vault");
        Player p = nonOp("Wanda", "RaindropQuests.item.MelonWand");
        ItemStack[] grid = new ItemStack[9];
        grid[0] = new ItemStack(Material.STICK);
        grid[1] = new ItemStack(Material.MELON);
        // Stick plus melon crafts the wand straight into the main hand, with 64 charges stored
        // under the usage key.
        assertFalse(host.craft(p, grid, false).isCancelled());
        ItemStack wand = p.getInventory().getItemInMainHand();
        assertEquals(64, wand.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "usage"), PersistentDataType.INTEGER));
        // The usage write goes onto a clone, so wand keeps its own meta for the later -1 case.
        p.getInventory().setItemInMainHand(usage(wand.clone(), 2));
        p.getInventory().addItem(new ItemStack(Material.MELON_SLICE, 9));
        // Held slices are turned into melons nine at a time: the 9 added here plus 9 from the wave
        // make 18, giving 2 melons, and the charges go from 2 to 1, as the lore shows.
        wave(p);
        assertEquals(2, count(p, Material.MELON));
        assertEquals(List.of("Charges: 1"), p.getInventory().getItemInMainHand().getItemMeta().getLore());
        // A second wave turns nine slices into a third melon, with no blaze rod yet.
        wave(p);
        assertEquals(3, count(p, Material.MELON));
        assertEquals(0, count(p, Material.BLAZE_ROD));
        // With usage -1, two waves still make two more melons, 5 in all with no slices left, and
        // one blaze rod appears.
        p.getInventory().setItemInMainHand(usage(wand, -1));
        wave(p);
        wave(p);
        assertEquals(5, count(p, Material.MELON));
        assertEquals(0, count(p, Material.MELON_SLICE));
        assertEquals(1, count(p, Material.BLAZE_ROD));
    }
}
