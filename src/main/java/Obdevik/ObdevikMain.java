/*
 * Runs a team arena minigame for a Bukkit server. It keeps each arena in memory as an ObdevikArena
 * and mirrors its settings in config.yml under "Arenalist" and "Arenas.<name>". Commands come in
 * through onCommand, pass to a per-subcommand validator that checks permission, op status and
 * argument count, then reach a worker that changes the arena object, writes the matching config
 * keys and saves. Defence-block selection is shared state: the playerSelecting list and
 * selectedDefenceArena are set by commands and read by other classes through the public getters.
 * onEnable must run before any command, because it creates the maps and loads arenas from the
 * config.
 */
package Obdevik;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Plugin entry point. It owns the in-memory arena and class maps, keeps them in step with
 * config.yml, registers the event listeners and handles the /obdevik and /cw commands.
 */
public class ObdevikMain extends JavaPlugin {
	
	/**
	 * Uses the shared server logger rather than the plugin's own, so messages carry the plugin
	 * name only where it is concatenated in by hand.
	 */
	private final Logger logger = Logger.getLogger("Minecraft");
	private static ObdevikMain plugin;

	//arenalist
	
	private HashMap<String, ObdevikArena> arenas;
	/**
	 * Names of players in defence-block selection mode. setDefBlockArena adds a name only if it is
	 * absent, so each name appears at most once.
	 */
	private ArrayList<String> playerSelecting;
	
	/**
	 * The listeners are built at field initialisation with a reference back to this plugin, but
	 * onEnable registers them, so they receive no events before then.
	 */
	private ObdevikBlockInteract blockinteract = new ObdevikBlockInteract(this);
	private ObdevikSignInteract signinteract = new ObdevikSignInteract(this);
	private ObdevikFriendlyFire friendlyfire = new ObdevikFriendlyFire(this);
	private ObdevikPlayerRespawn respawn = new ObdevikPlayerRespawn(this);
	private ObdevikPlayerDeath death = new ObdevikPlayerDeath(this);
	private ObdevikPlayerQuit quit = new ObdevikPlayerQuit(this);
	/**
	 * A single arena name shared by every selecting player: the latest setdefence call wins for
	 * all of them, and stopSelect resets it to null.
	 */
	private String selectedDefenceArena;

	/**
	 * Arena names in order. loadArenas replaces this list with the config's "Arenalist", which can
	 * hold names that never reach the arenas map, so readers must null-check map lookups.
	 */
	private List<String> arenalist = new ArrayList<String>();
	
	/**
	 * Signs registered through addToSigns. leaveGame rewrites the lines of each sign whose second
	 * line equals an arena name.
	 */
	private ArrayList<Sign> signs = new ArrayList<Sign>();
	
	//klassenlist
	
	private HashMap<String,ObdevikClass> classes;
	/**
	 * Class names in creation order, kept in parallel with the classes map keys. addItemClass
	 * finds a class by scanning this list.
	 */
	private List<String> classesnames = new ArrayList<String>();
	
	/**
	 * Read once in onEnable, after the first world has loaded, since Bukkit has no scoreboard
	 * manager before that. Used to give a leaving player a fresh, empty scoreboard.
	 */
	private ScoreboardManager manager;
	
	/**
	 * Chat colours: gray prefix, red errors, white confirmations and gray help commands. The error
	 * colour also draws the help banner.
	 */
	private final ChatColor OBDEVIK_MESSAGE_COLOR = ChatColor.GRAY;
	private final ChatColor OBDEVIK_ERROR_COLOR = ChatColor.RED;
	private final ChatColor OBDEVIK_CORRECT_COLOR = ChatColor.WHITE;
	private final ChatColor OBDEVIK_HELP_COLOR = ChatColor.GRAY;
	
	
	/**
	 * Cancels the task of each running arena that was loaded into the map. Names in arenalist with
	 * no map entry are skipped by the null check.
	 */
	public void onDisable(){

		if(!arenalist.isEmpty()){
			for(String arena : arenalist){
				ObdevikArena cwarena = arenas.get(arena);
				if(cwarena != null){
					if(cwarena.isRunning()){
					    cwarena.stopTask();
					}
				}
			}
		}
		
	
		PluginDescriptionFile ymlfile = this.getDescription();
		logger.info(ymlfile.getName() + "Has been Disabled!");
	}
			
	/**
	 * Creates the maps before loadArenas fills them and reads the scoreboard manager once the
	 * server's worlds exist.
	 */
	public void onEnable(){
		
		PluginDescriptionFile ymlfile = this.getDescription();
		logger.info(ymlfile.getName() + " Version " + ymlfile.getVersion() + " Has been Enabled!");
		
		// The existence of the config file decides between loading saved arenas and writing a
		// fresh config that holds only the plugin's "Obdevik." info keys.
		File file = new File(this.getDataFolder() + File.separator + "config.yml");
		
		
		
		playerSelecting = new ArrayList<String>();
		manager = Bukkit.getScoreboardManager();
		
		arenas = new HashMap<String, ObdevikArena>();
		classes = new HashMap<String, ObdevikClass>();
		
		getServer().getPluginManager().registerEvents(blockinteract, this);
		getServer().getPluginManager().registerEvents(signinteract, this);
		getServer().getPluginManager().registerEvents(friendlyfire, this);
		getServer().getPluginManager().registerEvents(respawn, this);
		getServer().getPluginManager().registerEvents(death, this);
		getServer().getPluginManager().registerEvents(quit, this);
		
		// With an existing file, loadArenas reads it through getConfig. Otherwise the info keys
		// are set, and copyDefaults(true) also makes any defaults from a bundled config.yml get
		// written by saveConfig.
		if (file.exists()) {
			loadArenas();
		} else {
			getConfig().set("Obdevik.version", "2.0");
			getConfig().set("Obdevik.owners", "Alex and Sam");
			getConfig().set("Obdevik.youtube", "ExampleChannel");
			getConfig().options().copyDefaults(true);
			this.saveConfig();
		}
	}

	/**
	 * Commands from the console and other non-players are rejected. A player's command returns
	 * true once handled, so Bukkit prints the usage text from plugin.yml only for the others.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			return false;
		}
		// Only the labels "obdevik" and "cw" are handled, in any case. Any other label returns
		// false.
		if(!commandLabel.equalsIgnoreCase("obdevik") && !commandLabel.equalsIgnoreCase("cw")){
			return false;
		}else{
			Player player = (Player) sender;

				// Dispatches on args[0] in lower case, so "/cw SetSpawn a1 team red" reaches
				// setSpawnCommand. "setlife" goes to defenceCommand. The handlers' boolean results
				// are ignored, and true is returned for every player command.
				if(args.length > 0){
					if (args[0].toLowerCase().equals("create") == true) {
						createCommand(player,args);
					}else if(args[0].toLowerCase().equals("delete") == true){
						deleteCommand(player,args);
					}else if (args[0].toLowerCase().equals("setspawn") == true){
						setSpawnCommand(player,args);
					}else if (args[0].toLowerCase().equals("setdefence") == true){
						setDefenceCommand(player,args);
					}else if (args[0].toLowerCase().equals("stopselect") == true){
						stopSelectCommand(player,args);
					}else if (args[0].toLowerCase().equals("undoselect") == true){
						undoSelectCommand(player,args);
					}else if (args[0].toLowerCase().equals("start") == true){
						startCommand(player,args);
					}else if (args[0].toLowerCase().equals("stop") == true){
						stopCommand(player,args);
					} else if (args[0].toLowerCase().equals("info") == true){
						infoCommand(player,args);
					} else if (args[0].toLowerCase().equals("autostart") == true){
						autoStartCommand(player,args);
					} else if (args[0].toLowerCase().equals("list") == true){
						listCommand(player,args);
					} else if (args[0].toLowerCase().equals("setlife") == true){
						defenceCommand(player,args);
					} else if (args[0].toLowerCase().equals("help") == true){
						printHelp(player);
					} else if (args[0].toLowerCase().equals("leave") == true){
						this.leaveGame(player);
					} else{
						errorMessage(player,"Not a valid command.");
					}
				} else{
					// A bare "/cw" with no arguments shows the help list.
					printHelp(player);
				}
			return true;
		}
	}
		
	// USES 
	// #########################
	
	// Defense
	private boolean defenceCommand(Player player, String[] args) {
		// Expects "/cw setlife <amount> <arena>". Here args[2] must name a loaded arena, while
		// args[1] is parsed as a number later in setDefenceAmount.
		String commandExample = "Usage: /cw setlife <Amount> <arenaName>";
		if (player.hasPermission("obdevik.sethits") && player.isOp() == true) {
			if (args.length < 3) {
				errorMessage(player,commandExample);
				return false;
			} else if (getArenaByString(args[2]) == null) {
				errorMessage(player,"Arena doesn't exist");
				return false;
			} else {
				setDefenceAmount(player,args[1],args[2]);
				return true;
			}
		} else {
			errorMessage(player,"You don't have permission to do that.");
			return false;
		}
	}
		
	// Not reachable from any command
	// ########################
	
	
	private boolean addItemCommand(Player player, String[] args) {
		// When present, args[3] is the amount and args[4] the data value.
		String commandExample = "Usage: /cw addItem <Class> <Itemid> <Amount>";
		if (player.hasPermission("obdevik.additem") && player.isOp() == true) {
			if (args.length < 2) {
				errorMessage(player,commandExample);
				return false;
			}else if(getClassByString(args[1]) == null){
				errorMessage(player,"Class doesn't exist");
				return false;
			}else{
				// Missing amount or data value is passed as the literal "", which addItemClass
				// compares by reference to pick its defaults (amount 1, no data value).
				String amount;
				if(args.length < 4){
					amount = "";
				}else{
					amount = args[3];
				}
				String dataValue;
				if(args.length < 5){
					dataValue = "";
				}else{
					dataValue = args[4];
				}
				addItemClass(player,args[1],args[2],amount,dataValue);
				return true;
			}
		} else {
			errorMessage(player,"You don't have permission to do that.");
			return false;
		} 
	}

	// Setters
	// #########################
	
	private void setDefenceAmount(Player player, String amount, String arenaName) {
		// The caller has already checked that the arena exists. A non-numeric amount returns
		// before the arena or the config changes.
		ObdevikArena arena = getArenaByString(arenaName);
		int hits;
		try{
			hits = Integer.parseInt(amount);
		}catch(NumberFormatException e){
			errorMessage(player, "Amount must be number.");
			return;
		}
		arena.setHitsDefense(hits);
		// Writing auto.life creates the "auto" section. On reload, loadArenas then also calls
		// setAutoArena, reading any missing run, amount or time as false, 0 and 0.
		getConfig().set("Arenas." + arenaName + ".auto.life", hits);
		player.sendMessage(OBDEVIK_MESSAGE_COLOR + "[Obdevik] " + ChatColor.WHITE +"The defenseblocks has "+amount+" of life");
		this.saveConfig();
	}
	
	private boolean listCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw list";
		if (player.hasPermission("obdevik.list") && player.isOp() == true) {
			// Only the bare "/cw list" is accepted. info ignores the argument it is given.
			if (args.length != 1) {
				errorMessage(player,commandExample);
				return false;
			} else {
				info(args[0],player);
				return true;
			}
		} else {
			errorMessage(player,"You don't have permission to do that.");
			return false;
		}
	}
	
	private boolean deleteCommand(Player player, String[] args) {
		// Expects "/cw delete arena <name>", with "arena" matched in any case and the name used
		// exactly as typed.
		String commandExample = "Usage: /cw delete Arena <Arena Name>";
		if (player.hasPermission("obdevik.deletearena") && player.isOp() == true) {
			if (args.length < 3 || args[2] == null) {
				errorMessage(player,commandExample);
				return false;
			} else if (args[1].toLowerCase().equals("arena") == false) {
				errorMessage(player,commandExample);
				return false;
			} else {
				deleteArena(args[2],player);
				return true;
			}
		} else {
			errorMessage(player,"You don't have permission to do that.");
			return false;
		}
	}
	
	
	//Auto start
	
	private boolean autoStartCommand(Player player, String[] args) {
		// Checks run in this order so that args[2] is read only after the length is at least 3.
		// For example, "/cw autostart a1 true 8 300" passes all three checks with exactly five
		// arguments.
		String commandExample = "Usage: /cw autostart <arenaName> <True|False> <Players> <Time>";
		if (player.hasPermission("obdevik.autostart") && player.isOp() == true) {
			if (args.length < 3) {
				errorMessage(player,commandExample);
				return false;
			} else if (args[2].toLowerCase().equalsIgnoreCase("True") == false && args[2].toLowerCase().equalsIgnoreCase("False") == false) {
				errorMessage(player,commandExample);
				return false;
			} else if(args.length != 5){
				errorMessage(player,commandExample);
				return false;
			}else {
				setAutoArena(args[1],args[2],args[3],args[4],player);
				return true;
			}
		} else {
			errorMessage(player,"You don't have permission to do that.");
			return false;
		}
	}
	
	private boolean infoCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw info <arenaName>";
		if (player.hasPermission("obdevik.info") && player.isOp() == true) {
			if (args.length != 2) {
				errorMessage(player,commandExample);
				return false;
			} else {
				arenaInfo(args[1],player);
				return true;
			}
		} else {
			errorMessage(player,"You don't have permission to do that.");
			return false;
		}
	}
	
	private boolean stopCommand(Player player, String[] args){
		String commandExample = "Usage: /cw stop <arenaName>";
		if (player.hasPermission("obdevik.stop") && player.isOp() == true) {
			if (args.length != 2) {
				errorMessage(player,commandExample);
				return false;
			} else {
				stopArena(args[1],player);
				return true;
			}
		}else {
			errorMessage(player,"You don't have permission to do that.");
			return false;
		}
	}
	
	private boolean startCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw start <arenaName> <time>";
		if (player.hasPermission("obdevik.start") && player.isOp() == true) {
			// Needs exactly "/cw start <arena> <time>". The time string is parsed only after the
			// arena's setup is validated.
			if (args.length != 3) {
				errorMessage(player,commandExample);
				return false;
			} else {
				startArena(args[1],args[2],player);
				return true;
			}
		} else {
			errorMessage(player,"You don't have permission to do that.");
			return false;
		}
	}
	
	private boolean undoSelectCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw undoselect";
		if (player.hasPermission("obdevik.undoselect") && player.isOp() == true) {
			if (args.length != 1) {
				errorMessage(player,commandExample);
				return false;
			} else {
				undoSelect();
				return true;
			}
		} else {
			errorMessage(player,"You don't have permission to do that.");
			return false;
		}
	}
	
	private boolean stopSelectCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw stopselect";
		if (player.hasPermission("obdevik.stopselect") && player.isOp() == true) {
			if (args.length != 1) {
				errorMessage(player,commandExample);
				return false;
			} else {
				stopSelect(player);
				return true;
			}
		} else {
			errorMessage(player,"You don't have permission to do that.");
			return false;	
		}
	}
	
	private boolean setDefenceCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw setDefence <arenaName>";
		if (player.hasPermission("obdevik.setdefense") && player.isOp() == true) {
			if (args.length != 2) {
				errorMessage(player,commandExample);
				return false;
			} else {
				setDefBlockArena(args[1], player);
				return true;
			}
		} else {
			errorMessage(player,"You don't have permission to do that.");	
			return false;	
		}
	}
	
	private boolean setSpawnCommand(Player player, String[] args) {
		// No permission is checked up front; each mode checks its own. The "stop" form needs
		// exactly three arguments, and the "team" and "class" forms need four.
		String commandExample1 = "Usage: /cw setspawn <arenaName> stop";
		String commandExample2 = "Usage: /cw setspawn <arenaName> <class|team> <blue|red>";
		// Guarantees args[2] exists before any mode comparison reads it.
		if(args.length < 3){
			errorMessage(player,commandExample1);
			errorMessage(player,commandExample2);
			return false;
		}else if (args[2].toLowerCase().equals("stop") == true && args.length != 3) {
			errorMessage(player,commandExample1);
			errorMessage(player,commandExample2);
			return false;
		}else if ((args[2].toLowerCase().equals("stop") == false) && args.length != 4) {
			errorMessage(player,commandExample1);
			errorMessage(player,commandExample2);
			return false;
		}else {
			// args[2] holds one value, so at most one of these three mode blocks acts. For
			// example, "/cw setspawn a1 class blue" reaches only setSpawnClassArena("a1","blue").
			if (args[2].toLowerCase().equals("team") == true && player.hasPermission("obdevik.setspawnteam") && player.isOp() == true) {
				setSpawnArena(args[1],args[3],player);
			} else if (args[2].toLowerCase().equals("team") == true) {
				errorMessage(player,"You don't have permission to do that.");
				return false;
			}
			if (args[2].toLowerCase().equals("class") == true && player.hasPermission("obdevik.setclassspawn") && player.isOp() == true) {
				setSpawnClassArena(args[1],args[3],player);
			} else if (args[2].toLowerCase().equals("class") == true) {
				errorMessage(player,"You don't have permission to do that.");
				return false;
			}
			if (args[2].toLowerCase().equals("stop") == true && player.hasPermission("obdevik.setspawnonstop") && player.isOp() == true) {
				setSpawnStop(args[1], player);
			} else if (args[2].toLowerCase().equals("stop") == true) {
				errorMessage(player,"You don't have permission to do that.");
				return false;
			}
			// An unknown mode passes the length checks only with four arguments, and then prints
			// the team/class usage.
			if (args[2].toLowerCase().equals("team") == false && args[2].toLowerCase().equals("class") == false && args[2].toLowerCase().equals("stop") == false) {
				errorMessage(player,commandExample2);
				return false;
			}
		} 
		return true;
	}
	
	/**
	 * Accepts only "/cw create arena <name>", with exactly three arguments.
	 */
	private boolean createCommand(Player player,String[] args){
		String commandExample = "Usage: /cw Create Arena <Arena Name>";
		if (player.hasPermission("obdevik.createarena") && player.isOp() == true) {
			if (args.length != 3) {
				errorMessage(player,commandExample);
				return false;
			} else {
				if (args[2] == null) {
					errorMessage(player,commandExample);
					return false;
				} else if (args[1].toLowerCase().equals("arena") == true) {
					createArena(args[2],player);
					return true;
				} else {
					errorMessage(player,commandExample);
					return false;
				}
			}
		} else {
			errorMessage(player,"You don't have permission to do that.");
			return false;
		}
	}
	
		
	// FUNKTION
	// ####################################
	
	private void createClass(String className, Player player){
		// Duplicates are detected against the config's "Classlist", not the in-memory map, and the
		// comparison is case-sensitive.
		List<String> klasses = this.getConfig().getStringList("Classlist");
		for(String klas:klasses){
			if(klas.equals(className)){
				player.sendMessage(OBDEVIK_HELP_COLOR + "[Obdevik] " + OBDEVIK_CORRECT_COLOR + "Class already exists");
				return;
			}
		}
		player.sendMessage(className);
		ObdevikClass cwclass = new ObdevikClass(className);
		classes.put(className, cwclass);
		klasses.add(className);
		classesnames.add(className);
		getConfig().set("Classlist", klasses);
		// Setting the section to null removes any leftover data under that class name before the
		// class is used.
		getConfig().set("Classes." + className, null);
		getConfig().set("Classes." + className +".items", null);
		this.saveConfig();
		player.sendMessage(OBDEVIK_HELP_COLOR + "[Obdevik] " + OBDEVIK_CORRECT_COLOR + "Class " + className + " was added");
	}
	
	/**
	 * Looks up the class by scanning classesnames and comparing ObdevikClass.getName(). Item
	 * id, amount and data value are parsed with Integer.parseInt, so non-numeric text throws.
	 */
	private void addItemClass(Player player, String className, String item, String amountOfItems, String dataValue){
		// Every entry whose class name equals className is updated. If no class matches, the only
		// effect is the final save.
		for(String klasse : classesnames){
			if(className.equals(classes.get(klasse).getName())){
				ObdevikClass klas = classes.get(klasse);
				int itemid = Integer.parseInt(item);
				int amount;
				// This is a reference comparison, so only the literal "" from addItemCommand
				// selects the default amount of 1.
				if(amountOfItems != ""){
					amount = Integer.parseInt(amountOfItems);
				}else{
					amount = 1;
				}
				// The armour ids run from 298 to 317 in steps of four per slot: (id-298) mod 4
				// gives 0 for helmet, 1 chestplate, 2 leggings, 3 boots. For example, 307 gives 9
				// mod 4 = 1, a chestplate. Armour always uses amount 1, and each slot keeps one id
				// in config, so a later item overwrites it.
				if(itemid == 298 || itemid == 302 || itemid == 306 || itemid == 310 || itemid == 314){
					klas.addHelmet(new ItemStack(Material.getMaterial(itemid), 1));
					getConfig().set("Classes." + className + ".helmet", itemid);
					player.sendMessage(OBDEVIK_HELP_COLOR +"[Obdevik] " + OBDEVIK_CORRECT_COLOR + "Helmet was added");
				}else if(itemid == 299 || itemid == 303 || itemid == 307 || itemid == 311 || itemid == 315){
					klas.addChestPlate(new ItemStack(Material.getMaterial(itemid), 1));
					getConfig().set("Classes." + className + ".chestplate", itemid);
					player.sendMessage(OBDEVIK_HELP_COLOR +"[Obdevik] " + OBDEVIK_CORRECT_COLOR + "Chestplate was added");
				}else if(itemid == 300 || itemid == 304 || itemid == 308 || itemid == 312 || itemid == 316){
					klas.addLeggings(new ItemStack(Material.getMaterial(itemid), 1));
					getConfig().set("Classes." + className + ".leggings", itemid);
					player.sendMessage(OBDEVIK_HELP_COLOR +"[Obdevik] " + OBDEVIK_CORRECT_COLOR + "Leggins were added");
				}else if(itemid == 301 || itemid == 305 || itemid == 309 || itemid == 313 || itemid == 317){
					klas.addBoots(new ItemStack(Material.getMaterial(itemid), 1));
					getConfig().set("Classes." + className + ".boots", itemid);
					player.sendMessage(OBDEVIK_HELP_COLOR +"[Obdevik] " + OBDEVIK_CORRECT_COLOR + "Boots were added");
				}else {
					// An id with no Material gives null, and then nothing is added, stored or
					// reported.
					Material material = Material.getMaterial(itemid);
					if(material != null){
						if(dataValue != ""){
							int data = Integer.parseInt(dataValue);
							// The data value is narrowed to short as the item's damage/data value.
							ItemStack itemstack = new ItemStack(material,amount,(short) data);
							klas.addItem(itemstack);
							player.sendMessage(OBDEVIK_HELP_COLOR +"[Obdevik] " + OBDEVIK_CORRECT_COLOR + material.toString() +" was added");
							// Only the id string is appended to the ".item" list, so the amount
							// and data value exist only on the in-memory ItemStack.
							List<String> templist = this.getConfig().getStringList("Classes." + className + ".item");
							templist.add(item);
							getConfig().set("Classes." + className + ".item", templist);
						}else{
							ItemStack itemstack = new ItemStack(material,amount);
							klas.addItem(itemstack);
							player.sendMessage(OBDEVIK_HELP_COLOR +"[Obdevik] " + OBDEVIK_CORRECT_COLOR + material.toString() +" was added");
							List<String> templist = this.getConfig().getStringList("Classes." + className + ".item");
							templist.add(item);
							getConfig().set("Classes." + className + ".item", templist);
						}
					}
				}
				
				this.saveConfig();
			}
		}
		this.saveConfig();
	}

	/**
	 * The string parameter is unused. Names, including those not loaded into the map, are joined
	 * with ", " after each one, so [a, b] prints "a, b, ".
	 */
	private void info(String string,Player player) {
		String arenaNames = "";
		for(String arena : arenalist){
			arenaNames = arenaNames + arena + ", ";
		}
		player.sendMessage("[Obdevik] Current arenas: " + arenaNames);
	}
	

	
	/**
	 * Scans arenas in arenalist order and players by name. On the first match it removes the
	 * player, teleports them to the arena's stop spawn, strips inventory, scoreboard and potion
	 * effects, refreshes that arena's signs, and returns.
	 */
	public void leaveGame(Player player) {
		//Leave game if player is in game
		List<String> arenanames = this.getArenaList();
		// Names in arenalist that loadArenas left out of the map are skipped.
		for(int i = 0;i < arenanames.size();i++){
			if(arenas.get(arenanames.get(i)) == null) continue;
			//Check for the arena the player is in
			ArrayList<PlayerInformation> pinfo = arenas.get(arenanames.get(i)).getPlayers();
			//Search the arena for the player that has to leave the arena
			for(int j = 0;j < pinfo.size();j++){
				PlayerInformation p = pinfo.get(j);
				// Matching by name rather than by Player object still finds a player whose stored
				// PlayerInformation came from an earlier Player instance.
				if(player.getName().equals(p.getPlayer().getName())){
					// When the player has been found remove the player from the game
					player.sendMessage("[Obdevik] You have left the game.");
					arenas.get(arenanames.get(i)).removePlayerFromArena(player);
					player.teleport(arenas.get(arenanames.get(i)).getSpawnOnStop());
					player.getInventory().setArmorContents(null);
					player.getInventory().clear();
					// A new empty scoreboard from the manager replaces whatever scoreboard the
					// arena gave the player.
					player.setScoreboard(manager.getNewScoreboard());
					for(PotionEffect effect : player.getActivePotionEffects())
					{
					    player.removePotionEffect(effect.getType());
					}
					for(Sign sign : signs){
						if(sign.getLine(1).equals(arenanames.get(i))){
							sign.setLine(2, "["+ChatColor.GREEN+arenas.get(arenanames.get(i)).getAmountOfPlayers()+" Players"+ChatColor.BLACK+"]");
							int toStart = arenas.get(arenanames.get(i)).getAmountOfMaxPlayers() - arenas.get(arenanames.get(i)).getAmountOfPlayers();
							if(arenas.get(arenanames.get(i)).isRunning() == false){
								sign.setLine(3, ChatColor.BLUE + "" + toStart + " to start!");
							}else{
								sign.setLine(3, ChatColor.GREEN + " Running!");
							}
							sign.update();
						}
					}
					return;
				}
			}
		}
		// Reached only when no loaded arena lists the player.
		player.sendMessage("You are currently not in a game.");
		return;
	}
	
	private void setAutoArena(String arenaName, String auto, String amount, String time, Player player) {
		
		ObdevikArena arena = arenas.get(arenaName);
		
		//Arena exists
		if(arena == null){
			errorMessage(player, "There is no arena with the name: " + arenaName);
			return;
		}
		
		boolean error = false;
		
		//Arena isn't fully configured
		if(arena.getSpawnBlue() == null){
			errorMessage(player, "Spawn Blue has not been set.");
			error = true;
		}
		
		if(arena.getSpawnRed() == null){
			errorMessage(player, "Spawn Red has not been set.");
			error = true;
		}
		
		if(arena.getSpawnClassBlue() == null){
			errorMessage(player, "Class Spawn Blue has not been set.");
			error = true;
		}
		
		if(arena.getSpawnClassRed() == null){
			errorMessage(player, "Class Spawn Red has not been set.");
			error = true;
		}
		
		if(arena.getSpawnOnStop() == null){
			errorMessage(player, "Spawn on stop has not been set.");
			error = true;
		}
		
		if(arena.getDefenseBlocks().size() <= 0){
			errorMessage(player, "There is no defense block.");
			error = true;
		}
		
		//If any of the above are not configured return
		if(error){
			return;
		}
		
		if(auto.equalsIgnoreCase("true") || auto.equalsIgnoreCase("false")){
			// Boolean.parseBoolean ignores case, matching the equalsIgnoreCase check above.
			boolean check = Boolean.parseBoolean(auto);
			int val;
			int timeval;
			try{
				// Both numbers are parsed before any state changes, so a bad value leaves the
				// arena and the config untouched.
				val = Integer.parseInt(amount);
				timeval = Integer.parseInt(time);
			}catch(NumberFormatException e){
				errorMessage(player, "Players and time must be numbers.");
				return;
			}
			arena.setAutoArena(check,val,timeval);
			// These three keys are the ones loadArenas reads back under "auto".
			getConfig().set("Arenas." + arenaName + ".auto.run", check);
			getConfig().set("Arenas." + arenaName + ".auto.amount", val);
			getConfig().set("Arenas." + arenaName + ".auto.time", timeval);
			this.saveConfig();
			if(check){
				correctMessage(player,"The arena will now start automatically, if there are " + amount + " players in the arena");
			}else{
				correctMessage(player,"The arena will no longer start automatically.");
			}
		}
	}
	
	public void addToSigns(Sign sign) {
		signs.add(sign);
	}

	public ArrayList<Sign> getSigns(){
		// Returns the live list, so callers' changes affect leaveGame's sign updates.
		return signs;
	}

	
	private void printHelp(Player player) {
		player.sendMessage(OBDEVIK_ERROR_COLOR + "------Obdevik------ ");
		player.sendMessage(createHelpMessage("help" , "List of all the commands."));
		player.sendMessage(createHelpMessage("create arena" , "Create arena"));
		player.sendMessage(createHelpMessage("delete arena" , "Delete arena"));
		player.sendMessage(createHelpMessage("setspawn" , "Sets the spawn."));
		player.sendMessage(createHelpMessage("setDefence <Arenaname>" , "Set the defence."));
		player.sendMessage(createHelpMessage("stopSelect" , "Stop selecting defense blocks."));
		player.sendMessage(createHelpMessage("undoSelect" , "Undo last selected defence block."));
		player.sendMessage(createHelpMessage("start" , "Starts the game in time(seconds)."));
		player.sendMessage(createHelpMessage("stop <Arenaname>" , "Stops the game."));
		player.sendMessage(createHelpMessage("autostart" , "Automaticly starts the arena. Amount is max players. Time is game length."));
		player.sendMessage(createHelpMessage("info" , "Info about a arena"));
		player.sendMessage(createHelpMessage("list" , "List of all the arena's"));
		player.sendMessage(OBDEVIK_ERROR_COLOR + "--------------------------- ");
	}
	
	// Arena management
	// ##################
	
	private void setSpawnStop(String arenaName, Player player) {
		// An unknown arena name is ignored without a message.
		if(arenas.get(arenaName) != null){
			ObdevikArena arena = arenas.get(arenaName);
			arena.setSpawnOnStop(player.getLocation());
			// Only x, y and z are saved. On reload, the world comes from the arena's "world" key,
			// set when the arena was created, and yaw and pitch are not kept.
			getConfig().set("Arenas." + arenaName + ".spawnonstop.x", player.getLocation().getX());
			getConfig().set("Arenas." + arenaName + ".spawnonstop.y", player.getLocation().getY());
			getConfig().set("Arenas." + arenaName + ".spawnonstop.z", player.getLocation().getZ());
			correctMessage(player,"The spawn on stop has been set for arena " + arenaName + ".");
			this.saveConfig();
		}
	}
	
	private void setSpawnClassArena(String arenaName, String side, Player player) {
		// The side comparison is case-sensitive, so "Red" is rejected. The config key joins
		// without a dot, for example "Arenas.a1.classspawnred.x", which is the form loadArenas
		// reads.
		if(side.equals("red") == true || side.equals("blue") == true){
			if(arenas.get(arenaName) != null){
				ObdevikArena arena = arenas.get(arenaName);
				arena.setSpawnClass(side.toLowerCase(), player.getLocation());
				if(side.equals("red") == true){
					getConfig().set("Arenas." + arenaName + ".classspawn" + side + ".x", player.getLocation().getX());
					getConfig().set("Arenas." + arenaName + ".classspawn" + side + ".y", player.getLocation().getY());
					getConfig().set("Arenas." + arenaName + ".classspawn" + side + ".z", player.getLocation().getZ());
					correctMessage(player,"The Class spawn for team red in arena " + arenaName + " has been set.");
				}
				if(side.equals("blue") == true){
					getConfig().set("Arenas." + arenaName + ".classspawn" + side + ".x", player.getLocation().getX());
					getConfig().set("Arenas." + arenaName + ".classspawn" + side + ".y", player.getLocation().getY());
					getConfig().set("Arenas." + arenaName + ".classspawn" + side + ".z", player.getLocation().getZ());
					correctMessage(player,"The Class spawn for team blue in arena " + arenaName + " has been set.");
				}
				this.saveConfig();
			}
		}else{
			errorMessage(player,"Side must be blue or red.");
		}
	}

	public ObdevikArena getArenaByString(String arenaname){
		return arenas.get(arenaname);
	}
	
	public ObdevikClass getClassByString(String classname){
		return classes.get(classname);
	}
	
	private void stopArena(String name, Player player) {
		ObdevikArena arena = arenas.get(name);
		
		if(arena == null){
			errorMessage(player,"There is no arena with the name: " + name);
			return;
		}
		
		if(arena.isRunning()){
			// The confirmation below is sent whether or not a game was running.
			arena.stopTaskGameCancel();
		}
		player.sendMessage(OBDEVIK_MESSAGE_COLOR + "[ObdeVik] " + OBDEVIK_CORRECT_COLOR + "The arena has been cancelled");
	}
	
	private void startArena(String arenaName, String amountOfTime, Player player) {
		
		ObdevikArena arena = arenas.get(arenaName);
		
		//Arena exists
		if(arena == null){
			errorMessage(player,"Arena: " + arenaName + " doesn't exist.");
			return;
		}
		
		boolean error = false;
		
		//Arena isn't fully configured
		if(arena.getSpawnBlue() == null){
			errorMessage(player, "Spawn Blue has not been set.");
			error = true;
		}
		
		if(arena.getSpawnRed() == null){
			errorMessage(player, "Spawn Red has not been set.");
			error = true;
		}
		
		if(arena.getSpawnClassBlue() == null){
			errorMessage(player, "Class Spawn Blue has not been set.");
			error = true;
		}
		
		if(arena.getSpawnClassRed() == null){
			errorMessage(player, "Class Spawn Red has not been set.");
			error = true;
		}
		
		if(arena.getSpawnOnStop() == null){
			errorMessage(player, "Spawn on stop has not been set.");
			error = true;
		}
		
		if(arena.getDefenseBlocks().size() <= 0){
			errorMessage(player, "There is no defense block.");
			error = true;
		}
		
		//If any of the above are not configured return
		if(error == true){
			return;
		}
		
		// Parsed only after validation passes, so a bad time is reported only for an arena that is
		// fully set up.
		int time = 0;
		try{
			time = Integer.parseInt(amountOfTime);
		}catch(NumberFormatException e){
			errorMessage(player, "Time must be number.");
			return;
		}
		arenas.get(arenaName).startTheArena(time);
		correctMessage(player,"Arena: " + arenaName + " started.");
	}
	
	private void setDefBlockArena(String arenaName, Player player) {
		// The whole selection flow is keyed by the exact arena name typed here.
		ObdevikArena arena = arenas.get(arenaName);
		if(arena == null){
			errorMessage(player,"Arena: " + arenaName + " doesn't exist.");
			return;
		}
		// The check keeps each name in playerSelecting at most once, which
		// removePlayerSelectingDefence relies on.
		if(!isPlayerSelectingDefence(player.getName())){
			playerSelecting.add(player.getName());
		}
		// This overwrites the shared selection, so any other player still selecting now adds
		// blocks to this arena.
		selectedDefenceArena = arenaName;
		correctMessage(player,"Left Click the defence blocks");
	}

	/**
	 * Acts on the shared selected arena. It does nothing if no selection is active.
	 */
	private void undoSelect() {
		if(getArena(selectedDefenceArena) != null){
			getArena(selectedDefenceArena).removeLastDefenseBlock();
		}
	}

	private void stopSelect(Player player) {
		// Removes only the calling player's name, but clears the shared arena for everyone, so
		// other selectors are left with no target arena.
		if (!playerSelecting.isEmpty()) {
			playerSelecting.remove(player.getName());
		}
		selectedDefenceArena = null;
		correctMessage(player,"Blocks saved.");
	}

	private void setSpawnArena(String arenaName, String side, Player player) {
		// Unlike setSpawnStop, an unknown arena name here gets an error message.
		ObdevikArena arena = arenas.get(arenaName);
		if(arena == null){
			errorMessage(player,"Arena: " + arenaName + " doesn't exist.");
			return;
		}
		if(side.equals("red") == true || side.equals("blue") == true){
			if(arenas.get(arenaName) != null){
				arena.setSpawn(side.toLowerCase(), player.getLocation());
				if(side.equals("red") == true){
					// Keys take the form "Arenas.<name>.spawnred.x", matching the paths loadArenas
					// checks.
					getConfig().set("Arenas." + arenaName + ".spawn" + side + ".x", player.getLocation().getX());
					getConfig().set("Arenas." + arenaName + ".spawn" + side + ".y", player.getLocation().getY());
					getConfig().set("Arenas." + arenaName + ".spawn" + side + ".z", player.getLocation().getZ());
					correctMessage(player,"The spawn for team red in arena " + arenaName + " has been set.");
				}
				if(side.equals("blue") == true){
					getConfig().set("Arenas." + arenaName + ".spawn" + side + ".x", player.getLocation().getX());
					getConfig().set("Arenas." + arenaName + ".spawn" + side + ".y", player.getLocation().getY());
					getConfig().set("Arenas." + arenaName + ".spawn" + side + ".z", player.getLocation().getZ());
					correctMessage(player,"The spawn for team blue in arena " + arenaName + " has been set.");
				}
				this.saveConfig();
			}
		}else{
			errorMessage(player,"Side must be blue or red.");
		}
	}

	private void createArena(String arenaName,Player player) {
		// Names are case-sensitive map keys, so "Castle" and "castle" make two arenas.
		if(arenas.get(arenaName) == null){
			ObdevikArena arena = new ObdevikArena(arenaName, this);
			arenas.put(arenaName, arena);
			// The new name goes both into the config list, freshly read, and into arenalist,
			// keeping the two in step for this session.
			List<String> tempList = this.getConfig().getStringList("Arenalist");
			tempList.add(arenaName);
			arenalist.add(arenaName);
			getConfig().set("Arenalist", tempList);
			// Nulling first clears any stale section, then the creator's world name is stored.
			// Every saved location of this arena reloads into that world.
			getConfig().set("Arenas." + arenaName, null);
			getConfig().set("Arenas." + arenaName + ".world", player.getWorld().getName());
			correctMessage(player,"The arena: " + arenaName + " was created.");
			this.saveConfig();
		}else{
			errorMessage(player,"The arena: " + arenaName + " already exists.");
		}
	}

	/**
	 * Cancels a running game in the arena, then removes the arena from the map, arenalist and the
	 * config.
	 */
	private void deleteArena(String arenaName, Player player) {
		// A running game is cancelled first, while the arena object is still reachable, and then
		// the arena is dropped from the map, arenalist and config.
		if(arenas.get(arenaName) != null){
			if(arenas.get(arenaName).isRunning()){
				arenas.get(arenaName).stopTaskGameCancel();
			}
			arenas.remove(arenaName);
			List<String> tempList = this.getConfig().getStringList("Arenalist");
			tempList.remove(arenaName);
			arenalist.remove(arenaName);
			getConfig().set("Arenalist", tempList);
			getConfig().set("Arenas." + arenaName , null);
			this.saveConfig();
			correctMessage(player,"The arena: " + arenaName + " was deleted.");
		}else{
			errorMessage(player,"The arena: " + arenaName + " doesn't exists.");
		}
	}

	private void loadArenas() {
		// arenalist becomes the config's list object itself. A name with no "Arenas.<name>"
		// section stays in it but is logged and left out of the map.
		arenalist = this.getConfig().getStringList("Arenalist");
		for(int i = 0;i < arenalist.size();i++){
			ObdevikArena arena = new ObdevikArena(arenalist.get(i),this);
			String arenanaam = arenalist.get(i);
			if(this.getConfig().contains("Arenas." + arenanaam) == true){
				arenas.put(arenalist.get(i), arena);
				if(this.getConfig().contains("Arenas." + arenanaam + ".spawnred") == true){
					// Each location resolves the stored world name with Bukkit.getWorld and parses
					// the stored coordinates from their string form.
					Location location = new Location(Bukkit.getWorld(this.getConfig().get("Arenas." + arenanaam + ".world").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".spawnred.x").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".spawnred.y").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".spawnred.z").toString()));
					arena.setSpawn("red", location);
				}
				if(this.getConfig().contains("Arenas." + arenanaam + ".spawnblue") == true){
					Location location = new Location(Bukkit.getWorld(this.getConfig().get("Arenas." + arenanaam + ".world").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".spawnblue.x").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".spawnblue.y").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".spawnblue.z").toString()));
					arena.setSpawn("blue", location);
				}
				if(this.getConfig().contains("Arenas." + arenanaam + ".classspawnred") == true){
					Location location = new Location(Bukkit.getWorld(this.getConfig().get("Arenas." + arenanaam + ".world").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".classspawnred.x").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".classspawnred.y").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".classspawnred.z").toString()));
					arena.setSpawnClass("red", location);
				}
				if(this.getConfig().contains("Arenas." + arenanaam + ".classspawnblue") == true){
					Location location = new Location(Bukkit.getWorld(this.getConfig().get("Arenas." + arenanaam + ".world").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".classspawnblue.x").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".classspawnblue.y").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".classspawnblue.z").toString()));
					arena.setSpawnClass("blue", location);
				}
				if(this.getConfig().contains("Arenas." + arenanaam + ".spawnonstop") == true){
					Location location = new Location(Bukkit.getWorld(this.getConfig().get("Arenas." + arenanaam + ".world").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".spawnonstop.x").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".spawnonstop.y").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".spawnonstop.z").toString()));
					arena.setSpawnOnStop(location);
				}
				// Blocks are read as def1, def2 and so on, stopping at the first missing index.
				// With def1, def2 and def4 saved, only two blocks load.
				if(this.getConfig().contains("Arenas." + arenanaam + ".defenseblock") == true){
					boolean check = true;
					int j = 1;
					while(check == true){
						if(this.getConfig().contains("Arenas." + arenanaam + ".defenseblock.def" + j) == true){
							// Logs each block's raw config section as it loads.
							logger.info(this.getConfig().get("Arenas." + arenanaam + ".defenseblock.def" + j).toString());
							Location defenselocation = new Location(Bukkit.getWorld(this.getConfig().get("Arenas." + arenanaam + ".world").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".defenseblock.def" + j + ".x").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".defenseblock.def" + j + ".y").toString()),Double.parseDouble(this.getConfig().get("Arenas." + arenanaam + ".defenseblock.def" + j + ".z").toString()));
							DefenseBlock df = new DefenseBlock(defenselocation, arena);
							arena.addDefenseBlock(df);
							j++;
						}else{
							check = false;
						}
					}
				}
				if(this.getConfig().contains("Arenas." + arenanaam + ".auto") == true){
					// getBoolean and getInt return false and 0 for missing keys, so a partial
					// "auto" section still configures the arena.
					arena.setAutoArena(this.getConfig().getBoolean("Arenas." + arenanaam + ".auto.run"),this.getConfig().getInt("Arenas." + arenanaam + ".auto.amount"),this.getConfig().getInt("Arenas." + arenanaam + ".auto.time"));
					// The defence-block life is read only inside the "auto" section, which is
					// where setDefenceAmount writes it.
					if(this.getConfig().contains("Arenas." + arenanaam + ".auto.life") == true){
						arena.setHitsDefense(this.getConfig().getInt("Arenas." + arenanaam + ".auto.life"));
					}
				}
			}else{
				logger.info("Arena: " + arenanaam + " is not loaded!");
			}
		}
	}


	/**
	 * An exact, case-sensitive linear search through the selecting players.
	 */
	public boolean isPlayerSelectingDefence(String name) {
		for(int i = 0;i < playerSelecting.size();i++){
			if(playerSelecting.get(i).equals(name)){
				return true;
			}
		}
		return false;
	}

	public void removePlayerSelectingDefence(String name) {
		// Since setDefBlockArena adds each name at most once, a single removal clears the player.
		for(int i = 0;i < playerSelecting.size();i++){
			if(playerSelecting.get(i).equals(name)){
				playerSelecting.remove(i);
			}
		}	
	}

	public ObdevikArena getArena(String name) {
		return arenas.get(name);
	}
	
	/**
	 * Returns the live map shared with the other classes, not a copy.
	 */
	public HashMap<String,ObdevikArena> getArenas(){
		return arenas;
	}
	
	private void arenaInfo(String arenaName, Player player){
		ObdevikArena arena = arenas.get(arenaName);
		if (arena == null){
			errorMessage(player,"Arena: " + arenaName + " doesn't exist.");
			return;
		}
		player.sendMessage(OBDEVIK_MESSAGE_COLOR + "[ObdeVik] Arena: " + arenaName + " " + OBDEVIK_CORRECT_COLOR + arena.getXYZ() + " \n" + ChatColor.GREEN + "Players: \n" + OBDEVIK_CORRECT_COLOR + arena.getPlayersByName());
	}

	/**
	 * null whenever no defence selection is active.
	 */
	public String getSelectedDefenceArena() {
		return selectedDefenceArena;
	}

	/**
	 * Returns the live list, which can include names that are not in the arenas map.
	 */
	public List<String> getArenaList(){
		return arenalist;
	}
	
	private void correctMessage(Player player, String string){
		player.sendMessage(OBDEVIK_MESSAGE_COLOR + "[ObdeVik] " + OBDEVIK_CORRECT_COLOR + string);
	}
	
	private void errorMessage(Player player, String string){
		player.sendMessage(OBDEVIK_MESSAGE_COLOR + "[ObdeVik] " + OBDEVIK_ERROR_COLOR + string);
	}
	
	/**
	 * For example, ("stop <Arenaname>", "Stops the game.") gives a gray "/CW stop <Arenaname>"
	 * followed by a white " - Stops the game.".
	 */
	private String createHelpMessage(String function,String description){
		return OBDEVIK_HELP_COLOR + "/CW " + function + OBDEVIK_CORRECT_COLOR + " - " + description;
	}
	
	/**
	 * Returns the live class map that createClass and addItemClass modify.
	 */
	public HashMap<String, ObdevikClass> getClasses(){
		return classes;
	}
	
	/**
	 * Returns the live name list, in creation order, that addItemClass scans.
	 */
	public List<String> getClassesNames(){
		return classesnames;
	}
}
