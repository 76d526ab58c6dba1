/*
 * Answers a player command that searches for the nearest biome or structure of a requested kind in
 * the Mars world, starting from the player's block coordinates. onCommand checks the sender, the
 * arguments and the world, then hands off to locateBiome or locateStructure. The biome search
 * never reads loaded terrain: it recomputes each candidate's biome from the world seed with this
 * class's noise helpers (sampleSmoothNoise, sampleBiomeWeight, approximateHeight, resolveBiome),
 * walks square rings outward and stops at the first match. The structure search walks chunk rings
 * and asks MarsStructureRegistry which structure the seed gives each chunk. Both report
 * coordinates, a surface height and a distance.
 */
package com.example.mars;

import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MarsLocateCommand implements CommandExecutor {

    /**
     * Search limit in blocks; the biome search grows its ring by 64 blocks per step, so it tests
     * 65 rings (radius 0 to 4096).
     */
    private static final int MAX_BIOME_RADIUS = 4096;
    /**
     * Also in blocks; locateStructure divides it by 16, which gives a limit of 256 chunk rings.
     */
    private static final int MAX_STRUCTURE_RADIUS = 4096;

    /**
     * Maps a command argument to a biome, and only these names are accepted. The keys are
     * lowercase because onCommand lowercases the query before the lookup.
     */
    private static final Map<String, Biome> BIOME_NAMES = Map.ofEntries(
            Map.entry("badlands", Biome.BADLANDS),
            Map.entry("eroded_badlands", Biome.ERODED_BADLANDS),
            Map.entry("wooded_badlands", Biome.WOODED_BADLANDS),
            Map.entry("desert", Biome.DESERT),
            Map.entry("savanna", Biome.SAVANNA),
            Map.entry("savanna_plateau", Biome.SAVANNA_PLATEAU),
            Map.entry("stony_peaks", Biome.STONY_PEAKS),
            Map.entry("jagged_peaks", Biome.JAGGED_PEAKS),
            Map.entry("windswept_hills", Biome.WINDSWEPT_HILLS),
            Map.entry("windswept_gravelly_hills", Biome.WINDSWEPT_GRAVELLY_HILLS),
            Map.entry("dripstone_caves", Biome.DRIPSTONE_CAVES),
            Map.entry("meadow", Biome.MEADOW),
            Map.entry("cherry_grove", Biome.CHERRY_GROVE),
            Map.entry("bamboo_jungle", Biome.BAMBOO_JUNGLE),
            Map.entry("jungle", Biome.JUNGLE),
            Map.entry("sparse_jungle", Biome.SPARSE_JUNGLE),
            Map.entry("lush_caves", Biome.LUSH_CAVES),
            Map.entry("ice_spikes", Biome.ICE_SPIKES),
            Map.entry("frozen_peaks", Biome.FROZEN_PEAKS),
            Map.entry("snowy_slopes", Biome.SNOWY_SLOPES),
            Map.entry("swamp", Biome.SWAMP),
            Map.entry("mushroom_fields", Biome.MUSHROOM_FIELDS),
            Map.entry("mangrove_swamp", Biome.MANGROVE_SWAMP)
    );

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only players have a location to search from, so console and other senders get a message
        // and no search. Returning true stops the server from printing the command's usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Dit command kan alleen door spelers gebruikt worden!");
            return true;
        }

        Player player = (Player) sender;
        // Both a mode and a query are required; any arguments after the second are ignored.
        if (args.length < 2) {
            showHelp(player);
            return true;
        }

        // Locale.ROOT makes the lowercasing independent of the server's default locale, so keys
        // like "swamp" match on every machine.
        String mode = args[0].toLowerCase(Locale.ROOT);
        String query = args[1].toLowerCase(Locale.ROOT);
        // The search always uses the Mars world's seed, even when the player stands in another
        // world.
        World marsWorld = Bukkit.getWorld(MarsPlugin.MARS_WORLD);
        if (marsWorld == null) {
            player.sendMessage("§cMars bestaat nog niet.");
            return true;
        }

        // Only a hint: the search still runs from the player's current X and Z, whatever world
        // they are in.
        if (!player.getWorld().getName().equals(MarsPlugin.MARS_WORLD)) {
            player.sendMessage("§eTip: gebruik dit terwijl je op Mars bent voor de handigste resultaten.");
        }

        if ("biome".equals(mode)) {
            return locateBiome(player, marsWorld, query);
        }
        if ("structure".equals(mode)) {
            return locateStructure(player, marsWorld, query);
        }

        // Any mode other than biome or structure falls back to the help text.
        showHelp(player);
        return true;
    }

    /**
     * Scans square rings around the player, every 64 blocks of radius and every 32 blocks along
     * each ring, and returns at the first sample whose computed biome equals the target. Because
     * the sampling is sparse, a patch smaller than the spacing can be skipped, and the reported
     * point is the first sample hit rather than the biome's edge.
     */
    private boolean locateBiome(Player player, World marsWorld, String query) {
        Biome targetBiome = BIOME_NAMES.get(query);
        if (targetBiome == null) {
            player.sendMessage("§cOnbekende biome. Gebruik bijvoorbeeld: desert, swamp, cherry_grove, bamboo_jungle, frozen_peaks.");
            return true;
        }

        Location origin = player.getLocation();
        long seed = marsWorld.getSeed();
        int baseX = origin.getBlockX();
        int baseZ = origin.getBlockZ();

        // Radius 0 tests only the player's own column, twice, through the top and bottom checks.
        // The side loop below is empty there because its range runs from baseZ+32 down to
        // baseZ-32.
        for (int radius = 0; radius <= MAX_BIOME_RADIUS; radius += 64) {
            // Top and bottom edges of the ring, corners included; radius 64 around (0,0) tests x =
            // -64, -32, 0, 32, 64 at z = -64 and z = 64.
            for (int x = baseX - radius; x <= baseX + radius; x += 32) {
                if (matchesBiome(seed, x, baseZ - radius, targetBiome)) {
                    return sendBiomeResult(player, marsWorld, x, baseZ - radius, targetBiome);
                }
                if (matchesBiome(seed, x, baseZ + radius, targetBiome)) {
                    return sendBiomeResult(player, marsWorld, x, baseZ + radius, targetBiome);
                }
            }
            // Left and right edges without the corners, which the loop above already tested; with
            // radius 64 this tests only z = -32, 0, 32 at x = -64 and x = 64.
            for (int z = baseZ - radius + 32; z <= baseZ + radius - 32; z += 32) {
                if (matchesBiome(seed, baseX - radius, z, targetBiome)) {
                    return sendBiomeResult(player, marsWorld, baseX - radius, z, targetBiome);
                }
                if (matchesBiome(seed, baseX + radius, z, targetBiome)) {
                    return sendBiomeResult(player, marsWorld, baseX + radius, z, targetBiome);
                }
            }
        }

        player.sendMessage("§cGeen biome gevonden binnen " + MAX_BIOME_RADIUS + " blokken.");
        return true;
    }

    /**
     * Same ring walk as locateBiome, but in chunk units with a step of one chunk. Every chunk up
     * to 256 rings out is tested once, except on ring 0, where the player's chunk is tested twice.
     */
    private boolean locateStructure(Player player, World marsWorld, String query) {
        // Checks the name before the search; matchesStructure relies on this lookup being
        // non-null.
        if (MarsStructureRegistry.get(query) == null) {
            player.sendMessage("§cOnbekende structure. Probeer bijvoorbeeld: " + MarsStructureRegistry.exampleNames() + ".");
            return true;
        }

        Location origin = player.getLocation();
        long seed = marsWorld.getSeed();
        // The arithmetic shift rounds toward negative infinity, so block -1 maps to chunk -1 and
        // block 17 to chunk 1.
        int baseChunkX = origin.getBlockX() >> 4;
        int baseChunkZ = origin.getBlockZ() >> 4;

        for (int ring = 0; ring <= MAX_STRUCTURE_RADIUS / 16; ring++) {
            for (int x = baseChunkX - ring; x <= baseChunkX + ring; x++) {
                if (matchesStructure(seed, x, baseChunkZ - ring, query)) {
                    return sendStructureResult(player, marsWorld, x, baseChunkZ - ring, query);
                }
                if (matchesStructure(seed, x, baseChunkZ + ring, query)) {
                    return sendStructureResult(player, marsWorld, x, baseChunkZ + ring, query);
                }
            }
            for (int z = baseChunkZ - ring + 1; z <= baseChunkZ + ring - 1; z++) {
                if (matchesStructure(seed, baseChunkX - ring, z, query)) {
                    return sendStructureResult(player, marsWorld, baseChunkX - ring, z, query);
                }
                if (matchesStructure(seed, baseChunkX + ring, z, query)) {
                    return sendStructureResult(player, marsWorld, baseChunkX + ring, z, query);
                }
            }
        }

        player.sendMessage("§cGeen structure gevonden binnen " + MAX_STRUCTURE_RADIUS + " blokken.");
        return true;
    }

    /**
     * Reports the sampled column with a height read from the live world, raised to at least 70.
     * Distance is measured between vectors, which carry no world, so it still works when the
     * player is outside Mars.
     */
    private boolean sendBiomeResult(Player player, World marsWorld, int x, int z, Biome biome) {
        int y = Math.max(marsWorld.getHighestBlockYAt(x, z), 70);
        int distance = (int) Math.round(player.getLocation().toVector().distance(new Location(marsWorld, x, y, z).toVector()));
        player.sendMessage("§aBiome gevonden: §f" + biome.getKey().getKey() + " §7op §f" + x + " " + y + " " + z + " §7(" + distance + " blokken)");
        return true;
    }

    private boolean sendStructureResult(Player player, World marsWorld, int chunkX, int chunkZ, String structureName) {
        // Reports the centre of the chunk: chunk -3 gives block -48 + 8 = -40.
        int x = (chunkX << 4) + 8;
        int z = (chunkZ << 4) + 8;
        int y = Math.max(marsWorld.getHighestBlockYAt(x, z), 70);
        int distance = (int) Math.round(player.getLocation().toVector().distance(new Location(marsWorld, x, y, z).toVector()));
        player.sendMessage("§aStructure gevonden: §f" + structureName + " §7op §f" + x + " " + y + " " + z + " §7(" + distance + " blokken)");
        return true;
    }

    /**
     * Feeds the estimated terrain height into resolveBiome, because several of its branches split
     * on height thresholds (92 and 108).
     */
    private boolean matchesBiome(long seed, int x, int z, Biome targetBiome) {
        int y = approximateHeight(seed, x, z);
        return resolveBiome(seed, x, z, y) == targetBiome;
    }

    /**
     * Rejects chunks within the safe radius of chunk (0,0), measured as the larger of |chunkX| and
     * |chunkZ|. That area around the world origin never matches, wherever the player stands. Other
     * chunks match when the registry's pick for that chunk equals the requested structure.
     */
    private boolean matchesStructure(long seed, int chunkX, int chunkZ, String structureName) {
        return Math.max(Math.abs(chunkX), Math.abs(chunkZ)) > MarsTerrainGenerator.STRUCTURE_SPAWN_SAFE_RADIUS_CHUNKS
                && MarsStructureRegistry.get(structureName).equals(MarsStructureRegistry.pickForChunk(seed, chunkX, chunkZ));
    }

    /**
     * Chooses a biome family by the largest of seven seeded weights, tested in a fixed order, then
     * picks a variant from anomaly, humidity and height. Each check compares only against families
     * not yet ruled out. A family that reaches a later check has already beaten every earlier one,
     * so the first check that passes finds the true maximum, and ties go to the earlier family:
     * frost equal to desert takes the frost branch.
     */
    private Biome resolveBiome(long seed, int x, int z, int y) {
        double desert = sampleBiomeWeight(seed ^ 0x1A2B3C4DL, x, z);
        double mountains = sampleBiomeWeight(seed ^ 0x5E6F7788L, x, z);
        double canyon = sampleBiomeWeight(seed ^ 0x11223344L, x, z);
        double dome = sampleBiomeWeight(seed ^ 0x99887766L, x, z);
        double frost = sampleBiomeWeight(seed ^ 0x45454545L, x, z);
        double warped = sampleBiomeWeight(seed ^ 0xABCD4321L, x, z);
        double toxic = sampleBiomeWeight(seed ^ 0x66FF11AAL, x, z);

        // Two extra noise fields in -1..1, used only to choose the variant within a family.
        double anomaly = sampleSmoothNoise(seed ^ 0xCAFED00DL, x, z, 72);
        double humidity = sampleSmoothNoise(seed ^ 0xBADC0DEL, x, z, 60);

        if (frost >= desert && frost >= mountains && frost >= canyon && frost >= dome && frost >= warped && frost >= toxic) {
            if (y > 108) {
                return Biome.FROZEN_PEAKS;
            }
            if (anomaly > 0.35) {
                return Biome.ICE_SPIKES;
            }
            return Biome.SNOWY_SLOPES;
        }

        if (toxic >= desert && toxic >= mountains && toxic >= canyon && toxic >= dome && toxic >= warped) {
            return Biome.SWAMP;
        }

        if (warped >= desert && warped >= mountains && warped >= canyon && warped >= dome) {
            if (anomaly > 0.35) {
                return Biome.BAMBOO_JUNGLE;
            }
            if (humidity > 0.15) {
                return Biome.JUNGLE;
            }
            if (humidity < -0.2) {
                return Biome.SPARSE_JUNGLE;
            }
            return Biome.MANGROVE_SWAMP;
        }

        // Anomaly is tested before humidity: in the dome family anomaly 0.6 gives cherry grove
        // whatever the humidity, while anomaly 0.2 with humidity 0.4 gives mushroom fields.
        if (dome >= desert && dome >= mountains && dome >= canyon) {
            if (anomaly > 0.5) {
                return Biome.CHERRY_GROVE;
            }
            if (humidity > 0.3) {
                return Biome.MUSHROOM_FIELDS;
            }
            if (humidity < -0.2) {
                return Biome.MEADOW;
            }
            return Biome.LUSH_CAVES;
        }

        // Height is tested both before and after anomaly: y 110 gives jagged peaks even with high
        // anomaly, y 100 with anomaly 0.1 gives stony peaks, and y 100 with anomaly 0.5 gives
        // windswept gravelly hills.
        if (mountains >= desert && mountains >= canyon) {
            if (y > 108) {
                return Biome.JAGGED_PEAKS;
            }
            if (anomaly > 0.35) {
                return Biome.WINDSWEPT_GRAVELLY_HILLS;
            }
            if (y > 92) {
                return Biome.STONY_PEAKS;
            }
            return Biome.WINDSWEPT_HILLS;
        }

        if (canyon >= desert) {
            if (anomaly > 0.42) {
                return Biome.ERODED_BADLANDS;
            }
            if (humidity > 0.2) {
                return Biome.WOODED_BADLANDS;
            }
            if (anomaly < -0.3) {
                return Biome.DRIPSTONE_CAVES;
            }
            return Biome.BADLANDS;
        }

        // Reached only when desert has the strictly largest weight.
        if (anomaly > 0.45) {
            return Biome.SAVANNA_PLATEAU;
        }
        if (humidity > 0.35) {
            return Biome.SAVANNA;
        }
        return Biome.DESERT;
    }

    /**
     * Estimates surface height without touching the world. It scales the seven family weights so
     * they sum to one, blends a base height per family by those shares, then carves canyons and
     * craters and applies per-family offsets. The result is clamped to 48..128 and is the value
     * resolveBiome compares against its thresholds.
     */
    private int approximateHeight(long seed, int worldX, int worldZ) {
        double desert = sampleBiomeWeight(seed ^ 0x1A2B3C4DL, worldX, worldZ);
        double mountains = sampleBiomeWeight(seed ^ 0x5E6F7788L, worldX, worldZ);
        double canyon = sampleBiomeWeight(seed ^ 0x11223344L, worldX, worldZ);
        double dome = sampleBiomeWeight(seed ^ 0x99887766L, worldX, worldZ);
        double frost = sampleBiomeWeight(seed ^ 0x45454545L, worldX, worldZ);
        double warped = sampleBiomeWeight(seed ^ 0xABCD4321L, worldX, worldZ);
        double toxic = sampleBiomeWeight(seed ^ 0x66FF11AAL, worldX, worldZ);
        // Each weight is at least 0.15, so total is at least 1.05 and the divisions below never
        // divide by zero.
        double total = desert + mountains + canyon + dome + frost + warped + toxic;
        desert /= total;
        mountains /= total;
        canyon /= total;
        dome /= total;
        frost /= total;
        warped /= total;
        toxic /= total;

        double broad = sampleSmoothNoise(seed ^ 0xCAFEBABEL, worldX, worldZ, 96);
        double rolling = sampleSmoothNoise(seed ^ 0xF0F0F0FL, worldX, worldZ, 28);
        // The absolute value turns this field into ridges in 0..1, which raise mountain and frost
        // terrain and lower canyon and toxic terrain.
        double ridges = Math.abs(sampleSmoothNoise(seed ^ 0x55AA55AAL, worldX, worldZ, 42));
        double canyons = sampleSmoothNoise(seed ^ 0x77777777L, worldX, worldZ, 180);
        double craters = sampleSmoothNoise(seed ^ 0x42424242L, worldX, worldZ, 150);
        double bowls = sampleSmoothNoise(seed ^ 0x31313131L, worldX, worldZ, 46);

        double desertHeight = 68.0 + broad * 5.0 + rolling * 2.0;
        double mountainHeight = 84.0 + broad * 20.0 + ridges * 18.0 + rolling * 4.0;
        double canyonHeight = 60.0 + broad * 8.0 - ridges * 12.0 + rolling * 3.0;
        double domeHeight = 74.0 + broad * 6.0 + rolling * 2.0;
        double frostHeight = 78.0 + broad * 10.0 + ridges * 8.0 + rolling * 3.0;
        double warpedHeight = 70.0 + broad * 6.0 + rolling * 5.0;
        double toxicHeight = 66.0 + broad * 4.0 - ridges * 3.0 + rolling * 2.0;

        // Only negative canyon noise carves; canyons at -0.5 give a cut of 8 blocks before the
        // canyon share scales it.
        double canyonCutout = Math.max(0.0, -canyons) * 16.0;
        // Craters form only where the crater field exceeds 0.38; with craters 0.5 and bowls 0.3
        // the depth is (0.5 + 0.3 - 0.55) * 18 = 4.5.
        double crater = craters > 0.38 ? Math.max(0.0, craters + bowls - 0.55) * 18.0 : 0.0;

        double height =
                desertHeight * desert
                        + mountainHeight * mountains
                        + canyonHeight * canyon
                        + domeHeight * dome
                        + frostHeight * frost
                        + warpedHeight * warped
                        + toxicHeight * toxic;

        // The cut is deeper where the canyon share is high: a full canyon share removes 1.15 times
        // the cutout, a zero share 0.45 times.
        height -= canyonCutout * (0.45 + canyon * 0.7);
        height -= crater * (0.55 + desert * 0.35);
        height -= dome * 2.5;
        height += frost * 3.5;
        height += warped * 2.5;
        height -= toxic * 1.5;

        return clamp((int) Math.round(height), 48, 128);
    }

    /**
     * Returns a weight in 0.15..1.65. Both noises lie in -1..1, so the inner sum lies in
     * -0.5..1.5. Negative sums are raised to 0, and the added 0.15 keeps every family weight above
     * zero.
     */
    private double sampleBiomeWeight(long seed, int worldX, int worldZ) {
        double structure = sampleSmoothNoise(seed, worldX, worldZ, 320);
        double detail = sampleSmoothNoise(seed ^ 0x1234ABCDL, worldX, worldZ, 160);
        return 0.15 + Math.max(0.0, structure * 0.75 + detail * 0.25 + 0.5);
    }

    /**
     * Value noise: divides the coordinates by scale to find a grid cell, takes seeded values at
     * its four corners and blends them with smoothed fractions. A larger scale gives wider
     * features, and the output stays in -1..1. For example, worldX -10 at scale 60 gives -0.1667,
     * so x0 is -1 and the fraction is 0.8333. That smooths to about 0.926, so the result lies
     * close to the value at corner x1 = 0.
     */
    private double sampleSmoothNoise(long seed, int worldX, int worldZ, int scale) {
        double scaledX = (double) worldX / scale;
        double scaledZ = (double) worldZ / scale;

        // Math.floor rather than a cast keeps cells right for negative coordinates, since a cast
        // would truncate -0.17 to 0.
        int x0 = (int) Math.floor(scaledX);
        int z0 = (int) Math.floor(scaledZ);
        int x1 = x0 + 1;
        int z1 = z0 + 1;

        double tx = smoothStep(scaledX - x0);
        double tz = smoothStep(scaledZ - z0);

        double n00 = sampleGridNoise(seed, x0, z0);
        double n10 = sampleGridNoise(seed, x1, z0);
        double n01 = sampleGridNoise(seed, x0, z1);
        double n11 = sampleGridNoise(seed, x1, z1);

        double nx0 = lerp(n00, n10, tx);
        double nx1 = lerp(n01, n11, tx);
        return lerp(nx0, nx1, tz);
    }

    /**
     * Each grid point gets a fresh Random seeded from the seed and its coordinates, so the same
     * point always yields the same value in [-1, 1).
     */
    private double sampleGridNoise(long seed, int x, int z) {
        Random chunkRandom = createChunkRandom(seed, x, z);
        return chunkRandom.nextDouble() * 2.0 - 1.0;
    }

    private double lerp(double start, double end, double t) {
        return start + (end - start) * t;
    }

    /**
     * Cubic easing that keeps 0, 0.5 and 1 fixed and has zero slope at both ends, so the blend
     * shows no creases at cell borders.
     */
    private double smoothStep(double t) {
        return t * t * (3 - 2 * t);
    }

    private int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Mixes the coordinates into the seed. x and z are widened to long before multiplying, and a
     * product that wraps still gives the same seed for the same point.
     */
    private Random createChunkRandom(long seed, int x, int z) {
        long mixed = seed;
        mixed ^= x * 341873128712L;
        mixed ^= z * 132897987541L;
        return new Random(mixed);
    }

    private void showHelp(Player player) {
        player.sendMessage("§6Gebruik: §f/marslocate biome <naam>");
        player.sendMessage("§6Of: §f/marslocate structure <naam>");
        player.sendMessage("§7Structures: §f" + MarsStructureRegistry.exampleNames());
    }
}
