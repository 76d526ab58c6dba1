/*
 * Handles the boss command. With no argument, a player gets the list of boss types. With a type
 * name, that boss is spawned at the player's own position through BossManager. Senders that are
 * not players are refused. onCommand always returns true, so Bukkit never prints the command's
 * usage text.
 */
package com.example.mars;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BossCommand implements CommandExecutor {
    private MarsPlugin plugin;
    private BossManager bossManager;

    public BossCommand(MarsPlugin plugin, BossManager bossManager) {
        this.plugin = plugin;
        this.bossManager = bossManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Dit command kan alleen door spelers gebruikt worden!");
            return true;
        }

        if (args.length == 0) {
            showBosses(player);
            return true;
        }

        // Lower-casing and then upper-casing makes the match case-insensitive, so "void_guardian"
        // and "Void_Guardian" both reach valueOf as VOID_GUARDIAN. Only args[0] is read, and any
        // extra words are ignored.
        String bossName = args[0].toLowerCase();
        try {
            MarsBoss boss = MarsBoss.valueOf(bossName.toUpperCase());
            bossManager.spawnBoss(player.getLocation(), boss);
            player.sendMessage("\u00a7c\u00a7l\u2694 Boss " + boss.getName() + " \u00a7espawned!");
        } catch (IllegalArgumentException e) {
            player.sendMessage("\u00a7cOnbekende boss: " + bossName);
            showBosses(player);
        }

        return true;
    }

    private void showBosses(Player player) {
        player.sendMessage("\u00a76=== Mars Bosses ===");
        player.sendMessage("\u00a77/marsboss <type>");
        player.sendMessage("");
        player.sendMessage("\u00a7cAvailable Bosses:");
        player.sendMessage("\u00a77  \u2022 \u00a7cTITAN \u00a77- Brute force boss");
        player.sendMessage("\u00a77  \u2022 \u00a75VOID_GUARDIAN \u00a77- Teleportatie boss");
        player.sendMessage("\u00a77  \u2022 \u00a7bCRYSTAL_SENTINEL \u00a77- Freeze boss");
        player.sendMessage("\u00a77  \u2022 \u00a74INFERNAL_LORD \u00a77- Fire boss");
        player.sendMessage("\u00a77  \u2022 \u00a7eCELESTIAL_WARDEN \u00a77- Holy boss");
        player.sendMessage("");
        player.sendMessage("\u00a7eExamples:");
        player.sendMessage("\u00a77  /marsboss titan");
        player.sendMessage("\u00a77  /marsboss void_guardian");
        player.sendMessage("\u00a77  /marsboss infernal_lord");
    }
}
