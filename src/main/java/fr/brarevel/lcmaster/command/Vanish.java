/*
 * Toggles whether the sender is hidden from other online players. The name is added to or removed
 * from the shared vanishedPlayers list, and players in vanishDispenced are skipped both when
 * hiding and when showing. Only players online at the moment of the toggle are affected.
 */
package fr.brarevel.lcmaster.command;

import fr.brarevel.lcmaster.LCMaster;
import fr.brarevel.lcmaster.Messages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Vanish implements CommandExecutor {
	private LCMaster p;
	public Vanish(LCMaster p) {
		this.p = p;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission("lcmaster.vanish")) {
				if (p.v.vanishedPlayers.contains(player.getName())) {
					p.v.vanishedPlayers.remove(player.getName());
					// The loop variable shadows the plugin field, so the plugin is reached through
					// this.p.
					for (Player p : Bukkit.getServer().getOnlinePlayers()) {
						if (!this.p.v.vanishDispenced.contains(p.getName())) {
							p.showPlayer(player);
						}
					}
					player.sendMessage(Messages.get("VANISHED"));
					return true;
				}
				p.v.vanishedPlayers.add(player.getName());
				for (Player p : Bukkit.getServer().getOnlinePlayers()) {
					if (!this.p.v.vanishDispenced.contains(p.getName())) {
						// Operators and holders of lcmaster.vanish keep seeing the vanished
						// player.
						if (!p.isOp()) {
							if (!p.hasPermission("lcmaster.vanish")) {
								p.hidePlayer(player);
							}
						}
					}
				}
				player.sendMessage(Messages.get("UNVANISHED"));
				return true;
			}
			player.sendMessage(Messages.get("NO_PERMISSION"));
			return true;
		}
		return true;
	}

}
