package Obdevik;

import org.bukkit.entity.Player;

/**
 * One player in an arena and the side they play on: "red" are the attackers, "blue" the
 * defenders.
 */
public class PlayerInformation {

	private Player player;
	/**
	 * Null until setSide is called. The listeners call equals on it, so it must be set before a
	 * game.
	 */
	private String side;

	public PlayerInformation(Player player){
		this.player = player;
	}

	public Player getPlayer(){
		return player;
	}

	public String getSide(){
		return side;
	}

	public void setSide(String side){
		this.side = side;
	}
}
