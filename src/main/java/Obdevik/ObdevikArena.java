package Obdevik;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

/**
 * One arena: its spawns, defence blocks, players and auto start settings, and the game that runs
 * in it. The game counts its seconds down on the server's scheduler. The defenders (blue) win when
 * the time runs out, the attackers (red) when every defence block is destroyed.
 */
public class ObdevikArena {

	// Hits a defence block takes while /cw setlife has not set them.
	private static final int DEFAULT_HITS_DEFENSE = 10;

	private String name;
	private ObdevikMain plugin;

	// Unset spawns stay null. Start and autostart check that.
	private Location spawnRed;
	private Location spawnBlue;
	private Location spawnClassRed;
	private Location spawnClassBlue;
	private Location spawnOnStop;

	private ArrayList<DefenseBlock> defenseBlocks = new ArrayList<DefenseBlock>();
	private ArrayList<PlayerInformation> players = new ArrayList<PlayerInformation>();
	private int hitsDefense = DEFAULT_HITS_DEFENSE;

	private boolean autoRun;
	private int autoAmount;
	private int autoTime;

	private boolean running = false;
	private int taskId;
	private int timeLeft;

	public ObdevikArena(String name, ObdevikMain plugin){
		this.name = name;
		this.plugin = plugin;
	}

	// Spawns
	// #########################

	public void setSpawn(String side, Location location){
		// Any side other than "red" sets the blue spawn.
		if(side.equals("red")){
			spawnRed = location;
		}else{
			spawnBlue = location;
		}
	}

	public Location getSpawnRed(){
		return spawnRed;
	}

	public Location getSpawnBlue(){
		return spawnBlue;
	}

	public void setSpawnClass(String side, Location location){
		if(side.equals("red")){
			spawnClassRed = location;
		}else{
			spawnClassBlue = location;
		}
	}

	public Location getSpawnClassRed(){
		return spawnClassRed;
	}

	public Location getSpawnClassBlue(){
		return spawnClassBlue;
	}

	public void setSpawnOnStop(Location location){
		spawnOnStop = location;
	}

	public Location getSpawnOnStop(){
		return spawnOnStop;
	}

	/**
	 * The x y z of the team spawns, for /cw info.
	 */
	public String getXYZ(){
		return "Red: " + xyz(spawnRed) + " Blue: " + xyz(spawnBlue);
	}

	private String xyz(Location location){
		if(location == null){
			return "not set";
		}
		return location.getX() + " " + location.getY() + " " + location.getZ();
	}

	// Defence blocks
	// #########################

	public void addDefenseBlock(DefenseBlock block){
		defenseBlocks.add(block);
	}

	public ArrayList<DefenseBlock> getDefenseBlocks(){
		return defenseBlocks;
	}

	/**
	 * Removes the last block and its "defenseblock.def<n>" entry, so that the next start does not
	 * bring it back.
	 */
	public void removeLastDefenseBlock(){
		if(defenseBlocks.isEmpty()){
			return;
		}
		// Blocks are saved as def1 to def<n> in the order they were added, so the last one is
		// def<size>. For example, with three blocks def3 is cleared. The key must be cleared
		// before the list shrinks, or it names the wrong block.
		plugin.getConfig().set("Arenas." + name + ".defenseblock.def" + defenseBlocks.size(), null);
		defenseBlocks.remove(defenseBlocks.size() - 1);
		plugin.saveConfig();
	}

	public void setHitsDefense(int hits){
		hitsDefense = hits;
	}

	/**
	 * Tells the players that a block is destroyed. When none is left the attackers win.
	 */
	public void defenseBlockDestroyed(){
		sendToPlayers(ChatColor.RED + "[Obdevik] A defence block has been destroyed!");
		// Every block gets hitsDefense at start, so one block still above 0 means the game goes
		// on.
		for(DefenseBlock block : defenseBlocks){
			if(block.getLife() > 0){
				return;
			}
		}
		// This message must go out before stopTask, which empties the player list.
		sendToPlayers(ChatColor.RED + "[Obdevik] Every defence block is destroyed. The attackers (red) win!");
		stopTask();
	}

	// Players
	// #########################

	public void addPlayer(PlayerInformation player){
		players.add(player);
	}

	/**
	 * Players are matched by name, as in the rest of the plugin.
	 */
	public PlayerInformation getPlayerInformation(Player player){
		for(PlayerInformation info : players){
			// Two Player objects with the same name count as the same player.
			if(info.getPlayer().getName().equals(player.getName())){
				return info;
			}
		}
		return null;
	}

	public void removePlayerFromArena(Player player){
		players.remove(getPlayerInformation(player));
	}

	public ArrayList<PlayerInformation> getPlayers(){
		return players;
	}

	public int getAmountOfPlayers(){
		return players.size();
	}

	public String getPlayersByName(){
		String names = "";
		for(PlayerInformation info : players){
			// Each name is followed by a space, for example "alice bob ".
			names = names + info.getPlayer().getName() + " ";
		}
		return names;
	}

	private void sendToPlayers(String message){
		for(PlayerInformation info : players){
			info.getPlayer().sendMessage(message);
		}
	}

	// Auto start
	// #########################

	public void setAutoArena(boolean run, int amount, int time){
		autoRun = run;
		autoAmount = amount;
		autoTime = time;
	}

	/**
	 * 0 while auto start is off: the join sign then neither counts down nor starts the game.
	 */
	public int getAmountOfMaxPlayers(){
		if(autoRun){
			return autoAmount;
		}
		return 0;
	}

	/**
	 * The length in seconds of a game that the join sign starts.
	 */
	public int getAmountOfRunning(){
		return autoTime;
	}

	// The game
	// #########################

	public boolean isRunning(){
		return running;
	}

	public void startTheArena(int seconds){
		// Lives are reset on every start, so a new game brings destroyed blocks back.
		running = true;
		timeLeft = seconds;
		for(DefenseBlock block : defenseBlocks){
			block.setLife(hitsDefense);
		}
		sendToPlayers(ChatColor.GREEN + "[Obdevik] The game has started! Pick your class at the class signs.");
		// With a 20 tick delay and period, timeLeft drops once a second at 20 ticks a second. A 5
		// second game ends on tick 100.
		taskId = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){
			public void run(){
				timeLeft--;
				// Because the check is <= 0, a start with 0 or fewer seconds ends on the first
				// run.
				if(timeLeft <= 0){
					sendToPlayers(ChatColor.BLUE + "[Obdevik] The time is up. The defenders (blue) win!");
					stopTask();
				}
			}
		}, 20, 20);
	}

	/**
	 * Ends the game: every player goes to the stop spawn with armour, inventory and potion effects
	 * cleared, and the player list is emptied.
	 */
	public void stopTask(){
		// The task is cancelled first so that no later run acts on the emptied arena.
		plugin.getServer().getScheduler().cancelTask(taskId);
		for(PlayerInformation info : players){
			Player player = info.getPlayer();
			// Start refuses an arena whose stop spawn is not set.
			player.teleport(spawnOnStop);
			player.getInventory().setArmorContents(null);
			player.getInventory().clear();
			for(PotionEffect effect : player.getActivePotionEffects()){
				player.removePotionEffect(effect.getType());
			}
		}
		// After this, every player must join again for the next game.
		players.clear();
		running = false;
	}

	public void stopTaskGameCancel(){
		sendToPlayers(ChatColor.RED + "[Obdevik] The game has been cancelled.");
		stopTask();
	}
}
