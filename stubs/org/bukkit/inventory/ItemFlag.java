// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS, HIDE_ATTRIBUTES
}
