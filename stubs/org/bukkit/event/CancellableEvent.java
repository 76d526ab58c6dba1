// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.event;

/** The stand-in's base for events that keep a cancelled state. */
public abstract class CancellableEvent extends Event implements Cancellable {
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
