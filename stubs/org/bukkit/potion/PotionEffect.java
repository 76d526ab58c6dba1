// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType getType, int getDuration, int getAmplifier, boolean isAmbient,
                           boolean hasParticles, boolean hasIcon) {
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true, true);
    }
}
