// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit;

import org.bukkit.scoreboard.ScoreboardManager;

/** Static access to the running server, which sets itself here before it makes the plug-in. */
public final class Bukkit {
	private static Server server;

	public static void setServer(Server running) {
		// A second call replaces the server here; Bukkit throws instead.
		server = running;
	}

	public static Server getServer() {
		return server;
	}

	public static ScoreboardManager getScoreboardManager() {
		return server.getScoreboardManager();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
