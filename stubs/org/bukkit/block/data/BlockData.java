// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.block.data;

import org.bukkit.Material;

public record BlockData(Material getMaterial) {
}
