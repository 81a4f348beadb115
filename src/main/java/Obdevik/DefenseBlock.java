package Obdevik;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A block of an arena that the attackers must destroy. Its life is set when a game starts and
 * goes down by one with each hit of an attacker.
 */
public class DefenseBlock {

	private Location location;
	private ObdevikArena arena;
	/**
	 * Stays 0 until startTheArena sets it, so a block takes no hits before the first start.
	 */
	private int life;

	public DefenseBlock(Location location, ObdevikArena arena){
		this.location = location;
		this.arena = arena;
	}

	public Location getLocation(){
		return location;
	}

	public int getLife(){
		return life;
	}

	public void setLife(int life){
		this.life = life;
	}

	/**
	 * Takes one life and tells the attacker what is left. At 0 the block is destroyed, which the
	 * arena tells its players.
	 */
	public void hit(Player player){
		// The listener only calls this while life is above 0, so life reaches 0 once and never
		// goes below it through a hit.
		life--;
		if(life > 0){
			player.sendMessage(ChatColor.GRAY + "[Obdevik] " + ChatColor.WHITE + "The defence block has " + life + " life left.");
		}else{
			arena.defenseBlockDestroyed();
		}
	}
}
