/*
 * Teleports a player into the Mars world, just above its spawn point, and greets them in the
 * current language. If no world with the MarsPlugin.MARS_WORLD name is loaded, it reports an error
 * instead.
 */
package com.example.mars;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MarsCommand implements CommandExecutor {

    public MarsCommand(MarsPlugin plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            // The spawn point used below is the one MarsEntitySpawner sets at X 0, Z 0. If that
            // spawn sits at Y 82, the player arrives at (0.5, 83, 0.5), one block up and centred.
            Player player = (Player) sender;

            // Haal Mars wereld op
            World marsWorld = Bukkit.getWorld(MarsPlugin.MARS_WORLD);

            // Bukkit.getWorld returns null when no world of that name is loaded, and the command
            // then stops without teleporting.
            if (marsWorld == null) {
                player.sendMessage(LanguageManager.text("§cMars wereld bestaat niet!", "§cMars world does not exist!"));
                return true;
            }

            // Teleporteer naar het midden van het blok boven het Mars-spawnpunt
            player.teleport(marsWorld.getSpawnLocation().add(0.5, 1, 0.5));
            // The greeting points to /marsbase as the way back to the End.
            player.sendMessage(LanguageManager.text("§c§lWelkom op Mars!", "§c§lWelcome to Mars!"));
            player.sendMessage(LanguageManager.text(
                    "§7Type /marsbase om terug naar The End te gaan",
                    "§7Use /marsbase to go back to The End"
            ));
            return true;
        }
        // Only players can be teleported; every other sender gets this notice and true is
        // returned.
        sender.sendMessage(LanguageManager.text(
                "Dit command kan alleen door spelers gebruikt worden!",
                "Only players can use this command!"
        ));
        return true;
    }
}
