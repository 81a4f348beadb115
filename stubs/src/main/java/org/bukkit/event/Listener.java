// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit.event;

/** A class whose @EventHandler methods the server calls. */
public interface Listener {
}
