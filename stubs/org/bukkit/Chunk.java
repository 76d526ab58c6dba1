// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.BlockState;
import org.bukkit.generator.ChunkGenerator;

public class Chunk implements ChunkGenerator.ChunkData {
    private static final Material[] MATERIALS = Material.values();

    private final World world;
    private final int x;
    private final int z;
    private final short[] blocks;

    Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
        this.blocks = new short[(world.getMaxHeight() - world.getMinHeight()) * 256];
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public boolean load() {
        return true;
    }

    @Override
    public int getMinHeight() {
        return world.getMinHeight();
    }

    @Override
    public int getMaxHeight() {
        return world.getMaxHeight();
    }

    /**
     * Nothing checks that the coordinates fall inside this chunk, so a bad local coordinate
     * reaches the wrong cell or throws; Bukkit's ChunkData ignores a set outside the chunk and
     * returns air for a get there.
     */
    private int index(int localX, int y, int localZ) {
        return ((y - world.getMinHeight()) * 16 + localZ) * 16 + localX;
    }

    @Override
    public Material getType(int localX, int y, int localZ) {
        return MATERIALS[blocks[index(localX, y, localZ)]];
    }

    @Override
    public void setBlock(int localX, int y, int localZ, Material material) {
        blocks[index(localX, y, localZ)] = (short) material.ordinal();
    }

    /** The chests and barrels of this chunk. */
    public BlockState[] getTileEntities() {
        List<BlockState> states = new ArrayList<>();
        short chest = (short) Material.CHEST.ordinal();
        short barrel = (short) Material.BARREL.ordinal();
        for (int i = 0; i < blocks.length; i++) {
            if (blocks[i] == chest || blocks[i] == barrel) {
                int y = i / 256 + world.getMinHeight();
                states.add(world.getBlockAt((x << 4) + (i & 15), y, (z << 4) + ((i >> 4) & 15)).getState());
            }
        }
        return states.toArray(new BlockState[0]);
    }
}
