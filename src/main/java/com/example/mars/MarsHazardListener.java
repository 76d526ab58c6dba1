/*
 * Applies a toxic-air hazard in the Mars world's swamp biome from a repeating task rather than
 * from events. Every 40 ticks each player in Mars is checked by the biome at their feet. Outside a
 * swamp, lost air is refilled. Inside, a protective helmet gives full air and resistance; without
 * one the player loses air, gets poison, nausea, darkness and weakness, and now and then a
 * warning. Effect durations are longer than the 40-tick period, so the effects stay on without
 * gaps while the player remains there.
 */
package com.example.mars;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MarsHazardListener implements Listener {
    private final MarsPlugin plugin;

    public MarsHazardListener(MarsPlugin plugin) {
        this.plugin = plugin;
        startHazardTask();
    }

    private void startHazardTask() {
        // The first run comes 40 ticks after scheduling, then every 40 ticks; the task does
        // nothing while Mars is not loaded.
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            World mars = Bukkit.getWorld(MarsPlugin.MARS_WORLD);
            if (mars == null) return;

            for (Player player : mars.getPlayers()) {
                handleToxicBiome(player);
            }
        }, 40L, 40L);
    }

    private void handleToxicBiome(Player player) {
        // Outside the swamp biome, air is only refilled and no effect is applied.
        if (player.getLocation().getBlock().getBiome() != Biome.SWAMP) {
            restoreAir(player);
            return;
        }

        if (hasBreathingProtection(player)) {
            player.setRemainingAir(player.getMaximumAir());
            // Resistance lasts 60 ticks, longer than the 40-tick period, so it stays on between
            // runs. The flags hide its particles and icon.
            player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 60, 0, true, false, false));
            return;
        }

        // Each run removes 60 air, floored at -20. With 300 maximum air this goes 300, 240, ... 0,
        // then -20 on the sixth run.
        player.setRemainingAir(Math.max(-20, player.getRemainingAir() - 60));
        player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 80, 0, true, true, true));
        player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 120, 0, true, false, true));
        player.addPotionEffect(new PotionEffect(PotionEffectType.DARKNESS, 80, 0, true, false, true));
        player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 80, 0, true, false, true));

        long time = player.getWorld().getFullTime();
        // Each run lands 40 ticks after the last, so the remainder steps through three values 40
        // apart. About one run in three sends the warning, roughly every 120 ticks.
        if (time % 120 < 40L) {
            player.sendMessage("§aDe radioactieve Mars-lucht brandt in je longen. Een helm is hier bijna verplicht.");
        }
    }

    private void restoreAir(Player player) {
        if (player.getRemainingAir() < player.getMaximumAir()) {
            // Refills 80 air per run, capped at the maximum: 100 becomes 180, and 260 becomes 300
            // when the maximum is 300.
            player.setRemainingAir(Math.min(player.getMaximumAir(), player.getRemainingAir() + 80));
        }
    }

    private boolean hasBreathingProtection(Player player) {
        ItemStack helmet = player.getInventory().getHelmet();
        if (helmet == null) return false;

        // A turtle helmet counts as protection whatever its name.
        if (helmet.getType() == Material.TURTLE_HELMET) {
            return true;
        }

        ItemMeta meta = helmet.getItemMeta();
        if (meta == null || !meta.hasDisplayName()) return false;
        String name = meta.getDisplayName();
        // Other helmets count only by a substring of their display name. A custom helmet is
        // recognised only while its name still contains one of these phrases.
        return name.contains("Quantum Helmet")
                || name.contains("Quantum Visor")
                || name.contains("Titanium Helmet")
                || name.contains("Alien Helmet");
    }
}
