/*
 * Clears the drop list of a death event when the dead player is listed in any running arena, so
 * nothing they carried lands in the world; deaths outside a running arena keep their drops.
 */
package Obdevik;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * A player who dies in a running arena drops nothing.
 */
public class ObdevikPlayerDeath implements Listener{

    public ObdevikMain plugin;

    public ObdevikPlayerDeath(ObdevikMain instance){
        plugin = instance;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onDeath(PlayerDeathEvent event) {
        for (ObdevikArena arena : plugin.getArenas().values()) {
            if(arena.isRunning() && arena.getPlayerInformation(event.getEntity()) != null) {
                event.getDrops().clear();
            }
        }
    }
}
