/*
 * Teleports the sender to a warp stored by the set-warp command. No permission is checked. A warp
 * is used only while its enable flag is true; an unknown name reads as false, so it gets the same
 * not-exist message as a deleted one.
 */
package fr.brarevel.lcmaster.command;

import fr.brarevel.lcmaster.LCMaster;
import fr.brarevel.lcmaster.Messages;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Warp implements CommandExecutor {
	
	private LCMaster p;
	
	public Warp(LCMaster p) {
		this.p = p;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			// if the command is valid
			if (args.length > 0) {
				// if the warp exist
				if (p.getConfig().getBoolean("Warps." + args[0] + ".enable")) {
					// Builds the location from the stored world name and coordinates; pitch and
					// yaw come back as doubles and are cast to float.
					Location loc = new Location(Bukkit.getServer().getWorld(p.getConfig().getString("Warps." + args[0] + ".world")), p.getConfig().getDouble("Warps." + args[0] + ".x"), p.getConfig().getDouble("Warps." + args[0] + ".y"), p.getConfig().getDouble("Warps." + args[0] + ".z"));
					loc.setPitch((float) p.getConfig().getDouble("Warps." + args[0] + ".pitch"));
					loc.setYaw((float) p.getConfig().getDouble("Warps." + args[0] + ".yaw"));
					player.teleport(loc);
					// send message
					player.sendMessage(Messages.get("WARP").replace("<warp>", args[0]));
				} else {
					// send message
					player.sendMessage(Messages.get("WARP_NOT_EXIST"));
				}
			} else {
				player.sendMessage(Messages.get("INVALID_COMMAND").replace("<command>", "/" + label + " <nom>"));
			}
		}
		return true;
	}

}
