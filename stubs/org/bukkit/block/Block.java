// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

/**
 * This stub has no equals(), so two blocks at one position differ here, unlike Bukkit's blocks.
 */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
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

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public void setType(Material material) {
        world.setType(x, y, z, material);
    }

    /** The stand-in keeps the material only, and has no physics to apply. */
    public void setBlockData(BlockData data, boolean applyPhysics) {
        setType(data.getMaterial());
    }

    public Biome getBiome() {
        return world.getBiome(x, y, z);
    }

    /** A Container for a chest or barrel, else a plain state. */
    public BlockState getState() {
        Material type = getType();
        if (type == Material.CHEST || type == Material.BARREL) {
            return new Container(this, world.getContainerInventory(x, y, z));
        }
        return new BlockState(this);
    }
}
