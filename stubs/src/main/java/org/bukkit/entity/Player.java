// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A player on the server. What the player is told is kept in getMessages() and written to the
 * server's output; an operator holds every permission.
 */
public class Player extends Entity implements CommandSender {
	private final Server server;
	private final String name;
	private boolean op;
	private Location location;
	private final PlayerInventory inventory = new PlayerInventory();
	/** Each active effect with the tick at which it runs out. */
	private final Map<PotionEffect, Long> effects = new LinkedHashMap<PotionEffect, Long>();
	private Scoreboard scoreboard;
	private final List<String> messages = new ArrayList<String>();

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		// Bukkit also grants permissions set for the player or held by all by default; here only
		// op counts.
		return op;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(ChatColor.stripColor(message));
		server.log("[" + name + "] " + ChatColor.stripColor(message));
	}

	public List<String> getMessages() {
		return messages;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/** The player walks there: no teleport. */
	public void walkTo(Location to) {
		location = to;
	}

	public boolean teleport(Location to) {
		// No teleport event is fired and it never fails, unlike Bukkit.
		location = to;
		server.log(name + " teleported to " + to);
		return true;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The stand-in has no client to send the inventory to. */
	public void updateInventory() {
	}

	public void addPotionEffect(PotionEffect effect) {
		removePotionEffect(effect.getType());
		effects.put(effect, server.getScheduler().getCurrentTick() + effect.getDuration());
	}

	public void removePotionEffect(PotionEffectType type) {
		for (PotionEffect effect : new ArrayList<PotionEffect>(effects.keySet())) {
			if (effect.getType() == type) {
				effects.remove(effect);
			}
		}
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		long now = server.getScheduler().getCurrentTick();
		effects.values().removeIf(end -> end <= now);
		return new ArrayList<PotionEffect>(effects.keySet());
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
