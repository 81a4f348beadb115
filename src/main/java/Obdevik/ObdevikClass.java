/*
 * Plain holder for one kit, filled through its add methods and read back through the getters;
 * nothing here gives the kit to a player or checks that a piece suits its slot.
 */
package Obdevik;

import java.util.ArrayList;

import org.bukkit.inventory.ItemStack;

/**
 * A class kit: one piece for each armour slot, null while unset, and a list of items.
 */
public class ObdevikClass {

	private String name;
	private ItemStack helmet;
	private ItemStack chestPlate;
	private ItemStack leggings;
	private ItemStack boots;
	/**
	 * Keeps insertion order and duplicates, and getItems hands out this same list, so a caller's
	 * changes show in the kit.
	 */
	private ArrayList<ItemStack> items = new ArrayList<ItemStack>();

	public ObdevikClass(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	/**
	 * Replaces any earlier helmet rather than adding a second one; the other armour setters work
	 * the same way.
	 */
	public void addHelmet(ItemStack helmet){
		this.helmet = helmet;
	}

	public ItemStack getHelmet(){
		return helmet;
	}

	public void addChestPlate(ItemStack chestPlate){
		this.chestPlate = chestPlate;
	}

	public ItemStack getChestPlate(){
		return chestPlate;
	}

	public void addLeggings(ItemStack leggings){
		this.leggings = leggings;
	}

	public ItemStack getLeggings(){
		return leggings;
	}

	public void addBoots(ItemStack boots){
		this.boots = boots;
	}

	public ItemStack getBoots(){
		return boots;
	}

	public void addItem(ItemStack item){
		items.add(item);
	}

	public ArrayList<ItemStack> getItems(){
		return items;
	}
}
