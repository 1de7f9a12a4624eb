package fr.brarevel.lcmaster.events;

import fr.brarevel.lcmaster.LCMaster;
import fr.brarevel.lcmaster.Messages;
import fr.brarevel.lcmaster._1_8;
import fr.brarevel.lcmaster.sql.SQL;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {
	private LCMaster p;

	public PlayerJoin(LCMaster p) {
		this.p = p;
	}

	@EventHandler
	public void playerJoin(PlayerJoinEvent e) {

		// The tab header and footer are sent on every join, with "<player>" replaced by the
		// joining player's name.
		_1_8.sendTabTitle(e.getPlayer(), Messages.get("HEADER").replace("<player>", e.getPlayer().getName()),
				Messages.get("FOOTER").replace("<player>", e.getPlayer().getName()));

		SQL sql = new SQL(p);
		// Flight is granted only when the player holds lcmaster.fly and the config enables Hub;
		// otherwise it is actively revoked so it cannot persist from elsewhere.
		if (e.getPlayer().hasPermission("lcmaster.fly") && p.getConfig().getBoolean("Hub")) {
			e.getPlayer().setAllowFlight(true);
			e.getPlayer().sendMessage("Tu peux fly");
			try {
				e.getPlayer().setFlying(true);
			} catch (Exception e1) {
			}

		} else {
			e.getPlayer().setAllowFlight(false);
			try {
				e.getPlayer().setFlying(false);
			} catch (Exception e1) {
			}
		}

		// Inserts a row only for names not found; a failed lookup also reads as unregistered, so
		// an insert is attempted.
		if (!sql.isRegisted(e.getPlayer().getName())) {
			sql.addPlayer(e.getPlayer().getName());
		}
		sql.close();
		// The newcomer must not see anyone already vanished, whatever their own rank.
		// A vanished player who has left stays in the list and is skipped until they come back.
		for (String player : p.v.vanishedPlayers) {
			Player vanished = Bukkit.getServer().getPlayer(player);
			if (vanished != null) {
				e.getPlayer().hidePlayer(vanished);
			}
		}

		// A vanished player who joins stays hidden from online players lacking op or
		// lcmaster.vanish, unless they are listed in vanishDispenced.
		if (p.v.vanishedPlayers.contains(e.getPlayer().getName())) {
			for (Player p : Bukkit.getServer().getOnlinePlayers()) {
				if (!this.p.v.vanishDispenced.contains(p.getName())) {
					if (!p.isOp() && !p.hasPermission("lcmaster.vanish")) {
						// Hide the joining vanished player from p
						p.hidePlayer(e.getPlayer());
					}
				}
			}

		}

	}
}
