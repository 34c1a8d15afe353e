/*
 * Tests the solar furnace feature through the PluginTest harness: a furnace crafted from a furnace
 * and a daylight detector gains burn time when the host ticks, but only by day, under open sky and
 * with something to smelt. Placed solar furnaces are saved per world in furnaces.yml as x,y,z
 * strings. They survive a restart and are removed from the file when broken. A separate test
 * checks that drunk and splashed potions are counted per player and per kind in the potions table
 * of the plug-in's database.
 */
package com.garnorel;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SolarTest extends PluginTest {
    // Crafts n solar furnaces from their recipe; they land in the first slot
    private ItemStack solar(Player p, int n) {
        // The nine-cell grid holds n furnaces in the first cell and n daylight detectors in the
        // second.
        host.craft(p, new ItemStack[]{new ItemStack(Material.FURNACE, n), new ItemStack(Material.DAYLIGHT_DETECTOR, n), null, null, null, null, null, null, null}, true);
        return p.getInventory().getItem(0);
    }

    // Sets the block to a furnace with nothing burning and cobblestone to smelt, runs the task once, gives the burn time
    private int burn(Block b) {
        // setType builds a fresh Furnace state, so it runs only when needed, keeping the existing
        // state of a furnace already placed.
        if (b.getType() != Material.FURNACE) b.setType(Material.FURNACE);
        Furnace f = (Furnace) b.getState();
        // Zeroed so that any burn time read afterwards comes from the plug-in.
        f.setBurnTime((short) 0);
        f.getInventory().setSmelting(new ItemStack(Material.COBBLESTONE));
        host.tick(20);
        return f.getBurnTime();
    }

    private List<String> yml(String world) {
        return YamlConfiguration.loadConfiguration(new File(dir, "RaindropQuests/furnaces.yml")).getStringList(world);
    }

    @Test
    void sun() throws Exception {
        start("");
        Player p = nonOp("Steve");
        Block b = host.world.getBlockAt(0, 64, 0), plain = host.world.getBlockAt(5, 64, 0);
        host.place(p, b, solar(p, 1));
        host.place(p, plain, new ItemStack(Material.FURNACE));
        Furnace f = (Furnace) b.getState();
        host.tick(20);
        assertEquals(0, f.getBurnTime());
        // The stub world starts at time 1000, which is daytime, and nothing is above the block.
        assertEquals(40, burn(b));
        assertEquals(0, burn(plain));
        host.world.setTime(13000);
        assertEquals(0, burn(b));
        host.world.setTime(1000);
        // Any non-air block above drops the stub's sky light to 0, so the furnace gets no fuel.
        host.world.getBlockAt(0, 70, 0).setType(Material.STONE);
        assertEquals(0, burn(b));
        host.world.getBlockAt(0, 70, 0).setType(Material.AIR);
        assertEquals(40, burn(b));
    }

    @Test
    void placeBreakReload() throws Exception {
        start("");
        Player p = nonOp("Steve");
        ItemStack item = solar(p, 2);
        host.place(p, host.world.getBlockAt(1, 64, 2), item);
        host.place(p, host.loadWorld("w2").getBlockAt(3, 64, 4), item);
        assertEquals(List.of("1,64,2"), yml("world"));
        assertEquals(List.of("3,64,4"), yml("w2"));
        restart();
        p = nonOp("Steve");
        assertEquals(40, burn(host.world.getBlockAt(1, 64, 2)));
        assertEquals(40, burn(host.loadWorld("w2").getBlockAt(3, 64, 4)));
        // Only the broken furnace's world loses its entry.
        host.breakBlock(p, host.world.getBlockAt(1, 64, 2));
        assertEquals(List.of(), yml("world"));
        assertEquals(List.of("3,64,4"), yml("w2"));
    }

    @Test
    void potions() throws Exception {
        start("");
        Player p = host.join("Steve"), o = host.join("Alex");
        ItemStack drink = new ItemStack(Material.POTION), splash = new ItemStack(Material.SPLASH_POTION);
        PotionMeta m = (PotionMeta) drink.getItemMeta();
        m.setBasePotionType(PotionType.SPEED);
        drink.setItemMeta(m);
        m.setBasePotionType(PotionType.POISON);
        splash.setItemMeta(m);
        host.fire(new PlayerItemConsumeEvent(p, drink));
        host.fire(new PlayerItemConsumeEvent(p, drink));
        // Splashed POISON counts under SPLASH_POISON, not POISON, so drinking and splashing are
        // kept apart.
        host.fire(new PotionSplashEvent(new ThrownPotion(p, splash)));
        Map.of("SPEED", 2, "SPLASH_POISON", 1, "POISON", 0, "SPLASH_SPEED", 0).forEach((c, n) -> {
            assertEquals(n, db().getIntColumn("potions", c, "uuid", p.getUniqueId().toString()), c);
            assertEquals(0, db().getIntColumn("potions", c, "uuid", o.getUniqueId().toString()), c);
        });
    }
}
