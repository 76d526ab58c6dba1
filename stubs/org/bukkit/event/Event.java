// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
