package fr.brarevel.lcmaster;

import org.bukkit.entity.Player;

public class _1_8 {
	
	/**
	 * send the tab title to a player
	 * @param player the player
	 * @param header the text above the player list
	 * @param footer the text below the player list
	 */
	public static void sendTabTitle(Player player, String header, String footer) {
		// Header and footer are always replaced together.
		player.setPlayerListHeaderFooter(header, footer);
	}

}
