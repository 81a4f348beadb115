package Obdevik;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * A player who leaves the server stops selecting defence blocks and leaves their game as /cw leave
 * does.
 */
public class ObdevikPlayerQuit implements Listener{

    public ObdevikMain plugin;

    public ObdevikPlayerQuit(ObdevikMain instance){
        plugin = instance;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onQuit(PlayerQuitEvent event) {
        // Selection ends even for a player who is in no game. leaveGame does the same as /cw
        // leave.
        plugin.removePlayerSelectingDefence(event.getPlayer().getName());
        plugin.leaveGame(event.getPlayer());
    }
}
