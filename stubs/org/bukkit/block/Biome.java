// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.block;

import java.util.Locale;

import org.bukkit.NamespacedKey;

public enum Biome {
    BADLANDS, BAMBOO_JUNGLE, CHERRY_GROVE, DESERT, DRIPSTONE_CAVES, ERODED_BADLANDS, FROZEN_PEAKS, ICE_SPIKES,
    JAGGED_PEAKS, JUNGLE, LUSH_CAVES, MANGROVE_SWAMP, MEADOW, MUSHROOM_FIELDS, SAVANNA, SAVANNA_PLATEAU,
    SNOWY_SLOPES, SPARSE_JUNGLE, STONY_PEAKS, SWAMP, WINDSWEPT_GRAVELLY_HILLS, WINDSWEPT_HILLS, WOODED_BADLANDS,
    PLAINS, THE_END;

    public NamespacedKey getKey() {
        return new NamespacedKey("minecraft", name().toLowerCase(Locale.ROOT));
    }
}
