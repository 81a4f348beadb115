// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit;

/** A point in a world. Two locations are equal when world and coordinates are. */
public class Location {
	private final World world;
	private final double x;
	private final double y;
	private final double z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Location)) {
			return false;
		}
		Location location = (Location) other;
		return world == location.world && x == location.x && y == location.y && z == location.z;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(x) ^ Double.hashCode(y) * 31 ^ Double.hashCode(z) * 961;
	}

	@Override
	public String toString() {
		// Coordinates only; Bukkit's Location also prints the world, pitch and yaw.
		return x + " " + y + " " + z;
	}
}
