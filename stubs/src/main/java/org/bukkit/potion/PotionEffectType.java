// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit.potion;

/** The kinds of potion effect that Obdevik gives. */
public enum PotionEffectType {
	/**
	 * Bukkit defines more.
	 */
	HEAL
}
