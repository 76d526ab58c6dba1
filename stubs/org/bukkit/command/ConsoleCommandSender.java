// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
    private final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().print("console <- " + message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    /** Every message the console was sent. */
    public List<String> getMessages() {
        return messages;
    }
}
