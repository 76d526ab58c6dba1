// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.generator;

import org.bukkit.World;

public interface WorldInfo {
    String getName();

    long getSeed();

    World.Environment getEnvironment();

    int getMinHeight();

    int getMaxHeight();
}
