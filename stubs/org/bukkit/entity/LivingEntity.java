// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Holds a living entity's health, equipment and timed potion effects.
 */
public class LivingEntity extends Entity {
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private final Map<PotionEffectType, Long> effectEnds = new EnumMap<>(PotionEffectType.class);
    private final EntityEquipment equipment = new EntityEquipment();
    private AttributeInstance maxHealth;
    private double health;

    @Override
    void setType(EntityType type) {
        super.setType(type);
        maxHealth = new AttributeInstance(type.getMaxHealth());
        health = type.getMaxHealth();
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        // The argument is ignored, so every attribute gives the max-health instance, unlike
        // Bukkit, which gives that attribute's own instance or null.
        return maxHealth;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Out-of-range health is clamped here, unlike Bukkit, which throws
        // IllegalArgumentException.
        this.health = Math.max(0, Math.min(health, maxHealth.getValue()));
    }

    public void damage(double amount) {
        damage(amount, null);
    }

    /** Health falls; at 0 the entity dies. */
    public void damage(double amount, Entity source) {
        if (health <= 0) {
            return;
        }
        setHealth(health - amount);
        if (health <= 0) {
            die();
        }
    }

    protected void die() {
        Bukkit.getServer().getPluginManager().callEvent(new EntityDeathEvent(this));
        remove();
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        effectEnds.put(effect.getType(), Bukkit.getServer().getCurrentTick() + effect.getDuration());
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return getActivePotionEffects().stream().anyMatch(effect -> effect.getType() == type);
    }

    /** The effects whose duration has not run out. */
    public Collection<PotionEffect> getActivePotionEffects() {
        long now = Bukkit.getServer().getCurrentTick();
        return effects.values().stream().filter(effect -> effectEnds.get(effect.getType()) > now).toList();
    }
}
