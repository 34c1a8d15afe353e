// Stand-in for the Bukkit API: runs tasks as the host ticks the server; async tasks run on a thread at once
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Server server;
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long tick;
    private int ids;

    public BukkitScheduler(Server server) { this.server = server; }

    public BukkitTask runTaskLater(Plugin plugin, Runnable r, long delay) { return runTaskTimer(plugin, r, delay, -1); }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable r, long delay, long period) {
        BukkitTask t = new BukkitTask(++ids, plugin, r, tick + Math.max(1, delay), period == 0 ? 1 : period);
        tasks.add(t);
        return t;
    }

    /**
     * The thread starts at once rather than on a later tick, and the task stays off the list, so
     * cancelTasks never reaches it as it would in Bukkit.
     */
    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin, Runnable r) {
        BukkitTask t = new BukkitTask(++ids, plugin, r, tick, -1);
        Thread th = new Thread(() -> {
            try {
                r.run();
            } catch (Throwable e) {
                server.error("Plugin " + plugin.getName() + " generated an exception while executing task " + t.id, e);
            }
        });
        th.setDaemon(true);
        th.start();
        return t;
    }

    public synchronized void cancelTasks(Plugin plugin) { tasks.stream().filter(t -> t.owner == plugin).forEach(BukkitTask::cancel); }

    // Advances one tick and runs what is due, in order; tasks scheduled meanwhile wait for a later tick
    public void tick() {
        List<BukkitTask> due;
        synchronized (this) {
            tick++;
            tasks.removeIf(BukkitTask::isCancelled);
            due = tasks.stream().filter(t -> t.nextRun <= tick).sorted(Comparator.comparingLong((BukkitTask t) -> t.nextRun).thenComparingInt(t -> t.id)).toList();
        }
        for (BukkitTask t : due) {
            if (t.isCancelled()) continue;
            if (t.period > 0) t.nextRun = tick + t.period;
            else t.cancel();
            try {
                t.task.run();
            } catch (Throwable e) {
                server.error("Plugin " + t.owner.getName() + " generated an exception while executing task " + t.id, e);
            }
        }
    }
}
