// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.potion;

public enum PotionEffectType {
    CONFUSION, DAMAGE_RESISTANCE, DARKNESS, INCREASE_DAMAGE, JUMP, NIGHT_VISION, POISON, SLOW, SLOW_FALLING, SPEED,
    WATER_BREATHING, WEAKNESS, WITHER
}
