// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs repeating tasks as game ticks pass (20 a second); time passes only when tick() is called. */
public class BukkitScheduler {
	private final Map<Integer, long[]> timings = new LinkedHashMap<Integer, long[]>();
	private final Map<Integer, Runnable> tasks = new LinkedHashMap<Integer, Runnable>();
	private long currentTick;
	private int nextId = 1;

	/** Runs the task after delay ticks and then every period ticks; returns its id. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		timings.put(nextId, new long[] {currentTick + delay, period});
		tasks.put(nextId, task);
		return nextId++;
	}

	public void cancelTask(int id) {
		timings.remove(id);
		tasks.remove(id);
	}

	public long getCurrentTick() {
		return currentTick;
	}

	public void tick() {
		currentTick++;
		for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
			long[] timing = timings.get(id);
			if (timing != null && timing[0] <= currentTick) {
				timing[0] += timing[1];
				tasks.get(id).run();
			}
		}
	}
}
