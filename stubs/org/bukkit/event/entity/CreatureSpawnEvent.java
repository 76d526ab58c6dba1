// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.CancellableEvent;

/**
 * Unlike Bukkit's, this event gives no spawn reason.
 */
public class CreatureSpawnEvent extends CancellableEvent {
    private final LivingEntity entity;

    public CreatureSpawnEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public EntityType getEntityType() {
        return entity.getType();
    }

    public Location getLocation() {
        return entity.getLocation();
    }
}
