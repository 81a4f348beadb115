/*
 * Sets the respawn location of a player listed in a running arena: side "red" goes to the red
 * class spawn, any other side to the blue one.
 */
package Obdevik;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * A player in a running arena respawns at their side's class spawn, to pick a class again.
 */
public class ObdevikPlayerRespawn implements Listener{

    public ObdevikMain plugin;

    public ObdevikPlayerRespawn(ObdevikMain instance){
        plugin = instance;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onRespawn(PlayerRespawnEvent event) {
        // Every arena is scanned without stopping at a match, so if a player were listed in two
        // running arenas the one visited last would decide.
        for (ObdevikArena arena : plugin.getArenas().values()) {
            PlayerInformation info = arena.getPlayerInformation(event.getPlayer());
            if(arena.isRunning() && info != null) {
                if(info.getSide().equals("red")) {
                    event.setRespawnLocation(arena.getSpawnClassRed());
                } else {
                    event.setRespawnLocation(arena.getSpawnClassBlue());
                }
            }
        }
    }
}
