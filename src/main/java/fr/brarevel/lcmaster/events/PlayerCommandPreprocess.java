/*
 * Cancels /help and /bukkit:help and instead sends the player each line of p.v.help, with colour
 * codes converted.
 */
package fr.brarevel.lcmaster.events;

import fr.brarevel.lcmaster.LCMaster;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandPreprocess implements Listener {
	private LCMaster p;

	public PlayerCommandPreprocess(LCMaster p) {
		this.p = p;
	}

	@EventHandler
	public void playerCommandPreprocess(PlayerCommandPreprocessEvent e) {
		if (e.getMessage().startsWith("/help") || e.getMessage().startsWith("/bukkit:help")) {
			e.setCancelled(true);

			for (String m : p.v.help) {
				m = m.replace("&", "§");
				// Turns a doubled ampersand back into a literal one: "&&a" becomes "§§a" after the
				// first replace, then "&a".
				m = m.replace("§§", "&");

				e.getPlayer().sendMessage(m);
			}

			return;
		}
	}
}
