// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** One block of a world: stone until something else is placed there. */
public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.STONE;
	private Sign sign;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	/** The sign that stands here; the same object on every call, so its lines persist. */
	public Sign getState() {
		// Bukkit makes a new snapshot on each call, and its lines apply only on update(); here the
		// lines stay as soon as they are set.
		if (sign == null) {
			sign = new Sign(this);
		}
		return sign;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}
}
