/*
 * Tests the meteor feature on a freshly started server with Steve joined. The End dragon's death
 * or the rebuildmeteor command puts up a site in the End: purple glass panes with a beacon above
 * them. Walking into a pane inside the portal bounds sends a player to Mars's spawn. A join builds
 * the site once the dragon is dead and no site stands, and the beacon makes the site give off
 * portal effects. The helpers below check the site's blocks, read Steve's last message, locate the
 * Mars arrival point and kill dragons in other worlds.
 */
package com.example.mars;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Skeleton;
import org.junit.jupiter.api.Test;

/**
 * Job 15: Meteor portal. Job 16: Meteor arrival. Job 17: Meteor on join. Job 18: Portal heart glow.
 */
class MeteorTest extends PluginTestBase {
    /**
     * The second broadcast, which the dragon test expects only after the meteor has fallen and the
     * site is built.
     */
    private static final String ARRIVED = "broadcast: §6§lDe meteoriet is ingeslagen op het End-eiland. Daarin zit een portal naar Mars!";

    /**
     * The site stands only when all eight panes at x -34 to -33, y 56 to 59, z 18 are purple glass
     * panes and the beacon is at (-34, 60, 19); the first missing block returns false.
     */
    private boolean siteStands(World world) {
        for (int x = -34; x <= -33; x++) {
            for (int y = 56; y <= 59; y++) {
                if (world.getBlockAt(x, y, 18).getType() != PURPLE_STAINED_GLASS_PANE) {
                    return false;
                }
            }
        }
        return world.getBlockAt(-34, 60, 19).getType() == BEACON;
    }

    /**
     * Throws if Steve has no messages, because get(-1) is out of range.
     */
    private String last() {
        return steve.getMessages().get(steve.getMessages().size() - 1);
    }

    /**
     * Where a portal trip must land: the block centre one block above Mars's spawn, as a string so
     * it compares directly with Steve's location string.
     */
    private String marsArrival() {
        return mars().getSpawnLocation().add(0.5, 1, 0.5).toString();
    }

    /**
     * Kills a dragon in a world other than the End, so the test can show that only the End
     * dragon's death brings a meteor.
     */
    private void killDragonAt(World world) {
        EnderDragon dragon = EntityType.ENDER_DRAGON.create(EnderDragon.class);
        dragon.setLocation(new Location(world, 0, 80, 0));
        world.addEntity(dragon);
        steve.attack(dragon, 1000);
    }

    @Test
    void walkingIntoThePortalPaneTakesSteveToMars() {
        steve("rebuildmeteor");
        // This point is the centre of the pane at (-33, 57, 18), which rebuildmeteor places.
        steve.moveTo(new Location(end(), -33.5, 57, 18.5));
        assertEquals(marsArrival(), steve.getLocation().toString());
        assertEquals("§c§lLiftoff! Je bent naar Mars gereisd.", last());
    }

    @Test
    void onlyPanesWithinThePortalBoundsInTheEndTeleportAndOnlyWhileMarsExists() {
        steve("rebuildmeteor");
        Location start = steve.getLocation();
        World world = server.getWorld("world");
        // world, x, y, z, a pane put there (else as built), teleported
        Object[][] cases = {{end(), -33, 56, 18, false, true}, {end(), -31, 59, 18, true, true}, {end(), -30, 57, 18, true, false},
            {end(), -34, 57, 20, true, true}, {end(), -34, 57, 21, true, false}, {end(), -34, 60, 18, true, false},
            {end(), -34, 55, 18, true, false}, {end(), -34, 57, 17, false, false}, {world, -34, 57, 18, true, false},
            {mars(), -34, 57, 18, true, false}};
        // The rows pin the bounds. x -31 teleports but -30 does not, z 20 does but 21 does not,
        // and y 56 to 59 does but 55 and 60 do not. Where no pane stands, or the world is not the
        // End, nothing happens.
        for (Object[] c : cases) {
            World in = (World) c[0];
            if ((boolean) c[4]) {
                in.getBlockAt((int) c[1], (int) c[2], (int) c[3]).setType(PURPLE_STAINED_GLASS_PANE);
            }
            // Every case starts from the same place, so a trip to Mars in one case does not change
            // where the next move starts.
            steve.teleport(start);
            Location to = new Location(in, (int) c[1] + 0.5, (int) c[2], (int) c[3] + 0.5);
            steve.moveTo(to);
            // A move that is not a portal trip must leave Steve exactly at the target. The case
            // row is the failure message.
            assertEquals((boolean) c[5] ? marsArrival() : to.toString(), steve.getLocation().toString(), Arrays.toString(c));
        }
        steve.teleport(start);
        // With Mars unloaded, the same pane only sends a message and Steve stays in the End.
        assertTrue(server.unloadWorld(mars(), false));
        steve.moveTo(new Location(end(), -33.5, 57, 18.5));
        assertEquals("Mars wereld bestaat nog niet.", last());
        assertEquals(end(), steve.getWorld());
    }

    @Test
    void killingTheEndDragonDropsAMeteorThatBuildsTheSite() {
        World end = end();
        steve.teleport(new Location(end, 0, 60, 0));
        steve.attack(end.getEntitiesByClass(EnderDragon.class).iterator().next(), 1000);
        assertTrue(server.getLog().contains("broadcast: §6§lEen meteoriet is ingeslagen op het End-eiland. Daarin zit een portal naar Mars!"));
        // At 30 ticks only the falling meteor's flames show (ten or more) and no site stands yet.
        // By 40 ticks the site is built and the landing is announced.
        server.tick(30);
        assertFalse(siteStands(end));
        assertFalse(server.getLog().contains(ARRIVED));
        assertTrue(end.getEffectCounts().get("FLAME") >= 10);
        server.tick(10);
        assertTrue(siteStands(end));
        assertTrue(server.getLog().contains(ARRIVED));
    }

    @Test
    void otherDeathsBringNoMeteor() {
        Skeleton skeleton = end().spawn(new Location(end(), 0, 60, 0), Skeleton.class);
        steve.attack(skeleton, 1000);
        killDragonAt(mars());
        killDragonAt(server.getWorld("world"));
        // Forty ticks is enough for a meteor to land after the End dragon's death, so a missing
        // site, broadcast or flame shows that none of these deaths started one.
        server.tick(40);
        assertFalse(siteStands(end()));
        assertFalse(siteStands(mars()));
        assertTrue(server.getLog().stream().noneMatch(line -> line.contains("meteoriet")));
        assertNull(end().getEffectCounts().get("FLAME"));
    }

    @Test
    void aJoinWithNoDragonAndNoSiteBuildsTheSite() {
        // The site is checked right after the join, with no ticks, so the join builds it at once.
        steve.attack(end().getEntitiesByClass(EnderDragon.class).iterator().next(), 1000);
        server.join("Alex");
        assertTrue(siteStands(end()));
    }

    @Test
    void aJoinBuildsNothingWhileTheDragonLivesOrASiteStands() {
        World end = end();
        // While the dragon lives, a join leaves the beacon spot as air and the end stone at (-34,
        // 54, 18) untouched.
        server.join("Alex");
        assertEquals(AIR, end.getBlockAt(-34, 60, 19).getType());
        assertEquals(END_STONE, end.getBlockAt(-34, 54, 18).getType());
        // alive, but out of sight (as when its chunks are not loaded): the fight is not won
        end.getEntitiesByClass(EnderDragon.class).forEach(Entity::remove);
        server.join("Carl");
        assertEquals(END_STONE, end.getBlockAt(-34, 54, 18).getType());

        steve("rebuildmeteor");
        // Without its beacon the site fails siteStands, yet the panes that remain are enough to
        // stop Bob's join from rebuilding it.
        steve.breakBlock(end.getBlockAt(-34, 60, 19));
        server.join("Bob");
        assertEquals(AIR, end.getBlockAt(-34, 60, 19).getType());
    }

    @Test
    void portalHeartGlowsWhileItsBeaconStands() {
        World end = end();
        // Sixty ticks with no site give no portal effect.
        server.tick(60);
        assertNull(end.getEffectCounts().get("PORTAL"));
        steve("rebuildmeteor");
        server.tick(100);
        // A standing beacon gives ten portal effects in 100 ticks. After it is broken, the count
        // stays at ten, so the glow stops.
        assertEquals(10, end.getEffectCounts().get("PORTAL"));
        steve.breakBlock(end.getBlockAt(-34, 60, 19));
        server.tick(100);
        assertEquals(10, end.getEffectCounts().get("PORTAL"));
    }

    @Test
    void withoutAnEndTheMeteorJobsLeaveMarsAlone() {
        assertTrue(server.unloadWorld(end(), false));
        // A beacon placed on Mars at the heart's position must not set off glow or panes when
        // there is no End world to build in.
        mars().getBlockAt(-34, 60, 19).setType(BEACON);
        server.join("Alex");
        server.tick(60);
        assertNull(mars().getEffectCounts().get("PORTAL"));
        assertFalse(mars().getBlockAt(-34, 57, 18).getType() == PURPLE_STAINED_GLASS_PANE);
    }
}
