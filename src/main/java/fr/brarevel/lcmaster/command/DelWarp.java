/*
 * Handles the delete-warp command for players holding lcmaster.delwarp. A warp counts as existing
 * only while its enable flag is true in the plugin config. Deleting keeps the entry, overwrites
 * its stored position with the sender's current one, sets the flag to false and saves the config,
 * after which the warp command reports it as missing. Senders that are not players get no reply.
 */
package fr.brarevel.lcmaster.command;

import fr.brarevel.lcmaster.LCMaster;
import fr.brarevel.lcmaster.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DelWarp implements CommandExecutor {
	
	private LCMaster p;
	
	public DelWarp(LCMaster p) {
		this.p = p;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission("lcmaster.delwarp")) {
				// if the command is valid
				if (args.length > 0) {
					// if the warp exist
					if (p.getConfig().getBoolean("Warps." + args[0] + ".enable")) {
						// The entry stays in the config; only the enable flag set below removes it
						// from use.
						p.getConfig().set("Warps." + args[0] + ".world", player.getLocation().getWorld().getName());
						p.getConfig().set("Warps." + args[0] + ".x", player.getLocation().getX());
						p.getConfig().set("Warps." + args[0] + ".y", player.getLocation().getY());
						p.getConfig().set("Warps." + args[0] + ".z", player.getLocation().getZ());
						p.getConfig().set("Warps." + args[0] + ".pitch", player.getLocation().getPitch());
						p.getConfig().set("Warps." + args[0] + ".yaw", player.getLocation().getYaw());
						p.getConfig().set("Warps." + args[0] + ".enable", false);
						p.saveConfig();
						// send message
						player.sendMessage(Messages.get("WARP_DEL"));
					} else {
						// send message
						player.sendMessage(Messages.get("WARP_NOT_EXIST"));
					}
				} else {
					player.sendMessage(Messages.get("INVALID_COMMAND").replace("<command>", "/" + label + " <nom>"));
				}
			} else {
				player.sendMessage(Messages.get("NO_PERMISSION"));
			}
		}
		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}

}
