// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit.event;

/** When a handler runs beside others; the stand-in calls handlers in the order they were registered. */
public enum EventPriority {
	NORMAL
}
