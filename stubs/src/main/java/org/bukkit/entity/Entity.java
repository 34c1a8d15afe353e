// Stand-in for the Bukkit API: an entity with a name, place, metadata and what it was told
package org.bukkit.entity;

import java.util.*;
import net.md_5.bungee.api.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.MetadataValue;

public class Entity implements CommandSender {
    private final String name;
    private final UUID uuid;
    private final Location location;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    public final List<String> told = new ArrayList<>();
    public final Set<String> perms = new HashSet<>();
    protected boolean op;

    public Entity(String name, UUID uuid, Location location) {
        this.name = name;
        this.uuid = uuid;
        this.location = location;
    }

    public UUID getUniqueId() { return uuid; }
    @Override public String getName() { return name; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    @Override public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    /**
     * Op grants every permission here; Bukkit gives an op none whose default is false.
     */
    @Override public boolean hasPermission(String perm) { return op || perms.contains(perm); }

    @Override
    public void sendMessage(String message) {
        String text = ChatColor.stripColor(message);
        told.add(text);
        System.out.println("[to " + name + "] " + text);
    }

    public boolean hasMetadata(String key) { return metadata.containsKey(key); }
    /**
     * Appends; Bukkit replaces the same plugin's earlier value.
     */
    public void setMetadata(String key, MetadataValue value) { metadata.computeIfAbsent(key, k -> new ArrayList<>()).add(value); }
}
