/*
 * Runs on every entity-by-entity damage event. An arrow is first replaced by its shooter, pairs
 * that are not two players are ignored, and then each arena is asked whether both players are
 * listed in it on the same side.
 */
package Obdevik;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Cancels damage that a player takes from a team-mate in the same arena, by hand or by an arrow
 * the team-mate shot.
 */
public class ObdevikFriendlyFire implements Listener{

    public ObdevikMain plugin;

    public ObdevikFriendlyFire(ObdevikMain instance){
        plugin = instance;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onDamage(EntityDamageByEntityEvent event) {
        Entity damager = event.getDamager();
        // The arrow counts as its shooter's hit, so a team-mate's shot is judged like a blow by
        // hand; a shooter that is not a player drops out at the next check.
        if(damager instanceof Arrow) {
            damager = ((Arrow) damager).getShooter();
        }
        if(!(damager instanceof Player) || !(event.getEntity() instanceof Player)) {
            return;
        }
        // There is no running check, so team-mates already listed in an arena that has not started
        // are shielded too.
        for (ObdevikArena arena : plugin.getArenas().values()) {
            PlayerInformation attacker = arena.getPlayerInformation((Player) damager);
            PlayerInformation victim = arena.getPlayerInformation((Player) event.getEntity());
            if(attacker != null && victim != null && attacker.getSide().equals(victim.getSide())) {
                event.setCancelled(true);
            }
        }
    }
}
