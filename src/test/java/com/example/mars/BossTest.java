/*
 * Tests the /marsboss command and boss fights, driven by the test player. It covers spawning a
 * named Wither boss and the listing shown for a missing or unknown name. It checks the phase
 * abilities that fire as health drops below 75, 50 and 25 percent of maximum, and the three-second
 * cooldown on random abilities. It also checks the reward drop, broadcast and cleanup on death.
 * Helpers spawn a boss, collect only the chat lines a single hit produced, and hit a boss down to
 * a chosen share of its maximum health.
 */
package com.example.mars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Wither;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** Job 10: /marsboss. Job 24: Boss fights. */
class BossTest extends PluginTestBase {
    /**
     * Chat lines of the Titan's two phase abilities, compared against hit results in several
     * tests.
     */
    static final String ROAR = "§c⚡ Titan roar!";
    static final String SLAM = "§c⚡ Mars Titan slam!";

    MarsPlugin plugin() {
        return (MarsPlugin) server.getPluginCommand("mars").getPlugin();
    }

    /**
     * The copy is a snapshot, so later spawns or removals do not change a list already taken.
     */
    List<Wither> withers() {
        return List.copyOf(steve.getWorld().getEntitiesByClass(Wither.class));
    }

    /** Steve spawns the boss, then steps 5 blocks away from it. */
    Wither spawn(String type) {
        steve("marsboss " + type);
        // The Withers are read before the player moves, and the last one listed is taken as the
        // boss this call spawned.
        List<Wither> withers = withers();
        steve.teleport(steve.getLocation().add(5, 0, 0));
        return withers.get(withers.size() - 1);
    }

    List<String> hit(LivingEntity boss, double damage) {
        // The message count before the attack marks where this hit's lines start, so the returned
        // sublist holds only what this one hit triggered; the copy detaches it from the live
        // message list.
        int before = steve.getMessages().size();
        steve.attack(boss, damage);
        return List.copyOf(steve.getMessages().subList(before, steve.getMessages().size()));
    }

    static double max(LivingEntity boss) {
        return boss.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
    }

    /** Hits the boss down to that share of its maximum health. */
    List<String> hitTo(LivingEntity boss, double share) {
        // Damage is current health minus the target share of maximum; for example, a fresh Titan
        // at 200 hit to 0.6 takes 200 - 120 = 80.
        return hit(boss, boss.getHealth() - share * max(boss));
    }

    @Test
    void marsbossTitanSpawnsTheTitanAtSteve() {
        Location at = steve.getLocation();
        assertEquals(List.of("§c§l⚔ Boss Mars Titan §espawned!"), steve("marsboss titan"));
        assertEquals(1, withers().size());
        Wither titan = withers().get(0);
        assertEquals("Mars Titan", titan.getCustomName());
        assertTrue(titan.isCustomNameVisible());
        assertEquals(200.0, max(titan));
        assertEquals(200.0, titan.getHealth());
        assertEquals(Material.NETHERITE_HELMET, titan.getEquipment().getHelmet().getType());
        assertEquals(Material.NETHERITE_CHESTPLATE, titan.getEquipment().getChestplate().getType());
        // Location strings include world, coordinates and rotation, so this checks the boss
        // appears exactly where the player stood.
        assertEquals(at.toString(), titan.getLocation().toString());
        assertTrue(server.getLog().contains("[MarsPlugin] Boss spawned: Mars Titan"));
        assertEquals(MarsBoss.TITAN, plugin().getBossManager().getBossData(titan.getUniqueId()).getBossType());
    }

    @Test
    void marsbossWithoutOrWithAnUnknownNameListsTheBosses() {
        List<String> list = steve("marsboss");
        assertEquals("§6=== Mars Bosses ===", list.get(0));
        String text = String.join("\n", list);
        for (MarsBoss boss : MarsBoss.values()) {
            assertTrue(text.contains(boss.name()), boss.name());
        }
        // The unknown name is echoed lower-cased, and the same boss listing follows the error
        // line.
        List<String> answer = steve("marsboss Dragon");
        assertEquals("§cOnbekende boss: dragon", answer.get(0));
        assertEquals(list, answer.subList(1, answer.size()));
        // Nothing is spawned or tracked for an unknown name.
        assertTrue(withers().isEmpty());
        assertTrue(plugin().getBossManager().getActiveBosses().isEmpty());
    }

    @Test
    void titanPhasesStartOnlyBelow75And50And25PercentAndTheLastCombinesBoth() {
        Wither titan = spawn("titan");
        // On 200 maximum health, 50 damage leaves exactly 150, which is not below 75 % and starts
        // nothing; the next point of damage leaves 149 and fires the roar.
        assertEquals(List.of(), hit(titan, 50));     // 75 % after the hit
        assertEquals(List.of(ROAR), hit(titan, 1));  // 74.5 %
        assertTrue(steve.hasPotionEffect(PotionEffectType.WEAKNESS) && steve.hasPotionEffect(PotionEffectType.SLOW));
        assertEquals(List.of(), hit(titan, 49));     // 50 %
        assertEquals(List.of(SLAM), hit(titan, 1));  // 49.5 %
        assertEquals(List.of(), hit(titan, 49));     // 25 %
        // Below 25 % both Titan abilities fire, the roar first.
        assertEquals(List.of(ROAR, SLAM), hit(titan, 1)); // 24.5 %
        // A further hit within the last phase sends nothing.
        assertEquals(List.of(), hit(titan, 1));
        assertTrue(titan.isValid());
    }

    @Test
    void eachBossHasItsOwnPhaseTwoAndThreeAbilities() {
        // Each row holds the boss argument, then the lines expected on dropping into phase two
        // (below 75 %), then those on dropping into phase three (below 50 %); an empty list means
        // that boss announces nothing there.
        Object[][] cases = {
                {"titan", List.of(ROAR), List.of(SLAM)},
                {"void_guardian", List.of(), List.of("§5💀 Void blast!")},
                {"crystal_sentinel", List.of("§b❄ Frost Nova!"), List.of("§b❄ Crystal Shield created!")},
                {"infernal_lord", List.of("§4🔥 Infernal Explosion!"), List.of("§4🔥 Infernal Explosion!")},
                {"celestial_warden", List.of("§e⚡ Heavenly Strike!"), List.of()}};
        for (Object[] c : cases) {
            Wither boss = spawn((String) c[0]);
            // At 80 % no phase has started yet.
            assertEquals(List.of(), hitTo(boss, 0.8), (String) c[0]);
            assertEquals(c[1], hitTo(boss, 0.6), (String) c[0]);
            if (c[0].equals("void_guardian")) {
                // After phase two the Void Guardian stands two blocks above the player's position.
                assertEquals(steve.getLocation().add(0, 2, 0).toString(), boss.getLocation().toString());
            }
            assertEquals(c[2], hitTo(boss, 0.45), (String) c[0]);
            if (c[0].equals("crystal_sentinel")) {
                assertTrue(boss.hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE));
            }
            if (c[0].equals("celestial_warden")) {
                // Phase three heals the Celestial Warden by 30 above the 45 % it was hit to; with
                // 220 maximum that is 99 + 30 = 129.
                assertEquals(0.45 * max(boss) + 30, boss.getHealth(), 1e-9);
                assertTrue(boss.hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE));
            }
            // Removing each boss keeps only one live boss per case.
            boss.remove();
        }
    }

    @Test
    void aRandomAbilityComesAtMostEveryThreeSeconds() {
        Wither titan = spawn("titan");
        BossData data = plugin().getBossManager().getBossData(titan.getUniqueId());
        // Backdating the last ability by 3.5 seconds puts it past the three-second cooldown, so
        // the next hit fires exactly one random Titan ability and the immediate second hit fires
        // none.
        data.setLastAbilityTime(System.currentTimeMillis() - 3500);
        List<String> first = hit(titan, 1);
        assertEquals(1, first.size());
        assertTrue(List.of(ROAR, SLAM).contains(first.get(0)), first.get(0));
        assertEquals(List.of(), hit(titan, 1));
    }

    @Test
    void eachBossDropsItsRewardAtDeathIsBroadcastAndForgotten() {
        // Each row holds the boss argument, its display name, its maximum health and the item it
        // must drop on death.
        Object[][] cases = {
                {"titan", "Mars Titan", 200.0, CustomItems.getTitanHeart()},
                {"void_guardian", "Void Guardian", 250.0, CustomItems.getVoidLens()},
                {"crystal_sentinel", "Crystal Sentinel", 180.0, CustomItems.getCryoCore()},
                {"infernal_lord", "Infernal Lord", 300.0, CustomItems.getGravityHammer()},
                {"celestial_warden", "Celestial Warden", 220.0, CustomItems.getNebulaBow()}};
        for (Object[] c : cases) {
            Wither boss = spawn((String) c[0]);
            assertEquals(c[1], boss.getCustomName());
            assertEquals(c[2], max(boss), (String) c[1]);
            // Dropping to 20 % first lets every phase fire beforehand, so the killing hit's lines
            // are only the defeat line.
            hitTo(boss, 0.2);
            Location at = boss.getLocation();

            // The defeat line reaches the player and is also logged as a broadcast.
            assertEquals(List.of("§c§l✓ " + c[1] + " §cis defeated!"), hit(boss, 1000), (String) c[1]);
            assertTrue(server.getLog().contains("broadcast: §c§l✓ " + c[1] + " §cis defeated!"));
            assertFalse(boss.isValid());
            assertFalse(withers().contains(boss));
            // A dead boss is no longer tracked by the boss manager.
            assertNull(plugin().getBossManager().getBossData(boss.getUniqueId()));
            // The reward is found by stack equality and must lie exactly where the boss stood
            // before the killing hit.
            Item drop = steve.getWorld().getEntitiesByClass(Item.class).stream()
                    .filter(i -> i.getItemStack().equals(c[3])).findFirst().orElseThrow();
            assertEquals(at.toString(), drop.getLocation().toString());
        }
        assertTrue(plugin().getBossManager().getActiveBosses().isEmpty());
    }
}
