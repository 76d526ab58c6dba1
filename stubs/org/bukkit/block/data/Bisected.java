// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.block.data;

import org.bukkit.Material;

/** The data of a block of two halves, such as a door. */
public class Bisected extends BlockData {
    public enum Half {
        TOP, BOTTOM
    }

    private Half half = Half.BOTTOM;

    public Bisected(Material material) {
        super(material);
    }

    public void setHalf(Half half) {
        this.half = half;
    }
}
