/*
 * Saves the sender's current position as a named warp for players holding lcmaster.setwarp. The
 * world name, coordinates, pitch and yaw go under Warps.<name> in the plugin config with the
 * enable flag set true, and the config is written to disk at once. An existing warp of the same
 * name, enabled or not, is overwritten.
 */
package fr.brarevel.lcmaster.command;

import fr.brarevel.lcmaster.LCMaster;
import fr.brarevel.lcmaster.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetWarp implements CommandExecutor {
	
	private LCMaster p;
	
	public SetWarp(LCMaster p) {
		this.p = p;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission("lcmaster.setwarp")) {
				// if the command is valid
				if (args.length > 0) {
					// The world is stored by name and looked up again by name when the warp is
					// used.
					p.getConfig().set("Warps." + args[0] + ".world", player.getLocation().getWorld().getName());
					p.getConfig().set("Warps." + args[0] + ".x", player.getLocation().getX());
					p.getConfig().set("Warps." + args[0] + ".y", player.getLocation().getY());
					p.getConfig().set("Warps." + args[0] + ".z", player.getLocation().getZ());
					p.getConfig().set("Warps." + args[0] + ".pitch", player.getLocation().getPitch());
					p.getConfig().set("Warps." + args[0] + ".yaw", player.getLocation().getYaw());
					// This flag is what the warp and delete-warp commands test for existence.
					p.getConfig().set("Warps." + args[0] + ".enable", true);
					p.saveConfig();
					// send message
					player.sendMessage(Messages.get("WARP_SET"));
				} else {
					player.sendMessage(Messages.get("INVALID_COMMAND").replace("<command>", "/" + label + " <nom>"));
				}
			} else {
				player.sendMessage(Messages.get("NO_PERMISSION"));
			}
		}
		return true;
	}

}
