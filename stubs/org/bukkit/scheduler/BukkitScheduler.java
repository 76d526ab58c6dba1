// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(self -> task.run(), currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void runTaskTimer(Plugin plugin, Consumer<BukkitTask> task, long delay, long period) {
        tasks.add(new BukkitTask(task, currentTick + Math.max(1, delay), period));
    }

    public long getCurrentTick() {
        return currentTick;
    }

    /** One tick: the clock moves on and every task that is due runs. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            task.runIfDue(currentTick);
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
