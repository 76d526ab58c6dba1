// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
