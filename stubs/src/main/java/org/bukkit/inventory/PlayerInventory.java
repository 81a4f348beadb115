// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A player's items and the four armour slots. */
public class PlayerInventory {
	private final List<ItemStack> items = new ArrayList<ItemStack>();
	private ItemStack helmet;
	private ItemStack chestplate;
	private ItemStack leggings;
	private ItemStack boots;

	public void addItem(ItemStack... stacks) {
		items.addAll(Arrays.asList(stacks));
	}

	public ItemStack[] getContents() {
		// Only the stacks added; Bukkit gives every slot, with null for an empty one.
		return items.toArray(new ItemStack[0]);
	}

	public void clear() {
		items.clear();
	}

	/** Boots, leggings, chestplate, helmet; null empties all four. */
	public ItemStack[] getArmorContents() {
		return new ItemStack[] {boots, leggings, chestplate, helmet};
	}

	public void setArmorContents(ItemStack[] armor) {
		ItemStack[] slots = armor == null ? new ItemStack[4] : armor;
		boots = slots[0];
		leggings = slots[1];
		chestplate = slots[2];
		helmet = slots[3];
	}

	public void setHelmet(ItemStack item) {
		helmet = item;
	}

	public void setChestplate(ItemStack item) {
		chestplate = item;
	}

	public void setLeggings(ItemStack item) {
		leggings = item;
	}

	public void setBoots(ItemStack item) {
		boots = item;
	}
}
