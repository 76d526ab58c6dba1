/*
 * Tests Mars survival features on a fresh server. Mobs spawn in newly loaded Mars chunks. Ores
 * broken on Mars drop Mars materials with a message. Custom gear grants effects on right-click and
 * extra damage or knock-back on attack. Toxic swamp air drains breath, which breathing helmets
 * prevent. The helpers turn potion effects into comparable "TYPE duration/amplifier" strings, scan
 * Mars for a biome, round velocities and gather dropped items in a block. Cases needing a clean
 * state join a new player each, so effects and messages from one case do not carry into the next.
 */
package com.example.mars;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Vex;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * Job 19: Mars mobs. Job 20: Ore drops. Job 21: Custom item powers. Job 22: Toxic air.
 */
class SurvivalTest extends PluginTestBase {

    /** The potion effects of the living entity as "TYPE duration/amplifier". */
    private static Set<String> effects(LivingEntity entity) {
        // Collected as a set, so the expected effects can be given in any order.
        return entity.getActivePotionEffects().stream()
                .map(e -> e.getType() + " " + e.getDuration() + "/" + e.getAmplifier()).collect(Collectors.toSet());
    }

    /** A place on Mars, high above the ground, whose biome passes the test. */
    private Location marsWhere(Predicate<Biome> biome) {
        // Steps x and z by 48 over 0 to 8191 (171 values each) at height 120 and returns the
        // centre of the first matching block. Finding none fails the test with a plain message.
        for (int x = 0; x < 8192; x += 48) {
            for (int z = 0; z < 8192; z += 48) {
                if (biome.test(mars().getBiome(x, 120, z))) {
                    return new Location(mars(), x + 0.5, 120, z + 0.5);
                }
            }
        }
        throw new AssertionError("no such biome on Mars");
    }

    private static double round(double value) {
        // Rounds to six decimals so floating-point noise cannot break equality. For example,
        // 1.1399999999 becomes 1.14.
        return Math.round(value * 1e6) / 1e6;
    }

    private List<ItemStack> dropsAt(Block block) {
        // Block locations are compared as strings, so an item counts only if it lies in the broken
        // block's own cell.
        return block.getWorld().getEntitiesByClass(Item.class).stream()
                .filter(item -> item.getLocation().getBlock().getLocation().toString().equals(block.getLocation().toString()))
                .map(Item::getItemStack).toList();
    }

    @Test
    void aboutOneInEightNewMarsChunksGetsOneMarsMobWithItsGearAndOtherWorldsNone() {
        World mars = mars();
        Set<Entity> before = new HashSet<>(mars.getEntities());
        // Loads the same 200 chunks (x 300 to 319, z 300 to 309) in Mars and in the overworld.
        // These chunks are block x 4800 to 5119 and z 4800 to 4959, which the bounds check below
        // uses.
        for (int x = 300; x < 320; x++) {
            for (int z = 300; z < 310; z++) {
                mars.getChunkAt(x, z);
                server.getWorld("world").getChunkAt(x, z);
            }
        }
        // The overworld must gain no entity beyond Steve.
        assertEquals(List.of(steve), server.getWorld("world").getEntities());
        List<LivingEntity> mobs = mars.getEntitiesByClass(LivingEntity.class).stream().filter(e -> !before.contains(e)).toList();
        // One mob in eight chunks would be about 25 in 200. The range 1 to 30 leaves room for
        // chance.
        assertTrue(mobs.size() >= 1 && mobs.size() <= 30, mobs.size() + " mobs in 200 chunks");
        Set<String> chunks = new HashSet<>();
        for (LivingEntity mob : mobs) {
            Location at = mob.getLocation();
            // Shifting block coordinates right by four gives chunk coordinates. A key added twice
            // means two mobs in one chunk.
            assertTrue(chunks.add((at.getBlockX() >> 4) + " " + (at.getBlockZ() >> 4)), "two mobs in one chunk");
            assertTrue(at.getX() >= 4800 && at.getX() < 5120 && at.getZ() >= 4800 && at.getZ() < 4960, at.toString());
            // A mob stands one block above the highest block but never below y 65. A top block at
            // 40 gives 65, and one at 70 gives 71.
            assertEquals(Math.max(65, mars.getHighestBlockYAt(at.getBlockX(), at.getBlockZ()) + 1), at.getBlockY());
            // Each name fixes the entity type and gear, and any other name fails.
            switch (mob.getCustomName()) {
                case "Mars Drone" -> {
                    assertTrue(mob instanceof Vex);
                    assertEquals(new ItemStack(REDSTONE_BLOCK), mob.getEquipment().getHelmet());
                    assertEquals(0f, mob.getEquipment().getHelmetDropChance());
                }
                case "Mars Guardian" -> assertTrue(mob instanceof IronGolem golem && golem.isPlayerCreated());
                case "Mars Walker" -> {
                    assertTrue(mob instanceof Skeleton);
                    assertEquals(new ItemStack(DIAMOND_SWORD), mob.getEquipment().getItemInMainHand());
                    assertEquals(new ItemStack(IRON_HELMET), mob.getEquipment().getHelmet());
                }
                case "Mars Rover" -> assertTrue(mob instanceof Spider);
                case "Mars Scout" -> assertTrue(mob instanceof Enderman enderman
                        && enderman.getCarriedBlock().getMaterial() == RED_SAND);
                default -> throw new AssertionError("not a Mars mob: " + mob.getCustomName());
            }
        }
    }

    @Test
    void marsOresDropTheirMarsMaterialWithAMessage() {
        Object[][] ores = {{"GOLD_ORE", CustomItems.getTitaniumIngot(), "§6Je hebt Titanium gevonden!"},
            {"COPPER_ORE", CustomItems.getRedCopperIngot(), "§cJe hebt Red Copper gevonden!"},
            {"EMERALD_ORE", CustomItems.getQuantumCrystal(), "§bJe hebt een Quantum Crystal gevonden!"},
            {"DIAMOND_ORE", CustomItems.getAlienGem(), "§dJe hebt een Alien Gem gevonden!"},
            {"REDSTONE_ORE", CustomItems.getAncientCircuit(), "§aJe hebt radioactief Mars-materiaal gevonden!"},
            {"CRYING_OBSIDIAN", CustomItems.getStarliteCore(), "§bJe hebt een Starlite Core gevonden!"}};
        // Each ore goes at a new x from 200 upward, so drops left by an earlier ore are never
        // counted at the next block.
        int x = 200;
        for (Object[] ore : ores) {
            // Crying obsidian has no deepslate variant, so it is tested once. The other ores are
            // tested both plain and deepslate.
            for (String kind : ore[0].equals("CRYING_OBSIDIAN") ? List.of("") : List.of("", "DEEPSLATE_")) {
                Block block = mars().getBlockAt(x++, 100, 200);
                block.setType(Material.valueOf(kind + ore[0]));
                int before = steve.getMessages().size();
                steve.breakBlock(block);
                // Exactly one drop, the Mars material, exactly one message, and the block is gone.
                assertEquals(List.of(ore[1]), dropsAt(block), kind + ore[0]);
                assertEquals(List.of(ore[2]), steve.getMessages().subList(before, steve.getMessages().size()));
                assertEquals(AIR, block.getType());
            }
        }
    }

    @Test
    void oreOutsideMarsAndOtherBlocksOnMarsDropThemselvesSilently() {
        // Gold ore outside Mars and stone on Mars must drop their own block and send no message.
        Block gold = server.getWorld("world").getBlockAt(5, -60, 5);
        gold.setType(GOLD_ORE);
        Block stone = mars().getBlockAt(200, 100, 200);
        stone.setType(STONE);
        int before = steve.getMessages().size();
        steve.breakBlock(gold);
        steve.breakBlock(stone);
        assertEquals(List.of(new ItemStack(GOLD_ORE)), dropsAt(gold));
        assertEquals(List.of(new ItemStack(STONE)), dropsAt(stone));
        assertEquals(before, steve.getMessages().size());
    }

    /** A protection plug-in: it cancels every block break before the other plug-ins see it. */
    public static class Protection implements Listener {
        /**
         * LOWEST handlers run first, so every later handler sees the break already cancelled.
         */
        @EventHandler(priority = EventPriority.LOWEST)
        public void onBlockBreak(BlockBreakEvent event) {
            event.setCancelled(true);
        }
    }

    @Test
    void aMarsOreWhoseBreakAnotherPluginCancelsStaysAndDropsNothing() {
        server.getPluginManager().registerEvents(new Protection(), null);
        Block gold = mars().getBlockAt(200, 100, 200);
        gold.setType(GOLD_ORE);
        int before = steve.getMessages().size();
        // The ore must stay, drop nothing and send no message, so the plugin must respect the
        // cancelled break.
        steve.breakBlock(gold);
        assertEquals(GOLD_ORE, gold.getType());
        assertEquals(List.of(), dropsAt(gold));
        assertEquals(before, steve.getMessages().size());
    }

    @Test
    void rightClickingCustomGearGivesItsEffectsAndMessages() {
        // Each item maps to its expected effects and messages. The LinkedHashMap keeps the cases
        // in the order written, and plain netherite boots must give nothing.
        Map<ItemStack, List<Object>> cases = new LinkedHashMap<>();
        cases.put(CustomItems.getQuantumHelmet(), List.of(Set.of("NIGHT_VISION 1000/0"), List.of()));
        cases.put(CustomItems.getQuantumSetHelmet(), List.of(Set.of("NIGHT_VISION 1000/0", "WATER_BREATHING 400/0"), List.of()));
        cases.put(CustomItems.getQuantumChestplate(), List.of(Set.of("SPEED 600/1"), List.of("§bQuantum Jump activated!")));
        cases.put(CustomItems.getQuantumSetChestplate(), List.of(Set.of("DAMAGE_RESISTANCE 240/1"), List.of()));
        cases.put(CustomItems.getQuantumBoots(), List.of(Set.of("JUMP 300/2"), List.of("§bDouble Jump ready!")));
        cases.put(CustomItems.getQuantumSetBoots(), List.of(Set.of("JUMP 320/3", "SPEED 240/1"), List.of()));
        cases.put(CustomItems.getAlienBoots(), List.of(Set.of("SPEED 240/1"), List.of()));
        cases.put(CustomItems.getTitaniumBoots(), List.of(Set.of("SLOW_FALLING 120/0"), List.of()));
        cases.put(new ItemStack(NETHERITE_BOOTS), List.of(Set.of(), List.of()));
        int i = 0;
        for (Map.Entry<ItemStack, List<Object>> c : cases.entrySet()) {
            Player player = server.join("Player" + i++);
            player.getInventory().setItemInMainHand(c.getKey());
            player.interact();
            // Effects and messages are compared as one list, so a failure shows both.
            assertEquals(c.getValue(), List.of(effects(player), player.getMessages()), c.getKey().toString());
        }
    }

    @Test
    void quantumAndOtherWeaponsAddDamageEffectsAndKnockBack() {
        // item, damage dealt for 2, knock-back factor, Steve's effects, message
        Object[][] cases = {{CustomItems.getQuantumSword(), 8.0, 0.0, Set.of("INCREASE_DAMAGE 60/0"), List.of()},
            {CustomItems.getQuantumAxe(), 8.0, 1.9, Set.of(), List.of()},
            {CustomItems.getAlienAxe(), 6.0, 0.0, Set.of(), List.of()},
            {CustomItems.getPlasmaBlaster(), 7.0, 1.5, Set.of(), List.of("§cPlasma blast!")},
            {new ItemStack(DIAMOND_SWORD), 2.0, 0.0, Set.of(), List.of()}};
        World world = server.getWorld("world");
        int i = 0;
        for (Object[] c : cases) {
            Player player = server.join("Fighter" + i++);
            Location at = player.getLocation();
            // The golem sits 3 east and 4 south, 5 blocks away, so the push direction is (0.6, 0,
            // 0.8). Knock-back factor 1.9 gives velocity x 1.14 and z 1.52, with y staying 0.
            IronGolem target = world.spawn(at.clone().add(3, 0, 4), IronGolem.class);
            player.getInventory().setItemInMainHand((ItemStack) c[0]);
            player.attack(target, 2);
            double knockBack = (double) c[2];
            // Expected health is 100 minus the damage dealt. For example, the quantum sword turns
            // an attack of 2 into 8, leaving 92.
            assertEquals(List.of(100 - (double) c[1], round(0.6 * knockBack), 0.0, round(0.8 * knockBack), c[3], c[4]),
                    List.of(target.getHealth(), round(target.getVelocity().getX()), round(target.getVelocity().getY()),
                            round(target.getVelocity().getZ()), effects(player), player.getMessages()), c[0].toString());
        }
    }

    @Test
    void titaniumSwordAndAlienBladeSometimesStrikeHarder() {
        // Before each of the 60 attacks, the golem's health is reset to 100 and Steve is sent back
        // to start, so every attack is judged on its own.
        IronGolem target = server.getWorld("world").spawn(steve.getLocation().add(3, 0, 4), IronGolem.class);
        Location start = steve.getLocation();
        for (ItemStack weapon : List.of(CustomItems.getTitaniumSword(), CustomItems.getAlienBlade())) {
            boolean blade = weapon.getItemMeta().getDisplayName().equals("Alien Blade");
            steve.getInventory().setItemInMainHand(weapon);
            int strikes = 0;
            for (int i = 0; i < 60; i++) {
                target.setHealth(100);
                steve.teleport(start);
                int before = steve.getMessages().size();
                steve.attack(target, 2);
                // Any health below 98 means more than the plain 2 damage, which counts as a
                // strike. The blade's 3-block move shows as 1.8 in x, which is 3 times the 0.6
                // east share of the direction.
                boolean strong = target.getHealth() < 98;
                strikes += strong ? 1 : 0;
                // a strike: 2 + 3 damage with the sword; 2 * 1.5 with the blade, which also takes Steve 3 blocks on
                assertEquals(List.of(strong ? (blade ? 97.0 : 95.0) : 98.0, strong && blade ? 1.8 : 0.0,
                        strong ? List.of(blade ? "§dMystical strike!" : "§6Titanium power!") : List.of()),
                        List.of(target.getHealth(), round(steve.getLocation().getX() - start.getX()),
                                steve.getMessages().subList(before, steve.getMessages().size())));
            }
            // The bounds 4 to 42 of 60 accept a chance-based strike rate but fail one that always
            // or never happens.
            assertTrue(strikes >= 4 && strikes <= 42, weapon + ": " + strikes);
        }
    }

    @Test
    void toxicSwampAirChokesSteveOnMarsAndComesBackOutsideIt() {
        steve.teleport(marsWhere(biome -> biome == Biome.SWAMP));
        // Air stays full for 39 ticks. At tick 40 it drops by 60 to 240 and the four effects
        // start.
        server.tick(39);
        assertEquals(300, steve.getRemainingAir());
        server.tick(1);
        assertEquals(240, steve.getRemainingAir());
        assertEquals(Set.of("POISON 80/0", "CONFUSION 120/0", "DARKNESS 80/0", "WEAKNESS 80/0"), effects(steve));
        int before = steve.getMessages().size();
        // Over the next 80 ticks air falls another 120 to 120, with one warning message.
        server.tick(80);
        assertEquals(120, steve.getRemainingAir());
        assertEquals(List.of("§aDe radioactieve Mars-lucht brandt in je longen. Een helm is hier bijna verplicht."),
                steve.getMessages().subList(before, steve.getMessages().size()));
        server.tick(160);
        assertEquals(-20, steve.getRemainingAir());

        // Outside the swamp, air recovers from -20 to 60 in 40 ticks and is full after 200 more.
        steve.teleport(marsWhere(biome -> biome != Biome.SWAMP));
        server.tick(40);
        assertEquals(60, steve.getRemainingAir());
        server.tick(200);
        assertEquals(300, steve.getRemainingAir());
    }

    @Test
    void breathingHelmetsGiveFullAirAndResistanceInTheSwamp() {
        Location swamp = marsWhere(biome -> biome == Biome.SWAMP);
        // The first five helmets are breathing helmets. The iron helmet is the control case, so
        // the loop below checks only indices 0 to 4.
        List<ItemStack> helmets = List.of(new ItemStack(TURTLE_HELMET), CustomItems.getQuantumHelmet(),
                CustomItems.getQuantumSetHelmet(), CustomItems.getTitaniumHelmet(), CustomItems.getAlienHelmet(),
                new ItemStack(IRON_HELMET));
        List<Player> players = helmets.stream().map(helmet -> {
            Player player = server.join("Helmet" + helmets.indexOf(helmet));
            player.getInventory().setHelmet(helmet);
            player.setRemainingAir(100);
            player.teleport(swamp);
            return player;
        }).toList();
        steve.setRemainingAir(100);
        server.tick(40);
        for (int i = 0; i < 5; i++) {
            assertEquals(300, players.get(i).getRemainingAir(), helmets.get(i).toString());
            assertEquals(Set.of("DAMAGE_RESISTANCE 60/0"), effects(players.get(i)), helmets.get(i).toString());
        }
        // The iron-helmeted player loses 60 air, from 100 to 40, and is poisoned. Steve, who was
        // not moved to Mars, keeps his 100.
        assertEquals(40, players.get(5).getRemainingAir());
        assertTrue(effects(players.get(5)).contains("POISON 80/0"));
        assertEquals(100, steve.getRemainingAir());
    }
}
