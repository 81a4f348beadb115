// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit.command;

/** Whoever types a command. */
public interface CommandSender {
	void sendMessage(String message);
}
