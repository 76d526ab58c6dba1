/*
 * Handles a command that asks the plugin to reset the Mars dimension and reports whether it
 * succeeded. On success, a player sender is teleported to the world's spawn.
 */
package com.example.mars;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ResetMarsCommand implements CommandExecutor {
    private final MarsPlugin plugin;

    public ResetMarsCommand(MarsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!plugin.resetMarsDimension()) {
            sender.sendMessage(LanguageManager.text("§cMars kon niet opnieuw worden aangemaakt.", "§cMars could not be recreated."));
            return true;
        }

        // The world is looked up after the reset; a null result only skips the teleport.
        World mars = Bukkit.getWorld(MarsPlugin.MARS_WORLD);
        sender.sendMessage(LanguageManager.text("§aMars is gereset en opnieuw aangemaakt.", "§aMars has been reset and recreated."));

        if (sender instanceof Player player && mars != null) {
            // Adding 0.5 centers the player on the spawn block, and 1.0 lifts them one block above
            // it.
            player.teleport(mars.getSpawnLocation().add(0.5, 1.0, 0.5));
        }

        return true;
    }
}
