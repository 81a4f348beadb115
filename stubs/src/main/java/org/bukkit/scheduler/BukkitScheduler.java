// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs repeating tasks as game ticks pass (20 a second); time passes only when tick() is called. */
public class BukkitScheduler {
	/** A task with the tick it runs next and its period. */
	private static class Task {
		private final Runnable runnable;
		private final long period;
		private long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private long currentTick;
	private int nextId = 1;

	/** Runs the task after delay ticks and then every period ticks; returns its id. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		// The plug-in is ignored here; Bukkit rejects a null or disabled one.
		tasks.put(nextId, new Task(task, currentTick + delay, period));
		return nextId++;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public long getCurrentTick() {
		return currentTick;
	}

	/** A task that an earlier one cancels in the same tick does not run. */
	public void tick() {
		currentTick++;
		for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task != null && task.next <= currentTick) {
				task.next += task.period;
				task.runnable.run();
			}
		}
	}
}
