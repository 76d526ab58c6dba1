// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.entity;

import org.bukkit.block.data.BlockData;

public class Enderman extends LivingEntity {
    private BlockData carriedBlock;

    public BlockData getCarriedBlock() {
        return carriedBlock;
    }

    public void setCarriedBlock(BlockData carriedBlock) {
        this.carriedBlock = carriedBlock;
    }
}
