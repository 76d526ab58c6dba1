// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.entity;

public class EnderDragon extends LivingEntity {
    /** Its death wins its End's dragon fight. */
    @Override
    protected void die() {
        if (getWorld().getEnderDragonBattle() != null) {
            getWorld().getEnderDragonBattle().setPreviouslyKilled(true);
        }
        super.die();
    }
}
