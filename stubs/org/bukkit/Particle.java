// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit;

public enum Particle {
    CAMPFIRE_COSY_SMOKE, CRIT, DRAGON_BREATH, ENCHANTMENT_TABLE, END_ROD, EXPLOSION_HUGE, EXPLOSION_LARGE, FLAME,
    GLOW, LAVA, PORTAL, SMOKE_NORMAL, SNOWFLAKE, SOUL_FIRE_FLAME, SPELL_WITCH, TOTEM
}
