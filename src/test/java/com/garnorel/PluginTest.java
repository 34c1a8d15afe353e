package com.garnorel;

import com.garnorel.Interfaces.DBInterface2;

import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Objects;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Runs the plug-in on the stand-in server in a fresh data folder, as the server enables it.
 */
public abstract class PluginTest {
    @TempDir
    protected File dir;
    protected Host host;
    protected RaindropQuests plugin;
    private String softDepends;

    /**
     * Writes config.yml from the jar's with the given key/value pairs changed, then enables the plug-in.
     */
    protected RaindropQuests start(String softDepends, Object... config) throws Exception {
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(Objects.requireNonNull(getClass().getResourceAsStream("/config.yml"))));
        for (int i = 0; i < config.length; i += 2) {
            yml.set((String) config[i], config[i + 1]);
        }
        yml.save(new File(dir, "RaindropQuests/config.yml"));
        this.softDepends = softDepends;
        return restart();
    }

    /**
     * Disables the running plug-in, if any, and enables a new one on a new server over the same data folder.
     */
    protected RaindropQuests restart() throws Exception {
        if (host != null) {
            host.stop();
        }
        host = new Host(dir, softDepends);
        plugin = (RaindropQuests) host.load();
        return plugin;
    }

    protected DBInterface2 db() {
        return plugin.dbInterface2;
    }

    protected int mainInt(Player player, String column) {
        return db().getIntColumn(db().getMain(), column, "uuid", player.getUniqueId().toString());
    }

    /**
     * Joins a player who is no operator and holds only the given permissions.
     */
    protected Player nonOp(String name, String... permissions) {
        Player player = host.join(name);
        player.setOp(false);
        for (String permission : permissions) {
            host.grant(player, permission);
        }
        return player;
    }

    @AfterEach
    void stop() {
        if (host != null) {
            host.stop();
            assertEquals(List.of(), host.server.errors);
        }
    }
}
