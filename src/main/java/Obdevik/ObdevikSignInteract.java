/*
 * Handles right-clicks on signs. A sign whose first line is [Obdevik] adds the clicking player to
 * the arena named on its second line, puts them on a randomly chosen red or blue side and
 * refreshes the sign's player count. Signs naming a built-in kit (Warrior, Mage, Ranger, Assasin)
 * or a configured class equip the player and send them to their side's spawn. The plugin instance
 * supplies the arena map, the ordered arena name list, the class map and the tracked signs, and
 * every lookup reads that shared state. Arena membership is matched by player name, by scanning
 * each listed arena's player list, and a kit sign works only once the player's arena is running.
 */
package Obdevik;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Registered as a Bukkit listener. It keeps the plugin instance it is given, so every handler
 * reads arenas, classes and signs from the same place.
 */
public class ObdevikSignInteract implements Listener{

    /**
     * Set once by the constructor and used for every arena, class and sign lookup below.
     */
    public ObdevikMain plugin;

    public ObdevikSignInteract(ObdevikMain instance){
        plugin = instance;
    }

    /**
     * Runs for every player interaction at normal priority. Only right-clicks on wall signs or
     * sign posts do anything, and the event is never cancelled here.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onSignInteract(PlayerInteractEvent event) {
        if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (event.getClickedBlock().getType() == Material.WALL_SIGN || event.getClickedBlock().getType() == Material.SIGN_POST) {



                // The block type was just checked to be a sign, so its state can be read as a
                // Sign. Its lines decide which branches below run.
                Sign sign = (Sign) event.getClickedBlock().getState();

                Player bukkitPlayer = event.getPlayer();
                if(sign.getLine(0).equalsIgnoreCase(ChatColor.GOLD +"[Obdevik]") || sign.getLine(0).equalsIgnoreCase("[Obdevik]")){

                    // Before joining, every listed arena, running or not, is scanned for a player
                    // with the same name. A match ends the click with a hint to leave, so this
                    // sign never adds a player to a second arena.
                    HashMap<String, ObdevikArena> arenas = plugin.getArenas();
                    ObdevikArena cwarena = null;
                    List<String> arenanames = plugin.getArenaList();
                    // Names in getArenaList that are not in the map are skipped.
                    for (int i = 0; i < arenanames.size(); i++) {
                        if(arenas.get(arenanames.get(i)) == null) continue;
                        ArrayList<PlayerInformation> pinfo = arenas.get(arenanames.get(i)).getPlayers();

                        for (int j = 0; j < pinfo.size(); j++) {
                            PlayerInformation playerinfo = pinfo.get(j);

                            if(bukkitPlayer.getPlayer().getName().equals(playerinfo.getPlayer().getName())){
                                bukkitPlayer.getPlayer().sendMessage("You are already in a game. Please leave by typing: /cw leave");
                                return;
                            }
                        }
                    }


                    // A game that has started takes no more players. It starts once the count
                    // reaches the maximum, so a full arena is a running one.
                    cwarena = plugin.getArena(sign.getLine(1));
                    if(cwarena != null && cwarena.isRunning()) {
                        bukkitPlayer.sendMessage(ChatColor.RED + "[Obdevik] This game has already started!");
                        return;
                    }

                    // A new Random is made on each click, and its coin flip picks the side. The
                    // choice does not depend on how many players each side already has.
                    Random random = new Random();
                    boolean side = random.nextBoolean();
                    // The same PlayerInformation object is added to the arena and then given its
                    // side, so the arena's list sees the side once it is set.
                    PlayerInformation player = new PlayerInformation(bukkitPlayer);
                    if(side){
                        // rood
                        cwarena = plugin.getArena(sign.getLine(1));
                        if(cwarena == null) return;

                        cwarena.addPlayer(player);
                        player.setSide("red");
                        bukkitPlayer.sendMessage(ChatColor.RED + "[Obdevik] You are an attacker, destroy the defenseblocks!");
                        // Without a red class spawn the player is still added but is not
                        // teleported, and the sign is neither refreshed nor tracked.
                        if(cwarena.getSpawnClassRed() != null){
                            bukkitPlayer.teleport(cwarena.getSpawnClassRed());
                            // A maximum of zero skips the sign refresh and the start check, so
                            // such an arena is never started from this branch.
                            if(cwarena.getAmountOfMaxPlayers() != 0) {
                                sign.setLine(0,ChatColor.GOLD + "[Obdevik]");
                                sign.setLine(2, ("[" + ChatColor.GREEN + ""+cwarena.getAmountOfPlayers()+" Players" + ChatColor.BLACK + "]"));
                                int toStart = (cwarena.getAmountOfMaxPlayers() - cwarena.getAmountOfPlayers());
                                if(toStart > 0) {
                                    sign.setLine(3, ("" + ChatColor.BLUE + toStart + " to start!"));
                                } else {
                                    sign.setLine(3, (ChatColor.GREEN + " Running!"));
                                }
                                // update() writes the changed lines back to the block in the
                                // world. Without it the setLine calls would change only this state
                                // object.
                                sign.update();
                                boolean checkIfExists = false;
                                // The tracked signs are compared with equals so each sign is added
                                // once. The loop keeps going after a match.
                                for (Iterator<Sign> it = plugin.getSigns().iterator(); it.hasNext();){
                                    Sign existingSign = it.next();
                                    if(sign.equals(existingSign)) checkIfExists = true;
                                }

                                if(!checkIfExists){
                                    plugin.addToSigns(sign);
                                }

                                // The arena starts once the count reaches the maximum, also when
                                // the maximum was lowered below the players already waiting.
                                if(cwarena.getAmountOfPlayers() >= cwarena.getAmountOfMaxPlayers() && !cwarena.isRunning()){
                                    cwarena.startTheArena(cwarena.getAmountOfRunning());
                                }
                            }
                        }
                    } else {
                        // blue
                        cwarena = plugin.getArena(sign.getLine(1));
                        if(cwarena == null) return;

                        cwarena.addPlayer(player);
                        player.setSide("blue");
                        bukkitPlayer.sendMessage(ChatColor.BLUE+	"[Obdevik] You are a defender, defend the defenseblocks!");
                        if(cwarena.getSpawnClassBlue() != null){
                            bukkitPlayer.teleport(cwarena.getSpawnClassBlue());
                            if(cwarena.getAmountOfMaxPlayers() != 0) {
                                sign.setLine(0,ChatColor.GOLD + "[Obdevik]");
                                sign.setLine(2, ("[" + ChatColor.GREEN + ""+cwarena.getAmountOfPlayers()+" Players" + ChatColor.BLACK + "]"));
                                int toStart = (cwarena.getAmountOfMaxPlayers() - cwarena.getAmountOfPlayers());
                                if(toStart > 0) {
                                    sign.setLine(3, ("" + ChatColor.BLUE + toStart + " to start!"));
                                } else {
                                    sign.setLine(3, (ChatColor.GREEN + " Running!"));
                                }
                                sign.update();
                                boolean checkIfExists = false;
                                for (Iterator<Sign> it = plugin.getSigns().iterator(); it.hasNext();){
                                    Sign existingSign = it.next();
                                    if(sign.equals(existingSign)) checkIfExists = true;
                                }
                                if(!checkIfExists){
                                    plugin.addToSigns(sign);
                                }
                                // Same start condition as the red side: the count is at or above
                                // the maximum and the arena is not yet running.
                                if(cwarena.getAmountOfPlayers() >= cwarena.getAmountOfMaxPlayers() && !cwarena.isRunning()){
                                    cwarena.startTheArena(cwarena.getAmountOfRunning());

                                }
                            }
                        }
                    }
                }

                // From here on the sign is checked against kit names. This scan runs on every sign
                // click, join signs included, and keeps the player's last matching entry, looking
                // only in running arenas.
                HashMap<String, ObdevikArena> arenas = plugin.getArenas();
                ObdevikArena cwarena = null;
                List<String> arenanames = plugin.getArenaList();
                // Stays null when the player is in no running arena. The kit branches read it only
                // after findArena has returned an arena that is running.
                PlayerInformation player = null;
                for (int i = 0; i < arenanames.size(); i++) {
                    if(arenas.get(arenanames.get(i)) == null) continue;
                    ArrayList<PlayerInformation> pinfo = arenas.get(arenanames.get(i)).getPlayers();
                    if(arenas.get(arenanames.get(i)).isRunning()) {

                        for (int j = 0; j < pinfo.size(); j++) {
                            if(pinfo.get(j).getPlayer().getName().equals(bukkitPlayer.getName())){
                                player = pinfo.get(j);
                            }
                        }
                    }
                }

                if(sign.getLine(0).equalsIgnoreCase("[Warrior]")){


                    cwarena = findArena(bukkitPlayer);

                    if(cwarena == null) {
                        bukkitPlayer.sendMessage(ChatColor.RED + "[Obdevik] You are not in an arena!");
                        return;
                    }
                    if(cwarena.isRunning()) {

                        // Any side other than red goes to the blue spawn.
                        if(player.getSide().equals("red")) {
                            bukkitPlayer.teleport(cwarena.getSpawnRed());
                            getWarrior(bukkitPlayer);
                        } else {
                            bukkitPlayer.teleport(cwarena.getSpawnBlue());
                            getWarrior(bukkitPlayer);
                        }

                        // The heal effect is built with a duration of 1 tick and an amplifier of
                        // 400. It is applied after the teleport and the kit.
                        bukkitPlayer.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, 400));
                    }else{
                        bukkitPlayer.sendMessage(ChatColor.RED + "[Obdevik] Game is not started yet!");
                    }
                }

                // Same flow as the Warrior sign, handing out the potion kit instead.
                if(sign.getLine(0).equalsIgnoreCase("[Mage]")){

                    cwarena = findArena(bukkitPlayer);

                    if(cwarena == null) {
                        bukkitPlayer.sendMessage(ChatColor.RED + "[Obdevik] You are not in an arena!");
                        return;
                    }

                    if(cwarena.isRunning()) {

                        if(player.getSide().equals("red")) {
                            bukkitPlayer.teleport(cwarena.getSpawnRed());
                            getMage(bukkitPlayer);
                        } else {
                            bukkitPlayer.teleport(cwarena.getSpawnBlue());
                            getMage(bukkitPlayer);

                        }
                        bukkitPlayer.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, 400));
                    }else{
                        bukkitPlayer.sendMessage(ChatColor.RED + "[Obdevik] Game is not started yet!");
                    }
                }

                // Same flow as the Warrior sign, handing out the bow kit.
                if(sign.getLine(0).equalsIgnoreCase("[Ranger]")){

                    cwarena = findArena(bukkitPlayer);

                    if(cwarena == null) {
                        bukkitPlayer.sendMessage(ChatColor.RED + "[Obdevik] You are not in an arena!");
                        return;
                    }
                    if(cwarena.isRunning()) {

                        if(player.getSide().equals("red")) {
                            bukkitPlayer.teleport(cwarena.getSpawnRed());
                            getRanger(bukkitPlayer);
                        } else {
                            bukkitPlayer.teleport(cwarena.getSpawnBlue());
                            getRanger(bukkitPlayer);
                        }
                        bukkitPlayer.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, 400));
                    }else{
                        bukkitPlayer.sendMessage(ChatColor.RED + "[Obdevik] Game is not started yet!");
                    }
                }
                // Same flow as the Warrior sign. The sign must read [Assasin], spelled as written
                // here.
                if(sign.getLine(0).equalsIgnoreCase("[Assasin]")){

                    cwarena = findArena(bukkitPlayer);

                    if(cwarena == null) {
                        bukkitPlayer.sendMessage(ChatColor.RED + "[Obdevik] You are not in an arena!");
                        return;
                    }
                    if(cwarena.isRunning()) {

                        if(player.getSide().equals("red")) {
                            bukkitPlayer.teleport(cwarena.getSpawnRed());
                            getAssasin(bukkitPlayer);
                        } else {
                            bukkitPlayer.teleport(cwarena.getSpawnBlue());
                            getAssasin(bukkitPlayer);
                        }
                        bukkitPlayer.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, 400));
                    }else{
                        bukkitPlayer.sendMessage(ChatColor.RED + "[Obdevik] Game is not started yet!");
                    }
                }

                // Configured classes are checked after the built-in kits, in the order
                // getClassesNames gives. A class whose name equals a built-in kit matches the same
                // sign, so both kits are handed out.
                HashMap<String, ObdevikClass> classes = plugin.getClasses();
                List<String> classesnames = plugin.getClassesNames();

                for (String klasse : classesnames) {
                    // The list gives the order and the map gives the class for each name.
                    ObdevikClass cwclass = classes.get(klasse);

                    // Matches '[' + class name + ']' ignoring case, so a class named Knight is
                    // chosen by a sign reading [knight].
                    if(sign.getLine(0).equalsIgnoreCase("["+cwclass.getName()+"]")){


                        cwarena = findArena(bukkitPlayer);

                        if(cwarena == null) {
                            bukkitPlayer.sendMessage(ChatColor.RED + "[Obdevik] You are not in an arena!");
                            // Returning here also skips any later classes in the list.
                            return;
                        }
                        if(cwarena.isRunning()) {

                            if(player.getSide().equals("red")) {
                                bukkitPlayer.teleport(cwarena.getSpawnRed());
                                getInventory(bukkitPlayer, cwclass);
                            } else {
                                bukkitPlayer.teleport(cwarena.getSpawnBlue());
                                getInventory(bukkitPlayer, cwclass);
                            }
                            bukkitPlayer.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, 400));
                        }else{
                            bukkitPlayer.sendMessage(ChatColor.RED + "[Obdevik] Game is not started yet!");
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies a configured class onto the player. Each armour slot is replaced only when the class
     * defines that piece, so undefined slots keep what the player wears. Every listed item is then
     * added to the main inventory.
     */
    private void getInventory(Player bukkitPlayer,ObdevikClass cwclass) {
        if(cwclass.getHelmet() != null){
            bukkitPlayer.getInventory().setHelmet(cwclass.getHelmet());
        }
        if(cwclass.getChestPlate() != null){
            bukkitPlayer.getInventory().setChestplate(cwclass.getChestPlate());
        }
        if(cwclass.getLeggings() != null){
            bukkitPlayer.getInventory().setLeggings(cwclass.getLeggings());
        }
        if(cwclass.getBoots() != null){
            bukkitPlayer.getInventory().setBoots(cwclass.getBoots());
        }
        ArrayList<ItemStack>items = cwclass.getItems();

        for (ItemStack item : items)
            bukkitPlayer.getInventory().addItem(item);

        // updateInventory resends the inventory to the client, so the new items show at once.
        bukkitPlayer.updateInventory();
    }

    /**
     * Returns the first arena, running or not, whose player list contains this name, matched by
     * name. Returns null when there is none.
     */
    private ObdevikArena findArena(Player bukkitPlayer) {
        HashMap<String, ObdevikArena> arenas = plugin.getArenas();
        List<String> arenanames = plugin.getArenaList();

        for (int i = 0; i < arenanames.size(); i++) {
            if(arenas.get(arenanames.get(i)) == null) continue;
            ArrayList<PlayerInformation> pinfo = arenas.get(arenanames.get(i)).getPlayers();
            for (int j = 0; j < pinfo.size(); j++) {
                PlayerInformation playerinfo = pinfo.get(j);
                if(bukkitPlayer.getPlayer().getName().equals(playerinfo.getPlayer().getName())){
                    // The arena is fetched again under the same name, and the first match in list
                    // order wins.
                    return arenas.get(arenanames.get(i));
                }
            }
        }
        return null;
    }

    /**
     * Assasin kit: a diamond sword, full leather armour that replaces the four armour slots, and
     * one potion.
     */
    private void getAssasin(Player bukkitPlayer) {
        bukkitPlayer.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD, 1));
        bukkitPlayer.getInventory().setBoots(new ItemStack(Material.LEATHER_BOOTS, 1));
        bukkitPlayer.getInventory().setChestplate(new ItemStack(Material.LEATHER_CHESTPLATE, 1));
        bukkitPlayer.getInventory().setHelmet(new ItemStack(Material.LEATHER_HELMET, 1));
        bukkitPlayer.getInventory().setLeggings(new ItemStack(Material.LEATHER_LEGGINGS, 1));
        // The data value selects the kind of potion.
        bukkitPlayer.getInventory().addItem(new ItemStack(Material.POTION, 1, (short)8206));
        bukkitPlayer.updateInventory();
    }

    /**
     * Ranger kit: full leather armour, a bow with Infinity at level 1 and Power at level 2, and a
     * single arrow. Infinity needs at least one arrow in the inventory to fire.
     */
    private void getRanger(Player bukkitPlayer) {
        bukkitPlayer.getInventory().addItem(new ItemStack(Material.ARROW, 1));
        bukkitPlayer.getInventory().setBoots(new ItemStack(Material.LEATHER_BOOTS, 1));
        bukkitPlayer.getInventory().setChestplate(new ItemStack(Material.LEATHER_CHESTPLATE, 1));
        bukkitPlayer.getInventory().setHelmet(new ItemStack(Material.LEATHER_HELMET, 1));
        bukkitPlayer.getInventory().setLeggings(new ItemStack(Material.LEATHER_LEGGINGS, 1));
        ItemStack bow = new ItemStack(Material.BOW, 1);
        bow.addEnchantment(Enchantment.ARROW_INFINITE, 1);
        bow.addEnchantment(Enchantment.ARROW_DAMAGE, 2);
        bukkitPlayer.getInventory().addItem(bow);
        bukkitPlayer.updateInventory();

    }

    /**
     * Mage kit: four potion stacks and an iron sword. It sets no armour, so the player keeps
     * whatever they already wear.
     */
    private void getMage(Player bukkitPlayer) {
        // Potions, kind selected by data value
        bukkitPlayer.getInventory().addItem(new ItemStack(Material.POTION,192,(short) 16396));
        bukkitPlayer.getInventory().addItem(new ItemStack(Material.POTION,5,(short) 16389));
        bukkitPlayer.getInventory().addItem(new ItemStack(Material.POTION,20,(short) 16428));
        bukkitPlayer.getInventory().addItem(new ItemStack(Material.POTION,5,(short) 16420));
        bukkitPlayer.getInventory().addItem(new ItemStack(Material.IRON_SWORD, 1));
        bukkitPlayer.updateInventory();
    }

    /**
     * Warrior kit: an iron sword and full diamond armour that replaces all four armour slots.
     */
    private void getWarrior(Player bukkitPlayer) {
        bukkitPlayer.getInventory().addItem(new ItemStack(Material.IRON_SWORD, 1));
        bukkitPlayer.getInventory().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE, 1));
        bukkitPlayer.getInventory().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS, 1));
        bukkitPlayer.getInventory().setBoots(new ItemStack(Material.DIAMOND_BOOTS, 1));
        bukkitPlayer.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET, 1));
        bukkitPlayer.updateInventory();

    }
}
