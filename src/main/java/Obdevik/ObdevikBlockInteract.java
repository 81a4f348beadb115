package Obdevik;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Left clicks on blocks: marks defence blocks for a player in selection mode, and takes life from
 * a defence block that an attacker hits in a running game.
 */
public class ObdevikBlockInteract implements Listener{

    public ObdevikMain plugin;

    public ObdevikBlockInteract(ObdevikMain instance){
        plugin = instance;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onBlockHit(PlayerInteractEvent event) {
        if(event.getAction() != Action.LEFT_CLICK_BLOCK) {
            return;
        }
        Player player = event.getPlayer();
        // LEFT_CLICK_BLOCK always has a clicked block.
        Location location = event.getClickedBlock().getLocation();

        // Saved as def1, def2 and so on, the keys that loadArenas reads.
        if(plugin.isPlayerSelectingDefence(player.getName())) {
            // The arena comes from the plugin, not from the player who clicks.
            String arenaName = plugin.getSelectedDefenceArena();
            ObdevikArena arena = plugin.getArena(arenaName);
            if(arena == null) return;
            arena.addDefenseBlock(new DefenseBlock(location, arena));
            // This is read after the add, so the first block becomes def1. removeLastDefenseBlock
            // relies on the same numbering.
            String path = "Arenas." + arenaName + ".defenseblock.def" + arena.getDefenseBlocks().size();
            plugin.getConfig().set(path + ".x", location.getX());
            plugin.getConfig().set(path + ".y", location.getY());
            plugin.getConfig().set(path + ".z", location.getZ());
            plugin.saveConfig();
            player.sendMessage(ChatColor.GRAY + "[Obdevik] " + ChatColor.WHITE + "Defence block " + arena.getDefenseBlocks().size() + " of arena " + arenaName + " was set.");
            // The click is cancelled so that a selection click does not break the block.
            event.setCancelled(true);
            return;
        }

        // Only an attacker's hit on a defence block that still has life counts.
        for (ObdevikArena arena : plugin.getArenas().values()) {
            PlayerInformation info = arena.getPlayerInformation(player);
            if(arena.isRunning() && info != null && info.getSide().equals("red")) {
                for (DefenseBlock block : arena.getDefenseBlocks()) {
                    // Location equality compares world and coordinates. The life check keeps a
                    // destroyed block from repeating the destruction message.
                    if(block.getLocation().equals(location) && block.getLife() > 0) {
                        // The hit is cancelled so the block itself is not broken.
                        event.setCancelled(true);
                        block.hit(player);
                        return;
                    }
                }
            }
        }
    }
}
