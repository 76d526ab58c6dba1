/*
 * Prints a fixed summary of the Mars dimension and its commands to any sender, console included.
 * Each line is chosen through LanguageManager.text, so the output follows the language set by
 * /marslang.
 */
package com.example.mars;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MarsInfoCommand implements CommandExecutor {

    public MarsInfoCommand(MarsPlugin plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Text is chosen at send time, so a language change shows on the next use of the command
        // without any reload.
        sender.sendMessage(LanguageManager.text("§6=== Mars Dimensie Info ===", "§6=== Mars Dimension Info ==="));
        sender.sendMessage(LanguageManager.text("§cTerrein: Rood zand met rotsblokken", "§cTerrain: Red sand with rock formations"));
        sender.sendMessage(LanguageManager.text("§cBiomes: Unieke Mars-biomes", "§cBiomes: Unique Mars biomes"));
        sender.sendMessage(LanguageManager.text("§cVegetatie: Dode struiken en speciale bomen", "§cVegetation: Dead bushes and special trees"));
        sender.sendMessage(LanguageManager.text("§cStructuren: Bases, dungeons en meteorietportal", "§cStructures: Bases, dungeons and meteor portal"));
        sender.sendMessage(LanguageManager.text("§cMobs: Mars creatures met speciale abilities", "§cMobs: Mars creatures with special abilities"));
        // The ore list and the boss line read the same in both languages, but they still go
        // through text() like every other line.
        sender.sendMessage(LanguageManager.text("§cOres: Titanium, Red Copper, Quantum Crystal, Alien Gem, Starlite Ore", "§cOres: Titanium, Red Copper, Quantum Crystal, Alien Gem, Starlite Ore"));
        sender.sendMessage(LanguageManager.text("§cBosses: 5 epic bosses!", "§cBosses: 5 epic bosses!"));
        // A blank line has nothing to translate and is sent directly as a spacer.
        sender.sendMessage("");
        sender.sendMessage(LanguageManager.text("§eCommands:", "§eCommands:"));
        // These help lines name the commands and their targets: /mars leads to the Mars spawn,
        // while /marsbase and /launchpad both lead to the End meteor.
        sender.sendMessage(LanguageManager.text("§7/mars - Ga naar Mars", "§7/mars - Go to Mars"));
        sender.sendMessage(LanguageManager.text("§7/marsbase - Ga naar de meteoriet in The End", "§7/marsbase - Go to the meteor in The End"));
        sender.sendMessage(LanguageManager.text("§7/launchpad - Teleporteer naar de meteoriet", "§7/launchpad - Teleport to the meteor"));
        sender.sendMessage(LanguageManager.text("§7/rebuildmeteor - Bouw de meteor opnieuw", "§7/rebuildmeteor - Rebuild the meteor"));
        sender.sendMessage(LanguageManager.text("§7/marslang <nl|en> - Verander de taal", "§7/marslang <nl|en> - Change the language"));
        // Arguments are never read, and returning true on every call keeps Bukkit from printing
        // the usage message.
        return true;
    }
}
