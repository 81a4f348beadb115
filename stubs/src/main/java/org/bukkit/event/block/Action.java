// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit.event.block;

/** Which button a player clicked a block with. */
public enum Action {
	/**
	 * Bukkit also has clicks in the air and PHYSICAL.
	 */
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
