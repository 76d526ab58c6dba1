/*
 * Spawns boss types and keeps an in-memory registry of the tracked ones, keyed by entity UUID.
 * Each boss is a Wither given a visible name, a raised max health and, for some types, armour.
 * spawnBoss registers the new entity with a fresh BossData. BossListener looks bosses up by UUID
 * on every hit and removes them on death.
 */
package com.example.mars;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Wither;
import org.bukkit.inventory.ItemStack;

public class BossManager {
    private final MarsPlugin plugin;
    /**
     * An entity counts as a boss exactly when its UUID is a key here. Only spawnBoss adds keys and
     * only removeBoss drops them.
     */
    private final Map<UUID, BossData> activeBosses = new HashMap<>();

    public BossManager(MarsPlugin plugin) {
        this.plugin = plugin;
    }

    public void spawnBoss(Location location, MarsBoss bossType) {
        LivingEntity boss = null;

        // A type with no case here leaves boss null, so nothing is spawned or registered.
        switch (bossType) {
            case TITAN:
                boss = spawnTitan(location);
                break;
            case VOID_GUARDIAN:
                boss = spawnVoidGuardian(location);
                break;
            case CRYSTAL_SENTINEL:
                boss = spawnCrystalSentinel(location);
                break;
            case INFERNAL_LORD:
                boss = spawnInfernalLord(location);
                break;
            case CELESTIAL_WARDEN:
                boss = spawnCelestialWarden(location);
                break;
        }

        if (boss != null) {
            activeBosses.put(boss.getUniqueId(), new BossData(bossType, boss));
            plugin.getLogger().info("Boss spawned: " + bossType.getName());
        }
    }

    private LivingEntity spawnTitan(Location location) {
        // spawnEntity returns a plain Entity, so the result is cast to Wither to match the
        // requested WITHER type.
        Wither titan = (Wither) location.getWorld().spawnEntity(location, EntityType.WITHER);
        titan.setCustomName("Mars Titan");
        titan.setCustomNameVisible(true);

        // Max health must be raised before setHealth, because Bukkit rejects a health value above
        // the current max. If the attribute is missing, the Wither keeps its default health.
        AttributeInstance health = titan.getAttribute(Attribute.GENERIC_MAX_HEALTH);
        if (health != null) {
            health.setBaseValue(200.0);
            titan.setHealth(200.0);
        }

        // Only the Titan, Infernal Lord and Crystal Sentinel get armour. The null check skips this
        // step when the entity has no equipment.
        if (titan.getEquipment() != null) {
            titan.getEquipment().setHelmet(new ItemStack(Material.NETHERITE_HELMET));
            titan.getEquipment().setChestplate(new ItemStack(Material.NETHERITE_CHESTPLATE));
        }

        return titan;
    }

    private LivingEntity spawnVoidGuardian(Location location) {
        Wither guardian = (Wither) location.getWorld().spawnEntity(location, EntityType.WITHER);
        guardian.setCustomName("Void Guardian");
        guardian.setCustomNameVisible(true);

        AttributeInstance health = guardian.getAttribute(Attribute.GENERIC_MAX_HEALTH);
        if (health != null) {
            // Spawn health per type is 180 for the Crystal Sentinel, 200 for the Titan, 220 for
            // the Celestial Warden, 250 for the Void Guardian and 300 for the Infernal Lord.
            // BossData's percentages are measured against these maxima.
            health.setBaseValue(250.0);
            guardian.setHealth(250.0);
        }

        return guardian;
    }

    private LivingEntity spawnCrystalSentinel(Location location) {
        Wither sentinel = (Wither) location.getWorld().spawnEntity(location, EntityType.WITHER);
        sentinel.setCustomName("Crystal Sentinel");
        sentinel.setCustomNameVisible(true);

        AttributeInstance health = sentinel.getAttribute(Attribute.GENERIC_MAX_HEALTH);
        if (health != null) {
            health.setBaseValue(180.0);
            sentinel.setHealth(180.0);
        }

        if (sentinel.getEquipment() != null) {
            sentinel.getEquipment().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
        }

        return sentinel;
    }

    private LivingEntity spawnInfernalLord(Location location) {
        Wither lord = (Wither) location.getWorld().spawnEntity(location, EntityType.WITHER);
        lord.setCustomName("Infernal Lord");
        lord.setCustomNameVisible(true);

        AttributeInstance health = lord.getAttribute(Attribute.GENERIC_MAX_HEALTH);
        if (health != null) {
            health.setBaseValue(300.0);
            lord.setHealth(300.0);
        }

        if (lord.getEquipment() != null) {
            lord.getEquipment().setHelmet(new ItemStack(Material.NETHERITE_HELMET));
            lord.getEquipment().setChestplate(new ItemStack(Material.NETHERITE_CHESTPLATE));
        }

        return lord;
    }

    private LivingEntity spawnCelestialWarden(Location location) {
        Wither warden = (Wither) location.getWorld().spawnEntity(location, EntityType.WITHER);
        warden.setCustomName("Celestial Warden");
        warden.setCustomNameVisible(true);

        AttributeInstance health = warden.getAttribute(Attribute.GENERIC_MAX_HEALTH);
        if (health != null) {
            health.setBaseValue(220.0);
            warden.setHealth(220.0);
        }

        return warden;
    }

    /**
     * Returns null for any UUID that is not a tracked boss, which both BossListener handlers use
     * as their filter.
     */
    public BossData getBossData(UUID bossUUID) {
        return activeBosses.get(bossUUID);
    }

    /**
     * Removing a UUID that is not present does nothing.
     */
    public void removeBoss(UUID bossUUID) {
        activeBosses.remove(bossUUID);
    }

    /**
     * Returns the live map itself, not a copy, so any change a caller makes alters the registry.
     */
    public Map<UUID, BossData> getActiveBosses() {
        return activeBosses;
    }
}
