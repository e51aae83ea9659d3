// Stand-in for the Bukkit API (the Minecraft server is a host program not rebuilt here): only what SportsBetter calls.
package org.bukkit.scheduler;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.plugin.Plugin;

/**
 * Main-thread tasks run in runUntilIdle, on the thread that calls it, once due (1 tick = 50 ms);
 * asynchronous tasks run on a pool of daemon threads.
 */
public class BukkitScheduler {
    private final PriorityQueue<Task> due = new PriorityQueue<>(Comparator.comparingLong((Task t) -> t.at).thenComparingLong(t -> t.id));
    private final ExecutorService async = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "Scheduler async");
        thread.setDaemon(true);
        return thread;
    });
    private long nextId;
    private int running;

    public synchronized void runTask(Plugin plugin, Runnable task) {
        runTaskLater(plugin, task, 0);
    }

    public synchronized void runTaskLater(Plugin plugin, Runnable task, long delay) {
        // The delay becomes wall-clock time at 50 ms a tick, whereas Bukkit counts server ticks,
        // which can run slower.
        due.add(new Task(System.currentTimeMillis() + delay * 50, nextId++, task));
        notifyAll();
    }

    public synchronized void runTaskAsynchronously(Plugin plugin, Runnable task) {
        running++;
        async.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                synchronized (this) {
                    running--;
                    notifyAll();
                }
            }
        });
    }

    /** Runs main-thread tasks until none is waiting and no asynchronous task is running. */
    public void runUntilIdle() throws InterruptedException {
        while (true) {
            Runnable task;
            synchronized (this) {
                if (due.isEmpty()) {
                    if (running == 0) {
                        return;
                    }
                    wait();
                    continue;
                }
                long wait = due.peek().at - System.currentTimeMillis();
                if (wait > 0) {
                    wait(wait);
                    continue;
                }
                task = due.poll().task;
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private static final class Task {
        final long at;
        final long id;
        final Runnable task;

        Task(long at, long id, Runnable task) {
            this.at = at;
            this.id = id;
            this.task = task;
        }
    }
}
