/*
 * Keeps Ender Dragons out of the Mars world and fixes its spawn point. Dragon spawns there are
 * cancelled, any that exist are removed when the world loads, and a repeating task sweeps the
 * world again every 100 ticks. On load, and on demand through enforceMarsSpawn, the spawn is set
 * above the surface at (0, 0) and MarsSpawnBaseBuilder builds there.
 */
package com.example.mars;

import org.bukkit.World;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.world.WorldLoadEvent;

public class MarsEntitySpawner implements Listener {
    private final MarsPlugin plugin;

    public MarsEntitySpawner(MarsPlugin plugin) {
        this.plugin = plugin;
        // Scheduling a repeating task needs an enabled plugin, so this listener must be created
        // while MarsPlugin is enabled. Each instance starts its own sweep.
        startDragonCleanupTask();
    }

    @EventHandler
    public void onWorldLoad(WorldLoadEvent event) {
        if (event.getWorld().getName().equals(MarsPlugin.MARS_WORLD)) {
            // Dragons are removed before the spawn is set and the base is built, so the base is
            // built in a world already cleared of them.
            removeAllDragons(event.getWorld());
            setNaturalMarsSpawn(event.getWorld());
            MarsSpawnBaseBuilder.build(event.getWorld());
        }
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        // Every world other than Mars is ignored, so dragons elsewhere, such as in the End, spawn
        // as usual.
        if (!event.getLocation().getWorld().getName().equals(MarsPlugin.MARS_WORLD)) return;

        if (event.getEntityType() == EntityType.ENDER_DRAGON) {
            event.setCancelled(true);
        }
    }

    /**
     * Runs the same three steps as onWorldLoad for a world the caller already holds. It does
     * nothing unless the name matches Mars.
     */
    public void enforceMarsSpawn(World world) {
        if (!world.getName().equals(MarsPlugin.MARS_WORLD)) return;
        removeAllDragons(world);
        setNaturalMarsSpawn(world);
        MarsSpawnBaseBuilder.build(world);
    }

    private void removeAllDragons(World world) {
        for (EnderDragon dragon : world.getEntitiesByClass(EnderDragon.class)) {
            dragon.remove();
        }
    }

    private void startDragonCleanupTask() {
        plugin.getServer().getScheduler().runTaskTimer(plugin, () -> {
            World mars = plugin.getServer().getWorld(MarsPlugin.MARS_WORLD);
            if (mars != null) {
                removeAllDragons(mars);
            }
        }, 20L, 100L);
    }

    private void setNaturalMarsSpawn(World world) {
        int spawnX = 0;
        int spawnZ = 0;
        // The spawn is two blocks above the highest block at (0, 0) but never below Y 70. A
        // highest block at 64 gives max(70, 66) = 70; one at 90 gives 92.
        int spawnY = Math.max(70, world.getHighestBlockYAt(spawnX, spawnZ) + 2);
        world.setSpawnLocation(spawnX, spawnY, spawnZ);
    }
}
