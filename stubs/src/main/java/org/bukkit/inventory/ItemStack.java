// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/** A stack of one material, with a data value and enchantments. */
public class ItemStack {
	private final Material type;
	private final int amount;
	private final short durability;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	/** Refuses a level outside 1 to the enchantment's highest. */
	public void addEnchantment(Enchantment enchantment, int level) {
		// Only the level is checked; Bukkit also refuses an enchantment the item cannot take.
		if (level < 1 || level > enchantment.getMaxLevel()) {
			throw new IllegalArgumentException("Level " + level + " is not valid for " + enchantment);
		}
		enchantments.put(enchantment, level);
	}

	@Override
	public String toString() {
		return type + " x" + amount + (durability != 0 ? ":" + durability : "") + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
