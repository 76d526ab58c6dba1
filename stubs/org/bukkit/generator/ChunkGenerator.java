// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.Material;

public abstract class ChunkGenerator {
    public interface ChunkData {
        int getMinHeight();

        int getMaxHeight();

        Material getType(int x, int y, int z);

        void setBlock(int x, int y, int z, Material material);
    }

    public void generateNoise(WorldInfo worldInfo, Random random, int chunkX, int chunkZ, ChunkData chunkData) {
    }

    public BiomeProvider getDefaultBiomeProvider(WorldInfo worldInfo) {
        return null;
    }
}
