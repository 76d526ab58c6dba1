/*
 * Builds a Bukkit world one chunk at a time from seven blended terrain profiles, and supplies a
 * matching biome layout. For each of the 256 columns, generateNoise samples and normalizes seven
 * noise weights and blends a surface height. fillTerrain then lays bedrock, stone bands, caves,
 * surface props and ore clusters, and afterwards one registry-chosen structure may be stamped over
 * the chunk. All randomness comes from the world seed mixed with coordinates, so a chunk
 * regenerates identically. Columns are written in x-then-z order and y upward, and each write
 * replaces the cell's earlier block. The biome provider recomputes the same seven weights, so its
 * labels follow the terrain.
 */
package com.example.mars;

import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.generator.BiomeProvider;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.WorldInfo;

/**
 * Holds no mutable fields; every block it writes is derived from the world seed and the
 * coordinates passed in.
 */
public class MarsTerrainGenerator extends ChunkGenerator {
    /**
     * Width in blocks of one lattice cell of the biome-weight noise; the secondary biome layer
     * uses half of it (160), so regions change over a few hundred blocks.
     */
    private static final int BIOME_SCALE = 320;
    /**
     * Lattice width for the broad height noise that raises or lowers every profile's height
     * together.
     */
    private static final int LARGE_HEIGHT_SCALE = 96;
    /**
     * Lattice width for the small bumps added on top of the broad height.
     */
    private static final int DETAIL_SCALE = 28;
    /**
     * Half-width, in chunks, of the square around chunk (0,0) where no structure is built; 10
     * gives 21 by 21 chunks, block coordinates -160 to 175 on each axis.
     */
    static final int STRUCTURE_SPAWN_SAFE_RADIUS_CHUNKS = 10;

    /**
     * One terrain style per biome weight, listed in the same order as the weights;
     * determineProfile maps the largest weight to one of these, and the material and decoration
     * switches branch on it.
     */
    private enum Profile {
        DUNES,
        PEAKS,
        CANYONS,
        CRYSTAL,
        FROST,
        WARPED,
        TOXIC
    }

    /**
     * Runs in two passes: every column is filled first, then an optional structure is stamped on
     * top, so the structure overwrites terrain and props and nothing later overwrites it.
     */
    @Override
    public void generateNoise(WorldInfo worldInfo, Random random, int chunkX, int chunkZ, ChunkData chunkData) {
        long seed = worldInfo.getSeed();
        // Bedrock, surface props, materials and ore all draw from this generator, seeded from the
        // world seed and chunk coordinates, so a chunk gets the same draws each time; because all
        // columns share it, adding or removing one draw shifts every later column of the chunk.
        Random chunkRandom = createChunkRandom(seed, chunkX, chunkZ);

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Chunk-to-block shift: chunk -1 gives worldX -16 to -1, so the sum is the block
                // coordinate on both sides of zero.
                int worldX = (chunkX << 4) + x;
                int worldZ = (chunkZ << 4) + z;
                // Each weight uses its own XOR salt of the world seed, giving seven independent
                // fields at the same spot; the same seven salts are repeated in getBiome and must
                // stay identical there.
                double desertWeight = sampleBiomeWeight(seed ^ 0x1A2B3C4DL, worldX, worldZ);
                double mountainWeight = sampleBiomeWeight(seed ^ 0x5E6F7788L, worldX, worldZ);
                double canyonWeight = sampleBiomeWeight(seed ^ 0x11223344L, worldX, worldZ);
                double domeWeight = sampleBiomeWeight(seed ^ 0x99887766L, worldX, worldZ);
                double frostWeight = sampleBiomeWeight(seed ^ 0x45454545L, worldX, worldZ);
                double warpedWeight = sampleBiomeWeight(seed ^ 0xABCD4321L, worldX, worldZ);
                double toxicWeight = sampleBiomeWeight(seed ^ 0x66FF11AAL, worldX, worldZ);
                // Each raw weight is at least 0.15, so weightSum is at least 1.05 and the
                // divisions below never divide by zero.
                double weightSum = desertWeight + mountainWeight + canyonWeight + domeWeight + frostWeight + warpedWeight + toxicWeight;

                // After this the seven weights sum to 1; equal raw weights each become 1/7, about
                // 0.143.
                desertWeight /= weightSum;
                mountainWeight /= weightSum;
                canyonWeight /= weightSum;
                domeWeight /= weightSum;
                frostWeight /= weightSum;
                warpedWeight /= weightSum;
                toxicWeight /= weightSum;

                // Height depends only on world coordinates and seed, so adjacent chunks meet
                // without seams.
                int height = calculateSurfaceHeight(seed, worldX, worldZ, desertWeight, mountainWeight, canyonWeight, domeWeight, frostWeight, warpedWeight, toxicWeight);
                // At this point the columns with smaller x, or the same x and smaller z, are
                // already written; later columns are not.
                fillTerrain(chunkData, seed, worldX, worldZ, x, z, height, chunkRandom, desertWeight, mountainWeight, canyonWeight, domeWeight, frostWeight, warpedWeight, toxicWeight);
            }
        }

        // Reads the top non-air block at local (8,8) after all columns are filled, so a prop
        // standing on the surface there counts as the top.
        int baseY = findSurfaceHeight(chunkData, 8, 8);
        // Inside the protected square the registry is not asked at all; elsewhere a null result
        // means the chunk gets no structure.
        MarsStructureRegistry.StructureDefinition structure = isProtectedSpawnZone(chunkX, chunkZ)
                ? null
                : MarsStructureRegistry.pickForChunk(seed, chunkX, chunkZ);
        if (structure != null) {
            // The structure base is one block above the sampled top but never below 62: a top of
            // 80 gives 81, a top of 55 gives 62.
            buildStructure(chunkData, structure.name(), Math.max(62, baseY + 1));
        }
    }

    /**
     * Each profile has its own height formula over shared noise fields; the results are mixed by
     * the normalized weights, then valleys, craters and small per-profile offsets are applied and
     * the result is clamped.
     */
    private int calculateSurfaceHeight(long seed, int worldX, int worldZ, double desertWeight, double mountainWeight, double canyonWeight, double domeWeight, double frostWeight, double warpedWeight, double toxicWeight) {
        // All these samples lie in -1 to 1; each salt gives an independent field, and the last
        // argument is its lattice width in blocks.
        double largeNoise = sampleSmoothNoise(seed ^ 0xCAFEBABEL, worldX, worldZ, LARGE_HEIGHT_SCALE);
        double detailNoise = sampleSmoothNoise(seed ^ 0xF0F0F0FL, worldX, worldZ, DETAIL_SCALE);
        // abs folds the field into 0 to 1, so ridge terms only raise PEAKS and FROST and only
        // lower CANYONS and TOXIC.
        double ridgeNoise = Math.abs(sampleSmoothNoise(seed ^ 0x55AA55AAL, worldX, worldZ, 42));
        double valleyNoise = sampleSmoothNoise(seed ^ 0x77777777L, worldX, worldZ, 180);
        double craterField = sampleSmoothNoise(seed ^ 0x42424242L, worldX, worldZ, 150);
        double craterShape = sampleSmoothNoise(seed ^ 0x31313131L, worldX, worldZ, 46);
        double auroraNoise = sampleSmoothNoise(seed ^ 0x5151AFAFL, worldX, worldZ, 60);

        // With all noise at zero the bases are 68, 84, 60, 74, 78, 70 and 66; equal weights of 1/7
        // blend them to about 71.4, the offsets below add 2/7, and the column rounds to 72.
        double desertHeight = 68 + largeNoise * 5 + detailNoise * 2;
        double mountainHeight = 84 + largeNoise * 20 + ridgeNoise * 18 + detailNoise * 4;
        double canyonHeight = 60 + largeNoise * 8 - ridgeNoise * 12 + detailNoise * 3;
        double domeHeight = 74 + largeNoise * 6 + detailNoise * 2 + auroraNoise * 5;
        double frostHeight = 78 + largeNoise * 10 + ridgeNoise * 8 + detailNoise * 3;
        double warpedHeight = 70 + largeNoise * 6 + detailNoise * 5 + auroraNoise * 10;
        double toxicHeight = 66 + largeNoise * 4 - ridgeNoise * 3 + detailNoise * 2 + auroraNoise * 6;

        // Only negative valley noise cuts: -0.5 gives a depth of 8 before scaling.
        double valleyDepth = Math.max(0, -valleyNoise) * 16;
        // A crater needs craterField above 0.38 and craterField plus craterShape above 0.55; field
        // 0.5 with shape 0.3 gives 0.25 × 18 = 4.5.
        double craterDepth = craterField > 0.38 ? Math.max(0, craterField + craterShape - 0.55) * 18 : 0;

        double blendedHeight = desertHeight * desertWeight
                + mountainHeight * mountainWeight
                + canyonHeight * canyonWeight
                + domeHeight * domeWeight
                + frostHeight * frostWeight
                + warpedHeight * warpedWeight
                + toxicHeight * toxicWeight;

        // Valleys cut deeper where canyons weigh more: depth 8 with canyonWeight 0.3 removes 8 ×
        // 0.66 = 5.28 blocks.
        blendedHeight -= valleyDepth * (0.45 + canyonWeight * 0.7);
        // Craters cut deeper in desert: depth 4.5 with desertWeight 0.4 removes 4.5 × 0.69, about
        // 3.1.
        blendedHeight -= craterDepth * (0.55 + desertWeight * 0.35);
        // Flat shifts scaled by weight; at full weight dome lowers by 2.5, frost raises by 3.5,
        // warped raises by 2.5 and toxic lowers by 1.5.
        blendedHeight -= domeWeight * 2.5;
        blendedHeight += frostWeight * 3.5;
        blendedHeight += warpedWeight * 2.5;
        blendedHeight -= toxicWeight * 1.5;

        // Rounds to the nearest block and keeps the surface between 48 and 128, so the later bands
        // always have at least 48 layers to work with.
        return clamp((int) Math.round(blendedHeight), 48, 128);
    }

    /**
     * Writes one column from y 0 to surfaceY with a single profile, then adds props and ore; all
     * draws come from the chunk's shared random.
     */
    private void fillTerrain(ChunkData chunkData, long seed, int worldX, int worldZ, int x, int z, int surfaceY, Random random, double desertWeight, double mountainWeight, double canyonWeight, double domeWeight, double frostWeight, double warpedWeight, double toxicWeight) {
        Profile profile = determineProfile(desertWeight, mountainWeight, canyonWeight, domeWeight, frostWeight, warpedWeight, toxicWeight);
        // Depth below the surface where the subsurface band ends; DUNES at 8 leaves that band one
        // block thick (surfaceY-8), CANYONS at 10 gives three.
        int stoneDepth = switch (profile) {
            case PEAKS -> 16;
            case CANYONS -> 10;
            case FROST -> 12;
            case TOXIC -> 11;
            default -> 8;
        };
        // Top of the deepslate band, about 30 below the surface, raised up to 6 by canyon weight
        // and never under 18; surfaceY 72 with canyonWeight 0.5 gives 45. It stays at least 8
        // below the subsurface band, since surfaceY-24 is under surfaceY-16.
        int deepLayerStart = Math.max(18, surfaceY - 30 + (int) Math.round(canyonWeight * 6));

        for (int y = 0; y <= surfaceY; y++) {
            // Layer 0 is always bedrock; layers 1 to 4 each become bedrock with chance 0.65. The
            // short circuit makes exactly four draws per column here, one for each of y 1 to 4.
            if (y == 0 || (y <= 4 && random.nextDouble() > 0.35)) {
                chunkData.setBlock(x, y, z, Material.BEDROCK);
                continue;
            }

            // Caves are tested before the bands, so they cut through any band, but shouldCarveCave
            // stops 14 below the surface, so the surface and filler layers are never opened.
            if (shouldCarveCave(seed, worldX, y, worldZ, surfaceY)) {
                Material caveMaterial = getCaveInteriorMaterial(seed, worldX, y, worldZ);
                chunkData.setBlock(x, y, z, caveMaterial);
                // Walls are painted while the loop is partway up; the cell above and cells in
                // later columns are rewritten when the loop or those columns reach them, so the
                // painting that lasts is below and in earlier columns.
                paintCaveWalls(chunkData, seed, worldX, worldZ, x, y, z, surfaceY);
                continue;
            }

            // Bands from the top: four surface layers, four filler layers, subsurface down to
            // surfaceY-stoneDepth, profile deep stone, and deepslate at or below deepLayerStart.
            // PEAKS at 72 with deepLayerStart 45 gives 69-72, 65-68, 56-64, 46-55, then 1-45.
            final Material material;
            if (y >= surfaceY - 3) {
                material = pickSurfaceMaterial(random, profile, y == surfaceY);
            } else if (y >= surfaceY - 7) {
                material = getFillerMaterial(profile);
            } else if (y >= surfaceY - stoneDepth) {
                material = getSubsurfaceMaterial(profile);
            } else if (y <= deepLayerStart) {
                material = Material.DEEPSLATE;
            } else {
                material = getDeepSurfaceMaterial(profile);
            }

            chunkData.setBlock(x, y, z, material);
        }

        // Props and ore are added only after the whole column is written, so ore finds its host
        // stone already in place.
        decorateSurface(chunkData, seed, worldX, worldZ, x, z, surfaceY, random, profile, mountainWeight, canyonWeight, toxicWeight);
        placeOre(chunkData, x, z, surfaceY, random, mountainWeight, canyonWeight, toxicWeight, profile);
    }

    /**
     * Decides from three 3D noise fields whether cell y of this column is hollow.
     */
    private boolean shouldCarveCave(long seed, int worldX, int y, int worldZ, int surfaceY) {
        // Caves stay between y 18 and 14 below the surface; surfaceY 48 allows y 18 to 34.
        if (y < 18 || y > surfaceY - 14) {
            return false;
        }

        double caveNoise = sample3DSmoothNoise(seed ^ 0x2468ACE0L, worldX, y, worldZ, 26);
        double tunnelNoise = sample3DSmoothNoise(seed ^ 0x13579BDFL, worldX, y, worldZ, 16);
        double roomNoise = sample3DSmoothNoise(seed ^ 0x5555AAAAL, worldX, y, worldZ, 34);

        // Three shapes: large caves where caveNoise tops 0.60, rooms where roomNoise tops 0.72,
        // and tunnels where moderate cave noise meets strong tunnel noise of either sign.
        return caveNoise > 0.60 || roomNoise > 0.72 || (caveNoise > 0.46 && Math.abs(tunnelNoise) > 0.72);
    }

    private Material getCaveInteriorMaterial(long seed, int worldX, int y, int worldZ) {
        double riverNoise = sampleSmoothNoise(seed ^ 0xA0B0C0DL, worldX, worldZ, 52);
        // River noise is 2D, so a column either floods all its cave cells below y 30 or none of
        // them.
        if (y < 30 && riverNoise > 0.80) {
            return Material.WATER;
        }
        return Material.CAVE_AIR;
    }

    private void paintCaveWalls(ChunkData chunkData, long seed, int worldX, int worldZ, int x, int y, int z, int surfaceY) {
        // Crystals only in deep caves: above 0.84 the four horizontal neighbours become amethyst,
        // above 0.90 budding amethyst.
        if (y < 30) {
            double crystalNoise = sample3DSmoothNoise(seed ^ 0x6B6B6B6BL, worldX, y, worldZ, 18);
            if (crystalNoise > 0.84) {
                Material crystalMaterial = crystalNoise > 0.90 ? Material.BUDDING_AMETHYST : Material.AMETHYST_BLOCK;
                replaceIfSolid(chunkData, x + 1, y, z, crystalMaterial);
                replaceIfSolid(chunkData, x - 1, y, z, crystalMaterial);
                replaceIfSolid(chunkData, x, y, z + 1, crystalMaterial);
                replaceIfSolid(chunkData, x, y, z - 1, crystalMaterial);
            }
        }

        // Caves reach at most surfaceY-14, so this lines the top six cave layers, surfaceY-19 to
        // surfaceY-14; it runs after the crystals and replaces them where both apply.
        if (y > surfaceY - 20) {
            replaceIfSolid(chunkData, x + 1, y, z, Material.RED_SANDSTONE);
            replaceIfSolid(chunkData, x - 1, y, z, Material.RED_SANDSTONE);
            replaceIfSolid(chunkData, x, y, z + 1, Material.RED_SANDSTONE);
            replaceIfSolid(chunkData, x, y, z - 1, Material.RED_SANDSTONE);
            replaceIfSolid(chunkData, x, y + 1, z, Material.RED_SANDSTONE);
            replaceIfSolid(chunkData, x, y - 1, z, Material.RED_SANDSTONE);
        }
    }

    /**
     * Replaces a block in this chunk only when it is not air, cave air or bedrock, so caves are
     * not filled back in and the bedrock survives; coordinates outside the chunk or height range
     * are ignored.
     */
    private void replaceIfSolid(ChunkData chunkData, int x, int y, int z, Material material) {
        if (x < 0 || x > 15 || z < 0 || z > 15 || y < chunkData.getMinHeight() || y >= chunkData.getMaxHeight()) {
            return;
        }
        Material current = chunkData.getType(x, y, z);
        if (current != Material.CAVE_AIR && current != Material.AIR && current != Material.BEDROCK) {
            chunkData.setBlock(x, y, z, material);
        }
    }

    /**
     * Each nextDouble here advances the chunk's shared random; DUNES draws nothing, PEAKS, CANYONS
     * and FROST draw only for the top block, and the other profiles draw for every surface layer.
     */
    private Material pickSurfaceMaterial(Random random, Profile profile, boolean topBlock) {
        // This switch has no default, so a new Profile value will not compile until it is handled
        // here and in getFillerMaterial.
        return switch (profile) {
            case DUNES -> topBlock ? Material.RED_SAND : Material.RED_SANDSTONE;
            case PEAKS -> topBlock ? (random.nextDouble() > 0.55 ? Material.OBSIDIAN : Material.STONE) : Material.ANDESITE;
            case CANYONS -> topBlock ? (random.nextDouble() > 0.55 ? Material.TERRACOTTA : Material.RED_SAND) : Material.ORANGE_TERRACOTTA;
            case CRYSTAL -> topBlock ? (random.nextDouble() > 0.45 ? Material.CALCITE : Material.WHITE_TERRACOTTA) : (random.nextDouble() > 0.50 ? Material.SMOOTH_BASALT : Material.POLISHED_BASALT);
            case FROST -> topBlock ? (random.nextDouble() > 0.45 ? Material.BLUE_ICE : Material.SNOW_BLOCK) : Material.PACKED_ICE;
            case WARPED -> topBlock ? (random.nextDouble() > 0.55 ? Material.RED_SAND : Material.BLACKSTONE) : (random.nextDouble() > 0.5 ? Material.RED_SANDSTONE : Material.BASALT);
            case TOXIC -> topBlock ? (random.nextDouble() > 0.50 ? Material.RED_SAND : Material.GREEN_CONCRETE_POWDER) : (random.nextDouble() > 0.5 ? Material.GREEN_TERRACOTTA : Material.OXIDIZED_COPPER);
        };
    }

    /**
     * Filler band, the four layers under the surface layers; one fixed block per profile and no
     * draws.
     */
    private Material getFillerMaterial(Profile profile) {
        return switch (profile) {
            case DUNES -> Material.RED_SANDSTONE;
            case PEAKS -> Material.STONE;
            case CANYONS -> Material.TERRACOTTA;
            case CRYSTAL -> Material.WHITE_TERRACOTTA;
            case FROST -> Material.PACKED_ICE;
            case WARPED -> Material.RED_SANDSTONE;
            case TOXIC -> Material.RED_SANDSTONE;
        };
    }

    /**
     * Band between the filler and surfaceY-stoneDepth; DUNES falls to the default STONE.
     */
    private Material getSubsurfaceMaterial(Profile profile) {
        return switch (profile) {
            case PEAKS -> Material.ANDESITE;
            case CANYONS -> Material.BROWN_TERRACOTTA;
            case CRYSTAL -> Material.POLISHED_BASALT;
            case FROST -> Material.BLUE_ICE;
            case WARPED -> Material.MAGMA_BLOCK;
            case TOXIC -> Material.OXIDIZED_COPPER;
            default -> Material.STONE;
        };
    }

    /**
     * Band between the subsurface band and deepLayerStart; PEAKS falls to the default STONE.
     */
    private Material getDeepSurfaceMaterial(Profile profile) {
        return switch (profile) {
            case DUNES -> Material.SANDSTONE;
            case CANYONS -> Material.TUFF;
            case CRYSTAL -> Material.CALCITE;
            case FROST -> Material.STONE;
            case WARPED -> Material.BLACKSTONE;
            case TOXIC -> Material.TUFF;
            default -> Material.STONE;
        };
    }

    /**
     * Picks the largest weight; strict comparisons keep the earlier profile on ties in
     * DUNES-to-TOXIC order, so all-equal weights give DUNES. The biome provider breaks ties in its
     * own order, starting from frost.
     */
    private Profile determineProfile(double desertWeight, double mountainWeight, double canyonWeight, double domeWeight, double frostWeight, double warpedWeight, double toxicWeight) {
        double max = desertWeight;
        Profile profile = Profile.DUNES;
        if (mountainWeight > max) {
            max = mountainWeight;
            profile = Profile.PEAKS;
        }
        if (canyonWeight > max) {
            max = canyonWeight;
            profile = Profile.CANYONS;
        }
        if (domeWeight > max) {
            max = domeWeight;
            profile = Profile.CRYSTAL;
        }
        if (frostWeight > max) {
            max = frostWeight;
            profile = Profile.FROST;
        }
        if (warpedWeight > max) {
            max = warpedWeight;
            profile = Profile.WARPED;
        }
        if (toxicWeight > max) {
            profile = Profile.TOXIC;
        }
        return profile;
    }

    /**
     * Places at most one prop per column at surfaceY+1 and may first cut a cave entrance into the
     * surface.
     */
    private void decorateSurface(ChunkData chunkData, long seed, int worldX, int worldZ, int x, int z, int surfaceY, Random random, Profile profile, double mountainWeight, double canyonWeight, double toxicWeight) {
        // Every prop goes at surfaceY+1, so this return keeps all later writes inside the height
        // range.
        if (surfaceY + 1 >= chunkData.getMaxHeight()) {
            return;
        }

        // The entrance test uses seed, position and canyon weight only, so an entrance can open
        // under any profile.
        if (shouldCreateSurfaceCaveEntrance(seed, worldX, worldZ, surfaceY, canyonWeight)) {
            carveSurfaceEntrance(chunkData, x, z, surfaceY);
        }

        // Within each case a later placement overwrites an earlier one on the same cell, so the
        // rarer item wins when both rolls pass; a roll above 0.982 is about a 1.8 percent chance.
        switch (profile) {
            case DUNES -> {
                // The weight checks come first, so the roll is drawn only when both weights are
                // under 0.35, which changes how many draws later columns see.
                if (mountainWeight < 0.35 && canyonWeight < 0.35 && random.nextDouble() > 0.982) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.DEAD_BUSH);
                }
                // This check requires one more free layer above the prop's cell; the prop itself
                // still fills only surfaceY+1.
                if (random.nextDouble() > 0.997 && surfaceY + 2 < chunkData.getMaxHeight()) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.CACTUS);
                }
            }
            case PEAKS -> {
                if (random.nextDouble() > 0.986) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.COBBLESTONE_WALL);
                }
                if (random.nextDouble() > 0.994 && surfaceY + 2 < chunkData.getMaxHeight()) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.IRON_BARS);
                }
            }
            case CANYONS -> {
                if (random.nextDouble() > 0.985) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.DEAD_HORN_CORAL);
                }
                if (random.nextDouble() > 0.994) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.LIGHTNING_ROD);
                }
            }
            case CRYSTAL -> {
                if (random.nextDouble() > 0.986) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.AMETHYST_CLUSTER);
                }
                if (random.nextDouble() > 0.992 && surfaceY + 2 < chunkData.getMaxHeight()) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.END_ROD);
                }
                if (random.nextDouble() > 0.997 && surfaceY + 2 < chunkData.getMaxHeight()) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.CRYING_OBSIDIAN);
                }
            }
            case FROST -> {
                if (random.nextDouble() > 0.978) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.ICE);
                }
                if (random.nextDouble() > 0.992 && surfaceY + 2 < chunkData.getMaxHeight()) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.SNOW);
                }
            }
            case WARPED -> {
                if (random.nextDouble() > 0.978) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.GLOW_LICHEN);
                }
                if (random.nextDouble() > 0.990 && surfaceY + 2 < chunkData.getMaxHeight()) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.BLACKSTONE_WALL);
                }
                if (random.nextDouble() > 0.995 && surfaceY + 2 < chunkData.getMaxHeight()) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.LIGHTNING_ROD);
                }
            }
            case TOXIC -> {
                if (random.nextDouble() > 0.982) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.VERDANT_FROGLIGHT);
                }
                if (random.nextDouble() > 0.986) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.SLIME_BLOCK);
                }
                // A TOXIC column has the largest of seven weights summing to 1, so toxicWeight is
                // at least 1/7 (about 0.143); the 0.22 gate can still fail, and then no roll is
                // drawn.
                if (toxicWeight > 0.22 && random.nextDouble() > 0.992 && surfaceY + 2 < chunkData.getMaxHeight()) {
                    chunkData.setBlock(x, surfaceY + 1, z, Material.LIGHTNING_ROD);
                }
            }
        }
    }

    /**
     * An entrance needs a surface of at least 62, canyonWeight over 0.28 and entrance noise above
     * 0.56.
     */
    private boolean shouldCreateSurfaceCaveEntrance(long seed, int worldX, int worldZ, int surfaceY, double canyonWeight) {
        if (surfaceY < 62) {
            return false;
        }
        double entranceNoise = sampleSmoothNoise(seed ^ 0xABCDEF12L, worldX, worldZ, 36);
        return canyonWeight > 0.28 && entranceNoise > 0.56;
    }

    private void carveSurfaceEntrance(ChunkData chunkData, int x, int z, int surfaceY) {
        // surfaceY/12 held to 5 through 8: surface 62 gives 5, 84 gives 7, 96 and above give 8.
        int depth = Math.min(8, Math.max(5, surfaceY / 12));
        for (int dy = 0; dy < depth; dy++) {
            int y = surfaceY - dy;
            // Cells in column x+1 and z+1 are not filled yet at this point, so fillTerrain for
            // those columns later writes over them up to their own surface.
            carveIfInside(chunkData, x, y, z);
            carveIfInside(chunkData, x + 1, y, z);
            // The z+1 side opens only from the third layer down, giving a stepped mouth.
            if (dy > 1) {
                carveIfInside(chunkData, x, y, z + 1);
            }
            // Every layer but the bottom one gets a sandstone rim on the x-1, x+2 and z-1 sides,
            // wherever the cell is solid.
            if (dy < depth - 1) {
                replaceIfSolid(chunkData, x - 1, y, z, Material.RED_SANDSTONE);
                replaceIfSolid(chunkData, x + 2, y, z, Material.RED_SANDSTONE);
                replaceIfSolid(chunkData, x, y, z - 1, Material.RED_SANDSTONE);
            }
        }
    }

    /**
     * Sets cave air inside the chunk; unlike replaceIfSolid it overwrites any block, bedrock
     * included.
     */
    private void carveIfInside(ChunkData chunkData, int x, int y, int z) {
        if (x < 0 || x > 15 || z < 0 || z > 15 || y < chunkData.getMinHeight() || y >= chunkData.getMaxHeight()) {
            return;
        }
        chunkData.setBlock(x, y, z, Material.CAVE_AIR);
    }

    /**
     * Up to nine independent rolls; a gated roll is drawn only when its height or weight test
     * passes first. The centre height is a base plus nextInt of the smaller of a surface-relative
     * span and a cap, and Math.max(1, ...) keeps the bound positive, since nextInt rejects bounds
     * of zero or less.
     */
    private void placeOre(ChunkData chunkData, int x, int z, int surfaceY, Random random, double mountainWeight, double canyonWeight, double toxicWeight, Profile profile) {
        if (surfaceY > 58 && random.nextDouble() > 0.88) {
            // Gold at surfaceY 72: span min(37, 34) = 34, so the centre lies at y 40 to 73; cells
            // that are not host stone, such as air above the surface, are skipped by embedOre.
            spawnOreCluster(chunkData, random, x, 40 + random.nextInt(Math.max(1, Math.min(surfaceY - 35, 34))), z, random.nextInt(3) + 2, Material.GOLD_ORE);
        }
        if (random.nextDouble() > 0.84) {
            spawnOreCluster(chunkData, random, x, 28 + random.nextInt(Math.max(1, Math.min(surfaceY - 24, 42))), z, random.nextInt(4) + 3, Material.COPPER_ORE);
        }
        if (mountainWeight > 0.35 && surfaceY > 76 && random.nextDouble() > 0.93) {
            spawnOreCluster(chunkData, random, x, 48 + random.nextInt(Math.max(1, Math.min(surfaceY - 42, 36))), z, random.nextInt(3) + 2, Material.EMERALD_ORE);
        }
        if (canyonWeight > 0.28 && random.nextDouble() > 0.95) {
            spawnOreCluster(chunkData, random, x, 16 + random.nextInt(Math.max(1, Math.min(surfaceY - 12, 26))), z, random.nextInt(3) + 1, Material.DIAMOND_ORE);
        }
        if (surfaceY > 68 && random.nextDouble() > 0.972) {
            spawnOreCluster(chunkData, random, x, 14 + random.nextInt(Math.max(1, Math.min(surfaceY - 10, 24))), z, random.nextInt(2) + 1, Material.CRYING_OBSIDIAN);
        }
        if (profile == Profile.CRYSTAL && random.nextDouble() > 0.94) {
            spawnOreCluster(chunkData, random, x, 22 + random.nextInt(Math.max(1, Math.min(surfaceY - 18, 30))), z, random.nextInt(4) + 2, Material.AMETHYST_BLOCK);
        }
        if (profile == Profile.FROST && random.nextDouble() > 0.94) {
            spawnOreCluster(chunkData, random, x, 18 + random.nextInt(Math.max(1, Math.min(surfaceY - 14, 28))), z, random.nextInt(4) + 2, Material.BLUE_ICE);
        }
        if (profile == Profile.WARPED && random.nextDouble() > 0.94) {
            spawnOreCluster(chunkData, random, x, 16 + random.nextInt(Math.max(1, Math.min(surfaceY - 12, 26))), z, random.nextInt(4) + 2, Material.MAGMA_BLOCK);
        }
        // Redstone can also appear outside TOXIC columns wherever toxicWeight exceeds 0.22.
        if ((profile == Profile.TOXIC || toxicWeight > 0.22) && random.nextDouble() > 0.93) {
            spawnOreCluster(chunkData, random, x, 16 + random.nextInt(Math.max(1, Math.min(surfaceY - 12, 24))), z, random.nextInt(4) + 2, Material.REDSTONE_ORE);
        }
    }

    /**
     * Replaces a cell only when it holds one of the twelve host stones, so ore never fills caves,
     * water, bedrock, ice or sand; only y is range-checked, so callers must keep x and z in 0 to
     * 15.
     */
    private void embedOre(ChunkData chunkData, int x, int y, int z, Material ore) {
        if (y < chunkData.getMinHeight() || y >= chunkData.getMaxHeight()) {
            return;
        }
        Material current = chunkData.getType(x, y, z);
        if (current == Material.STONE
                || current == Material.DEEPSLATE
                || current == Material.RED_SANDSTONE
                || current == Material.SANDSTONE
                || current == Material.TUFF
                || current == Material.ANDESITE
                || current == Material.BASALT
                || current == Material.BLACKSTONE
                || current == Material.POLISHED_BASALT
                || current == Material.CALCITE
                || current == Material.WHITE_TERRACOTTA
                || current == Material.GREEN_TERRACOTTA) {
            chunkData.setBlock(x, y, z, ore);
        }
    }

    /**
     * Makes size attempts in the 3×3×3 cube around the centre; offsets are clamped to the chunk
     * and height range, so edge clusters pile into the edge column, and repeated or non-host cells
     * leave fewer than size ores.
     */
    private void spawnOreCluster(ChunkData chunkData, Random random, int x, int y, int z, int size, Material ore) {
        for (int i = 0; i < size; i++) {
            int ox = clamp(x + random.nextInt(3) - 1, 0, 15);
            int oy = clamp(y + random.nextInt(3) - 1, chunkData.getMinHeight(), chunkData.getMaxHeight() - 1);
            int oz = clamp(z + random.nextInt(3) - 1, 0, 15);
            embedOre(chunkData, ox, oy, oz, ore);
        }
    }

    /**
     * 0.15 plus the positive part of a broad and secondary mix shifted up by 0.5; both samples lie
     * in -1 to 1, so the result lies in 0.15 to 1.65. Broad 0.2 and secondary -0.4 give 0.15 +
     * (0.15 - 0.1 + 0.5) = 0.70.
     */
    private double sampleBiomeWeight(long seed, int worldX, int worldZ) {
        double broad = sampleSmoothNoise(seed, worldX, worldZ, BIOME_SCALE);
        double secondary = sampleSmoothNoise(seed ^ 0x1234ABCDL, worldX, worldZ, BIOME_SCALE / 2);
        return 0.15 + Math.max(0.0, broad * 0.75 + secondary * 0.25 + 0.5);
    }

    /**
     * Value noise: lattice values in -1 to 1 every scale blocks, blended bilinearly with
     * smoothstep weights, so the result is continuous, stays in -1 to 1 and flattens at lattice
     * points.
     */
    private double sampleSmoothNoise(long seed, int worldX, int worldZ, int scale) {
        double scaledX = (double) worldX / scale;
        double scaledZ = (double) worldZ / scale;
        // floor, not a cast, puts negative coordinates in the right cell: worldX -1 at scale 96
        // gives cell -1 with fraction about 0.99.
        int x0 = (int) Math.floor(scaledX);
        int z0 = (int) Math.floor(scaledZ);
        int x1 = x0 + 1;
        int z1 = z0 + 1;

        // At worldX 100 and scale 96 the fraction is about 0.042, eased to about 0.005.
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
     * The same scheme in three dimensions: eight lattice values blended along x, then y, then z.
     */
    private double sample3DSmoothNoise(long seed, int worldX, int worldY, int worldZ, int scale) {
        double scaledX = (double) worldX / scale;
        double scaledY = (double) worldY / scale;
        double scaledZ = (double) worldZ / scale;

        int x0 = (int) Math.floor(scaledX);
        int y0 = (int) Math.floor(scaledY);
        int z0 = (int) Math.floor(scaledZ);
        int x1 = x0 + 1;
        int y1 = y0 + 1;
        int z1 = z0 + 1;

        double tx = smoothStep(scaledX - x0);
        double ty = smoothStep(scaledY - y0);
        double tz = smoothStep(scaledZ - z0);

        double c000 = sampleGridNoise3D(seed, x0, y0, z0);
        double c100 = sampleGridNoise3D(seed, x1, y0, z0);
        double c010 = sampleGridNoise3D(seed, x0, y1, z0);
        double c110 = sampleGridNoise3D(seed, x1, y1, z0);
        double c001 = sampleGridNoise3D(seed, x0, y0, z1);
        double c101 = sampleGridNoise3D(seed, x1, y0, z1);
        double c011 = sampleGridNoise3D(seed, x0, y1, z1);
        double c111 = sampleGridNoise3D(seed, x1, y1, z1);

        double x00 = lerp(c000, c100, tx);
        double x10 = lerp(c010, c110, tx);
        double x01 = lerp(c001, c101, tx);
        double x11 = lerp(c011, c111, tx);

        double y0Blend = lerp(x00, x10, ty);
        double y1Blend = lerp(x01, x11, ty);
        return lerp(y0Blend, y1Blend, tz);
    }

    /**
     * Lattice value seeded by createChunkRandom from the salted seed and lattice coordinates,
     * mapped from 0 to 1 into -1 to 1.
     */
    private double sampleGridNoise(long seed, int x, int z) {
        Random random = createChunkRandom(seed, x, z);
        return random.nextDouble() * 2 - 1;
    }

    private double sampleGridNoise3D(long seed, int x, int y, int z) {
        long mixed = seed;
        // The long multipliers make each product long arithmetic rather than int; the XORs fold
        // all three coordinates into one seed.
        mixed ^= x * 341873128712L;
        mixed ^= y * 42317861L;
        mixed ^= z * 132897987541L;
        return new Random(mixed).nextDouble() * 2 - 1;
    }

    private double lerp(double start, double end, double t) {
        return start + (end - start) * t;
    }

    /**
     * Cubic ease 3t² − 2t³: 0 and 1 stay fixed with zero slope there, and 0.25 becomes 0.15625.
     */
    private double smoothStep(double t) {
        return t * t * (3.0 - 2.0 * t);
    }

    /**
     * Inclusive bounds; when min exceeds max the result is min.
     */
    private int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Seeds a java.util.Random from the seed XOR-mixed with two coordinates; called with the raw
     * world seed for chunk draws and with salted seeds for 2D lattice values.
     */
    private Random createChunkRandom(long seed, int x, int z) {
        long mixed = seed;
        mixed ^= x * 341873128712L;
        mixed ^= z * 132897987541L;
        return new Random(mixed);
    }

    /**
     * A square test on both axes, not a circle: chunk (10, -10) is protected, chunk (11, 0) is
     * not.
     */
    private boolean isProtectedSpawnZone(int chunkX, int chunkZ) {
        int spawnChunkX = 0;
        int spawnChunkZ = 0;
        return Math.abs(chunkX - spawnChunkX) <= STRUCTURE_SPAWN_SAFE_RADIUS_CHUNKS
                && Math.abs(chunkZ - spawnChunkZ) <= STRUCTURE_SPAWN_SAFE_RADIUS_CHUNKS;
    }

    /**
     * Scans from the top of the column down and returns the first block that is neither air nor
     * cave air; 64 is returned only when the whole column is air.
     */
    private int findSurfaceHeight(ChunkData chunkData, int x, int z) {
        for (int y = chunkData.getMaxHeight() - 1; y >= chunkData.getMinHeight(); y--) {
            Material material = chunkData.getType(x, y, z);
            if (material != Material.AIR && material != Material.CAVE_AIR) {
                return y;
            }
        }
        return 64;
    }

    /**
     * Dispatches on the registry's name string; an unknown name builds nothing. Every builder
     * writes through setIfInside, so each structure is clipped to this chunk and its height range.
     */
    private void buildStructure(ChunkData chunkData, String structureName, int baseY) {
        switch (structureName) {
            case "observatory" -> buildObservatory(chunkData, baseY);
            case "crystal_nest" -> buildCrystalNest(chunkData, baseY);
            case "crashed_probe" -> buildCrashedProbe(chunkData, baseY);
            case "research_outpost" -> buildResearchOutpost(chunkData, baseY);
            case "dust_temple" -> buildDustTemple(chunkData, baseY);
            case "lava_foundry" -> buildLavaFoundry(chunkData, baseY);
            case "spire_array" -> buildSpireArray(chunkData, baseY);
            case "buried_vault" -> buildBuriedVault(chunkData, baseY);
            case "solar_farm" -> buildSolarFarm(chunkData, baseY);
            case "rover_depot" -> buildRoverDepot(chunkData, baseY);
            case "skull_crater" -> buildSkullCrater(chunkData, baseY);
            case "ice_harvester" -> buildIceHarvester(chunkData, baseY);
            case "fungal_pit" -> buildFungalPit(chunkData, baseY);
            case "signal_tower" -> buildSignalTower(chunkData, baseY);
            case "collapsed_dome" -> buildCollapsedDome(chunkData, baseY);
            case "cargo_pad" -> buildCargoPad(chunkData, baseY);
            case "bone_yard" -> buildBoneYard(chunkData, baseY);
            case "meteor_shrine" -> buildMeteorShrine(chunkData, baseY);
            case "geyser_field" -> buildGeyserField(chunkData, baseY);
            case "ancient_reactor" -> buildAncientReactor(chunkData, baseY);
            case "mars_bastion" -> buildMarsBastion(chunkData, baseY);
            default -> {
            }
        }
    }

    /**
     * Andesite base of radius 7, a glass ring at +1 (a radius 6 disk with radius 4 cleared) and an
     * iron ring at +6 (radius 5 with radius 3 cleared).
     */
    private void buildObservatory(ChunkData chunkData, int baseY) {
        fillDisk(chunkData, 8, baseY, 8, 7, Material.POLISHED_ANDESITE);
        fillDisk(chunkData, 8, baseY + 1, 8, 6, Material.TINTED_GLASS);
        carveDisk(chunkData, 8, baseY + 1, 8, 4);
        carveDisk(chunkData, 8, baseY + 2, 8, 5);
        fillDisk(chunkData, 8, baseY + 6, 8, 5, Material.IRON_BLOCK);
        carveDisk(chunkData, 8, baseY + 6, 8, 3);

        // Rods run from +1 to +11 at the centre; the beacon set later at +7 replaces the rod
        // there.
        for (int y = 1; y <= 11; y++) {
            setIfInside(chunkData, 8, baseY + y, 8, Material.LIGHTNING_ROD);
        }

        // x and z take only 4 and 12, giving four corner pillars from +1 to +5 with end rods at
        // +6, just outside the iron ring.
        for (int x = 4; x <= 12; x += 8) {
            for (int z = 4; z <= 12; z += 8) {
                buildPillar(chunkData, x, baseY + 1, z, 5, Material.IRON_BLOCK);
                setIfInside(chunkData, x, baseY + 6, z, Material.END_ROD);
            }
        }

        setIfInside(chunkData, 8, baseY + 7, 8, Material.BEACON);
        setIfInside(chunkData, 7, baseY + 1, 7, Material.CHEST);
        setIfInside(chunkData, 9, baseY + 1, 7, Material.BARREL);
        setIfInside(chunkData, 8, baseY + 1, 9, Material.SMITHING_TABLE);
        setIfInside(chunkData, 8, baseY + 2, 5, Material.LODESTONE);
    }

    /**
     * Calcite disk with a basalt disk under it, a checkerboard of amethyst on top, cluster rows,
     * four budding pillars and loot.
     */
    private void buildCrystalNest(ChunkData chunkData, int baseY) {
        fillDisk(chunkData, 8, baseY, 8, 7, Material.CALCITE);
        fillDisk(chunkData, 8, baseY - 1, 8, 5, Material.SMOOTH_BASALT);
        for (int x = 2; x <= 13; x++) {
            for (int z = 2; z <= 13; z++) {
                // Checkerboard: cells whose x+z is even get amethyst.
                if (((x + z) & 1) == 0) {
                    setIfInside(chunkData, x, baseY + 1, z, Material.AMETHYST_BLOCK);
                }
            }
        }
        // Clusters sit on rows and columns 4 and 12 at even coordinates, where x+z is always even,
        // so each stands on a checkerboard block.
        for (int x = 4; x <= 12; x += 2) {
            setIfInside(chunkData, x, baseY + 2, 4, Material.AMETHYST_CLUSTER);
            setIfInside(chunkData, x, baseY + 2, 12, Material.AMETHYST_CLUSTER);
            setIfInside(chunkData, 4, baseY + 2, x, Material.AMETHYST_CLUSTER);
            setIfInside(chunkData, 12, baseY + 2, x, Material.AMETHYST_CLUSTER);
        }
        // Four budding pillars from +1 to +4; they and the centre blocks set after them replace
        // checkerboard cells.
        buildPillar(chunkData, 6, baseY + 1, 6, 4, Material.BUDDING_AMETHYST);
        buildPillar(chunkData, 10, baseY + 1, 6, 4, Material.BUDDING_AMETHYST);
        buildPillar(chunkData, 6, baseY + 1, 10, 4, Material.BUDDING_AMETHYST);
        buildPillar(chunkData, 10, baseY + 1, 10, 4, Material.BUDDING_AMETHYST);
        setIfInside(chunkData, 8, baseY + 1, 8, Material.SEA_LANTERN);
        setIfInside(chunkData, 6, baseY + 1, 8, Material.CHEST);
        setIfInside(chunkData, 10, baseY + 1, 8, Material.BARREL);
        setIfInside(chunkData, 8, baseY + 1, 6, Material.AMETHYST_BLOCK);
        setIfInside(chunkData, 8, baseY + 1, 10, Material.BUDDING_AMETHYST);
    }

    /**
     * Two crossed strips set into the ground at baseY on a blackstone bed one layer below.
     */
    private void buildCrashedProbe(ChunkData chunkData, int baseY) {
        fillDisk(chunkData, 8, baseY - 1, 8, 7, Material.BLACKSTONE);
        for (int x = 2; x <= 13; x++) {
            setIfInside(chunkData, x, baseY, 7, Material.IRON_BLOCK);
            setIfInside(chunkData, x, baseY, 8, Material.TINTED_GLASS);
            if (x >= 4 && x <= 11) {
                setIfInside(chunkData, x, baseY + 1, 8, Material.IRON_TRAPDOOR);
            }
        }
        // This strip runs after the x strip, so at the crossing the later block wins: (8, 7) ends
        // as glass and (7, 8) as iron.
        for (int z = 4; z <= 11; z++) {
            setIfInside(chunkData, 7, baseY, z, Material.IRON_BLOCK);
            setIfInside(chunkData, 8, baseY, z, Material.TINTED_GLASS);
        }
        setIfInside(chunkData, 4, baseY + 1, 5, Material.FIRE);
        setIfInside(chunkData, 11, baseY + 1, 10, Material.SOUL_FIRE);
        setIfInside(chunkData, 7, baseY + 1, 6, Material.CHEST);
        setIfInside(chunkData, 9, baseY + 1, 9, Material.BARREL);
        setIfInside(chunkData, 8, baseY + 2, 8, Material.RESPAWN_ANCHOR);
        buildPillar(chunkData, 3, baseY, 3, 3, Material.IRON_BARS);
        buildPillar(chunkData, 12, baseY, 12, 3, Material.IRON_BARS);
    }

    /**
     * A 12 by 12 copper floor with a two-high iron and glass wall on its edge; interior cells at
     * +1 and +2 are cleared to cave air.
     */
    private void buildResearchOutpost(ChunkData chunkData, int baseY) {
        for (int x = 2; x <= 13; x++) {
            for (int z = 2; z <= 13; z++) {
                setIfInside(chunkData, x, baseY, z, Material.CUT_COPPER);
                if (x == 2 || x == 13 || z == 2 || z == 13) {
                    setIfInside(chunkData, x, baseY + 1, z, Material.IRON_BLOCK);
                    setIfInside(chunkData, x, baseY + 2, z, Material.TINTED_GLASS);
                } else {
                    setIfInside(chunkData, x, baseY + 1, z, Material.CAVE_AIR);
                    setIfInside(chunkData, x, baseY + 2, z, Material.CAVE_AIR);
                }
            }
        }
        // Two copper beams at +4 along z 4 and z 11.
        for (int x = 4; x <= 11; x++) {
            setIfInside(chunkData, x, baseY + 4, 4, Material.CUT_COPPER);
            setIfInside(chunkData, x, baseY + 4, 11, Material.CUT_COPPER);
        }
        buildPillar(chunkData, 3, baseY + 1, 3, 5, Material.WAXED_CUT_COPPER);
        buildPillar(chunkData, 12, baseY + 1, 3, 5, Material.WAXED_CUT_COPPER);
        buildPillar(chunkData, 3, baseY + 1, 12, 5, Material.WAXED_CUT_COPPER);
        buildPillar(chunkData, 12, baseY + 1, 12, 5, Material.WAXED_CUT_COPPER);
        setIfInside(chunkData, 6, baseY + 1, 6, Material.CHEST);
        setIfInside(chunkData, 9, baseY + 1, 6, Material.BARREL);
        setIfInside(chunkData, 6, baseY + 1, 9, Material.CRAFTING_TABLE);
        setIfInside(chunkData, 9, baseY + 1, 9, Material.FURNACE);
        setIfInside(chunkData, 8, baseY + 1, 8, Material.CARTOGRAPHY_TABLE);
    }

    /**
     * Six stacked rings shrinking from radius 7 at baseY to radius 2 at +5, each with red
     * sandstone from radius minus 2 outward around a chiselled core.
     */
    private void buildDustTemple(ChunkData chunkData, int baseY) {
        for (int y = 0; y <= 5; y++) {
            fillRing(chunkData, 8, baseY + y, 8, 7 - y, Material.RED_SANDSTONE, Material.CHISELED_RED_SANDSTONE);
        }
        // Clears a radius 3 room in the +2 layer (radius 5); the chest at +1 and lodestone at +2
        // then replace the centre cells.
        carveDisk(chunkData, 8, baseY + 2, 8, 3);
        setIfInside(chunkData, 8, baseY + 1, 8, Material.CHEST);
        setIfInside(chunkData, 8, baseY + 2, 8, Material.LODESTONE);
    }

    /**
     * Blackstone disk, brick disk above it with a lava pit, corner wall pillars and two blocks of
     * equipment.
     */
    private void buildLavaFoundry(ChunkData chunkData, int baseY) {
        fillDisk(chunkData, 8, baseY, 8, 6, Material.BLACKSTONE);
        fillDisk(chunkData, 8, baseY + 1, 8, 5, Material.POLISHED_BLACKSTONE_BRICKS);
        // Opens a radius 2 pit in the +1 layer; its centre is then filled with lava.
        carveDisk(chunkData, 8, baseY + 1, 8, 2);
        setIfInside(chunkData, 8, baseY + 1, 8, Material.LAVA);
        buildPillar(chunkData, 4, baseY + 1, 4, 5, Material.POLISHED_BLACKSTONE_BRICK_WALL);
        buildPillar(chunkData, 12, baseY + 1, 4, 5, Material.POLISHED_BLACKSTONE_BRICK_WALL);
        buildPillar(chunkData, 4, baseY + 1, 12, 5, Material.POLISHED_BLACKSTONE_BRICK_WALL);
        buildPillar(chunkData, 12, baseY + 1, 12, 5, Material.POLISHED_BLACKSTONE_BRICK_WALL);
        setIfInside(chunkData, 8, baseY + 2, 6, Material.BLAST_FURNACE);
        setIfInside(chunkData, 8, baseY + 2, 10, Material.BARREL);
    }

    /**
     * Basalt disk with corner pillars of 6, 8, 8 and 10, and a 12-high centre column (+1 to +12)
     * capped by an end rod at +13.
     */
    private void buildSpireArray(ChunkData chunkData, int baseY) {
        fillDisk(chunkData, 8, baseY, 8, 6, Material.BASALT);
        buildPillar(chunkData, 4, baseY + 1, 4, 6, Material.POLISHED_BASALT);
        buildPillar(chunkData, 12, baseY + 1, 4, 8, Material.POLISHED_BASALT);
        buildPillar(chunkData, 4, baseY + 1, 12, 8, Material.POLISHED_BASALT);
        buildPillar(chunkData, 12, baseY + 1, 12, 10, Material.POLISHED_BASALT);
        buildPillar(chunkData, 8, baseY + 1, 8, 12, Material.CRYING_OBSIDIAN);
        setIfInside(chunkData, 8, baseY + 13, 8, Material.END_ROD);
        setIfInside(chunkData, 6, baseY + 1, 8, Material.CHEST);
        setIfInside(chunkData, 10, baseY + 1, 8, Material.BARREL);
    }

    private void buildBuriedVault(ChunkData chunkData, int baseY) {
        // The vault sits 16 below the structure base but at least 14 above the chunk floor; base
        // 73 gives 57.
        int vaultY = Math.max(chunkData.getMinHeight() + 14, baseY - 16);
        // An 8 by 8 box: tiled floor at vaultY and ceiling at +4, cracked walls on the edge, cave
        // air inside.
        for (int x = 4; x <= 11; x++) {
            for (int z = 4; z <= 11; z++) {
                setIfInside(chunkData, x, vaultY, z, Material.DEEPSLATE_TILES);
                setIfInside(chunkData, x, vaultY + 4, z, Material.DEEPSLATE_TILES);
                if (x == 4 || x == 11 || z == 4 || z == 11) {
                    for (int y = 1; y <= 3; y++) {
                        setIfInside(chunkData, x, vaultY + y, z, Material.CRACKED_DEEPSLATE_TILES);
                    }
                } else {
                    for (int y = 1; y <= 3; y++) {
                        setIfInside(chunkData, x, vaultY + y, z, Material.CAVE_AIR);
                    }
                }
            }
        }
        setIfInside(chunkData, 8, vaultY + 1, 8, Material.CHEST);
        setIfInside(chunkData, 7, vaultY + 1, 8, Material.BARREL);
    }

    /**
     * Four strips at z 3, 6, 9 and 12, copper with daylight detectors on top.
     */
    private void buildSolarFarm(ChunkData chunkData, int baseY) {
        for (int z = 3; z <= 12; z += 3) {
            for (int x = 2; x <= 13; x++) {
                setIfInside(chunkData, x, baseY, z, Material.CUT_COPPER);
                setIfInside(chunkData, x, baseY + 1, z, Material.DAYLIGHT_DETECTOR);
            }
        }
        setIfInside(chunkData, 8, baseY + 1, 8, Material.CHEST);
    }

    /**
     * Iron floor 10 by 8 with a cleared bay above it and three placed blocks.
     */
    private void buildRoverDepot(ChunkData chunkData, int baseY) {
        for (int x = 3; x <= 12; x++) {
            for (int z = 4; z <= 11; z++) {
                setIfInside(chunkData, x, baseY, z, Material.IRON_BLOCK);
            }
        }
        // Clears a 6 by 3 by 6 space above the floor; the rail, chest and barrel are placed after
        // it.
        carveBox(chunkData, 5, baseY + 1, 5, 10, baseY + 3, 10);
        setIfInside(chunkData, 4, baseY + 1, 6, Material.POWERED_RAIL);
        setIfInside(chunkData, 5, baseY + 1, 6, Material.CHEST);
        setIfInside(chunkData, 10, baseY + 1, 9, Material.BARREL);
    }

    /**
     * Blackstone bowl at -2 with a radius 5 hollow at -1; at baseY two radius 1 holes and one
     * radius 2 hole are cut.
     */
    private void buildSkullCrater(ChunkData chunkData, int baseY) {
        fillDisk(chunkData, 8, baseY - 2, 8, 7, Material.BLACKSTONE);
        carveDisk(chunkData, 8, baseY - 1, 8, 5);
        carveDisk(chunkData, 6, baseY, 6, 1);
        carveDisk(chunkData, 10, baseY, 6, 1);
        carveDisk(chunkData, 8, baseY, 10, 2);
        setIfInside(chunkData, 8, baseY - 1, 8, Material.SOUL_FIRE);
        setIfInside(chunkData, 8, baseY - 2, 11, Material.CHEST);
    }

    /**
     * Packed ice disk with blue ice pillars of 6, 6 and 7, and a chest at +2 under iron bars.
     */
    private void buildIceHarvester(ChunkData chunkData, int baseY) {
        fillDisk(chunkData, 8, baseY, 8, 6, Material.PACKED_ICE);
        buildPillar(chunkData, 5, baseY + 1, 5, 6, Material.BLUE_ICE);
        buildPillar(chunkData, 11, baseY + 1, 5, 6, Material.BLUE_ICE);
        buildPillar(chunkData, 8, baseY + 1, 11, 7, Material.BLUE_ICE);
        setIfInside(chunkData, 8, baseY + 2, 8, Material.CHEST);
        setIfInside(chunkData, 8, baseY + 3, 8, Material.IRON_BARS);
    }

    private void buildFungalPit(ChunkData chunkData, int baseY) {
        // The pit floor sits 10 below the structure base but at least 12 above the chunk floor; a
        // blackstone bed goes one below it, hollows of radius 4 and 3 above.
        int pitY = Math.max(chunkData.getMinHeight() + 12, baseY - 10);
        fillDisk(chunkData, 8, pitY - 1, 8, 6, Material.BLACKSTONE);
        carveDisk(chunkData, 8, pitY, 8, 4);
        carveDisk(chunkData, 8, pitY + 1, 8, 3);
        setIfInside(chunkData, 8, pitY - 1, 8, Material.SHROOMLIGHT);
        setIfInside(chunkData, 6, pitY, 8, Material.WARPED_WART_BLOCK);
        setIfInside(chunkData, 10, pitY, 8, Material.WARPED_WART_BLOCK);
        setIfInside(chunkData, 8, pitY, 6, Material.NETHER_SPROUTS);
        setIfInside(chunkData, 8, pitY, 10, Material.WARPED_ROOTS);
        setIfInside(chunkData, 7, pitY, 8, Material.CHEST);
    }

    /**
     * Iron disk with a 12-high bar mast from +1 to +12 and a lamp at +13.
     */
    private void buildSignalTower(ChunkData chunkData, int baseY) {
        fillDisk(chunkData, 8, baseY, 8, 4, Material.IRON_BLOCK);
        buildPillar(chunkData, 8, baseY + 1, 8, 12, Material.IRON_BARS);
        setIfInside(chunkData, 8, baseY + 13, 8, Material.REDSTONE_LAMP);
        setIfInside(chunkData, 7, baseY + 1, 8, Material.CHEST);
    }

    private void buildCollapsedDome(ChunkData chunkData, int baseY) {
        fillDisk(chunkData, 8, baseY, 8, 6, Material.SMOOTH_STONE);
        fillDisk(chunkData, 8, baseY + 1, 8, 5, Material.TINTED_GLASS);
        carveDisk(chunkData, 8, baseY + 1, 8, 3);
        // The box cuts a 5 wide, 3 high gap from z 8 to 12, breaking the glass ring on its +z
        // side.
        carveBox(chunkData, 6, baseY + 1, 8, 10, baseY + 3, 12);
        setIfInside(chunkData, 8, baseY + 1, 8, Material.CHEST);
        setIfInside(chunkData, 9, baseY + 1, 8, Material.BARREL);
    }

    /**
     * A 12 by 12 slab pad with four corner posts of bars and two containers.
     */
    private void buildCargoPad(ChunkData chunkData, int baseY) {
        for (int x = 2; x <= 13; x++) {
            for (int z = 2; z <= 13; z++) {
                setIfInside(chunkData, x, baseY, z, Material.SMOOTH_STONE_SLAB);
            }
        }
        buildPillar(chunkData, 3, baseY + 1, 3, 3, Material.IRON_BARS);
        buildPillar(chunkData, 12, baseY + 1, 3, 3, Material.IRON_BARS);
        buildPillar(chunkData, 3, baseY + 1, 12, 3, Material.IRON_BARS);
        buildPillar(chunkData, 12, baseY + 1, 12, 3, Material.IRON_BARS);
        setIfInside(chunkData, 8, baseY + 1, 8, Material.BARREL);
        setIfInside(chunkData, 6, baseY + 1, 8, Material.CHEST);
    }

    /**
     * Bone disk with two 4-high and two 3-high bone pillars around a lantern.
     */
    private void buildBoneYard(ChunkData chunkData, int baseY) {
        fillDisk(chunkData, 8, baseY, 8, 6, Material.BONE_BLOCK);
        buildPillar(chunkData, 5, baseY + 1, 8, 4, Material.BONE_BLOCK);
        buildPillar(chunkData, 11, baseY + 1, 8, 4, Material.BONE_BLOCK);
        buildPillar(chunkData, 8, baseY + 1, 5, 3, Material.BONE_BLOCK);
        buildPillar(chunkData, 8, baseY + 1, 11, 3, Material.BONE_BLOCK);
        setIfInside(chunkData, 8, baseY + 1, 8, Material.SOUL_LANTERN);
        setIfInside(chunkData, 6, baseY + 1, 8, Material.CHEST);
    }

    private void buildMeteorShrine(ChunkData chunkData, int baseY) {
        fillDisk(chunkData, 8, baseY, 8, 5, Material.DEEPSLATE_BRICKS);
        fillDisk(chunkData, 8, baseY + 1, 8, 3, Material.CRYING_OBSIDIAN);
        buildPillar(chunkData, 8, baseY + 2, 8, 4, Material.OBSIDIAN);
        setIfInside(chunkData, 8, baseY + 6, 8, Material.END_ROD);
        // Set last, the chest replaces the crying obsidian centre under the obsidian column.
        setIfInside(chunkData, 8, baseY + 1, 8, Material.CHEST);
    }

    /**
     * Tuff disk with magma columns of 3, 5, 4 and 6 at its corners and a cauldron in the middle.
     */
    private void buildGeyserField(ChunkData chunkData, int baseY) {
        fillDisk(chunkData, 8, baseY, 8, 6, Material.TUFF);
        buildPillar(chunkData, 5, baseY + 1, 5, 3, Material.MAGMA_BLOCK);
        buildPillar(chunkData, 11, baseY + 1, 5, 5, Material.MAGMA_BLOCK);
        buildPillar(chunkData, 5, baseY + 1, 11, 4, Material.MAGMA_BLOCK);
        buildPillar(chunkData, 11, baseY + 1, 11, 6, Material.MAGMA_BLOCK);
        setIfInside(chunkData, 8, baseY + 1, 8, Material.LAVA_CAULDRON);
        setIfInside(chunkData, 6, baseY + 1, 8, Material.BARREL);
    }

    private void buildAncientReactor(ChunkData chunkData, int baseY) {
        // The reactor floor sits 12 below the base but at least 16 above the chunk floor.
        int reactorY = Math.max(chunkData.getMinHeight() + 16, baseY - 12);
        fillDisk(chunkData, 8, reactorY, 8, 6, Material.POLISHED_BLACKSTONE);
        for (int y = 1; y <= 5; y++) {
            // Five ring layers of radius 5: cells at squared distance 9 or more are bricks, the
            // core is gilded blackstone.
            fillRing(chunkData, 8, reactorY + y, 8, 5, Material.POLISHED_BLACKSTONE_BRICKS, Material.GILDED_BLACKSTONE);
        }
        // Clears a radius 2 chamber in the +2 layer and puts the anchor at its centre; the chest
        // and barrel at +1 replace gilded core cells.
        carveDisk(chunkData, 8, reactorY + 2, 8, 2);
        setIfInside(chunkData, 8, reactorY + 2, 8, Material.RESPAWN_ANCHOR);
        setIfInside(chunkData, 8, reactorY + 1, 6, Material.CHEST);
        setIfInside(chunkData, 8, reactorY + 1, 10, Material.BARREL);
    }

    /**
     * Twelve stacked rings shrinking from radius 7 to 5, hollowed from +2 to +9, with a square
     * edge course, corner pillars and loot.
     */
    private void buildMarsBastion(ChunkData chunkData, int baseY) {
        // The base is two above the structure base but never below 72.
        int bastionY = Math.max(72, baseY + 2);

        for (int y = 0; y <= 11; y++) {
            // Layers 0 to 3 have radius 7, 4 to 7 radius 6, and 8 to 11 radius 5.
            int radius = y < 4 ? 7 : (y < 8 ? 6 : 5);
            fillRing(chunkData, 8, bastionY + y, 8, radius, Material.POLISHED_BLACKSTONE_BRICKS, Material.BLACKSTONE);
            // Layers 0, 1, 10 and 11 stay solid as floor and roof; the hollow radius is the ring
            // radius minus 2 (5, 4, 3), never under 2.
            if (y > 1 && y < 10) {
                carveDisk(chunkData, 8, bastionY + y, 8, Math.max(2, radius - 2));
            }
        }

        // A square course at x and z 2 and 13 on bastionY adds corners outside the radius 7 ring.
        for (int x = 2; x <= 13; x++) {
            setIfInside(chunkData, x, bastionY, 2, Material.POLISHED_BLACKSTONE_BRICKS);
            setIfInside(chunkData, x, bastionY, 13, Material.POLISHED_BLACKSTONE_BRICKS);
        }
        for (int z = 2; z <= 13; z++) {
            setIfInside(chunkData, 2, bastionY, z, Material.POLISHED_BLACKSTONE_BRICKS);
            setIfInside(chunkData, 13, bastionY, z, Material.POLISHED_BLACKSTONE_BRICKS);
        }

        // Pillars at (3,3) and the like lie at squared distance 50, just past the radius 7 ring's
        // 49, so they stand outside the shell.
        buildPillar(chunkData, 3, bastionY + 1, 3, 9, Material.GILDED_BLACKSTONE);
        buildPillar(chunkData, 12, bastionY + 1, 3, 9, Material.GILDED_BLACKSTONE);
        buildPillar(chunkData, 3, bastionY + 1, 12, 9, Material.GILDED_BLACKSTONE);
        buildPillar(chunkData, 12, bastionY + 1, 12, 9, Material.GILDED_BLACKSTONE);

        // Spawner, chests and barrels at +1 replace blocks of the solid second layer; the
        // lodestone at +2 stands in the hollow and the crying obsidian at +10 sits in the roof.
        setIfInside(chunkData, 8, bastionY + 1, 8, Material.SPAWNER);
        setIfInside(chunkData, 6, bastionY + 1, 8, Material.CHEST);
        setIfInside(chunkData, 10, bastionY + 1, 8, Material.CHEST);
        setIfInside(chunkData, 8, bastionY + 1, 5, Material.BARREL);
        setIfInside(chunkData, 8, bastionY + 1, 11, Material.BARREL);
        setIfInside(chunkData, 8, bastionY + 2, 8, Material.LODESTONE);
        setIfInside(chunkData, 8, bastionY + 10, 8, Material.CRYING_OBSIDIAN);
    }

    /**
     * Fills cells within squared distance radius² of the centre; radius 7 centred on 8 spans 1 to
     * 15, and cells outside the chunk are clipped.
     */
    private void fillDisk(ChunkData chunkData, int centerX, int y, int centerZ, int radius, Material material) {
        for (int x = centerX - radius; x <= centerX + radius; x++) {
            for (int z = centerZ - radius; z <= centerZ + radius; z++) {
                int dx = x - centerX;
                int dz = z - centerZ;
                if ((dx * dx) + (dz * dz) <= radius * radius) {
                    setIfInside(chunkData, x, y, z, material);
                }
            }
        }
    }

    private void carveDisk(ChunkData chunkData, int centerX, int y, int centerZ, int radius) {
        fillDisk(chunkData, centerX, y, centerZ, radius, Material.CAVE_AIR);
    }

    /**
     * Like fillDisk, but splits the disk into an outer band and an inner core by distance.
     */
    private void fillRing(ChunkData chunkData, int centerX, int y, int centerZ, int radius, Material outerMaterial, Material innerMaterial) {
        for (int x = centerX - radius; x <= centerX + radius; x++) {
            for (int z = centerZ - radius; z <= centerZ + radius; z++) {
                int dx = x - centerX;
                int dz = z - centerZ;
                int distanceSq = (dx * dx) + (dz * dz);
                if (distanceSq <= radius * radius) {
                    // Cells at squared distance (radius-2)² or more get outerMaterial; for radius
                    // 7 that is 25 to 49. With radius 2 the threshold is 0, so every cell is
                    // outer.
                    setIfInside(chunkData, x, y, z, distanceSq >= (radius - 2) * (radius - 2) ? outerMaterial : innerMaterial);
                }
            }
        }
    }

    /**
     * Fills height cells from baseY upward; zero or negative height places nothing.
     */
    private void buildPillar(ChunkData chunkData, int x, int baseY, int z, int height, Material material) {
        for (int y = 0; y < height; y++) {
            setIfInside(chunkData, x, baseY + y, z, material);
        }
    }

    /**
     * Inclusive on all six bounds.
     */
    private void carveBox(ChunkData chunkData, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    setIfInside(chunkData, x, y, z, Material.CAVE_AIR);
                }
            }
        }
    }

    /**
     * The single clip point for every builder: x and z in 0 to 15, y from the minimum height up to
     * but not including the maximum.
     */
    private void setIfInside(ChunkData chunkData, int x, int y, int z, Material material) {
        if (x < 0 || x > 15 || z < 0 || z > 15 || y < chunkData.getMinHeight() || y >= chunkData.getMaxHeight()) {
            return;
        }
        chunkData.setBlock(x, y, z, material);
    }

    /**
     * Labels each position with a vanilla biome chosen from the same seven weights the terrain
     * uses, plus two extra fields for variants.
     */
    @Override
    public BiomeProvider getDefaultBiomeProvider(WorldInfo worldInfo) {
        return new BiomeProvider() {
            @Override
            public Biome getBiome(WorldInfo worldInfo, int x, int y, int z) {
                // Raw, unnormalized weights; dividing all by the same positive sum would not
                // change which is largest, so the winner matches the terrain's normalized weights.
                double desertWeight = sampleBiomeWeight(worldInfo.getSeed() ^ 0x1A2B3C4DL, x, z);
                double mountainWeight = sampleBiomeWeight(worldInfo.getSeed() ^ 0x5E6F7788L, x, z);
                double canyonWeight = sampleBiomeWeight(worldInfo.getSeed() ^ 0x11223344L, x, z);
                double domeWeight = sampleBiomeWeight(worldInfo.getSeed() ^ 0x99887766L, x, z);
                double frostWeight = sampleBiomeWeight(worldInfo.getSeed() ^ 0x45454545L, x, z);
                double warpedWeight = sampleBiomeWeight(worldInfo.getSeed() ^ 0xABCD4321L, x, z);
                double toxicWeight = sampleBiomeWeight(worldInfo.getSeed() ^ 0x66FF11AAL, x, z);
                // Two extra fields that only choose a variant within a region; terrain never reads
                // them.
                double anomaly = sampleSmoothNoise(worldInfo.getSeed() ^ 0xCAFED00DL, x, z, 72);
                double lush = sampleSmoothNoise(worldInfo.getSeed() ^ 0xBADC0DEL, x, z, 60);

                // Regions are tested in the order frost, toxic, warped, dome, mountain, canyon,
                // desert, and ties go to the earlier one; frost above y 108 becomes frozen peaks.
                if (frostWeight >= desertWeight && frostWeight >= mountainWeight && frostWeight >= canyonWeight && frostWeight >= domeWeight && frostWeight >= warpedWeight && frostWeight >= toxicWeight) {
                    if (y > 108) {
                        return Biome.FROZEN_PEAKS;
                    }
                    if (anomaly > 0.35) {
                        return Biome.ICE_SPIKES;
                    }
                    return Biome.SNOWY_SLOPES;
                }

                // Reached only when frost is not the largest, so toxic at least as large as the
                // other five is the overall maximum; the same reasoning lets each later test skip
                // earlier weights.
                if (toxicWeight >= desertWeight && toxicWeight >= mountainWeight && toxicWeight >= canyonWeight && toxicWeight >= domeWeight && toxicWeight >= warpedWeight) {
                    return Biome.SWAMP;
                }

                // Warped variants: anomaly above 0.35 first, then lush above 0.15 or below -0.20.
                if (warpedWeight >= desertWeight && warpedWeight >= mountainWeight && warpedWeight >= canyonWeight && warpedWeight >= domeWeight) {
                    if (anomaly > 0.35) {
                        return Biome.BAMBOO_JUNGLE;
                    }
                    if (lush > 0.15) {
                        return Biome.JUNGLE;
                    }
                    if (lush < -0.20) {
                        return Biome.SPARSE_JUNGLE;
                    }
                    return Biome.MANGROVE_SWAMP;
                }

                // Dome variants: anomaly above 0.50 first, then lush above 0.30 or below -0.20.
                if (domeWeight >= desertWeight && domeWeight >= mountainWeight && domeWeight >= canyonWeight) {
                    if (anomaly > 0.50) {
                        return Biome.CHERRY_GROVE;
                    }
                    if (lush > 0.30) {
                        return Biome.MUSHROOM_FIELDS;
                    }
                    if (lush < -0.20) {
                        return Biome.MEADOW;
                    }
                    return Biome.LUSH_CAVES;
                }

                // Above y 108 always jagged peaks; anomaly is tested before the y 92 threshold, so
                // at y 100 anomaly 0.4 gives gravelly hills and 0.1 gives stony peaks.
                if (mountainWeight >= desertWeight && mountainWeight >= canyonWeight) {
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

                // Canyon variants: anomaly above 0.42, then lush above 0.20, then anomaly below
                // -0.30.
                if (canyonWeight >= desertWeight) {
                    if (anomaly > 0.42) {
                        return Biome.ERODED_BADLANDS;
                    }
                    if (lush > 0.20) {
                        return Biome.WOODED_BADLANDS;
                    }
                    if (anomaly < -0.30) {
                        return Biome.DRIPSTONE_CAVES;
                    }
                    return Biome.BADLANDS;
                }

                // Desert is the fallback when every other test failed.
                if (anomaly > 0.45) {
                    return Biome.SAVANNA_PLATEAU;
                }
                if (lush > 0.35) {
                    return Biome.SAVANNA;
                }
                return Biome.DESERT;
            }

            // Lists exactly the 23 biomes getBiome can return; a biome added to one must be added
            // to the other.
            @Override
            public List<Biome> getBiomes(WorldInfo worldInfo) {
                return List.of(
                        Biome.BADLANDS,
                        Biome.ERODED_BADLANDS,
                        Biome.WOODED_BADLANDS,
                        Biome.DESERT,
                        Biome.SAVANNA,
                        Biome.SAVANNA_PLATEAU,
                        Biome.STONY_PEAKS,
                        Biome.JAGGED_PEAKS,
                        Biome.WINDSWEPT_HILLS,
                        Biome.WINDSWEPT_GRAVELLY_HILLS,
                        Biome.DRIPSTONE_CAVES,
                        Biome.MEADOW,
                        Biome.CHERRY_GROVE,
                        Biome.BAMBOO_JUNGLE,
                        Biome.JUNGLE,
                        Biome.SPARSE_JUNGLE,
                        Biome.LUSH_CAVES,
                        Biome.ICE_SPIKES,
                        Biome.FROZEN_PEAKS,
                        Biome.SNOWY_SLOPES,
                        Biome.SWAMP,
                        Biome.MUSHROOM_FIELDS,
                        Biome.MANGROVE_SWAMP
                );
            }
        };
    }
}
