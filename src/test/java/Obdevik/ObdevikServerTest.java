/*
 * Drives the plugin end to end through a Server object that loads it from a temporary data folder,
 * then plays commands, sign and block clicks, ticks, hits, deaths and quits as players would. Each
 * test starts from a fresh server in start, every line the server prints is gathered in output,
 * and the after-each hook fails any run that printed a line starting with "error". Helpers turn a
 * command or click into the text the player was told, and buildArena with joinTeams sets up the
 * ready arena castle that most tests share.
 */
package Obdevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job, through the plug-in as the stand-in server loads it (plugin.yml, ObdevikMain, its listeners). */
class ObdevikServerTest {

	/**
	 * JUnit hands each test a new folder, so config.yml never carries over between tests.
	 */
	@TempDir
	File dataFolder;
	/**
	 * Lines the server prints, such as join-sign text and death drops; several asserts read them
	 * directly.
	 */
	private final List<String> output = new ArrayList<String>();
	private Server server;
	private ObdevikMain plugin;
	/**
	 * Made operator in start so admin commands pass the permission check; other players taken from
	 * the server are not.
	 */
	private Player admin;

	@BeforeEach
	void start() throws Exception {
		server = new Server(output::add);
		// load reads the plugin from the data folder and returns its main class, cast here so
		// tests can reach arena state directly.
		plugin = (ObdevikMain) server.load(dataFolder);
		admin = server.getPlayer("admin");
		admin.setOp(true);
	}

	/**
	 * Runs after each test's own asserts, so a test whose checks pass still fails if any printed
	 * line began with "error".
	 */
	@AfterEach
	void noServerErrors() {
		for (String line : output) {
			assertFalse(line.startsWith("error"), line);
		}
	}

	/** Types /cw with the arguments and returns what the player was told. */
	private String cw(Player player, String args) {
		// Counting messages first lets the helper return only what this command added; several
		// replies are joined by newlines, and no reply gives an empty string.
		int before = player.getMessages().size();
		server.dispatchCommand(player, "cw " + args);
		return toldSince(player, before);
	}

	private String toldSince(Player player, int before) {
		return String.join("\n", player.getMessages().subList(before, player.getMessages().size()));
	}

	private Block block(int x, int y, int z) {
		return server.getWorld("world").getBlockAt(x, y, z);
	}

	/**
	 * Asserts compare locations with equals, so every location is built in the same world,
	 * "world".
	 */
	private Location at(double x, double y, double z) {
		return new Location(server.getWorld("world"), x, y, z);
	}

	/**
	 * The spawn is taken from where admin stands, so x puts it at (x, 64, x): buildArena uses 10
	 * and 20 for the team spawns, 11 and 21 for the class spawns and 0 for the stop spawn.
	 */
	private void setSpawn(double x, String args) {
		admin.walkTo(at(x, 64, x));
		cw(admin, "setspawn castle " + args);
	}

	private void sign(int x, String... lines) {
		// Blocks sit on the diagonal (x, 64, x), as in click, so a sign number and a click number
		// name the same block.
		block(x, 64, x).setType(Material.WALL_SIGN);
		for (int i = 0; i < lines.length; i++) {
			block(x, 64, x).getState().setLine(i, lines[i]);
		}
	}

	/**
	 * Returns only the messages this click caused; an empty string means the plugin told the
	 * player nothing.
	 */
	private String click(Player player, Action action, int x) {
		int before = player.getMessages().size();
		server.click(player, action, block(x, 64, x));
		return toldSince(player, before);
	}

	/** Arena castle, fully set up, with defence blocks at 15 and 16 and a join sign at 5. */
	private void buildArena() {
		cw(admin, "create arena castle");
		setSpawn(10, "team red");
		setSpawn(20, "team blue");
		setSpawn(11, "class red");
		setSpawn(21, "class blue");
		setSpawn(0, "stop");
		cw(admin, "setdefence castle");
		// Blocks are clicked in this order, so 15 is saved as def1 and 16 as def2.
		click(admin, Action.LEFT_CLICK_BLOCK, 15);
		click(admin, Action.LEFT_CLICK_BLOCK, 16);
		cw(admin, "stopselect");
		// A join sign: the marker on the first line and the arena name on the second, with the
		// other lines left for the plugin to fill.
		sign(5, "[Obdevik]", "castle", "", "");
	}

	private String side(Player player) {
		// Fails with a null dereference if the player is not listed in castle, so it is used only
		// after a join.
		return plugin.getArena("castle").getPlayerInformation(player).getSide();
	}

	/** Players join by the sign until each side has the given number; returns the reds, then the blues. */
	private List<List<Player>> joinTeams(int each) {
		List<Player> red = new ArrayList<Player>();
		List<Player> blue = new ArrayList<Player>();
		// The plugin chooses the side on joining, so players p0, p1 and so on keep joining until
		// both lists hold at least each; with each 1, joins of red, red, blue leave two reds, and
		// callers use only the first entries.
		for (int i = 0; red.size() < each || blue.size() < each; i++) {
			Player player = server.getPlayer("p" + i);
			click(player, Action.RIGHT_CLICK_BLOCK, 5);
			(side(player).equals("red") ? red : blue).add(player);
		}
		return Arrays.asList(red, blue);
	}

	private String last(Player player) {
		return player.getMessages().get(player.getMessages().size() - 1);
	}

	/**
	 * Matches what stopTask leaves: the player at the stop spawn (0, 64, 0), no inventory contents
	 * and four empty armour slots.
	 */
	private void assertStopped(Player player) {
		assertEquals(at(0, 64, 0), player.getLocation());
		assertEquals(0, player.getInventory().getContents().length);
		assertEquals(Arrays.asList(null, null, null, null), Arrays.asList(player.getInventory().getArmorContents()));
	}

	/**
	 * A restart must report the arena whose config section is gone and still bring castle back
	 * with its spawns, defence blocks, life 1 and autostart at 1 player.
	 */
	@Test
	void startWritesDefaultsAndRestartBringsArenasBack() throws Exception {
		FileConfiguration config = FileConfiguration.load(new File(dataFolder, "config.yml"));
		// The first start already wrote the version and owners entries to config.yml before any
		// command ran.
		assertEquals("2.0", config.get("Obdevik.version"));
		assertEquals("Alex and Sam", config.get("Obdevik.owners"));
		buildArena();
		cw(admin, "setlife 1 castle");
		cw(admin, "autostart castle true 1 30");
		cw(admin, "create arena ghost");
		// stop saves the config; removing the ghost section afterwards leaves only its name in the
		// arena list for the next load to trip on.
		server.stop();
		config = FileConfiguration.load(new File(dataFolder, "config.yml"));
		config.set("Arenas.ghost", null);
		config.save(new File(dataFolder, "config.yml"));

		List<String> logged = new ArrayList<String>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		// The plugin logs to the "Minecraft" logger, so a handler there catches what the second
		// start reports while loading.
		Logger.getLogger("Minecraft").addHandler(handler);
		// Builds a new server on the same data folder, replacing server, plugin and admin.
		start();
		Logger.getLogger("Minecraft").removeHandler(handler);
		assertTrue(logged.contains("Arena: ghost is not loaded!"), logged.toString());

		assertTrue(cw(admin, "info castle").contains("Red: 10.0 64.0 10.0 Blue: 20.0 64.0 20.0"));
		// The new server has no sign at 5, so it is placed again; it must still find castle by
		// name.
		sign(5, "[Obdevik]", "castle", "", "");
		Player attacker = null;
		// Autostart needs one player, so each join starts a game at once; a blue joiner's game is
		// ended with stop castle, which empties the player list, until a red player turns up.
		for (int i = 0; attacker == null; i++) {
			Player player = server.getPlayer("p" + i);
			click(player, Action.RIGHT_CLICK_BLOCK, 5);
			assertTrue(plugin.getArena("castle").isRunning());
			if (side(player).equals("red")) {
				attacker = player;
			} else {
				cw(admin, "stop castle");
			}
		}
		// Life 1 survived the restart: one hit takes block 15 to 0, and since hit sends the count
		// only while life stays above 0, the destroyed notice is the only reply.
		assertEquals("[Obdevik] A defence block has been destroyed!", click(attacker, Action.LEFT_CLICK_BLOCK, 15));
		// Block 16 is the last with life, so its one hit ends the game with the attackers' win.
		assertTrue(click(attacker, Action.LEFT_CLICK_BLOCK, 16).endsWith("The attackers (red) win!"));
	}

	@Test
	void helpUnknownCommandAndPermission() {
		// No arguments prints the same help text as help.
		String help = cw(admin, "");
		assertTrue(help.contains("/CW create arena - Create arena") && help.contains("/CW list - List of all the arena's"));
		assertEquals(help, cw(admin, "help"));
		assertEquals("[ObdeVik] Not a valid command.", cw(admin, "fly"));
		// guest was never made operator, so creating and setting spawns are both refused.
		assertEquals("[ObdeVik] You don't have permission to do that.", cw(server.getPlayer("guest"), "create arena castle"));
		assertEquals("[ObdeVik] You don't have permission to do that.", cw(server.getPlayer("guest"), "setspawn castle team red"));
	}

	@Test
	void createAndDeleteArena() {
		assertEquals("[ObdeVik] The arena: castle was created.", cw(admin, "create arena castle"));
		assertEquals("[ObdeVik] The arena: castle already exists.", cw(admin, "create arena castle"));
		assertEquals("[ObdeVik] Usage: /cw Create Arena <Arena Name>", cw(admin, "create arena"));
		// The live config lists each created arena name under Arenalist.
		assertEquals(Arrays.asList("castle"), plugin.getConfig().getStringList("Arenalist"));
		assertEquals("[ObdeVik] The arena: castle was deleted.", cw(admin, "delete arena castle"));
		assertEquals("[ObdeVik] The arena: castle doesn't exists.", cw(admin, "delete arena castle"));
		assertEquals("[ObdeVik] Usage: /cw delete Arena <Arena Name>", cw(admin, "delete arena"));
		// Reading the file back shows delete also saved: the name left Arenalist and the arena's
		// section is gone.
		FileConfiguration config = FileConfiguration.load(new File(dataFolder, "config.yml"));
		assertTrue(config.getStringList("Arenalist").isEmpty());
		assertFalse(config.contains("Arenas.castle"));
	}

	@Test
	void setSpawns() {
		cw(admin, "create arena castle");
		// z is 12 here, unlike x, so the saved spawnred.z proves the spawn came from the player's
		// position.
		admin.walkTo(at(10, 64, 12));
		assertEquals("[ObdeVik] The spawn for team red in arena castle has been set.", cw(admin, "setspawn castle team red"));
		assertEquals("[ObdeVik] The Class spawn for team blue in arena castle has been set.", cw(admin, "setspawn castle class blue"));
		assertEquals("[ObdeVik] The spawn on stop has been set for arena castle.", cw(admin, "setspawn castle stop"));
		// A bad side and a bad spawn kind give different messages and write nothing, so spawnblue,
		// never set as a team spawn, stays absent.
		assertEquals("[ObdeVik] Side must be blue or red.", cw(admin, "setspawn castle team green"));
		assertEquals("[ObdeVik] Usage: /cw setspawn <arenaName> <class|team> <blue|red>", cw(admin, "setspawn castle roof red"));
		FileConfiguration config = FileConfiguration.load(new File(dataFolder, "config.yml"));
		assertEquals(12.0, config.get("Arenas.castle.spawnred.z"));
		assertEquals(10.0, config.get("Arenas.castle.classspawnblue.x"));
		assertEquals(64.0, config.get("Arenas.castle.spawnonstop.y"));
		assertFalse(config.contains("Arenas.castle.spawnblue"));
	}

	@Test
	void selectDefenceBlocks() {
		cw(admin, "create arena castle");
		assertEquals("[ObdeVik] Arena: keep doesn't exist.", cw(admin, "setdefence keep"));
		assertEquals("[ObdeVik] Left Click the defence blocks", cw(admin, "setdefence castle"));
		// Each click appends a block and saves it under the next key, and the reply carries the
		// new count.
		for (int x = 15; x <= 17; x++) {
			assertEquals("[Obdevik] Defence block " + (x - 14) + " of arena castle was set.", click(admin, Action.LEFT_CLICK_BLOCK, x));
		}
		// Clicks in selection mode are cancelled, so the block is not broken; this one becomes
		// def4.
		assertTrue(server.click(admin, Action.LEFT_CLICK_BLOCK, block(18, 64, 18)).isCancelled());
		// undoselect drops the last block, removing def4 from both the list and the config and
		// leaving three.
		cw(admin, "undoselect");
		assertEquals("[ObdeVik] Blocks saved.", cw(admin, "stopselect"));
		// After stopselect a left click is an ordinary hit: no message and no new block.
		assertEquals("", click(admin, Action.LEFT_CLICK_BLOCK, 19));
		FileConfiguration config = FileConfiguration.load(new File(dataFolder, "config.yml"));
		assertEquals(17.0, config.get("Arenas.castle.defenseblock.def3.x"));
		assertFalse(config.contains("Arenas.castle.defenseblock.def4"));
		assertEquals(3, plugin.getArena("castle").getDefenseBlocks().size());
	}

	@Test
	void setLifeGivesDefenceBlocksThatManyHits() {
		buildArena();
		assertEquals("[ObdeVik] Usage: /cw setlife <Amount> <arenaName>", cw(admin, "setlife 3"));
		assertEquals("[ObdeVik] Arena doesn't exist", cw(admin, "setlife 3 keep"));
		// setlife sets the life each defence block gets when the game starts; without it the arena
		// uses 10.
		assertEquals("[Obdevik] The defenseblocks has 3 of life", cw(admin, "setlife 3 castle"));
		// Joining before start is fine here: with autostart off the sign neither counts down nor
		// starts the game.
		Player attacker = joinTeams(1).get(0).get(0);
		cw(admin, "start castle 60");
		// Each hit takes one life, 3 to 2 to 1, and the third reaches 0, where the destroyed
		// notice replaces the count; block 16 still has life, so the game goes on.
		assertEquals("[Obdevik] The defence block has 2 life left.", click(attacker, Action.LEFT_CLICK_BLOCK, 15));
		assertEquals("[Obdevik] The defence block has 1 life left.", click(attacker, Action.LEFT_CLICK_BLOCK, 15));
		assertEquals("[Obdevik] A defence block has been destroyed!", click(attacker, Action.LEFT_CLICK_BLOCK, 15));
	}

	@Test
	void autoStartBySign() {
		cw(admin, "create arena castle");
		// autostart checks the arena's setup the way start does and refuses one without defence
		// blocks.
		assertTrue(cw(admin, "autostart castle true 2 30").contains("There is no defense block."));
		assertEquals("[ObdeVik] Usage: /cw autostart <arenaName> <True|False> <Players> <Time>", cw(admin, "autostart castle maybe 2 30"));
		cw(admin, "delete arena castle");
		buildArena();
		assertEquals("[ObdeVik] The arena will now start automatically, if there are 2 players in the arena", cw(admin, "autostart castle true 2 30"));
		click(server.getPlayer("alice"), Action.RIGHT_CLICK_BLOCK, 5);
		// The sign shows the count still needed: 2 wanted minus 1 joined gives "1 to start!".
		assertEquals("sign at 5.0 64.0 5.0: [Obdevik] | castle | [1 Players] | 1 to start!", output.get(output.size() - 1));
		assertFalse(plugin.getArena("castle").isRunning());
		click(server.getPlayer("bob"), Action.RIGHT_CLICK_BLOCK, 5);
		// The second join reaches the wanted count, starts the game and switches the sign to
		// Running!.
		assertTrue(output.contains("sign at 5.0 64.0 5.0: [Obdevik] | castle | [2 Players] |  Running!"));
		assertEquals("[Obdevik] The game has started! Pick your class at the class signs.", last(server.getPlayer("bob")));
		// A running game turns new joiners away, so the arena keeps two players.
		assertEquals("[Obdevik] This game has already started!", click(server.getPlayer("carol"), Action.RIGHT_CLICK_BLOCK, 5));
		assertEquals(2, plugin.getArena("castle").getAmountOfPlayers());
		// 30 seconds of 20 ticks; the repeating task first runs after 20 ticks and then every 20,
		// taking timeLeft from 30 to 0 on tick 600.
		server.tick(30 * 20);
		assertTrue(last(server.getPlayer("alice")).endsWith("The defenders (blue) win!"));
		// stopTask emptied the player list, so the same players can join again under a count of 3;
		// the third joiner is then checked against the lowered count of 2 and the game is running
		// afterwards.
		cw(admin, "autostart castle true 3 30");
		click(server.getPlayer("alice"), Action.RIGHT_CLICK_BLOCK, 5);
		click(server.getPlayer("bob"), Action.RIGHT_CLICK_BLOCK, 5);
		cw(admin, "autostart castle true 2 30");
		click(server.getPlayer("carol"), Action.RIGHT_CLICK_BLOCK, 5);
		assertTrue(plugin.getArena("castle").isRunning());
	}

	@Test
	void startChecksSetupAndTimeAndEndsWithDefendersWin() {
		cw(admin, "create arena castle");
		// With nothing set, start lists every missing piece in this order and does not start.
		assertEquals(String.join("\n", "[ObdeVik] Spawn Blue has not been set.", "[ObdeVik] Spawn Red has not been set.",
				"[ObdeVik] Class Spawn Blue has not been set.", "[ObdeVik] Class Spawn Red has not been set.",
				"[ObdeVik] Spawn on stop has not been set.", "[ObdeVik] There is no defense block."), cw(admin, "start castle 30"));
		assertEquals("[ObdeVik] Arena: keep doesn't exist.", cw(admin, "start keep 30"));
		cw(admin, "delete arena castle");
		buildArena();
		Player player = joinTeams(1).get(1).get(0);
		// A time that is not a number is refused without starting.
		assertEquals("[ObdeVik] Time must be number.", cw(admin, "start castle abc"));
		assertFalse(plugin.getArena("castle").isRunning());
		assertEquals("[ObdeVik] Arena: castle started.", cw(admin, "start castle 5"));
		// The task runs on ticks 20, 40, 60, 80 and 100, so one tick before 100 the game still
		// runs and the last tick takes timeLeft to 0.
		server.tick(5 * 20 - 1);
		assertTrue(plugin.getArena("castle").isRunning());
		server.tick(1);
		assertEquals("[Obdevik] The time is up. The defenders (blue) win!", last(player));
		assertFalse(plugin.getArena("castle").isRunning());
		assertStopped(player);
	}

	@Test
	void stopCancelsGame() {
		buildArena();
		Player player = joinTeams(1).get(0).get(0);
		assertEquals("[ObdeVik] There is no arena with the name: keep", cw(admin, "stop keep"));
		cw(admin, "start castle 60");
		// Taking a Warrior kit first lets assertStopped show that stopping clears armour and
		// items.
		sign(6, "[Warrior]");
		click(player, Action.RIGHT_CLICK_BLOCK, 6);
		// The command's reply goes to admin, while the cancel notice goes to the arena's players.
		assertEquals("[ObdeVik] The arena has been cancelled", cw(admin, "stop castle"));
		assertEquals("[Obdevik] The game has been cancelled.", last(player));
		assertStopped(player);
		assertTrue(plugin.getArena("castle").getPlayers().isEmpty());
	}

	@Test
	void infoAndList() {
		buildArena();
		cw(admin, "create arena keep");
		click(server.getPlayer("alice"), Action.RIGHT_CLICK_BLOCK, 5);
		// info joins the spawn coordinates from getXYZ with the player names, each followed by a
		// space.
		assertEquals("[ObdeVik] Arena: castle Red: 10.0 64.0 10.0 Blue: 20.0 64.0 20.0 \nPlayers: \nalice ", cw(admin, "info castle"));
		assertEquals("[ObdeVik] Arena: none doesn't exist.", cw(admin, "info none"));
		// list puts a comma and a space after every name, the last one included.
		assertEquals("[Obdevik] Current arenas: castle, keep, ", cw(admin, "list"));
		assertEquals("[ObdeVik] Usage: /cw list", cw(admin, "list all"));
	}

	@Test
	void joinSignPutsPlayerOnASideOnce() {
		buildArena();
		Player alice = server.getPlayer("alice");
		// The side decides both the greeting and the teleport: red to its class spawn at 11, blue
		// to its class spawn at 21.
		String told = click(alice, Action.RIGHT_CLICK_BLOCK, 5);
		if (side(alice).equals("red")) {
			assertEquals("[Obdevik] You are an attacker, destroy the defenseblocks!", told);
			assertEquals(at(11, 64, 11), alice.getLocation());
		} else {
			assertEquals("[Obdevik] You are a defender, defend the defenseblocks!", told);
			assertEquals(at(21, 64, 21), alice.getLocation());
		}
		// A listed player clicking the sign again is refused, so the arena still holds one player.
		assertEquals("You are already in a game. Please leave by typing: /cw leave", click(alice, Action.RIGHT_CLICK_BLOCK, 5));
		assertEquals(1, plugin.getArena("castle").getAmountOfPlayers());
	}

	@Test
	void classSignsGiveKits() {
		buildArena();
		sign(6, "[Warrior]");
		sign(7, "[Mage]");
		sign(8, "[Ranger]");
		sign(9, "[Assasin]");
		Player outsider = server.getPlayer("outsider");
		// Class signs first check that the player is listed in an arena.
		assertEquals("[Obdevik] You are not in an arena!", click(outsider, Action.RIGHT_CLICK_BLOCK, 6));
		List<List<Player>> teams = joinTeams(1);
		Player red = teams.get(0).get(0);
		// A listed player still gets no kit before the game starts.
		assertEquals("[Obdevik] Game is not started yet!", click(red, Action.RIGHT_CLICK_BLOCK, 6));
		cw(admin, "start castle 60");
		// The Warrior sign moves red from its class spawn to its team spawn at 10 and fills armour
		// and items with the kit.
		click(red, Action.RIGHT_CLICK_BLOCK, 6);
		assertEquals(at(10, 64, 10), red.getLocation());
		assertEquals("[DIAMOND_BOOTS x1, DIAMOND_LEGGINGS x1, DIAMOND_CHESTPLATE x1, DIAMOND_HELMET x1]", Arrays.toString(red.getInventory().getArmorContents()));
		assertEquals("[IRON_SWORD x1]", Arrays.toString(red.getInventory().getContents()));
		Player blue = teams.get(1).get(0);
		click(blue, Action.RIGHT_CLICK_BLOCK, 7);
		assertEquals(at(20, 64, 20), blue.getLocation());
		assertEquals("[POTION x192:16396, POTION x5:16389, POTION x20:16428, POTION x5:16420, IRON_SWORD x1]", Arrays.toString(blue.getInventory().getContents()));
		click(blue, Action.RIGHT_CLICK_BLOCK, 8);
		// The Ranger sign gives blue leather armour and a bow carrying two enchantments.
		assertTrue(Arrays.toString(blue.getInventory().getContents()).endsWith("ARROW x1, BOW x1 {ARROW_INFINITE=1, ARROW_DAMAGE=2}]"));
		assertEquals("[LEATHER_BOOTS x1, LEATHER_LEGGINGS x1, LEATHER_CHESTPLATE x1, LEATHER_HELMET x1]", Arrays.toString(blue.getInventory().getArmorContents()));
		// The Assasin kit ends with a diamond sword and a potion and leaves a HEAL effect on the
		// player.
		click(red, Action.RIGHT_CLICK_BLOCK, 9);
		assertTrue(Arrays.toString(red.getInventory().getContents()).endsWith("DIAMOND_SWORD x1, POTION x1:8206]"));
		assertEquals("HEAL", red.getActivePotionEffects().iterator().next().getType().name());
	}

	@Test
	void defenceBlocksTakeAttackersHitsAndLastOneEndsTheGame() {
		buildArena();
		List<List<Player>> teams = joinTeams(1);
		Player attacker = teams.get(0).get(0);
		Player defender = teams.get(1).get(0);
		// Before start no hit counts, and the click brings no message.
		assertEquals("", click(attacker, Action.LEFT_CLICK_BLOCK, 15));
		cw(admin, "start castle 60");
		// A defender's hit never takes life.
		assertEquals("", click(defender, Action.LEFT_CLICK_BLOCK, 15));
		// The first attacker hit takes the default 10 down to 9.
		assertEquals("[Obdevik] The defence block has 9 life left.", click(attacker, Action.LEFT_CLICK_BLOCK, 15));
		// Block 17 was never selected, so hitting it does nothing.
		assertEquals("", click(attacker, Action.LEFT_CLICK_BLOCK, 17));
		// Nine more hits take block 15 from 9 to 0, and the destroyed notice goes to every player
		// in the arena, the defender included.
		for (int hit = 0; hit < 9; hit++) {
			click(attacker, Action.LEFT_CLICK_BLOCK, 15);
		}
		assertEquals("[Obdevik] A defence block has been destroyed!", last(defender));
		// A destroyed block ignores further hits, as only blocks with life above 0 count.
		assertEquals("", click(attacker, Action.LEFT_CLICK_BLOCK, 15));
		// Block 16 starts at 10, so ten hits finish it, and with no block alive the game ends and
		// the players are sent to the stop spawn.
		for (int hit = 0; hit < 10; hit++) {
			click(attacker, Action.LEFT_CLICK_BLOCK, 16);
		}
		assertEquals("[Obdevik] Every defence block is destroyed. The attackers (red) win!", last(defender));
		assertFalse(plugin.getArena("castle").isRunning());
		assertStopped(attacker);
	}

	@Test
	void friendlyFireIsCancelledBetweenTeamMatesOnly() {
		buildArena();
		List<List<Player>> teams = joinTeams(2);
		Player red = teams.get(0).get(0);
		// Each call reports whether the damage went through: team-mates are shielded whether the
		// last argument is false or true, while hits across sides or on a player outside the arena
		// land.
		assertFalse(server.hit(red, teams.get(0).get(1), false));
		assertFalse(server.hit(red, teams.get(0).get(1), true));
		assertFalse(server.hit(teams.get(1).get(1), teams.get(1).get(0), true));
		assertTrue(server.hit(red, teams.get(1).get(0), false));
		assertTrue(server.hit(teams.get(1).get(0), red, true));
		assertTrue(server.hit(red, server.getPlayer("outsider"), false));
	}

	@Test
	void deathInGameDropsNothingAndRespawnsAtClassSpawn() {
		buildArena();
		sign(6, "[Warrior]");
		Player red = joinTeams(1).get(0).get(0);
		cw(admin, "start castle 60");
		click(red, Action.RIGHT_CLICK_BLOCK, 6);
		// The server prints each death's drops, so an empty list shows the kit was cleared, and
		// the respawn puts red at its class spawn at 11.
		server.kill(red);
		assertTrue(output.contains(red.getName() + " died, drops: []"));
		assertEquals(at(11, 64, 11), red.getLocation());
		Player outsider = server.getPlayer("outsider");
		outsider.getInventory().addItem(new org.bukkit.inventory.ItemStack(Material.BOW, 1));
		// A player outside any arena keeps the bow in the drops and is not moved by the respawn
		// listener.
		server.kill(outsider);
		assertTrue(output.contains("outsider died, drops: [BOW x1]"));
		assertEquals(at(0, 64, 0), outsider.getLocation());
	}

	@Test
	void leaveAndQuitTakePlayerOutOfTheGame() {
		buildArena();
		// A wanted count of 50 keeps the game from starting while the sign still shows the join
		// count.
		cw(admin, "autostart castle true 50 30");
		List<List<Player>> teams = joinTeams(1);
		Player red = teams.get(0).get(0);
		// joinTeams may add more than two players, so the expected sign counts are worked out from
		// this number.
		int players = plugin.getArena("castle").getAmountOfPlayers();
		sign(6, "[Warrior]");
		assertEquals("[Obdevik] You have left the game.", cw(red, "leave"));
		assertStopped(red);
		// Leaving takes one player off: with 3 players the sign shows [2 Players] and 51 - 3 = 48
		// to start.
		assertEquals("sign at 5.0 64.0 5.0: [Obdevik] | castle | [" + (players - 1) + " Players] | " + (51 - players) + " to start!", output.get(output.size() - 1));
		assertEquals("You are currently not in a game.", cw(red, "leave"));
		Player blue = teams.get(1).get(0);
		// blue enters selection mode before quitting, so the last check shows quitting also ends
		// selection.
		cw(blue, "setdefence castle");
		server.quit(blue);
		assertNull(plugin.getArena("castle").getPlayerInformation(blue));
		assertStopped(blue);
		assertTrue(output.get(output.size() - 1).contains("[" + (players - 2) + " Players]"));
		assertFalse(plugin.isPlayerSelectingDefence(blue.getName()));
	}
}
