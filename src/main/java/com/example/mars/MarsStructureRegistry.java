/*
 * Keeps a fixed, ordered table of named structure types, each with a salt and a per-chunk chance.
 * It decides from a world seed and chunk coordinates, always with the same result for the same
 * input, whether a type appears in a chunk. pickForChunk tests the types in registration order and
 * returns the first hit; get and matches accept names in any letter case.
 */
package com.example.mars;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class MarsStructureRegistry {

    public record StructureDefinition(String name, long salt, double chance) {
    }

    /**
     * Insertion order sets precedence in pickForChunk and decides which six names exampleNames
     * shows. The field is declared before the static block, so it exists when register runs.
     */
    private static final Map<String, StructureDefinition> STRUCTURES = new LinkedHashMap<>();

    static {
        register("observatory", 6510534581172938149L, 0.0009);
        register("crystal_nest", -7378678864199037748L, 0.0008);
        register("crashed_probe", 2623386812649317480L, 0.0011);
        register("research_outpost", 1393603874402014039L, 0.0010);
        register("dust_temple", 1229801703532086340L, 0.0009);
        register("lava_foundry", 2459584641779389781L, 0.0007);
        register("spire_array", 3689367580026693222L, 0.0009);
        register("buried_vault", 4919150518273996663L, 0.0008);
        register("solar_farm", 6148933456521300104L, 0.0010);
        register("rover_depot", 7378716394768603545L, 0.0011);
        register("skull_crater", 8608499333015906986L, 0.0007);
        register("ice_harvester", -8608461802446341189L, 0.0009);
        register("fungal_pit", -7378678864199085807L, 0.0008);
        register("signal_tower", -6148895925951782366L, 0.0010);
        register("collapsed_dome", -4919112987704478925L, 0.0009);
        register("cargo_pad", -3689330049457175484L, 0.0011);
        register("bone_yard", -2459547111209872043L, 0.0008);
        register("meteor_shrine", -1229764177257470362L, 0.0008);
        register("geyser_field", -262709691910281L, 0.0010);
        register("ancient_reactor", -6067004225736142284L, 0.0007);
        register("mars_bastion", 81985529216486895L, 0.0004);
    }

    private MarsStructureRegistry() {
    }

    private static void register(String name, long salt, double chance) {
        STRUCTURES.put(name, new StructureDefinition(name, salt, chance));
    }

    /**
     * Returns null when no type hits, which is the usual outcome with chances of 0.0004 to 0.0011
     * per chunk.
     */
    public static StructureDefinition pickForChunk(long seed, int chunkX, int chunkZ) {
        for (StructureDefinition definition : STRUCTURES.values()) {
            if (matches(seed, chunkX, chunkZ, definition.name())) {
                return definition;
            }
        }
        return null;
    }

    public static boolean matches(long seed, int chunkX, int chunkZ, String name) {
        StructureDefinition definition = get(name);
        if (definition == null) {
            return false;
        }

        // XOR-ing in the salt gives each type its own draw for the same chunk. Several types can
        // pass in one chunk, and pickForChunk keeps the first.
        Random random = createChunkRandom(seed ^ definition.salt(), chunkX, chunkZ);
        return random.nextDouble() < definition.chance();
    }

    public static StructureDefinition get(String name) {
        if (name == null) {
            return null;
        }
        // Keys are stored in lowercase, so the lookup lowercases with the root locale to match any
        // casing.
        return STRUCTURES.get(name.toLowerCase(Locale.ROOT));
    }

    public static Set<String> names() {
        // Returns the map's live key view in registration order.
        return STRUCTURES.keySet();
    }

    public static String exampleNames() {
        return String.join(", ", STRUCTURES.keySet().stream().limit(6).toList());
    }

    private static Random createChunkRandom(long seed, int x, int z) {
        long mixed = seed;
        // x and z widen to long before multiplying, so the products wrap as long. The same seed
        // and chunk always give the same sequence.
        mixed ^= x * 341873128712L;
        mixed ^= z * 132897987541L;
        return new Random(mixed);
    }
}
