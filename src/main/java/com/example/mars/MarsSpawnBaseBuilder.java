/*
 * Builds a fixed spawn base for a Mars world around block column (96, 96) and makes it the world
 * spawn. build() picks a deck height and loads the surrounding chunks. It then runs the builders
 * in a set order: crater, deck, atrium, gantry, wings, bridges, towers, pipes and stocked
 * containers. Later steps overwrite blocks that earlier ones placed. Every block write goes
 * through set(), which drops writes outside the world's height range, and containers are stocked
 * through fillContainer(). A lodestone left high above the center marks a finished base, so a
 * repeat call only resets the spawn.
 */
package com.example.mars;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class MarsSpawnBaseBuilder {

    private static final int BASE_X = 96;
    private static final int BASE_Z = 96;
    /**
     * Nominal deck radius; buildBasePlate keeps only columns within 28.5 blocks, 1.5 short of
     * this, which rounds off the disc edge.
     */
    private static final int PLATFORM_RADIUS = 30;

    private MarsSpawnBaseBuilder() {
    }

    public static void build(World world) {
        int x = BASE_X;
        int z = BASE_Z;
        // Deck height is one above the current top block at the center column, but never below 68.
        int y = Math.max(68, world.getHighestBlockYAt(x, z) + 1);

        // Detects an earlier build by its marker, assuming nothing has been placed above it. If
        // the first build ran with y = 70, the lodestone sits at 84, so this call gets y = 85 and
        // finds the lodestone at 84. The spawn then goes to 85 - 12 = 73, the same y + 3 the first
        // build used.
        if (world.getBlockAt(x, y - 1, z).getType() == Material.LODESTONE) {
            world.setSpawnLocation(x, y - 12, z);
            return;
        }

        // Chunk (6, 6) holds (96, 96), so a radius of 5 loads chunks 1 to 11 on each axis. That
        // covers blocks 16 to 191, well beyond the crater's 58 to 134.
        loadArea(world, x, z, 5);
        // Order matters because each step overwrites blocks. The crater is carved before the deck,
        // and the gantry and the research, hangar and command wings replace atrium wall blocks
        // where they overlap it.
        carveImpactBowl(world, x, z, y);
        buildBasePlate(world, x, z, y);
        buildCentralAtrium(world, x, z, y);
        buildCentralGantry(world, x, z, y);
        buildResearchWing(world, x - 18, z - 3, y);
        buildHangarWing(world, x + 8, z - 3, y);
        buildCommandWing(world, x - 7, z - 19, y);
        buildReactorWing(world, x - 7, z + 10, y);
        buildSkybridge(world, x - 10, z - 2, y + 5, 21, true);
        buildSkybridge(world, x - 2, z - 11, y + 5, 21, false);
        buildTower(world, x + 20, z - 13, y, 8, 16);
        buildTower(world, x - 23, z + 15, y, 7, 13);
        buildSurfacePipes(world, x, z, y);
        addInteriorDetails(world, x, z, y);

        // Marker read by the check above on later calls. At y + 14 it stands above everything else
        // on the center column, where the arches and bridge roof top out at y + 9.
        world.getBlockAt(x, y + 14, z).setType(Material.LODESTONE);
        // At the center the gantry crossing fills y + 2, so the spawn at y + 3 stands on it.
        world.setSpawnLocation(x, y + 3, z);
    }

    /**
     * Shifting right by 4 turns block coordinates into chunk coordinates (16 blocks per chunk);
     * the square spans radius chunks each way.
     */
    private static void loadArea(World world, int centerX, int centerZ, int radius) {
        int baseChunkX = centerX >> 4;
        int baseChunkZ = centerZ >> 4;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                world.getChunkAt(baseChunkX + dx, baseChunkZ + dz).load();
            }
        }
    }

    /**
     * Clears a round crater, up to 36 blocks from the center, into the terrain around the deck,
     * with a sloped floor and solid fill beneath it.
     */
    private static void carveImpactBowl(World world, int centerX, int centerZ, int y) {
        for (int dx = -38; dx <= 38; dx++) {
            for (int dz = -38; dz <= 38; dz++) {
                double distance = Math.sqrt(dx * dx + dz * dz);
                if (distance > 36) {
                    continue;
                }

                // Worked depths: at distance 0 the floor top is y - 5; at 30 the rim offset of 2
                // and a depth of 3 give y - 1; at 35 it is y + 1, which raises the rim.
                int rimOffset = distance > 29 ? 2 : 0;
                int depth = distance < 26 ? 5 : distance < 31 ? 3 : 1;
                int worldX = centerX + dx;
                int worldZ = centerZ + dz;
                int floorTopY = y - depth + rimOffset;

                // Places one floor block at floorTopY and air above it up to y + 1. Red sandstone
                // is used within 20 blocks and red sand beyond.
                for (int floorY = floorTopY; floorY <= y + 1; floorY++) {
                    Material floor = distance < 20 ? Material.RED_SANDSTONE : Material.RED_SAND;
                    set(world, worldX, floorY, worldZ, floorY == floorTopY ? floor : Material.AIR);
                }

                // Fills solid ground down to y - 8 under every crater column: stone down to y - 5,
                // deepslate below.
                for (int soilY = floorTopY - 1; soilY >= y - 8; soilY--) {
                    Material soil = soilY < y - 5 ? Material.DEEPSLATE : Material.STONE;
                    set(world, worldX, soilY, worldZ, soil);
                }
            }
        }
    }

    /**
     * Lays a two-layer disc: iron at y - 1, and a top layer of polished deepslate within 10 blocks
     * and smooth stone beyond.
     */
    private static void buildBasePlate(World world, int centerX, int centerZ, int y) {
        for (int dx = -PLATFORM_RADIUS; dx <= PLATFORM_RADIUS; dx++) {
            for (int dz = -PLATFORM_RADIUS; dz <= PLATFORM_RADIUS; dz++) {
                double distance = Math.sqrt(dx * dx + dz * dz);
                if (distance > PLATFORM_RADIUS - 1.5) {
                    continue;
                }

                int worldX = centerX + dx;
                int worldZ = centerZ + dz;
                set(world, worldX, y - 1, worldZ, Material.IRON_BLOCK);
                set(world, worldX, y, worldZ, distance < 10 ? Material.POLISHED_DEEPSLATE : Material.SMOOTH_STONE);

                // Four stripes 18 blocks out on each axis replace the top layer across the full
                // disc width, about 22 blocks each way, so they cross in a # pattern.
                if (Math.abs(dx) == 18 || Math.abs(dz) == 18) {
                    set(world, worldX, y, worldZ, Material.POLISHED_BLACKSTONE);
                }
            }
        }
    }

    /**
     * Builds a 19 by 19 hall from y + 1 to y + 10; its lowest layer is left open by buildBox and
     * refloored here.
     */
    private static void buildCentralAtrium(World world, int centerX, int centerZ, int y) {
        buildBox(world, centerX - 9, centerX + 9, y + 1, y + 10, centerZ - 9, centerZ + 9,
                Material.SMOOTH_QUARTZ, Material.TINTED_GLASS);

        // Lays a 3-wide cross on the hall floor, reaching 6 blocks each way.
        for (int dx = -6; dx <= 6; dx++) {
            for (int dz = -6; dz <= 6; dz++) {
                if (Math.abs(dx) <= 1 || Math.abs(dz) <= 1) {
                    set(world, centerX + dx, y + 1, centerZ + dz, Material.POLISHED_BLACKSTONE);
                }
            }
        }

        // The pad is placed after the cross, so it replaces the cross's middle within radius 5.
        buildRoundPad(world, centerX, centerZ, y + 1, 5, Material.DEEPSLATE_BRICKS, Material.LIGHT_BLUE_STAINED_GLASS);
        // Two arches, one per axis, cross over the center and reach 11 blocks out, past the hall
        // walls at 9.
        buildArch(world, centerX, centerZ, y + 2, 11, true);
        buildArch(world, centerX, centerZ, y + 2, 11, false);
    }

    /**
     * The shell spans 14 by 12 blocks, and walls and roof reach y + 8.
     */
    private static void buildResearchWing(World world, int originX, int originZ, int y) {
        buildWingShell(world, originX, originX + 13, originZ, originZ + 11, y, 8);
        buildRoomFloor(world, originX + 1, originX + 12, originZ + 1, originZ + 10, y + 1, Material.SMOOTH_STONE);
        // Each stripe is a solid 14 by 2 by 2 block of tinted glass at y + 4 and y + 5, running
        // through the room as well as both end walls.
        buildWindowStripe(world, originX, originX + 13, originZ + 3, originZ + 4, y + 4, y + 5);
        buildWindowStripe(world, originX, originX + 13, originZ + 7, originZ + 8, y + 4, y + 5);

        set(world, originX + 3, y + 2, originZ + 3, Material.CRAFTING_TABLE);
        set(world, originX + 4, y + 2, originZ + 3, Material.SMITHING_TABLE);
        set(world, originX + 5, y + 2, originZ + 3, Material.GRINDSTONE);

        // The chest receives the four armour pieces in slots 0 to 3.
        fillContainer(world.getBlockAt(originX + 10, y + 2, originZ + 3), new ItemStack[]{
                CustomItems.getQuantumHelmet(),
                CustomItems.getQuantumChestplate(),
                CustomItems.getQuantumLeggings(),
                CustomItems.getQuantumBoots()
        }, Material.CHEST);

        fillContainer(world.getBlockAt(originX + 10, y + 2, originZ + 8), new ItemStack[]{
                CustomItems.getTitaniumSword(),
                CustomItems.getMarsPickaxe(),
                CustomItems.getMarsAxe(),
                CustomItems.getMarsShield()
        }, Material.BARREL);
    }

    private static void buildHangarWing(World world, int originX, int originZ, int y) {
        // The shell spans 19 by 14 blocks and reaches y + 10, the tallest of the wings.
        buildWingShell(world, originX, originX + 18, originZ, originZ + 13, y, 10);
        buildRoomFloor(world, originX + 1, originX + 17, originZ + 1, originZ + 12, y + 1, Material.POLISHED_ANDESITE);

        // A 2-wide dark strip runs down the middle of the hall floor.
        for (int x = originX + 2; x <= originX + 15; x++) {
            set(world, x, y + 1, originZ + 6, Material.POLISHED_BLACKSTONE);
            set(world, x, y + 1, originZ + 7, Material.POLISHED_BLACKSTONE);
        }

        // Opens a doorway 6 wide and 6 high in the east wall, originX + 18 being the shell's maxX.
        for (int doorY = y + 2; doorY <= y + 7; doorY++) {
            for (int doorZ = originZ + 4; doorZ <= originZ + 9; doorZ++) {
                set(world, originX + 18, doorY, doorZ, Material.CAVE_AIR);
            }
        }

        // Built after the strip, so the pad overwrites the part of the strip under it.
        buildLandingPad(world, originX + 12, originZ + 6, y + 1);
        fillContainer(world.getBlockAt(originX + 3, y + 2, originZ + 3), new ItemStack[]{
                CustomItems.getPlasmaBlaster(),
                new ItemStack(Material.ARROW, 64),
                new ItemStack(Material.COOKED_BEEF, 32),
                new ItemStack(Material.GOLDEN_APPLE, 4)
        }, Material.CHEST);
    }

    private static void buildCommandWing(World world, int originX, int originZ, int y) {
        buildWingShell(world, originX, originX + 13, originZ, originZ + 12, y, 9);
        buildRoomFloor(world, originX + 1, originX + 12, originZ + 1, originZ + 11, y + 1, Material.SMOOTH_STONE);
        // Two consoles sit side by side, 4 blocks apart, near the wing's north end.
        buildRaisedConsole(world, originX + 4, originZ + 4, y + 1);
        buildRaisedConsole(world, originX + 8, originZ + 4, y + 1);

        set(world, originX + 6, y + 2, originZ + 8, Material.LODESTONE);
        set(world, originX + 6, y + 3, originZ + 8, Material.LIGHT_BLUE_STAINED_GLASS);
    }

    private static void buildReactorWing(World world, int originX, int originZ, int y) {
        buildWingShell(world, originX, originX + 14, originZ, originZ + 14, y, 9);
        buildRoomFloor(world, originX + 1, originX + 13, originZ + 1, originZ + 13, y + 1, Material.POLISHED_BLACKSTONE);
        // With radius 4, the glass core covers distances below 2.5 and the tile ring the rest.
        buildRoundPad(world, originX + 7, originZ + 7, y + 1, 4, Material.DEEPSLATE_TILES, Material.CYAN_STAINED_GLASS);

        // Stacks four beacons from y + 2 to y + 5 over the pad center.
        for (int pillarY = 2; pillarY <= 5; pillarY++) {
            set(world, originX + 7, y + pillarY, originZ + 7, Material.BEACON);
        }

        fillContainer(world.getBlockAt(originX + 11, y + 2, originZ + 3), new ItemStack[]{
                CustomItems.getTitaniumIngot(),
                CustomItems.getRedCopperIngot(),
                CustomItems.getQuantumCrystal(),
                CustomItems.getAlienGem()
        }, Material.BARREL);
    }

    /**
     * Lays two 27-block walkways at y + 2 that cross at the center.
     */
    private static void buildCentralGantry(World world, int centerX, int centerZ, int y) {
        for (int dx = -13; dx <= 13; dx++) {
            set(world, centerX + dx, y + 2, centerZ, Material.POLISHED_BLACKSTONE);
            // Beyond 8 blocks from the center the walkway carries two-high brick walls. At 9 these
            // replace atrium wall blocks at y + 2 to y + 4.
            if (Math.abs(dx) >= 8) {
                set(world, centerX + dx, y + 3, centerZ, Material.DEEPSLATE_BRICK_WALL);
                set(world, centerX + dx, y + 4, centerZ, Material.DEEPSLATE_BRICK_WALL);
            }
        }

        for (int dz = -13; dz <= 13; dz++) {
            set(world, centerX, y + 2, centerZ + dz, Material.POLISHED_BLACKSTONE);
            if (Math.abs(dz) >= 8) {
                set(world, centerX, y + 3, centerZ + dz, Material.DEEPSLATE_BRICK_WALL);
                set(world, centerX, y + 4, centerZ + dz, Material.DEEPSLATE_BRICK_WALL);
            }
        }
    }

    /**
     * Builds a hollow cylinder whose levels run from y + 1 to y + height, with a solid cap on top.
     */
    private static void buildTower(World world, int centerX, int centerZ, int y, int radius, int height) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                double distance = Math.sqrt(dx * dx + dz * dz);
                if (distance > radius) {
                    continue;
                }

                for (int level = 1; level <= height; level++) {
                    // With radius 8 the wall covers distances of 6.6 or more, giving a shell about
                    // 2 blocks thick. The top level is solid across the whole disc.
                    boolean wall = distance >= radius - 1.4 || level == height;
                    Material material = level == height ? Material.SMOOTH_QUARTZ : Material.WHITE_CONCRETE;
                    set(world, centerX + dx, y + level, centerZ + dz, wall ? material : Material.CAVE_AIR);
                }
            }
        }
    }

    /**
     * Builds a tube 5 blocks wide: a floor at y, glass sides and a roof up to y + 4, and air
     * inside.
     */
    private static void buildSkybridge(World world, int startX, int startZ, int y, int length, boolean eastWest) {
        for (int i = 0; i < length; i++) {
            for (int width = 0; width < 5; width++) {
                // eastWest picks the axis that the length runs along. For example, i = 3 and width
                // = 1 give (startX + 3, startZ + 1) east-west, or (startX + 1, startZ + 3)
                // otherwise.
                int x = eastWest ? startX + i : startX + width;
                int z = eastWest ? startZ + width : startZ + i;
                set(world, x, y, z, Material.SMOOTH_STONE);

                for (int glassHeight = 1; glassHeight <= 4; glassHeight++) {
                    boolean border = width == 0 || width == 4 || glassHeight == 4;
                    set(world, x, y + glassHeight, z, border ? Material.TINTED_GLASS : Material.CAVE_AIR);
                }
            }
        }
    }

    private static void buildSurfacePipes(World world, int centerX, int centerZ, int y) {
        for (int dx = -24; dx <= 24; dx++) {
            // Skipping |dx| < 6 leaves an 11-block gap at the center of the row at z + 17.
            if (Math.abs(dx) < 6) {
                continue;
            }

            set(world, centerX + dx, y + 1, centerZ + 17, Material.CUT_COPPER);
            set(world, centerX + dx, y + 2, centerZ + 17, Material.CUT_COPPER);
            set(world, centerX + dx, y + 3, centerZ + 17, Material.CUT_COPPER);
        }

        // The column at x - 17 runs from z - 24 to z + 20, with a 9-block gap where |dz| < 5.
        for (int dz = -24; dz <= 20; dz++) {
            if (Math.abs(dz) < 5) {
                continue;
            }

            set(world, centerX - 17, y + 1, centerZ + dz, Material.WAXED_COPPER_BLOCK);
            set(world, centerX - 17, y + 2, centerZ + dz, Material.WAXED_COPPER_BLOCK);
        }
    }

    private static void addInteriorDetails(World world, int centerX, int centerZ, int y) {
        // Places a chest and a barrel diagonally on either side of the center, one block above the
        // central pad.
        fillContainer(world.getBlockAt(centerX - 2, y + 2, centerZ - 2), new ItemStack[]{
                CustomItems.getTitaniumIngot(),
                CustomItems.getRedCopperIngot(),
                CustomItems.getStarliteCore(),
                CustomItems.getQuantumCrystal()
        }, Material.CHEST);

        fillContainer(world.getBlockAt(centerX + 2, y + 2, centerZ + 2), new ItemStack[]{
                new ItemStack(Material.BREAD, 20),
                new ItemStack(Material.COOKED_BEEF, 24),
                new ItemStack(Material.GOLDEN_CARROT, 12),
                new ItemStack(Material.WATER_BUCKET, 2)
        }, Material.BARREL);
    }

    /**
     * Builds walls and a roof from y + 2 to y + height and fills the inside with air. Layer y + 1
     * is left for buildRoomFloor.
     */
    private static void buildWingShell(World world, int minX, int maxX, int minZ, int maxZ, int y, int height) {
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int level = y + 2; level <= y + height; level++) {
                    boolean wall = x == minX || x == maxX || z == minZ || z == maxZ || level == y + height;
                    if (!wall) {
                        set(world, x, level, z, Material.CAVE_AIR);
                        continue;
                    }

                    // Side walls switch to tinted glass from y + 5 upward, so the roof's edge ring
                    // is glass and its inner part quartz. With height 8, the sides are quartz from
                    // y + 2 to y + 4 and glass from y + 5 to y + 8.
                    Material material = level >= y + 5 && (x == minX || x == maxX || z == minZ || z == maxZ)
                            ? Material.TINTED_GLASS
                            : Material.SMOOTH_QUARTZ;
                    set(world, x, level, z, material);
                }
            }
        }
    }

    private static void buildRoomFloor(World world, int minX, int maxX, int minZ, int maxZ, int y, Material material) {
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                set(world, x, y, z, material);
            }
        }
    }

    private static void buildWindowStripe(World world, int minX, int maxX, int minZ, int maxZ, int minY, int maxY) {
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int y = minY; y <= maxY; y++) {
                    set(world, x, y, z, Material.TINTED_GLASS);
                }
            }
        }
    }

    private static void buildRoundPad(World world, int centerX, int centerZ, int y, int radius,
                                      Material ring, Material core) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                double distance = Math.sqrt(dx * dx + dz * dz);
                if (distance > radius) {
                    continue;
                }

                // For radius 5, the core covers distances below 3.5, and the ring covers 3.5 to 5.
                Material material = distance < radius - 1.5 ? core : ring;
                set(world, centerX + dx, y, centerZ + dz, material);
            }
        }
    }

    private static void buildArch(World world, int centerX, int centerZ, int y, int span, boolean eastWest) {
        for (int offset = -span; offset <= span; offset++) {
            // The height falls linearly from 6 at the center to 2 at the ends: offset 0 gives 6,
            // offset 5 gives round(4.18) = 4, and offset 11 gives 2.
            int height = (int) Math.round(6 - (Math.abs(offset) / (double) span) * 4);
            int x = eastWest ? centerX + offset : centerX;
            int z = eastWest ? centerZ : centerZ + offset;
            set(world, x, y + height, z, Material.DEEPSLATE_BRICKS);
            set(world, x, y + height + 1, z, Material.DEEPSLATE_BRICK_WALL);
        }
    }

    private static void buildLandingPad(World world, int centerX, int centerZ, int y) {
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                double distance = Math.sqrt(dx * dx + dz * dz);
                // A cutoff of 4.6 keeps offsets such as (4, 2) at 4.47 and drops (4, 3) at 5. The
                // yellow core holds only (0, 0), the 4 axis neighbours and the 4 diagonals at
                // 1.41.
                if (distance > 4.6) {
                    continue;
                }

                Material material = distance < 2 ? Material.YELLOW_CONCRETE : Material.POLISHED_BLACKSTONE;
                set(world, centerX + dx, y, centerZ + dz, material);
            }
        }
    }

    /**
     * Builds a 3 by 3 dark base with a glass block between two redstone lamps on top.
     */
    private static void buildRaisedConsole(World world, int centerX, int centerZ, int y) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                set(world, centerX + dx, y, centerZ + dz, Material.POLISHED_BLACKSTONE);
            }
        }

        set(world, centerX, y + 1, centerZ, Material.LIGHT_BLUE_STAINED_GLASS);
        set(world, centerX - 1, y + 1, centerZ, Material.REDSTONE_LAMP);
        set(world, centerX + 1, y + 1, centerZ, Material.REDSTONE_LAMP);
    }

    private static void buildBox(World world, int minX, int maxX, int minY, int maxY, int minZ, int maxZ,
                                 Material wallMaterial, Material highMaterial) {
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    // The shell leaves out y == minY, so the bottom layer is air and the box has
                    // no floor of its own.
                    boolean shell = x == minX || x == maxX || y == maxY || z == minZ || z == maxZ;
                    if (shell) {
                        // The upper material starts 4 layers up; for the atrium that means tinted
                        // glass from y + 5, roof included.
                        Material material = y >= minY + 4 ? highMaterial : wallMaterial;
                        set(world, x, y, z, material);
                    } else {
                        set(world, x, y, z, Material.CAVE_AIR);
                    }
                }
            }
        }
    }

    private static void fillContainer(Block block, ItemStack[] items, Material type) {
        // The type must be set first so that getState returns a container for the new block.
        block.setType(type);
        if (!(block.getState() instanceof Container container)) {
            return;
        }

        // Edits go to a snapshot inventory and reach the block only through update() below.
        Inventory inventory = container.getSnapshotInventory();
        // Clearing first means a rebuild replaces any earlier contents instead of adding to them.
        inventory.clear();
        for (int i = 0; i < items.length; i++) {
            // Item i goes into slot i, so the arrays fill slots 0 to 3 in order.
            inventory.setItem(i, items[i]);
        }
        container.update();
    }

    private static void set(World world, int x, int y, int z, Material material) {
        // Writes with y outside the range from the minimum height (inclusive) to the maximum
        // (exclusive) are skipped quietly. Structures near the height limits are therefore clipped
        // instead of failing.
        if (y < world.getMinHeight() || y >= world.getMaxHeight()) {
            return;
        }

        world.getBlockAt(x, y, z).setType(material);
    }
}
