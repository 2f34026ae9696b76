package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.List;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/**
 * Work put off to a later server tick. A task added while the queue runs waits at least until the
 * next tick; a task that throws is logged and the others still run.
 */
public final class AkumaTickQueue {
    private static final Logger LOGGER = LogUtils.getLogger();

    private record Task(long at, Runnable work) {
    }

    /**
     * Guarded by its own monitor; now is also read and advanced only while holding it.
     */
    private static final List<Task> TASKS = new ArrayList<>();
    private static long now;

    private AkumaTickQueue() {
    }

    /** Runs the work at the end of the next server tick. */
    public static void run(Runnable work) {
        runIn(1, work);
    }

    /** Runs the work after this many server ticks (at least one). */
    public static void runIn(int ticks, Runnable work) {
        synchronized (TASKS) {
            // Ticks below one are raised to one, so work never runs in the tick it was queued.
            // Example: at now 5, runIn(3) gives at 8, which is due on the third tick() after.
            TASKS.add(new Task(now + Math.max(1, ticks), work));
        }
    }

    /** Advances the queue by one tick and runs what is due, in the order it was added. */
    public static void tick() {
        // Due tasks are collected under the lock and run after it is released. A task may queue
        // more work, and that work gets at of now + 1 or later, so it waits for the next tick.
        List<Task> due = new ArrayList<>();
        synchronized (TASKS) {
            now++;
            // removeIf walks the list in order, so due keeps the order the tasks were added.
            TASKS.removeIf(task -> {
                if (task.at() <= now) {
                    due.add(task);
                    return true;
                }
                return false;
            });
        }
        for (Task task : due) {
            try {
                task.work().run();
            } catch (RuntimeException e) {
                LOGGER.error("A queued task failed", e);
            }
        }
    }
}
