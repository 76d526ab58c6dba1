/*
 * Listens for chunk loads and, for newly generated chunks in the Mars world, sometimes places a
 * renamed vanilla mob somewhere in that chunk. onChunkLoad filters the event and rolls the chance.
 * spawnMarsCreatures then picks a position and a kind, and one method per kind spawns and equips
 * the entity. A single Random instance serves every roll.
 */
package com.example.mars;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Vex;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.ItemStack;

public class MarsMobSpawner implements Listener {
    
    /**
     * Probability that a new Mars chunk gets a spawn attempt.
     */
    private static final double CHUNK_SPAWN_CHANCE = 0.12;
    private final MarsPlugin plugin;
    private final Random random;
    
    public MarsMobSpawner(MarsPlugin marsPlugin) {
        this.plugin = marsPlugin;
        this.random = new Random();
    }
    
    @EventHandler
    public void onChunkLoad(ChunkLoadEvent event) {
        // Chunks loaded again from disk are skipped, so each chunk gets at most one attempt, when
        // it is first generated.
        if (!event.isNewChunk() || !event.getWorld().getName().equals(MarsPlugin.MARS_WORLD)) return;
        
        if (random.nextDouble() < CHUNK_SPAWN_CHANCE) {
            // Chunk coordinates times 16 give the chunk's lowest block corner; chunk -2 starts at
            // block -32.
            spawnMarsCreatures(event.getChunk().getWorld(), event.getChunk().getX() * 16, event.getChunk().getZ() * 16);
        }
    }
    
    private void spawnMarsCreatures(World world, int originX, int originZ) {
        // nextInt(2) returns 0 or 1, so an attempt spawns at most one mob. With the 0.12 chance,
        // about 6 percent of new chunks get one.
        int spawns = random.nextInt(2);
        
        for (int i = 0; i < spawns; i++) {
            int x = originX + random.nextInt(16);
            int z = originZ + random.nextInt(16);
            // One block above the highest block in the column, but never below y 65.
            int y = Math.max(world.getHighestBlockYAt(x, z) + 1, 65);
            Location spawnLoc = new Location(world, x, y, z);
            
            // Each of the five kinds is equally likely.
            int creatureType = random.nextInt(5);
            
            switch (creatureType) {
                case 0:
                    spawnMarsDrone(spawnLoc);
                    break;
                case 1:
                    spawnMarsGuardian(spawnLoc);
                    break;
                case 2:
                    spawnMarsWalker(spawnLoc);
                    break;
                case 3:
                    spawnMarsRover(spawnLoc);
                    break;
                case 4:
                    spawnMarsScout(spawnLoc);
                    break;
            }
        }
    }
    
    private void spawnMarsDrone(Location loc) {
        Vex vex = loc.getWorld().spawn(loc, Vex.class);
        vex.setCustomName("Mars Drone");
        vex.setCustomNameVisible(false);
        
        if (vex.getEquipment() != null) {
            vex.getEquipment().setHelmet(new ItemStack(Material.REDSTONE_BLOCK));
            // A drop chance of 0 keeps the redstone block helmet from dropping when the drone
            // dies.
            vex.getEquipment().setHelmetDropChance(0f);
        }
    }
    
    private void spawnMarsGuardian(Location loc) {
        IronGolem golem = loc.getWorld().spawn(loc, IronGolem.class);
        golem.setCustomName("Mars Guardian");
        golem.setCustomNameVisible(false);
        // Sets Bukkit's player-created flag, as if a player had built the golem.
        golem.setPlayerCreated(true);
    }
    
    private void spawnMarsWalker(Location loc) {
        Skeleton skeleton = loc.getWorld().spawn(loc, Skeleton.class);
        skeleton.setCustomName("Mars Walker");
        skeleton.setCustomNameVisible(false);
        
        if (skeleton.getEquipment() != null) {
            skeleton.getEquipment().setItemInMainHand(new ItemStack(Material.DIAMOND_SWORD));
            skeleton.getEquipment().setHelmet(new ItemStack(Material.IRON_HELMET));
            // As with the drone, the helmet never drops; the sword keeps its default drop chance.
            skeleton.getEquipment().setHelmetDropChance(0f);
        }
    }
    
    private void spawnMarsRover(Location loc) {
        Spider spider = loc.getWorld().spawn(loc, Spider.class);
        spider.setCustomName("Mars Rover");
        spider.setCustomNameVisible(false);
    }
    
    private void spawnMarsScout(Location loc) {
        Enderman enderman = loc.getWorld().spawn(loc, Enderman.class);
        enderman.setCustomName("Mars Scout");
        enderman.setCustomNameVisible(false);
        // The carried block is red sand.
        enderman.setCarriedBlock(Material.RED_SAND.createBlockData());
    }
}
