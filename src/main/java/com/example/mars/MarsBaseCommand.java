/*
 * Sends a player back to the meteor portal in the End world, one block above the MarsPlugin meteor
 * coordinates, and explains how to reach Mars from there. It performs the same steps as /launchpad
 * with slightly different hint text. All messages go through LanguageManager.text, so they follow
 * /marslang.
 */
package com.example.mars;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MarsBaseCommand implements CommandExecutor {

    public MarsBaseCommand(MarsPlugin plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            // The teleport target is the meteor block shifted up by one and by 0.5 on X and Z,
            // centring the player above it.
            Player player = (Player) sender;

            // Haal The End wereld op
            World endWorld = MarsPlugin.getEndWorld();

            // If MarsPlugin finds no End world, the player gets an error and is not moved.
            if (endWorld == null) {
                player.sendMessage(LanguageManager.text("§cThe End wereld bestaat niet!", "§cThe End world does not exist!"));
                return true;
            }

            // Teleporteer naar de meteoriet-portal in The End
            player.teleport(endWorld.getBlockAt(MarsPlugin.METEOR_X, MarsPlugin.METEOR_Y + 1, MarsPlugin.METEOR_Z).getLocation().add(0.5, 0, 0.5));

            player.sendMessage(LanguageManager.text(
                    "§6Je bent naar de meteoriet-portal in The End geteleporteerd!",
                    "§6You have been teleported to the meteor portal in The End!"
            ));
            player.sendMessage(LanguageManager.text(
                    "§7Ga de meteoriet in om de portal naar Mars te gebruiken.",
                    "§7Enter the meteor to use the portal to Mars."
            ));
            return true;
        }
        // Console and other non-player senders cannot be teleported, so they get only this notice.
        sender.sendMessage(LanguageManager.text(
                "Dit command kan alleen door spelers gebruikt worden!",
                "Only players can use this command!"
        ));
        return true;
    }
}
