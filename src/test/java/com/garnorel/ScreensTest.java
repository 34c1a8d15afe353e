/*
 * Exercises the plug-in's custom blocks and their screens through the test host: placing and
 * breaking tracked blocks, who may open them, the auto-craft hopper's recipe grid and material
 * store, their survival across a restart, owner-bound tokens and the quest NPC screen. Tests place
 * custom items at fixed coordinates, open a screen with a left-click, press slots with host.click
 * and move items from a source hopper into the target. The hopper and collector state they check
 * lives in settings maps keyed by block location, so a lookup by the block's location reads what
 * the screens wrote. The soft dependencies passed to start decide whether the party, town and NPC
 * hooks are active.
 */
package com.garnorel;

import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;
import com.garnorel.Utils.CustomItem;
import com.gmail.nossr50.api.PartyAPI;
import com.palmergames.bukkit.towny.TownyAPI;
import com.palmergames.bukkit.towny.object.Town;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ScreensTest extends PluginTest {
    /**
     * Places a custom item with the given ID at (x, 64, 0) and returns the block, so tests spread
     * their blocks along x.
     */
    private Block place(Player p, String id, Material m, int x) {
        Block b = host.world.getBlockAt(x, 64, 0);
        host.place(p, b, CustomItem.create(id, m, id));
        return b;
    }

    /**
     * A null block makes the hit a left-click in the air, as tokens are used; otherwise it is a
     * left-click on the block, which opens its screen, and the event is returned so callers can
     * check cancellation.
     */
    private PlayerInteractEvent hit(Player p, Block b) {
        return host.fire(new PlayerInteractEvent(p, b == null ? Action.LEFT_CLICK_AIR : Action.LEFT_CLICK_BLOCK, p.getInventory().getItemInMainHand(), b));
    }

    private HopperInventory hopper(Block b) {
        return plugin.settings.hopperInventories.get(b.getLocation());
    }

    /**
     * Reads the display name of the item shown in the given slot of the player's open screen, or
     * null for an empty slot.
     */
    private String name(Player p, int slot) {
        var i = p.window.getGui().getItem(slot);
        return i == null ? null : i.getItemProvider().get().getItemMeta().getDisplayName();
    }

    // Sets the auto-craft grid to carrot + gold ingot (the plug-in's golden carrot recipe) from the hand
    private void grid(Player p) {
        p.getInventory().setItemInMainHand(new ItemStack(Material.CARROT));
        host.click(p, 3);
        p.getInventory().setItemInMainHand(new ItemStack(Material.GOLD_INGOT));
        host.click(p, 4);
        p.getInventory().setItemInMainHand(null);
    }

    /**
     * Turns the block above (x, 64, 0) into a hopper and returns its inventory as the source for
     * host.move.
     */
    private Inventory source(int x) {
        Block b = host.world.getBlockAt(x, 65, 0);
        b.setType(Material.HOPPER);
        return ((Container) b.getState()).getInventory();
    }

    @Test
    void placeBreak() throws Exception {
        start("");
        Player steve = host.join("Steve");
        // A vanilla hopper placed next to it is not tracked, so only one block record exists.
        Block b = place(steve, "AutoCraftHopper", Material.HOPPER, 0);
        host.place(steve, host.world.getBlockAt(1, 64, 0), new ItemStack(Material.HOPPER));
        assertEquals(1, plugin.settings.blocks.size());
        assertEquals("AutoCraftHopper", plugin.settings.blocks.get(0).getId());
        assertEquals(steve.getUniqueId(), hopper(b).player());
        // A new auto-craft hopper starts with every screen slot filled with a barrier.
        assertTrue(Arrays.stream(hopper(b).inventory().getItems()).allMatch(i -> i.getType() == Material.BARRIER));
        // Breaking clears both the block record and the hopper state and drops a single hopper
        // item that still carries the ID tag.
        host.breakBlock(steve, b);
        assertEquals(List.of(), plugin.settings.blocks);
        assertNull(hopper(b));
        assertEquals(1, host.world.getEntities().size());
        ItemStack drop = ((Item) host.world.getEntities().get(0)).getItemStack();
        assertEquals(Material.HOPPER, drop.getType());
        assertEquals("AutoCraftHopper", drop.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING));
    }

    @Test
    void trust() throws Exception {
        // Both mcMMO and Towny hooks are on: Mate shares Owner's party, Towner shares his town,
        // and Stranger has neither.
        start("mcMMO,Towny");
        Player owner = host.join("Owner"), mate = host.join("Mate"), towner = host.join("Towner"), stranger = host.join("Stranger");
        PartyAPI.addToParty(owner, "p");
        PartyAPI.addToParty(mate, "p");
        Town town = new Town("t");
        TownyAPI.getInstance().addResident(owner.getUniqueId(), town);
        TownyAPI.getInstance().addResident(towner.getUniqueId(), town);
        Block c = place(owner, "CollectorChest", Material.CHEST, 0), h = place(owner, "AutoCraftHopper", Material.HOPPER, 2);
        // Party and town members are refused until the owner turns trust on.
        hit(mate, c);
        hit(towner, h);
        assertEquals(List.of("Not a trusted player!"), host.told(mate));
        assertEquals(List.of("Not a trusted player!"), host.told(towner));
        // The owner's hit is cancelled and opens the screen, where slot 0 turns on party trust.
        assertTrue(hit(owner, c).isCancelled());
        assertNotNull(owner.window);
        host.click(owner, 0);
        CollectorInventory ci = plugin.settings.collectorInventories.get(c.getLocation());
        assertEquals(Map.of("party", 1, "town", 0), ci.trusted());
        // The party map lists the owner first, then the mate.
        assertEquals(List.of(owner.getUniqueId(), mate.getUniqueId()), new ArrayList<>(ci.party().keySet()));
        // While the owner's screen is open the chest is in use, so even the now-trusted mate gets
        // no screen.
        hit(mate, c);
        assertTrue(host.told(mate).contains("In use!"));
        assertNull(mate.window);
        owner.closeInventory();
        // host.told accumulates messages, so clearing here lets the final check see only later
        // ones.
        mate.told.clear();
        hit(mate, c);
        assertNotNull(mate.window);
        // The mate can open the chest, but pressing slot 0 leaves party trust unchanged.
        host.click(mate, 0);
        assertEquals(1, ci.trusted().get("party"));
        mate.closeInventory();
        // The hopper keeps its own trust flags, so the chest's party trust does not carry over;
        // this attempt adds the single refusal the mate's list ends with.
        hit(mate, h);
        hit(owner, h);
        // Slot 9 of the hopper screen turns town trust on.
        host.click(owner, 9);
        owner.closeInventory();
        assertEquals(Map.of("party", 0, "town", 1), hopper(h).trusted());
        hit(towner, h);
        assertNotNull(towner.window);
        towner.closeInventory();
        hit(stranger, c);
        hit(stranger, h);
        assertEquals(List.of("Not a trusted player!", "Not a trusted player!"), host.told(stranger));
        // A sneaking hit is left to the server: not cancelled, no screen, no new message.
        stranger.setSneaking(true);
        assertFalse(hit(stranger, c).isCancelled());
        assertNull(stranger.window);
        assertEquals(2, host.told(stranger).size());
        assertEquals(List.of("Not a trusted player!"), host.told(mate));
    }

    @Test
    void autoCraft() throws Exception {
        start("");
        Player steve = host.join("Steve");
        Block h = place(steve, "AutoCraftHopper", Material.HOPPER, 0);
        hit(steve, h);
        // The grid puts carrot in slot 3 and gold in slot 4, so the required materials are one of
        // each and the result is a golden carrot.
        grid(steve);
        ItemStack carrot = new ItemStack(Material.CARROT), gold = new ItemStack(Material.GOLD_INGOT);
        assertEquals(Map.of(carrot, 1, gold, 1), hopper(h).requiredMaterials());
        assertEquals(Material.GOLDEN_CARROT, hopper(h).result().getType());
        // Dirt in slot 5 leaves no valid recipe and the result becomes air; clicking slot 5 again
        // with an empty hand clears it and brings the recipe back.
        steve.getInventory().setItemInMainHand(new ItemStack(Material.DIRT));
        host.click(steve, 5);
        assertEquals(Material.AIR, hopper(h).result().getType());
        steve.getInventory().setItemInMainHand(null);
        host.click(steve, 5);
        assertEquals(Map.of(carrot, 1, gold, 1), hopper(h).requiredMaterials());
        assertEquals(Material.GOLDEN_CARROT, hopper(h).result().getType());
        Inventory src = source(0), dst = ((Container) h.getState()).getInventory();
        src.addItem(new ItemStack(Material.CARROT, 2), gold, new ItemStack(Material.DIRT));
        // Ingredient moves from the source are cancelled and the items are held in storedMaterials
        // instead of the hopper's slots.
        assertTrue(host.move(src, dst, carrot).isCancelled());
        assertTrue(host.move(src, dst, gold).isCancelled());
        assertEquals(Map.of(carrot, 1, gold, 1), hopper(h).storedMaterials());
        assertNull(dst.getItem(0));
        db().setIntValue("main", "currency", "uuid", steve.getUniqueId().toString(), 3);
        // Slot 18 moves one Raindrop from the owner's currency into the hopper's bank, 3 to 2.
        host.click(steve, 18);
        assertEquals(2, mainInt(steve, "currency"));
        assertEquals(1, hopper(h).bank().get("Currency"));
        // The next carrot completes the craft: one carrot and the gold are used, the banked
        // Raindrop is spent and the golden carrot lands in slot 0, leaving one carrot stored.
        host.move(src, dst, carrot);
        assertEquals(Map.of(carrot, 1), hopper(h).storedMaterials());
        assertEquals(0, hopper(h).bank().get("Currency"));
        assertEquals(Material.GOLDEN_CARROT, dst.getItem(0).getType());
        // Items outside the recipe pass straight into the hopper under the jar's settings.
        assertFalse(host.move(src, dst, new ItemStack(Material.DIRT)).isCancelled());
        assertEquals(Material.DIRT, dst.getItem(1).getType());
        // Second run: pass-through off, no Raindrop cost, a Vault cost of 5 with no Vault loaded,
        // and a storage limit of 1.
        start("", "Passives.Mechanization.PassThrough", false, "Passives.Mechanization.Cost.Custom", 0, "Passives.Mechanization.Cost.Vault", 5, "Passives.Mechanization.StorageLimit", 1);
        steve = host.join("Steve");
        h = place(steve, "AutoCraftHopper", Material.HOPPER, 2);
        hit(steve, h);
        grid(steve);
        src = source(2);
        dst = ((Container) h.getState()).getInventory();
        src.addItem(carrot, gold, new ItemStack(Material.DIRT));
        // With pass-through off, dirt is refused and stays in the source.
        assertTrue(host.move(src, dst, new ItemStack(Material.DIRT)).isCancelled());
        // With no custom cost, the craft happens without any bank deposit.
        host.move(src, dst, carrot);
        host.move(src, dst, gold);
        assertEquals(Material.GOLDEN_CARROT, dst.getItem(0).getType());
        assertEquals(List.of(new ItemStack(Material.DIRT)), Arrays.stream(src.getContents()).filter(i -> i != null).toList());
        // A renamed carrot is a different ItemStack key from a plain one, so the two are stored
        // under their own entry with count 2 and are not used for the recipe.
        ItemStack named = new ItemStack(Material.CARROT);
        ItemMeta meta = named.getItemMeta();
        meta.setDisplayName("Bob");
        named.setItemMeta(meta);
        src.addItem(named, named);
        host.move(src, dst, named);
        host.move(src, dst, named);
        assertEquals(2, hopper(h).storedMaterials().get(named));
    }

    @Test
    void persist() throws Exception {
        // Only the mcMMO hook is loaded here.
        start("mcMMO");
        Player owner = host.join("Owner"), mate = host.join("Mate");
        PartyAPI.addToParty(owner, "p");
        PartyAPI.addToParty(mate, "p");
        // Three tracked blocks, including a wireless hopper, so the stored block list covers more
        // than one kind.
        Block c = place(owner, "CollectorChest", Material.CHEST, 0), h = place(owner, "AutoCraftHopper", Material.HOPPER, 2);
        place(owner, "WirelessHopper", Material.HOPPER, 4);
        // Sets party trust on the chest, the golden carrot grid on the hopper and one banked
        // Raindrop, then stores two carrots that cannot craft without gold.
        hit(owner, c);
        host.click(owner, 0);
        hit(owner, h);
        grid(owner);
        db().setIntValue("main", "currency", "uuid", owner.getUniqueId().toString(), 5);
        host.click(owner, 18);
        owner.closeInventory();
        Inventory src = source(2);
        src.addItem(new ItemStack(Material.CARROT, 2));
        host.move(src, ((Container) h.getState()).getInventory(), src.getItem(0));
        host.move(src, ((Container) h.getState()).getInventory(), src.getItem(0));
        HopperInventory before = hopper(h);
        // Blocks are compared as sorted strings of ID, coordinates and world, so load order does
        // not matter.
        List<String> blocks = plugin.settings.blocks.stream().map(b -> b.getId() + b.getX() + b.getY() + b.getZ() + b.getWorld()).sorted().toList();
        // Restart builds a new server over the same data folder; the block types are set again on
        // its world, while the plug-in reloads its records from storage.
        restart();
        c = host.world.getBlockAt(0, 64, 0);
        h = host.world.getBlockAt(2, 64, 0);
        c.setType(Material.CHEST);
        h.setType(Material.HOPPER);
        assertEquals(blocks, plugin.settings.blocks.stream().map(b -> b.getId() + b.getX() + b.getY() + b.getZ() + b.getWorld()).sorted().toList());
        HopperInventory after = hopper(h);
        assertEquals(before.player(), after.player());
        assertEquals(before.requiredMaterials(), after.requiredMaterials());
        // Screen contents, required materials, stored carrots, bank and result all come back
        // unchanged.
        assertEquals(Arrays.asList(before.inventory().getItems()), Arrays.asList(after.inventory().getItems()));
        assertEquals(Map.of(new ItemStack(Material.CARROT), 2), after.storedMaterials());
        assertEquals(Map.of("Vault", 0, "Currency", 1), after.bank());
        assertEquals(before.result(), after.result());
        CollectorInventory ci = plugin.settings.collectorInventories.get(c.getLocation());
        assertEquals(Map.of("party", 1, "town", 0), ci.trusted());
        // Rejoined players keep their party, and the reloaded collector trust still lets the mate
        // open the chest.
        mate = host.join("Mate");
        hit(mate, c);
        assertNotNull(mate.window);
        mate.closeInventory();
        owner = host.join("Owner");
        hit(owner, h);
        // A further deposit adds to the reloaded bank, 1 to 2.
        host.click(owner, 18);
        assertEquals(2, hopper(h).bank().get("Currency"));
    }

    @Test
    void tokens() throws Exception {
        start("");
        Player steve = host.join("Steve"), alex = host.join("Alex");
        List<String> ran = new ArrayList<>();
        for (String name : List.of("addlevels", "jobs")) {
            // Registers executors for addlevels and jobs that record the label and arguments, so
            // the command a token runs can be checked as text.
            PluginCommand command = new PluginCommand(name, null, plugin);
            command.setExecutor((s, cmd, label, args) -> ran.add(label + " " + String.join(" ", args)));
            host.server.commands.put(name, command);
        }
        for (String id : List.of("mcMMOToken", "JobsToken")) {
            // Each token is bound to Steve's UUID under the player key and given an amount of 2.
            ItemStack token = CustomItem.create(id, Material.SUNFLOWER, id);
            ItemMeta meta = token.getItemMeta();
            meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "player"), PersistentDataType.STRING, steve.getUniqueId().toString());
            token.setItemMeta(meta);
            token.setAmount(2);
            alex.getInventory().setItemInMainHand(token.clone());
            // Alex using Steve's token gets a refusal and no screen.
            hit(alex, null);
            assertNull(alex.window);
            steve.getInventory().setItemInMainHand(token);
            hit(steve, null);
            // Slot 1 picks the reward: the screen closes, one token is used up and the command
            // runs for Steve.
            host.click(steve, 1);
            assertNull(steve.window);
            assertEquals(1, steve.getInventory().getItemInMainHand().getAmount());
        }
        assertEquals(List.of("You do not own this mcMMO Token!", "You do not own this Jobs Token!"), host.told(alex));
        // The mcMMO token runs addlevels for Alchemy and the Jobs token promotes in Builder, one
        // level each.
        assertEquals(List.of("addlevels Steve Alchemy 1", "jobs promote Steve Builder 1"), ran);
        assertEquals(List.of(), host.told(steve));
    }

    @Test
    void questScreen() throws Exception {
        start("Citizens");
        Player steve = host.join("Steve");
        // An NPC with another name opens nothing; only the one named Quests opens the quest
        // screen.
        host.fire(new PlayerInteractEntityEvent(steve, host.npc("Bob"), EquipmentSlot.HAND));
        assertNull(steve.window);
        host.fire(new PlayerInteractEntityEvent(steve, host.npc("Quests"), EquipmentSlot.HAND));
        // Four quest names fill slots 0 to 3 and slot 4 is empty; Info sits at 49 and slot 45
        // closes the screen.
        assertEquals(Arrays.asList("Miner", "Lumberjack", "Hunter", "Fisher", null), Arrays.asList(name(steve, 0), name(steve, 1), name(steve, 2), name(steve, 3), name(steve, 4)));
        assertEquals("Info", name(steve, 49));
        host.click(steve, 45);
        assertNull(steve.window);
        // With Quests.Random on, a tick lets the plug-in draw its random set, which holds two
        // quests here.
        start("Citizens", "Quests.Random", true);
        host.tick(1);
        steve = host.join("Steve");
        host.fire(new PlayerInteractEntityEvent(steve, host.npc("Quests"), EquipmentSlot.HAND));
        // Sorting the picks by ID matches the order they appear in on the screen.
        List<String> picks = plugin.settings.randomQuests.stream().sorted(Comparator.comparing(q -> q.getId())).map(q -> q.quest.getName()).toList();
        assertEquals(2, picks.size());
        assertEquals(Arrays.asList(picks.get(0), picks.get(1), null), Arrays.asList(name(steve, 0), name(steve, 1), name(steve, 2)));
    }
}
