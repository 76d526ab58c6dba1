// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.event;

/** The order in which handlers run: lowest first. */
public enum EventPriority {
    /**
     * Bukkit also has LOW, HIGH, HIGHEST and MONITOR.
     */
    LOWEST, NORMAL
}
