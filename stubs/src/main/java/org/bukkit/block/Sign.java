// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/** The four lines of a sign. update() shows them to the world, here as one line of the server's output. */
public class Sign {
	private final Block block;
	private final String[] lines = {"", "", "", ""};

	Sign(Block block) {
		this.block = block;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public void update() {
		Bukkit.getServer().log("sign at " + block.getLocation() + ": " + ChatColor.stripColor(String.join(" | ", lines)));
	}
}
