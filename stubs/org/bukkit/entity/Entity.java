// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * Keeps an entity's position, name, velocity and validity in plain fields; here teleport always
 * returns true and moves even a removed entity, whereas Bukkit's teleport returns false for a
 * removed entity.
 */
public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private EntityType type;
    private Location location;
    private String customName;
    private boolean customNameVisible;
    private Vector velocity = new Vector(0, 0, 0);
    private int fireTicks;
    private boolean valid = true;
    int teleports;

    void setType(EntityType type) {
        this.type = type;
    }

    /** Places a new entity before it joins its world. */
    public void setLocation(Location location) {
        this.location = location;
    }

    public EntityType getType() {
        return type;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location destination) {
        World from = getWorld();
        teleports++;
        location = destination.clone();
        if (from != destination.getWorld() && valid) {
            from.removeEntity(this);
            destination.getWorld().addEntity(this);
        }
        return true;
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return getWorld().getEntities().stream()
                .filter(other -> other != this
                        && Math.abs(other.location.getX() - location.getX()) <= x
                        && Math.abs(other.location.getY() - location.getY()) <= y
                        && Math.abs(other.location.getZ() - location.getZ()) <= z)
                .toList();
    }

    public void remove() {
        valid = false;
        getWorld().removeEntity(this);
    }

    public boolean isValid() {
        return valid;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public String getName() {
        return customName != null ? customName : type.name().toLowerCase();
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public void setFireTicks(int fireTicks) {
        this.fireTicks = fireTicks;
    }
}
