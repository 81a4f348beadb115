// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit.scoreboard;

/** A player's scoreboard; a new one is empty. */
public class Scoreboard {
}
