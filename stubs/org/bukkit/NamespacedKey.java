// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

/**
 * No validation, unlike Bukkit.
 */
public record NamespacedKey(String getNamespace, String getKey) {
    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key);
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getKey;
    }
}
