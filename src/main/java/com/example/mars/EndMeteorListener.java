/*
 * Turns an Ender Dragon kill in the End into a meteor strike: a falling-meteor animation ends by
 * building a crater with a red-sandstone portal heart at the fixed METEOR_X/Y/Z point of
 * MarsPlugin. Each block write goes through setBlock, which skips every column within 18 blocks of
 * the world origin, so the generators can overlap that area without touching it. Building runs in
 * a set order (crater carve, shockwave, layered disk, shell, hollow, heart and decorations) where
 * later writes overwrite earlier ones. A player join rebuilds a missing site once the dragon is
 * dead, and a repeating task draws particles while the heart's beacon stands.
 */
package com.example.mars;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.data.Bisected;
import org.bukkit.entity.EnderDragon;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class EndMeteorListener implements Listener {

    /**
     * Horizontal radius around world X=0, Z=0 that no write here may touch; compared squared, so
     * the bound is 324.
     */
    private static final int CENTER_PROTECTION_RADIUS = 18;

    /**
     * Owner of every scheduled task this listener starts.
     */
    private final MarsPlugin plugin;

    /**
     * Starting the particle timer here means each new listener instance adds its own repeating
     * task.
     */
    public EndMeteorListener(MarsPlugin plugin) {
        this.plugin = plugin;
        startHeartParticles();
    }

    @EventHandler
    public void onDragonDeath(EntityDeathEvent event) {
        // The pattern match both filters for dragons and binds the typed variable used below.
        if (!(event.getEntity() instanceof EnderDragon dragon)) return;
        if (dragon.getWorld().getEnvironment() != World.Environment.THE_END) return;
        if (dragon.getWorld().getName().equals(MarsPlugin.MARS_WORLD)) return;

        playMeteorArrival(dragon.getWorld());
        Bukkit.broadcastMessage("§6§lEen meteoriet is ingeslagen op het End-eiland. Daarin zit een portal naar Mars!");
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        World endWorld = MarsPlugin.getEndWorld();
        if (endWorld == null || endWorld.getName().equals(MarsPlugin.MARS_WORLD)) return;

        Location meteorCenter = new Location(endWorld, MarsPlugin.METEOR_X, MarsPlugin.METEOR_Y, MarsPlugin.METEOR_Z);
        // The heart's base row puts red sandstone at the center offset (0,0,0), so finding it
        // there means the site already stands and nothing is rebuilt.
        if (meteorCenter.getBlock().getType() == Material.RED_SANDSTONE) return;

        // Rebuilds only when no dragon is alive and the battle records an earlier kill, so a fresh
        // End with its first dragon stays unchanged.
        if (endWorld.getEntitiesByClass(EnderDragon.class).isEmpty() && endWorld.getEnderDragonBattle().hasBeenPreviouslyKilled()) {
            buildMeteorSite(endWorld);
        }
    }

    /**
     * Each call draws a fresh random variant, so two builds of the same world can differ in size
     * and lean.
     */
    public static void buildMeteorSite(World world) {
        Location center = new Location(world, MarsPlugin.METEOR_X, MarsPlugin.METEOR_Y, MarsPlugin.METEOR_Z);
        ImpactVariant variant = ImpactVariant.random();

        carveImpactCrater(center, variant);
        applyIslandShockwave(center, variant);

        // Layered disk over a 45x45 square; the variant offset fades toward the square's edges,
        // e.g. offsetX -1.2 gives shiftedX = x + 1.2 at z=0, x + 0.6 at |z|=11 and no shift at
        // |z|=22.
        for (int x = -22; x <= 22; x++) {
            for (int z = -22; z <= 22; z++) {
                double shiftedX = x - variant.craterOffsetX * (1.0 - Math.min(1.0, Math.abs(z) / 22.0));
                double shiftedZ = z - variant.craterOffsetZ * (1.0 - Math.min(1.0, Math.abs(x) / 22.0));
                double dist = Math.sqrt(shiftedX * shiftedX + shiftedZ * shiftedZ);
                int worldX = center.getBlockX() + x;
                int worldZ = center.getBlockZ() + z;

                // Checked here as well as in setBlock so a protected column skips all its layers
                // at once.
                if (isInProtectedCenter(worldX, worldZ)) continue;

                // The preset radii always shrink in order (crater > inner > air pocket > floor >
                // deep core), so the blocks closest to the center pass every test below and the
                // later ones overwrite the earlier layers.
                if (dist <= variant.craterRadius) {
                    setBlock(center, x, -8, z, Material.END_STONE);
                    setBlock(center, x, -7, z, Material.END_STONE);
                    setBlock(center, x, -6, z, Material.END_STONE);
                    setBlock(center, x, -5, z, Material.END_STONE);
                    setBlock(center, x, -4, z, Material.END_STONE);
                    setBlock(center, x, -3, z, Material.END_STONE);
                    setBlock(center, x, -2, z, Material.END_STONE);
                    setBlock(center, x, -1, z, Material.END_STONE);
                    if (dist <= variant.innerCraterRadius) {
                        setBlock(center, x, 0, z, Material.END_STONE);
                    } else {
                        setBlock(center, x, 0, z, Material.BLACKSTONE);
                    }
                }

                // At dist 0 the stack ends up as air at y0, blackstone at -1..-3, magma or
                // blackstone at -4, obsidian or blackstone at -5 and end stone at -6..-8.
                if (dist <= variant.airPocketRadius) {
                    setBlock(center, x, 0, z, Material.AIR);
                    setBlock(center, x, -1, z, Material.BLACKSTONE);
                    setBlock(center, x, -2, z, Material.BLACKSTONE);
                    setBlock(center, x, -3, z, Material.BLACKSTONE);
                }

                if (dist <= variant.craterFloorRadius) {
                    Material craterFloor = (Math.abs(x) + Math.abs(z)) % 5 == 0 ? Material.MAGMA_BLOCK : Material.BLACKSTONE;
                    setBlock(center, x, -4, z, craterFloor);
                }

                if (dist <= variant.deepCoreRadius) {
                    Material deepCrater = ((x * x + z * z) % 7 == 0) ? Material.OBSIDIAN : Material.BLACKSTONE;
                    setBlock(center, x, -5, z, deepCrater);
                }

                // Ring of scattered obsidian picked by a bit mask of a weighted x/z sum, not by
                // randomness, so the pattern repeats on every build.
                if (dist > 8 && dist <= 18 && (((x * 31) + (z * 17)) & 3) == 0) {
                    setBlock(center, x, -1, z, Material.OBSIDIAN);
                }

                if (dist > 6 && dist <= 16 && (((x * 13) + (z * 7)) & 5) == 1) {
                    setBlock(center, x, 0, z, Material.MAGMA_BLOCK);
                }

                // Support column under the disk: at dist 0 supportDepth is 18 and the loop fills y
                // -8 down to -28; at dist 18.5 floor(8.8)=8 gives 10 and a fill down to -20.
                if (dist <= 18.5) {
                    int supportDepth = Math.max(8, 18 - (int) Math.floor(dist / 2.1));
                    for (int y = -8; y >= -supportDepth - 10; y--) {
                        // Because y starts at -8 and only falls, blackstone can appear only in the
                        // top layer, and only where dist is 14 or less; every deeper block is end
                        // stone.
                        Material supportMaterial = y >= -8 && !(dist > 14) ? Material.BLACKSTONE : Material.END_STONE;
                        setBlock(center, x, y, z, supportMaterial);
                    }
                }
            }
        }

        // Tapered shell: with shellRadius 10 the radius stays 10 up to y=-4, is 6 at y=0 and
        // bottoms out at 2 from y=4, while the lean grows from zero at y=-5 to its full value at
        // y=10.
        for (int y = -8; y <= 10; y++) {
            double leanX = variant.leanX * Math.max(0, y + 5) / 15.0;
            double leanZ = variant.leanZ * Math.max(0, y + 5) / 15.0;
            int radius = Math.max(2, variant.shellRadius - Math.max(y + 4, 0));

            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    double shiftedX = x - leanX;
                    double shiftedZ = z - leanZ;
                    double dist = Math.sqrt(shiftedX * shiftedX + shiftedZ * shiftedZ);

                    // Above y=1 the quadrant with x>1 and z<-1 is left open, and above y=2 a
                    // second one with x<-2 and z>2, giving the broken look.
                    boolean shatteredGap = y > 1 && ((x > 1 && z < -1) || (x < -2 && z > 2 && y > 2));
                    if (dist > radius + 0.2 || shatteredGap) {
                        continue;
                    }

                    // Net result by height: blackstone up to y=0, magma at y=1..2, blackstone at
                    // y=3..5, obsidian from y=6.
                    Material shell;
                    if (y <= -4) {
                        shell = Material.BLACKSTONE;
                    } else if (y <= -2) {
                        shell = Material.BLACKSTONE;
                    } else if (y <= 0) {
                        shell = Material.BLACKSTONE;
                    } else if (y < 3) {
                        shell = Material.MAGMA_BLOCK;
                    } else if (y < 6) {
                        shell = Material.BLACKSTONE;
                    } else {
                        shell = Material.OBSIDIAN;
                    }

                    setBlock(center, x, y, z, shell);
                }
            }
        }

        // The abs check trims the x range to -3..3, so the hollow is 7x7 at y=2..3 and 5x5 at y=4;
        // it must run after the shell it carves.
        for (int x = -4; x <= 5; x++) {
            for (int z = -4; z <= 4; z++) {
                if (Math.abs(x) > 3 || Math.abs(z) > 3) continue;
                setBlock(center, x, 2, z, Material.CAVE_AIR);
                setBlock(center, x, 3, z, Material.CAVE_AIR);
                if (Math.abs(x) <= 2 && Math.abs(z) <= 2) {
                    setBlock(center, x, 4, z, Material.CAVE_AIR);
                }
            }
        }

        // Crying obsidian pillars go in after the hollow, so they stand inside the open room.
        for (int y = 1; y <= 6; y++) {
            setBlock(center, -1, y, -1, Material.CRYING_OBSIDIAN);
            setBlock(center, 2, y, 1, Material.CRYING_OBSIDIAN);
        }

        // The heart is built after the hollow so its frame and panes replace the cave air there.
        buildPortalHeart(center);
        // Lower door half comes from setType; the top half needs block data with Half.TOP and is
        // placed with physics off.
        setBlock(center, 0, 1, -4, Material.IRON_DOOR);
        Bisected upperDoor = (Bisected) Material.IRON_DOOR.createBlockData();
        upperDoor.setHalf(Bisected.Half.TOP);
        center.clone().add(0, 2, -4).getBlock().setBlockData(upperDoor, false);

        buildFragment(center, -11, -6, 4);
        buildFragment(center, 12, 5, 3);
        buildFragment(center, 7, -12, 2);
        buildFragment(center, -6, 11, 3);

        setBlock(center, -2, 1, 2, Material.CHEST);
        setBlock(center, 3, 1, 2, Material.BARREL);
        // Fire and soul fire replace the top crying obsidian block of each pillar at y=6.
        setBlock(center, -1, 6, -1, Material.FIRE);
        setBlock(center, 2, 6, 1, Material.SOUL_FIRE);
        addImpactFire(center);
    }

    /**
     * Clearing first stops blocks from the previous variant from lingering where the new one
     * leaves gaps.
     */
    public static void rebuildMeteorSite(World world) {
        clearMeteorSite(world);
        buildMeteorSite(world);
    }

    public static void clearMeteorSite(World world) {
        Location center = new Location(world, MarsPlugin.METEOR_X, MarsPlugin.METEOR_Y, MarsPlugin.METEOR_Z);

        // Covers an 89x89 square; at y=0 and below only columns within 40 blocks become end stone,
        // while y=1..18 become air across the whole square.
        for (int x = -44; x <= 44; x++) {
            for (int z = -44; z <= 44; z++) {
                double dist = Math.sqrt(x * x + z * z);
                for (int y = -8; y <= 18; y++) {
                    Location block = center.clone().add(x, y, z);
                    // Tests the protected zone directly because this method calls setType itself
                    // rather than setBlock.
                    if (isInProtectedCenter(block.getBlockX(), block.getBlockZ())) continue;
                    if (y < 0 && dist > 40) continue;
                    block.getBlock().setType(y <= 0 ? Material.END_STONE : Material.AIR);
                }
            }
        }
    }

    /**
     * Builds a dome, the upper half of a sphere, at the given offset; the 0.2 slack rounds the
     * edge out, and the bottom two layers are magma with blackstone above.
     */
    private static void buildFragment(Location center, int offsetX, int offsetZ, int size) {
        for (int y = 0; y <= size; y++) {
            for (int x = -size; x <= size; x++) {
                for (int z = -size; z <= size; z++) {
                    double dist = Math.sqrt(x * x + z * z + y * y);
                    if (dist > size + 0.2) continue;
                    setBlock(center, offsetX + x, y, offsetZ + z, y < 2 ? Material.MAGMA_BLOCK : Material.BLACKSTONE);
                }
            }
        }
    }

    /**
     * The crater center is pushed 1.8 times the variant offset, e.g. (-2.16, 1.08) for offset
     * (-1.2, 0.6), and columns up to 6 blocks past craterRadius are handled.
     */
    private static void carveImpactCrater(Location center, ImpactVariant variant) {
        for (int x = -28; x <= 28; x++) {
            for (int z = -28; z <= 28; z++) {
                double shiftedX = x - variant.craterOffsetX * 1.8;
                double shiftedZ = z - variant.craterOffsetZ * 1.8;
                double dist = Math.sqrt(shiftedX * shiftedX + shiftedZ * shiftedZ);
                if (dist > variant.craterRadius + 6.0) continue;

                // Rim band runs from 1.5 inside to 3.5 outside craterRadius, highest at the
                // radius: with radius 20.5 dist 20.5 gives 4, dist 22 gives 3, and the edge of the
                // band gives 1.
                int rimHeight = dist > variant.craterRadius - 1.5 && dist < variant.craterRadius + 3.5
                        ? Math.max(1, 4 - (int) Math.floor(Math.abs(dist - variant.craterRadius)))
                        : 0;

                double normalized = Math.min(1.0, dist / Math.max(1.0, variant.craterRadius));
                // Depth falls off as a parabola: at dist 0 it is 10, at dist 10 with radius 20.5
                // it is round(7.62)=8, and near the edge it never goes below 2.
                int craterDepth = dist < variant.craterRadius + 2.0
                        ? Math.max(2, (int) Math.round((1.0 - normalized * normalized) * 10.0))
                        : 0;

                for (int y = 6; y >= -craterDepth; y--) {
                    setBlock(center, x, y, z, Material.AIR);
                }

                // Three-block floor under the carved air: the lowest block is obsidian, the two
                // above magma or blackstone on a diagonal pattern.
                for (int y = -craterDepth - 2; y <= -craterDepth; y++) {
                    Material floor = y >= -craterDepth - 1
                            ? ((Math.abs(x) + Math.abs(z) + y) % 4 == 0 ? Material.MAGMA_BLOCK : Material.BLACKSTONE)
                            : Material.OBSIDIAN;
                    setBlock(center, x, y, z, floor);
                }

                // Blackstone ledge in the ring 2 to 4 blocks inside the rim, a third of the way
                // down the local depth but never above y=-1.
                if (dist <= variant.craterRadius - 2.0 && dist >= variant.craterRadius - 4.0) {
                    setBlock(center, x, -Math.max(1, craterDepth / 3), z, Material.BLACKSTONE);
                }

                // Runs after the carve so the rim rises from y=1 above the cleared column; the top
                // block is obsidian on a checkerboard.
                for (int y = 1; y <= rimHeight; y++) {
                    Material rim = y == rimHeight && (((x + z) & 1) == 0) ? Material.OBSIDIAN : Material.END_STONE;
                    setBlock(center, x, y, z, rim);
                }
            }
        }
    }

    /**
     * Damages the ring from 5 blocks outside the crater out to 40 blocks, using the unshifted
     * center.
     */
    private static void applyIslandShockwave(Location center, ImpactVariant variant) {
        for (int x = -42; x <= 42; x++) {
            for (int z = -42; z <= 42; z++) {
                int worldX = center.getBlockX() + x;
                int worldZ = center.getBlockZ() + z;
                if (isInProtectedCenter(worldX, worldZ)) continue;

                double dist = Math.sqrt(x * x + z * z);
                if (dist <= variant.craterRadius + 5.0 || dist > 40.0) continue;

                double bandNoise = Math.abs(Math.sin((x + variant.leanX) * 0.22) + Math.cos((z + variant.leanZ) * 0.19));
                // Damage thins with distance: with craterRadius 20.5, dist 26 gives 4, dist 30
                // gives 3 and dist 40 gives 1.
                int damageDepth = Math.max(0, 4 - (int) Math.floor((dist - variant.craterRadius) / 6.0));
                boolean crackBand = bandNoise > 1.1 || ((x * 17 + z * 31) & 7) == 0;

                // A column is touched only inside a crack band or where damage is at least 2 deep.
                if (!(crackBand || damageDepth > 1)) continue;

                // Only y=0 and above are ever cleared: y=0..3 inside a crack band, otherwise
                // y=0..1.
                for (int y = 3; y >= -damageDepth; y--) {
                    if (y >= 0 && (crackBand || y <= 1)) {
                        setBlock(center, x, y, z, Material.AIR);
                    }
                }

                if (damageDepth > 0) {
                    // Past 28 blocks the scar is a blackstone and end stone checkerboard, closer
                    // in obsidian and magma in two-wide stripes.
                    Material scar = dist > 28
                            ? (((x + z) & 1) == 0 ? Material.BLACKSTONE : Material.END_STONE)
                            : (((x + z) & 2) == 0 ? Material.OBSIDIAN : Material.MAGMA_BLOCK);
                    setBlock(center, x, -damageDepth, z, scar);
                }

                if (dist > variant.craterRadius + 8.0 && dist < 34.0 && ((x * 11 + z * 13) & 9) == 1) {
                    setBlock(center, x, 1, z, Material.FIRE);
                }

                // Checked after the fire step, so a column that meets both masks ends up with a
                // campfire.
                if (dist > variant.craterRadius + 10.0 && dist < 38.0 && ((x * 7 + z * 5) & 11) == 3) {
                    setBlock(center, x, 1, z, Material.CAMPFIRE);
                }
            }
        }
    }

    /**
     * Fixed offsets, the same for every variant; each fire gets a magma block beneath it.
     */
    private static void addImpactFire(Location center) {
        int[][] fireSpots = {
                {-8, -8}, {-6, 9}, {7, -10}, {10, 6}, {-12, 2}, {3, 12}
        };

        for (int[] spot : fireSpots) {
            setBlock(center, spot[0], 1, spot[1], Material.FIRE);
            setBlock(center, spot[0], 0, spot[1], Material.MAGMA_BLOCK);
        }

        int[][] smokeSpots = {
                {-5, -12}, {0, -14}, {9, -8}, {-10, 10}, {12, 2}, {-14, -1}
        };

        for (int[] spot : smokeSpots) {
            setBlock(center, spot[0], 1, spot[1], Material.CAMPFIRE);
        }

        int[][] soulSmokeSpots = {
                {-3, 14}, {6, 11}, {-11, -6}, {14, -3}
        };

        for (int[] spot : soulSmokeSpots) {
            setBlock(center, spot[0], 1, spot[1], Material.SOUL_CAMPFIRE);
        }
    }

    /**
     * Portal frame four blocks wide in the x=-1..2 plane at z=0: a red sandstone base, pillars and
     * lintel around two columns of purple panes from y=2 to 5, with air on both faces.
     */
    private static void buildPortalHeart(Location center) {
        for (int x = -1; x <= 2; x++) {
            setBlock(center, x, 0, 0, Material.RED_SANDSTONE);
        }

        for (int y = 1; y <= 6; y++) {
            setBlock(center, -1, y, 0, Material.SMOOTH_RED_SANDSTONE);
            setBlock(center, 2, y, 0, Material.SMOOTH_RED_SANDSTONE);
        }

        for (int x = -1; x <= 2; x++) {
            setBlock(center, x, 1, 0, Material.CHISELED_RED_SANDSTONE);
            setBlock(center, x, 6, 0, Material.CUT_RED_SANDSTONE);
        }

        for (int y = 2; y <= 5; y++) {
            setBlock(center, 0, y, 0, Material.PURPLE_STAINED_GLASS_PANE);
            setBlock(center, 1, y, 0, Material.PURPLE_STAINED_GLASS_PANE);
            setBlock(center, 0, y, -1, Material.CAVE_AIR);
            setBlock(center, 1, y, -1, Material.CAVE_AIR);
            setBlock(center, 0, y, 1, Material.CAVE_AIR);
            setBlock(center, 1, y, 1, Material.CAVE_AIR);
        }

        // The beacon here is what the particle task looks for before drawing effects.
        setBlock(center, 0, 6, 1, Material.BEACON);
        setBlock(center, 1, 6, 1, Material.SHROOMLIGHT);
        setBlock(center, 0, 6, -1, Material.SHROOMLIGHT);
        setBlock(center, 1, 6, -1, Material.SHROOMLIGHT);
    }

    /**
     * Every generator writes through here, so the protected zone holds even where a loop would
     * reach into it.
     */
    private static void setBlock(Location center, int offsetX, int offsetY, int offsetZ, Material material) {
        Location target = center.clone().add(offsetX, offsetY, offsetZ);
        if (isInProtectedCenter(target.getBlockX(), target.getBlockZ())) return;
        target.getBlock().setType(material);
    }

    // Keeps the area around the world origin (main End island) untouched.
    private static boolean isInProtectedCenter(int worldX, int worldZ) {
        // For example (10, 15) gives 100 + 225 = 325, just outside the 324 bound.
        return worldX * worldX + worldZ * worldZ <= CENTER_PROTECTION_RADIUS * CENTER_PROTECTION_RADIUS;
    }

    /**
     * Preset sizes and tilts for one build; leanX/leanZ tilt the shell and bend the shockwave
     * noise, and the crater offsets shift the crater and disk centers.
     */
    private record ImpactVariant(
            int shellRadius,
            double craterRadius,
            double innerCraterRadius,
            double airPocketRadius,
            double craterFloorRadius,
            double deepCoreRadius,
            double leanX,
            double leanZ,
            double craterOffsetX,
            double craterOffsetZ
    ) {
        private static ImpactVariant random() {
            ThreadLocalRandom random = ThreadLocalRandom.current();
            // Picks one of four presets with equal chance.
            return switch (random.nextInt(4)) {
                case 0 -> new ImpactVariant(10, 20.5, 16.5, 13.5, 10.5, 7.5, -1.7, 0.8, -1.2, 0.6);
                case 1 -> new ImpactVariant(11, 21.5, 17.2, 14.0, 11.0, 8.0, 1.8, -1.2, 1.1, -0.8);
                case 2 -> new ImpactVariant(9, 19.5, 15.4, 12.8, 9.5, 6.8, -0.6, -2.1, -0.8, -1.0);
                default -> new ImpactVariant(10, 20.0, 16.0, 13.2, 10.0, 7.2, 2.2, 0.4, 1.5, 0.2);
            };
        }
    }

    private void startHeartParticles() {
        // Runs forever from a 40-tick delay, every 10 ticks, and draws nothing unless the beacon
        // is in place.
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            World endWorld = MarsPlugin.getEndWorld();
            if (endWorld == null || endWorld.getName().equals(MarsPlugin.MARS_WORLD)) return;

            Location heart = new Location(endWorld, -33.5, 60.5, 19.5);
            if (heart.getBlock().getType() != Material.BEACON) return;

            endWorld.spawnParticle(Particle.PORTAL, heart, 18, 0.8, 0.8, 0.8, 0.05);
            endWorld.spawnParticle(Particle.END_ROD, heart.clone().add(0, 0.4, 0), 8, 0.45, 0.3, 0.45, 0.01);
            endWorld.spawnParticle(Particle.SOUL_FIRE_FLAME, heart, 6, 0.35, 0.25, 0.35, 0.01);
            endWorld.spawnParticle(Particle.GLOW, heart.clone().add(0, 0.2, 0), 10, 0.4, 0.2, 0.4, 0);

            for (int i = 0; i < 6; i++) {
                // Six points 60 degrees apart turn with wall-clock time, one full turn about every
                // 1131 ms (2π·180), at heights alternating between 0.55 and 0.1.
                double angle = (System.currentTimeMillis() / 180.0) + (Math.PI * 2 * i / 6);
                double radius = 1.35;
                double x = Math.cos(angle) * radius;
                double z = Math.sin(angle) * radius;
                double y = 0.2 + (i % 2 == 0 ? 0.35 : -0.1);
                Location orbit = heart.clone().add(x, y, z);
                endWorld.spawnParticle(Particle.SPELL_WITCH, orbit, 1, 0, 0, 0, 0);
                endWorld.spawnParticle(Particle.ENCHANTMENT_TABLE, orbit, 2, 0.08, 0.08, 0.08, 0);
            }
        }, 40L, 10L);
    }

    private void playMeteorArrival(World world) {
        Location impactCenter = new Location(world, -33.5, 64, 18.5);
        // A one-element array so the lambda can advance a counter that lives across runs.
        final int[] step = {0};

        // Runs every 2 ticks; height drops 3.2 per step from 48, first reaching 1.5 or below at
        // step 15 (height 0), so 15 frames fall before the impact.
        Bukkit.getScheduler().runTaskTimer(plugin, task -> {
            int currentStep = step[0]++;
            double height = 48 - (currentStep * 3.2);
            Location meteor = impactCenter.clone().add(0, height, 0);

            if (height <= 1.5) {
                // The build runs on the impact frame before the explosion effects, and cancel
                // stops the timer so it never runs again.
                buildMeteorSite(world);
                world.spawnParticle(Particle.EXPLOSION_HUGE, impactCenter, 2, 2.5, 1.0, 2.5, 0);
                world.spawnParticle(Particle.LAVA, impactCenter, 40, 2.5, 1.4, 2.5, 0);
                world.spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, impactCenter, 50, 3.0, 1.5, 3.0, 0.02);
                world.playSound(impactCenter, Sound.ENTITY_GENERIC_EXPLODE, 4.0f, 0.7f);
                world.playSound(impactCenter, Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 3.2f, 0.55f);
                Bukkit.broadcastMessage("§6§lDe meteoriet is ingeslagen op het End-eiland. Daarin zit een portal naar Mars!");
                task.cancel();
                return;
            }

            world.spawnParticle(Particle.FLAME, meteor, 24, 0.85, 0.85, 0.85, 0.02);
            world.spawnParticle(Particle.SMOKE_NORMAL, meteor, 18, 0.95, 0.95, 0.95, 0.01);
            world.spawnParticle(Particle.LAVA, meteor, 8, 0.55, 0.55, 0.55, 0);
            world.spawnParticle(Particle.END_ROD, meteor, 6, 0.35, 0.35, 0.35, 0.01);
            // Pitch rises with each step, from 0.6 up to 0.81 on the last falling frame.
            world.playSound(meteor, Sound.ENTITY_BLAZE_SHOOT, 0.7f, 0.6f + (currentStep * 0.015f));
        }, 0L, 2L);
    }
}
