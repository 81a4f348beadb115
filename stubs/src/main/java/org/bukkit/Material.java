// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit;

/** The materials Obdevik names, with their numeric item and block ids. */
public enum Material {
	STONE(1), SIGN_POST(63), WALL_SIGN(68), BOW(261), ARROW(262), IRON_SWORD(267), DIAMOND_SWORD(276),
	LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301),
	DIAMOND_HELMET(310), DIAMOND_CHESTPLATE(311), DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313), POTION(373);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The material with this id, or null when there is none. */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
