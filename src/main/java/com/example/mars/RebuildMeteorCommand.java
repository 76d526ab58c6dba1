/*
 * Handles a command that rebuilds the meteor site in the End world and, if a player ran it,
 * teleports them there; other senders only get the messages. Each message passes a Dutch and
 * English pair to LanguageManager.text.
 */
package com.example.mars;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RebuildMeteorCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        World endWorld = MarsPlugin.getEndWorld();
        if (endWorld == null) {
            sender.sendMessage(LanguageManager.text("§cThe End wereld bestaat niet!", "§cThe End world does not exist!"));
            return true;
        }

        EndMeteorListener.rebuildMeteorSite(endWorld);
        sender.sendMessage(LanguageManager.text(
            "§6De meteoriet is opnieuw gebouwd in The End.",
            "§6The meteor has been rebuilt in The End."
        ));

        if (sender instanceof Player player) {
            // Adding 1 to y places the player on the block above the meteor's anchor point, and
            // 0.5 on x and z centers them on that block.
            player.teleport(endWorld.getBlockAt(MarsPlugin.METEOR_X, MarsPlugin.METEOR_Y + 1, MarsPlugin.METEOR_Z).getLocation().add(0.5, 0, 0.5));
            player.sendMessage(LanguageManager.text(
                "§7Je bent meteen naar de meteoriet geteleporteerd.",
                "§7You were teleported straight to the meteor."
            ));
        }

        return true;
    }
}
