/*
 * Teleports a player to the Mars spawn when a move puts them inside a purple stained glass pane,
 * within a small box around the meteor coordinates, in an End world other than Mars.
 */
package com.example.mars;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MarsPortalListener implements Listener {

    public MarsPortalListener(MarsPlugin plugin) {
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Location to = event.getTo();
        if (to == null) return;
        if (to.getWorld().getEnvironment() != World.Environment.THE_END) return;
        // Mars is itself an End-environment world, so it is excluded by name.
        if (to.getWorld().getName().equals(MarsPlugin.MARS_WORLD)) return;

        Block block = to.getBlock();
        if (block.getType() != Material.PURPLE_STAINED_GLASS_PANE) return;

        // The box is x -37..-31, z 16..20 and y 56..59; for example, a player at x -36, z 19, y 57
        // passes, since |-36+34| = 2 ≤ 3 and |19-18| = 1 ≤ 2.
        if (Math.abs(to.getBlockX() - MarsPlugin.METEOR_X) <= 3 &&
                Math.abs(to.getBlockZ() - MarsPlugin.METEOR_Z) <= 2 &&
                to.getBlockY() >= 56 && to.getBlockY() <= 59) {

            Player player = event.getPlayer();
            World mars = Bukkit.getWorld(MarsPlugin.MARS_WORLD);
            if (mars == null) {
                player.sendMessage(LanguageManager.text("Mars wereld bestaat nog niet.", "Mars world does not exist yet."));
                return;
            }
            player.teleport(mars.getSpawnLocation().add(0.5, 1, 0.5));
            player.sendMessage(LanguageManager.text("§c§lLiftoff! Je bent naar Mars gereisd.", "§c§lLiftoff! You traveled to Mars."));
        }
    }
}
