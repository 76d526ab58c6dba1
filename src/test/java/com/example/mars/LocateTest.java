/*
 * Tests /marslocate. A found structure must really stand where reported, and a found biome must
 * match what the world reports at the given coordinates. Players off Mars get a tip line first.
 * Unknown names get an error, while missing arguments and unknown modes get the help, and the
 * console is refused. Answers are parsed with a pattern that yields coordinates and distance.
 */
package com.example.mars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.junit.jupiter.api.Test;

/** Job 11: /marslocate. */
class LocateTest extends PluginTestBase {
    /**
     * Groups 3 to 5 capture x, y and z, and group 6 the reported distance.
     */
    static final Pattern FOUND = Pattern.compile("§a(Biome|Structure) gevonden: §f(\\w+) §7op §f(-?\\d+) (-?\\d+) (-?\\d+) §7\\((\\d+) blokken\\)");
    static final List<String> HELP = List.of("§6Gebruik: §f/marslocate biome <naam>", "§6Of: §f/marslocate structure <naam>",
            "§7Structures: §fobservatory, crystal_nest, crashed_probe, research_outpost, dust_temple, lava_foundry");

    /** The x, y, z and distance of a "gevonden" answer. */
    static int[] found(String message) {
        Matcher matcher = FOUND.matcher(message);
        assertTrue(matcher.matches(), message);
        return new int[]{Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(4)),
                Integer.parseInt(matcher.group(5)), Integer.parseInt(matcher.group(6))};
    }

    @Test
    void marslocateFindsTheStructureTheGeneratorBuiltAndTheBiomeItsProviderGives() {
        steve("mars");
        World mars = mars();
        int[] probe = found(steve("marslocate structure crashed_probe").get(0));
        // Shifting by 4 turns block coordinates into chunk coordinates and floors negatives, so x
        // -1 gives chunk -1.
        int chunkX = probe[0] >> 4;
        int chunkZ = probe[2] >> 4;
        // The structure lies more than ten chunks out along at least one axis.
        assertTrue(Math.max(Math.abs(chunkX), Math.abs(chunkZ)) > 10);
        // Scans every height for the crashed probe's chest at offset 7, 6 with a barrel at 9, 9 on
        // the same level; exactly one such level must exist.
        long chests = java.util.stream.IntStream.range(0, 256)
                .filter(y -> mars.getBlockAt((chunkX << 4) + 7, y, (chunkZ << 4) + 6).getType() == Material.CHEST
                        && mars.getBlockAt((chunkX << 4) + 9, y, (chunkZ << 4) + 9).getType() == Material.BARREL)
                .count();
        assertEquals(1, chests);
        // The distance is measured in three dimensions from the player at the spawn centre 96.5,
        // 96.5, and the reply gives it rounded.
        double distance = Math.hypot(Math.hypot(probe[0] - 96.5, probe[2] - 96.5), probe[1] - steve.getLocation().getY());
        assertEquals(Math.round(distance), probe[3]);

        int[] swamp = found(steve("marslocate biome swamp").get(0));
        assertEquals(Biome.SWAMP, mars.getBiome(swamp[0], swamp[1], swamp[2]));
    }

    @Test
    void offMarsTheTipComesFirstThenTheAnswer() {
        List<String> answer = steve("marslocate biome desert");
        assertEquals("§eTip: gebruik dit terwijl je op Mars bent voor de handigste resultaten.", answer.get(0));
        int[] desert = found(answer.get(1));
        assertEquals(Biome.DESERT, mars().getBiome(desert[0], desert[1], desert[2]));
    }

    @Test
    void unknownNamesMissingArgumentsAndUnknownModesAnswerWithHelp() {
        steve("mars");
        assertEquals(List.of("§cOnbekende biome. Gebruik bijvoorbeeld: desert, swamp, cherry_grove, bamboo_jungle, frozen_peaks."),
                steve("marslocate biome moon"));
        assertEquals(List.of("§cOnbekende structure. Probeer bijvoorbeeld: observatory, crystal_nest, crashed_probe, "
                + "research_outpost, dust_temple, lava_foundry."), steve("marslocate structure castle"));
        assertEquals(HELP, steve("marslocate"));
        assertEquals(HELP, steve("marslocate biome"));
        assertEquals(HELP, steve("marslocate planet swamp"));
        assertEquals(List.of("Dit command kan alleen door spelers gebruikt worden!"), console("marslocate biome swamp"));
    }
}
