// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.scheduler;

import java.util.function.Consumer;

public class BukkitTask {
    private final Consumer<BukkitTask> work;
    private final long period;
    private long nextRun;
    private boolean cancelled;

    BukkitTask(Consumer<BukkitTask> work, long firstRun, long period) {
        this.work = work;
        this.nextRun = firstRun;
        // Bukkit runs negative periods once; here they repeat.
        this.period = Math.max(1, period);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    void runIfDue(long tick) {
        if (!cancelled && nextRun <= tick) {
            nextRun = tick + period;
            work.accept(this);
        }
    }
}
