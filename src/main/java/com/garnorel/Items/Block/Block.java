/*
 * Immutable record of a placed custom block, kept in settings.blocks. BlockHandler turns it into
 * block_data YAML and back, and BlockEvents matches its coordinates and world UUID when a block
 * breaks.
 */
package com.garnorel.Items.Block;

import java.util.UUID;

/**
 * A placed custom block: its item ID, block coordinates and world.
 */
public class Block {
    private final String id;
    private final int x, y, z;
    private final UUID world;

    public Block(String id, int x, int y, int z, UUID world) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.z = z;
        this.world = world;
    }

    public String getId() {
        return id;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public UUID getWorld() {
        return world;
    }
}
