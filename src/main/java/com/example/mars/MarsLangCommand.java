/*
 * Lets any sender view or change the server-wide language in LanguageManager. The change affects
 * every player at once.
 */
package com.example.mars;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MarsLangCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no argument the command shows usage and the current language as its lowercased enum
        // name, "nl" or "en".
        if (args.length == 0) {
            sender.sendMessage(LanguageManager.text("§eGebruik: /marslang <nl|en>", "§eUse: /marslang <nl|en>"));
            sender.sendMessage(LanguageManager.text(
                    "§7Huidige taal: §f" + LanguageManager.getCurrentLanguage().name().toLowerCase(),
                    "§7Current language: §f" + LanguageManager.getCurrentLanguage().name().toLowerCase()
            ));
            return true;
        }

        // setLanguage returns false on an unknown code without changing anything, so the error
        // appears in the language still in force.
        if (!LanguageManager.setLanguage(args[0])) {
            sender.sendMessage(LanguageManager.text("§cOnbekende taal. Gebruik nl of en.", "§cUnknown language. Use nl or en."));
            return true;
        }

        // The text is chosen after the change, so the confirmation is in the new language:
        // "/marslang engels" sets EN and prints "Language changed to English."
        sender.sendMessage(LanguageManager.text("§aTaal aangepast naar Nederlands.", "§aLanguage changed to English."));
        return true;
    }
}
