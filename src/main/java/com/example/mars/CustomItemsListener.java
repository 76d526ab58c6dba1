/*
 * Reacts to the display name of the item in a player's main hand. Interact events grant timed
 * potion effects and chat messages. Hits dealt by a player change the damage and can move the
 * attacker or the target. Each branch is a separate substring test, so a name that matches several
 * branches gets all of their effects, applied in source order.
 */
package com.example.mars;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class CustomItemsListener implements Listener {

    private final MarsPlugin plugin;

    public CustomItemsListener(MarsPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        // An empty default lets items without meta skip every branch instead of reading a null
        // name.
        String item = "";
        if (player.getInventory().getItemInMainHand().hasItemMeta()) {
            item = player.getInventory().getItemInMainHand().getItemMeta().getDisplayName();
        }

        // Durations are in ticks, so 1000 is 50 seconds at 20 ticks per second; amplifier 0 is
        // level I.
        if (item.contains("Quantum Helmet")) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 1000, 0));
        }

        if (item.contains("Quantum Visor")) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 1000, 0));
            player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 400, 0));
        }

        if (item.contains("Quantum Chestplate")) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 600, 1));
            player.sendMessage("\u00a7bQuantum Jump activated!");
        }

        if (item.contains("Quantum Plate")) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 240, 1));
        }

        // A MkII name also contains the base name, so it is excluded here to stop it getting both
        // boot effects.
        if (item.contains("Quantum Boots") && !item.contains("Quantum Boots MkII")) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 300, 2));
            player.sendMessage("\u00a7bDouble Jump ready!");
        }

        if (item.contains("Quantum Boots MkII")) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 320, 3));
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 240, 1));
        }

        if (item.contains("Alien Boots")) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 240, 1));
        }

        if (item.contains("Titanium Boots")) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 120, 0));
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        // Only direct melee hits by a player count; a projectile's shooter is not the damager.
        if (!(event.getDamager() instanceof Player)) return;

        Player player = (Player) event.getDamager();
        String item = "";

        if (player.getInventory().getItemInMainHand().hasItemMeta()) {
            item = player.getInventory().getItemInMainHand().getItemMeta().getDisplayName();
        }

        if (item.contains("Alien Blade")) {
            // Math.random returns a value in [0, 1), so this fires about 30% of the time.
            if (Math.random() > 0.7) {
                // The multiplier is applied before the flat bonuses below, so order changes the
                // result: a base of 10 becomes 15 here, then 21 if the name also matches Quantum
                // Sword.
                event.setDamage(event.getDamage() * 1.5);
                player.sendMessage("\u00a7dMystical strike!");
                // Unit vector from attacker to victim; the teleport moves the attacker 3 blocks
                // toward the target.
                Vector teleportDir = event.getEntity().getLocation().toVector()
                        .subtract(player.getLocation().toVector()).normalize();
                player.teleport(player.getLocation().add(teleportDir.multiply(3)));
            }
        }

        if (item.contains("Titanium Sword")) {
            // Fires about 40% of the time.
            if (Math.random() > 0.6) {
                event.setDamage(event.getDamage() + 3);
                player.sendMessage("\u00a76Titanium power!");
            }
        }

        if (item.contains("Quantum Sword")) {
            event.setDamage(event.getDamage() + 6);
            player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 60, 0));
        }

        if (item.contains("Alien Axe")) {
            event.setDamage(event.getDamage() + 4);
        }

        if (item.contains("Quantum Axe")) {
            event.setDamage(event.getDamage() + 6);
            // Sets the victim's velocity to a fixed speed of 1.9 pointing away from the attacker,
            // replacing its current motion.
            Vector knockback = event.getEntity().getLocation().toVector()
                    .subtract(player.getLocation().toVector()).normalize().multiply(1.9);
            event.getEntity().setVelocity(knockback);
        }

        if (item.contains("Plasma Blaster")) {
            event.setDamage(event.getDamage() + 5);
            Vector knockback = event.getEntity().getLocation().toVector()
                    .subtract(player.getLocation().toVector()).normalize().multiply(1.5);
            event.getEntity().setVelocity(knockback);
            player.sendMessage("\u00a7cPlasma blast!");
        }
    }
}
