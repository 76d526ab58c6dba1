// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH
}
