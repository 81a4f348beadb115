// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The server: one world named "world", its players, one plug-in, events and game time. Every
 * line that a player or the world would show goes to the output that the caller gives.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private ScoreboardManager scoreboardManager;
	private final World world = new World("world");
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Consumer<String> out;
	private JavaPlugin plugin;

	public Server(Consumer<String> out) {
		this.out = out;
	}

	/** Makes the plug-in that plugin.yml on the classpath names, loads the world, then enables the plug-in. */
	public JavaPlugin load(File dataFolder) throws ReflectiveOperationException {
		Bukkit.setServer(this);
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, dataFolder);
		scoreboardManager = new ScoreboardManager();
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		plugin.onDisable();
	}

	public void log(String line) {
		out.accept(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** Null until the world has loaded. */
	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	/** The online player of that name; one who is not online joins, at 0 64 0 in "world". */
	public Player getPlayer(String name) {
		// Bukkit gives null for a name that is not online; here that name joins instead.
		if (!players.containsKey(name)) {
			players.put(name, new Player(this, name, new Location(world, 0, 64, 0)));
		}
		return players.get(name);
	}

	/** The player types "/label args...": the command's usage is shown when the plug-in returns false. */
	public void dispatchCommand(Player sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = plugin.getDescription().getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.getUsage().replace("<command>", words[0]));
			}
		} catch (RuntimeException e) {
			log("error: /" + line + ": " + e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	public <T extends Event> T callEvent(T event) {
		pluginManager.callEvent(event);
		return event;
	}

	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	public PlayerInteractEvent click(Player player, Action action, Block block) {
		return callEvent(new PlayerInteractEvent(player, action, block));
	}

	/** The attacker strikes the victim by hand, or with an arrow it shot. */
	public boolean hit(Player attacker, Player victim, boolean byArrow) {
		EntityDamageByEntityEvent event = callEvent(new EntityDamageByEntityEvent(byArrow ? new Arrow(attacker) : attacker, victim));
		log(attacker.getName() + (byArrow ? " shoots " : " hits ") + victim.getName() + (event.isCancelled() ? ": cancelled" : ": hurt"));
		return !event.isCancelled();
	}

	/** The player dies, drops what the plug-in leaves in the drops, and respawns. */
	public void kill(Player player) {
		List<ItemStack> drops = new ArrayList<ItemStack>(Arrays.asList(player.getInventory().getContents()));
		for (ItemStack armour : player.getInventory().getArmorContents()) {
			if (armour != null) {
				drops.add(armour);
			}
		}
		log(player.getName() + " died, drops: " + callEvent(new PlayerDeathEvent(player, drops)).getDrops());
		player.getInventory().clear();
		player.getInventory().setArmorContents(null);
		Location spawn = callEvent(new PlayerRespawnEvent(player, new Location(world, 0, 64, 0))).getRespawnLocation();
		player.walkTo(spawn);
		log(player.getName() + " respawns at " + spawn);
	}

	public void quit(Player player) {
		callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName());
	}
}
