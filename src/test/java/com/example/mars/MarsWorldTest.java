/*
 * Tests the generated Mars world. Terrain columns must have a bedrock floor, a surface between
 * heights 48 and 129 and a top block fitting their biome's profile. Structures must appear where
 * the registry picks them, but none within ten chunks of spawn, and their containers get two to
 * four loot items only on Mars. Dragons are removed, and the spawn base stands at 96, 96 with its
 * filled chests and is built only once. Helpers search chunk rings outward from ring eleven for
 * registry picks and read a container's non-empty stacks; a listener records the spawn at the
 * moment the base chunk first loads after a reset.
 */
package com.example.mars;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Biome;
import org.bukkit.block.BlockState;
import org.bukkit.block.Container;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.generator.BiomeProvider;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.WorldInfo;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * Job 12: Mars terrain. Job 13: No dragons on Mars. Job 14: Spawn base. Job 23: Structure loot.
 */
class MarsWorldTest extends PluginTestBase {

    /** The top blocks (surface or its decoration) each biome's profile may give. */
    private static final Map<Set<Biome>, Set<Material>> SURFACE = Map.of(
            Set.of(Biome.DESERT, Biome.SAVANNA, Biome.SAVANNA_PLATEAU), Set.of(RED_SAND, DEAD_BUSH, CACTUS),
            Set.of(Biome.STONY_PEAKS, Biome.JAGGED_PEAKS, Biome.WINDSWEPT_HILLS, Biome.WINDSWEPT_GRAVELLY_HILLS),
            Set.of(OBSIDIAN, STONE, COBBLESTONE_WALL, IRON_BARS),
            Set.of(Biome.BADLANDS, Biome.ERODED_BADLANDS, Biome.WOODED_BADLANDS, Biome.DRIPSTONE_CAVES),
            Set.of(TERRACOTTA, RED_SAND, DEAD_HORN_CORAL, LIGHTNING_ROD),
            Set.of(Biome.MEADOW, Biome.CHERRY_GROVE, Biome.LUSH_CAVES, Biome.MUSHROOM_FIELDS),
            Set.of(CALCITE, WHITE_TERRACOTTA, AMETHYST_CLUSTER, END_ROD, CRYING_OBSIDIAN),
            Set.of(Biome.ICE_SPIKES, Biome.FROZEN_PEAKS, Biome.SNOWY_SLOPES), Set.of(BLUE_ICE, SNOW_BLOCK, ICE, SNOW),
            Set.of(Biome.BAMBOO_JUNGLE, Biome.JUNGLE, Biome.SPARSE_JUNGLE, Biome.MANGROVE_SWAMP),
            Set.of(RED_SAND, BLACKSTONE, GLOW_LICHEN, BLACKSTONE_WALL, LIGHTNING_ROD),
            Set.of(Biome.SWAMP), Set.of(RED_SAND, GREEN_CONCRETE_POWDER, VERDANT_FROGLIGHT, SLIME_BLOCK, LIGHTNING_ROD));

    /**
     * The same ten items the loot listener draws from, compared with isSimilar so stack size does
     * not matter.
     */
    private static final List<ItemStack> MARS_LOOT = List.of(CustomItems.getTitaniumIngot(),
            CustomItems.getRedCopperIngot(), CustomItems.getQuantumCrystal(), CustomItems.getAlienGem(),
            CustomItems.getStarliteCore(), CustomItems.getSolarFragment(), CustomItems.getVoidLens(),
            CustomItems.getCryoCore(), CustomItems.getAncientCircuit(), CustomItems.getMarsMedkit());

    /** The nearest chunks outside the spawn-safe ten chunks where the registry picks that structure (any: null). */
    private List<int[]> structureChunks(String name, int count) {
        List<int[]> found = new ArrayList<>();
        // The search starts at ring 11, just past the ten spawn-safe chunks, and widens one ring
        // at a time until enough are found; a ring may yield more than needed, hence the sublist.
        for (int ring = 11; found.size() < count; ring++) {
            for (int x = -ring; x <= ring; x++) {
                // On the two edge columns, where the absolute x equals the ring, every z is
                // visited; elsewhere z steps by 2 * ring, so only -ring and ring are visited and
                // only the square's border is walked. With ring 11 and x 0, z is -11 then 11.
                for (int z = -ring; z <= ring; z += Math.abs(x) == ring ? 1 : 2 * ring) {
                    MarsStructureRegistry.StructureDefinition pick = MarsStructureRegistry.pickForChunk(mars().getSeed(), x, z);
                    if (pick != null && (name == null || pick.name().equals(name))) {
                        found.add(new int[] {x, z});
                    }
                }
            }
        }
        return found.subList(0, count);
    }

    private List<ItemStack> contents(World world, int x, int y, int z) {
        BlockState state = world.getBlockAt(x, y, z).getState();
        assertTrue(state instanceof Container, "no container at " + x + " " + y + " " + z + ": " + state.getType());
        // Null empty slots are dropped, leaving only real stacks in slot order.
        return Arrays.stream(((Container) state).getInventory().getContents()).filter(Objects::nonNull).toList();
    }

    @Test
    void marsChunksHaveBedrockFloorProfileSurfaceAndProviderBiomes() {
        World mars = mars();
        BiomeProvider provider = new MarsTerrainGenerator().getDefaultBiomeProvider(mars);
        int columns = 0;
        int fitting = 0;
        for (int k = 1; k <= 8; k++) {
            // Samples eight chunks along a line far from spawn, such as chunk 25, -19 for k 1, and
            // skips any where the registry would place a structure over the terrain.
            int chunkX = 25 * k;
            int chunkZ = -19 * k;
            if (MarsStructureRegistry.pickForChunk(mars.getSeed(), chunkX, chunkZ) != null) {
                continue;
            }
            for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
                for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
                    assertEquals(BEDROCK, mars.getBlockAt(x, 0, z).getType());
                    int top = mars.getHighestBlockYAt(x, z);
                    assertTrue(top >= 48 && top <= 129, "surface " + top);
                    Biome biome = mars.getBiome(x, top, z);
                    // The world's biome must equal what the generator's own provider returns for
                    // that spot.
                    assertEquals(provider.getBiome(mars, x, top, z), biome);
                    Material surface = mars.getBlockAt(x, top, z).getType();
                    columns++;
                    fitting += SURFACE.entrySet().stream()
                            .anyMatch(e -> e.getKey().contains(biome) && e.getValue().contains(surface)) ? 1 : 0;
                }
            }
        }
        // A small share of columns may miss, but more than 95 % must show a top block from their
        // biome's profile.
        assertTrue(fitting > columns * 0.95, fitting + " of " + columns + " columns have their profile's surface");
    }

    @Test
    void structuresStandWhereTheRegistryPicksAndNeverNearSpawn() {
        World mars = mars();
        int[] probe = structureChunks("crashed_probe", 1).get(0);
        int chestY = -1;
        // The loop keeps overwriting, so chestY ends as the highest chest level at offset 7, 6, or
        // stays -1 if there is none.
        for (int y = 0; y < 256; y++) {
            if (mars.getBlockAt(probe[0] * 16 + 7, y, probe[1] * 16 + 6).getType() == CHEST) {
                chestY = y;
            }
        }
        assertTrue(chestY > 62, "crashed probe chest in chunk " + probe[0] + " " + probe[1]);
        // Checks the probe's layout around its chest: iron below it, a barrel at 9, 9 on its
        // level, and a respawn anchor at 8, 8 one level higher.
        assertEquals(IRON_BLOCK, mars.getBlockAt(probe[0] * 16 + 7, chestY - 1, probe[1] * 16 + 6).getType());
        assertEquals(BARREL, mars.getBlockAt(probe[0] * 16 + 9, chestY, probe[1] * 16 + 9).getType());
        assertEquals(RESPAWN_ANCHOR, mars.getBlockAt(probe[0] * 16 + 8, chestY + 1, probe[1] * 16 + 8).getType());

        // chunks where the registry would pick a structure, within 10 chunks of 0,0 (the base's own container chunks aside)
        List<Chunk> nearSpawn = new ArrayList<>();
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                boolean baseContainers = x >= 5 && x <= 6 && z >= 5 && z <= 6;
                if (!baseContainers && MarsStructureRegistry.pickForChunk(mars.getSeed(), x, z) != null) {
                    nearSpawn.add(mars.getChunkAt(x, z));
                }
            }
        }
        // The registry must pick some chunk near spawn, or the emptiness check below would pass
        // without testing anything.
        assertFalse(nearSpawn.isEmpty());
        for (Chunk chunk : nearSpawn) {
            // No tile entities in the chunk means no structure containers were placed there.
            assertEquals(0, chunk.getTileEntities().length, "structure at chunk " + chunk.getX() + " " + chunk.getZ());
        }
    }

    @Test
    void structureContainersHoldTwoToFourMarsLootItems() {
        List<BlockState> containers = new ArrayList<>();
        // Takes the first five structure chunks of any kind.
        for (int[] chunk : structureChunks(null, 5)) {
            BlockState[] inChunk = mars().getChunkAt(chunk[0], chunk[1]).getTileEntities();
            assertTrue(inChunk.length > 0);
            containers.addAll(List.of(inChunk));
        }
        for (BlockState state : containers) {
            List<ItemStack> items = contents(mars(), state.getBlock().getX(), state.getBlock().getY(), state.getBlock().getZ());
            int amount = items.stream().mapToInt(ItemStack::getAmount).sum();
            // Amounts are summed because repeated draws of one item stack into a single slot.
            assertTrue(amount >= 2 && amount <= 4, "loot amount " + amount);
            assertTrue(items.stream().allMatch(item -> MARS_LOOT.stream().anyMatch(item::isSimilar)), items.toString());
        }
    }

    @Test
    void chestsInNewChunksOutsideMarsGetNoLoot() {
        // A second End-environment world whose generator puts one chest at 8, 64, 8 in every
        // chunk.
        World other = new WorldCreator("Venus").environment(World.Environment.THE_END).generator(new ChunkGenerator() {
            @Override
            public void generateNoise(WorldInfo info, java.util.Random random, int chunkX, int chunkZ, ChunkData data) {
                data.setBlock(8, 64, 8, CHEST);
            }
        }).createWorld();
        // Reading chunk 40, 40 generates it fresh, yet its chest stays empty because the loot only
        // goes to Mars.
        assertEquals(List.of(), contents(other, 40 * 16 + 8, 64, 40 * 16 + 8));
    }

    @Test
    void marsLosesItsDragonsAndRefusesNewOnes() {
        World mars = mars();
        assertTrue(mars.getEntitiesByClass(EnderDragon.class).isEmpty());
        EnderDragon spawned = mars.spawn(new Location(mars, 0, 100, 0), EnderDragon.class);
        // A direct spawn on Mars does not stay in the world.
        assertFalse(mars.getEntities().contains(spawned));

        server.tick(20);
        EnderDragon added = EntityType.ENDER_DRAGON.create(EnderDragon.class);
        added.setLocation(new Location(mars, 5, 100, 5));
        mars.addEntity(added);
        // After 20 + 99 ticks the added dragon is still present, and one tick later it is gone, so
        // removal waits for a later pass rather than happening when the dragon is added.
        server.tick(99);
        assertTrue(mars.getEntities().contains(added));
        server.tick(1);
        assertFalse(mars.getEntities().contains(added));
        // The End keeps its single dragon.
        assertEquals(1, end().getEntitiesByClass(EnderDragon.class).size());
    }

    @Test
    void spawnBaseStandsAtNinetySixWithItsMarkerAndFilledContainers() {
        Location spawn = mars().getSpawnLocation();
        // The base floor lies three blocks below the spawn.
        int y = spawn.getBlockY() - 3;
        assertEquals(List.of(96, 96), List.of(spawn.getBlockX(), spawn.getBlockZ()));
        assertTrue(y >= 68);
        assertEquals(LODESTONE, mars().getBlockAt(96, y + 14, 96).getType());
        // Chests at fixed offsets from the centre hold exactly these items in slot order.
        assertEquals(List.of(CustomItems.getTitaniumSword(), CustomItems.getMarsPickaxe(), CustomItems.getMarsAxe(),
                CustomItems.getMarsShield()), contents(mars(), 88, y + 2, 101));
        assertEquals(List.of(CustomItems.getTitaniumIngot(), CustomItems.getRedCopperIngot(),
                CustomItems.getStarliteCore(), CustomItems.getQuantumCrystal()), contents(mars(), 94, y + 2, 94));
    }

    @Test
    void researchWingAndHangarChestsKeepTheirItems() {
        int y = mars().getSpawnLocation().getBlockY() - 3;
        // 96 - 18 + 10 gives x 88, and 96 + 8 + 3 below gives x 107, both on the floor's chest
        // level.
        assertEquals(List.of(CustomItems.getQuantumHelmet(), CustomItems.getQuantumChestplate(),
                CustomItems.getQuantumLeggings(), CustomItems.getQuantumBoots()), contents(mars(), 96 - 18 + 10, y + 2, 96));
        assertEquals(CustomItems.getPlasmaBlaster(), contents(mars(), 96 + 8 + 3, y + 2, 96).get(0));
    }

    @Test
    void spawnBaseIsBuiltOnlyOnce() {
        Location spawn = mars().getSpawnLocation();
        // A second build leaves the spawn unchanged and the block 27 above it as air.
        MarsSpawnBaseBuilder.build(mars());
        assertEquals(spawn.toString(), mars().getSpawnLocation().toString());
        assertEquals(AIR, mars().getBlockAt(96, spawn.getBlockY() + 27, 96).getType());
    }

    /** Notes the spawn of the world in which chunk 6,6 (the base's) is first loaded. */
    public static class SpawnWatch implements Listener {
        /**
         * Stays null if chunk 6, 6 never loads.
         */
        Location spawn;

        @EventHandler
        public void onChunkLoad(ChunkLoadEvent event) {
            if (event.getChunk().getX() == 6 && event.getChunk().getZ() == 6) {
                spawn = event.getWorld().getSpawnLocation();
            }
        }
    }

    @Test
    void resetMarsSetsTheSpawnAtOriginThenBuildsTheNewMarsABase() {
        long oldSeed = mars().getSeed();
        SpawnWatch watch = new SpawnWatch();
        server.getPluginManager().registerEvents(watch, null);
        console("resetmars");
        World mars = mars();
        assertNotEquals(oldSeed, mars.getSeed());
        // When the base chunk loads, the new Mars spawn is still at the origin, with y the higher
        // of 70 and two above the top block at 0, 0.
        assertEquals(new Location(mars, 0, Math.max(70, mars.getHighestBlockYAt(0, 0) + 2), 0).toString(), watch.spawn.toString());
        Location spawn = mars.getSpawnLocation();
        assertEquals(List.of(96, 96), List.of(spawn.getBlockX(), spawn.getBlockZ()));
        // After the build the lodestone sits 11 above the spawn, which is 14 above the floor three
        // below it, as in the original base.
        assertEquals(LODESTONE, mars.getBlockAt(96, spawn.getBlockY() + 11, 96).getType());
        assertTrue(mars.getEntitiesByClass(EnderDragon.class).isEmpty());
    }
}
