// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.entity;

public class IronGolem extends LivingEntity {
    private boolean playerCreated;

    public boolean isPlayerCreated() {
        return playerCreated;
    }

    public void setPlayerCreated(boolean playerCreated) {
        this.playerCreated = playerCreated;
    }
}
