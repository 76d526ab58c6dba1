/*
 * Static boss attacks that each take the boss entity and act on the world around it. Each one
 * plays a sound, and most also spawn particles at the boss's position. Most then hit each Player
 * inside a box centred on the boss. The exceptions are voidTeleport, which moves the boss to a
 * single player, and blessedShield, which acts only on the boss. No method keeps state.
 * BossListener picks which one to call from the boss type, the phase or a random roll. Non-player
 * entities in range are skipped, so an empty box leaves only the sound and particles.
 */
package com.example.mars;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class BossAbilities {

    // TITAN ABILITIES
    public static void titanSlam(LivingEntity boss, BossData bossData) {
        Location bossLoc = boss.getLocation();
        boss.getWorld().playSound(bossLoc, Sound.ENTITY_WITHER_SPAWN, 2.0f, 0.5f);
        boss.getWorld().spawnParticle(Particle.EXPLOSION_HUGE, bossLoc, 10);
        
        // getNearbyEntities takes half-sizes, so 20 means a 40 by 40 by 40 block box centred on
        // the boss, and the boss itself is not in the result.
        Collection<Entity> nearby = boss.getNearbyEntities(20, 20, 20);
        for (Entity entity : nearby) {
            if (entity instanceof Player player) {
                // Damage is in health points, so 15 is seven and a half hearts. The boss is passed
                // as the damage source.
                player.damage(15, boss);
                // Knockback points from the boss towards the player. The difference vector is
                // normalised to length 1 and then scaled to 2, so the push has the same strength
                // at any distance.
                player.setVelocity(player.getLocation().toVector()
                    .subtract(bossLoc.toVector()).normalize().multiply(2));
                player.sendMessage("§c⚡ Mars Titan slam!");
            }
        }
    }

    public static void titanRoar(LivingEntity boss) {
        Location bossLoc = boss.getLocation();
        boss.getWorld().playSound(bossLoc, Sound.ENTITY_WITHER_HURT, 2.0f, 0.3f);
        boss.getWorld().spawnParticle(Particle.EXPLOSION_LARGE, bossLoc, 50);
        
        Collection<Entity> nearby = boss.getNearbyEntities(25, 25, 25);
        for (Entity entity : nearby) {
            if (entity instanceof Player player) {
                // Potion durations are in ticks at 20 per second, so 150 ticks is 7.5 seconds.
                // Amplifier 1 means level II.
                player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 150, 1));
                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 150, 1));
                player.sendMessage("§c⚡ Titan roar!");
            }
        }
    }

    // VOID GUARDIAN ABILITIES
    public static void voidTeleport(LivingEntity boss) {
        Location bossLoc = boss.getLocation();
        boss.getWorld().playSound(bossLoc, Sound.ENTITY_ENDERMAN_TELEPORT, 2.0f, 0.8f);
        boss.getWorld().spawnParticle(Particle.PORTAL, bossLoc, 30);
        
        // This box is larger than the other abilities' 20-block box, so the boss can reach players
        // further away.
        Collection<Entity> nearby = boss.getNearbyEntities(30, 30, 30);
        if (!nearby.isEmpty()) {
            // Non-player entities are filtered out, so a box holding only mobs leaves randomPlayer
            // null and the boss stays where it is.
            Entity randomPlayer = nearby.stream()
                .filter(e -> e instanceof Player)
                .findAny()
                .orElse(null);
            
            if (randomPlayer != null) {
                // The boss lands two blocks above the target player's position.
                boss.teleport(randomPlayer.getLocation().add(0, 2, 0));
                // This reads boss.getLocation again instead of bossLoc, so the second burst and
                // sound happen at the arrival point, not the departure point.
                boss.getWorld().spawnParticle(Particle.PORTAL, boss.getLocation(), 20);
                boss.getWorld().playSound(boss.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 2.0f, 0.8f);
            }
        }
    }

    public static void voidBlast(LivingEntity boss) {
        Location bossLoc = boss.getLocation();
        boss.getWorld().playSound(bossLoc, Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 2.0f, 0.6f);
        
        Collection<Entity> nearby = boss.getNearbyEntities(20, 20, 20);
        for (Entity entity : nearby) {
            if (entity instanceof Player player) {
                // Each player takes 20 points, plus Wither at amplifier 0 (level I) for 100 ticks,
                // which is 5 seconds.
                player.damage(20, boss);
                player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 0));
                player.sendMessage("§5💀 Void blast!");
                // These particles spawn once per hit player, at that player's position rather than
                // at the boss.
                boss.getWorld().spawnParticle(Particle.DRAGON_BREATH, player.getLocation(), 20);
            }
        }
    }

    // CRYSTAL SENTINEL ABILITIES
    public static void crystalShield(LivingEntity boss, BossData bossData) {
        Location bossLoc = boss.getLocation();
        boss.getWorld().playSound(bossLoc, Sound.BLOCK_GLASS_HIT, 2.0f, 1.5f);
        boss.getWorld().spawnParticle(Particle.CRIT, bossLoc, 40);
        
        // The shield is Resistance III (amplifier 2) on the boss for 200 ticks, which is 10
        // seconds. Players in range only receive a message.
        boss.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 200, 2));
        
        Collection<Entity> nearby = boss.getNearbyEntities(20, 20, 20);
        for (Entity entity : nearby) {
            if (entity instanceof Player player) {
                player.sendMessage("\u00a7b\u2744 Crystal Shield created!");
            }
        }
    }

    public static void frostNova(LivingEntity boss) {
        Location bossLoc = boss.getLocation();
        boss.getWorld().playSound(bossLoc, Sound.BLOCK_GLASS_BREAK, 2.0f, 0.7f);
        boss.getWorld().spawnParticle(Particle.SNOWFLAKE, bossLoc, 50);
        
        Collection<Entity> nearby = boss.getNearbyEntities(20, 20, 20);
        for (Entity entity : nearby) {
            if (entity instanceof Player player) {
                // Slowness III for 10 seconds is applied before the 10 damage points.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 2));
                player.damage(10, boss);
                player.sendMessage("\u00a7b\u2744 Frost Nova!");
            }
        }
    }

    // INFERNAL LORD ABILITIES
    public static void infernalExplosion(LivingEntity boss) {
        Location bossLoc = boss.getLocation();
        boss.getWorld().playSound(bossLoc, Sound.ENTITY_BLAZE_HURT, 2.0f, 0.5f);
        // A power 3 explosion at the boss that sets fires and breaks blocks. It also hurts nearby
        // entities on its own, on top of the 25 points dealt below.
        boss.getWorld().createExplosion(bossLoc, 3, true, true);
        boss.getWorld().spawnParticle(Particle.FLAME, bossLoc, 50);
        
        Collection<Entity> nearby = boss.getNearbyEntities(20, 20, 20);
        for (Entity entity : nearby) {
            if (entity instanceof Player player) {
                player.damage(25, boss);
                // 200 fire ticks keeps the player burning for 10 seconds.
                player.setFireTicks(200);
                player.sendMessage("\u00a74\ud83d\udd25 Infernal Explosion!");
            }
        }
    }

    // CELESTIAL WARDEN ABILITIES
    public static void heavenlyStrike(LivingEntity boss) {
        Location bossLoc = boss.getLocation();
        boss.getWorld().playSound(bossLoc, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 2.0f, 0.9f);
        boss.getWorld().spawnParticle(Particle.TOTEM, bossLoc, 30);
        
        Collection<Entity> nearby = boss.getNearbyEntities(20, 20, 20);
        for (Entity entity : nearby) {
            if (entity instanceof Player player) {
                // strikeLightning drops a real bolt, not just a visual effect, so each player in
                // range gets one bolt that can add its own damage and fire to the 30 points.
                boss.getWorld().strikeLightning(player.getLocation());
                player.damage(30, boss);
                player.sendMessage("§e⚡ Heavenly Strike!");
            }
        }
    }

    public static void blessedShield(LivingEntity boss) {
        Location bossLoc = boss.getLocation();
        boss.getWorld().playSound(bossLoc, Sound.ITEM_TOTEM_USE, 2.0f, 1.0f);
        boss.getWorld().spawnParticle(Particle.TOTEM, bossLoc, 40);
        
        // Heals 30 points but never goes above 220, the Celestial Warden's spawn health. For
        // example, 100 health becomes 130, and 200 stops at 220. A boss already at 0 is not
        // healed.
        if (boss.getHealth() > 0) {
            boss.setHealth(Math.min(boss.getHealth() + 30, 220));
        }
        
        // Resistance II (amplifier 1) for 300 ticks, which is 15 seconds.
        boss.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 300, 1));
    }
}
