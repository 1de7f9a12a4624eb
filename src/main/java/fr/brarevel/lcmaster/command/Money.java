/*
 * Shows and edits balances. With no argument the sender sees their own balance through the
 * MONEY_FORMAT lines. With arguments and lceconomy.* permission, give, take, set and reset change
 * a named player's balance through LCMaster.api, and any other first word is treated as a player
 * name to look up. One SQL connection is opened per call and closed before each return.
 */
package fr.brarevel.lcmaster.command;

import fr.brarevel.lcmaster.LCMaster;
import fr.brarevel.lcmaster.Messages;
import fr.brarevel.lcmaster.sql.SQL;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Money implements CommandExecutor {
	
	private LCMaster p;
	
	public Money(LCMaster p) {
		this.p = p;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			// Opened before branching; the api calls below open their own connections, so this one
			// is used only for the direct reads.
			SQL sql = new SQL(p);
			if (args.length <= 0) {
				for (String m : Messages.getArray("MONEY_FORMAT")) {
					m = m.replace("<player>", player.getName());
					m = m.replace("<money>", sql.getMoney(player.getName()) + "");
					m = m.replace("<multiplicator>", (LCMaster.api.getMultiplicator(player)) + "");
					m = m.replace("<name>", p.v.money);
					player.sendMessage(m);
				}
				sql.close();
				return true;
			} else {
				if (player.hasPermission("lceconomy.*")) {
					if (args[0].equals("give")) {
						if (args.length >= 3) {
							try {
								// A non-numeric amount such as "abc" throws NumberFormatException,
								// caught below as an invalid command.
								int coins = Integer.parseInt(args[2]);
								// Read then write of the raw amount: no multiplier is applied, so
								// give Bob 10 on a balance of 50 stores 60.
								int nc = LCMaster.api.getCoins(args[1]) + coins;
								LCMaster.api.setCoins(args[1], nc);
								
								player.sendMessage(Messages.get("GIVE_SUCCESS").replace("<player>", args[1]).replace("<coins>", coins + "").replace("<name>", p.v.money));
							} catch (Exception ex) {
								player.sendMessage(Messages.get("INVALID_COMMAND").replace("<command>", ("/" + label + " give <joueur> <montant>")).replace("<name>", p.v.money));
							}
						} else {
							player.sendMessage(Messages.get("INVALID_COMMAND").replace("<command>", ("/" + label + " give <joueur> <montant>")).replace("<name>", p.v.money));
						}
					} else if (args[0].equals("take")) {
						if (args.length >= 3) {
							try {
								int coins = Integer.parseInt(args[2]);
								// removeCoins registers an unknown name at the basic money and
								// refuses when the amount exceeds the balance: balance 50, take 80
								// returns false.
								if (LCMaster.api.removeCoins(args[1], coins)) {
									player.sendMessage(Messages.get("TAKE_SUCCESS").replace("<player>", args[1]).replace("<coins>", coins + "").replace("<name>", p.v.money));
								} else {
									// Here <money> is replaced with the currency name, not a
									// number.
									player.sendMessage(Messages.get("TAKE_NO_AMOUNT").replace("<money>", p.v.money));
								}
							} catch (Exception ex) {
								player.sendMessage(Messages.get("INVALID_COMMAND").replace("<command>", ("/" + label + " take <joueur> <montant>")).replace("<name>", p.v.money));
							}
						} else {
							player.sendMessage(Messages.get("INVALID_COMMAND").replace("<command>", ("/" + label + " take <joueur> <montant>")).replace("<name>", p.v.money));
						}
					} else if (args[0].equals("set")) {
						if (args.length >= 3) {
							try {
								int coins = Integer.parseInt(args[2]);
								// Overwrites the balance with no lower limit, so negative amounts
								// are accepted.
								LCMaster.api.setCoins(args[1], coins);
								player.sendMessage(Messages.get("SET_SUCCESS").replace("<player>", args[1]).replace("<coins>", coins + "").replace("<name>", p.v.money));
							} catch (Exception ex) {
								player.sendMessage(Messages.get("INVALID_COMMAND").replace("<command>", ("/" + label + " set <joueur> <montant>")).replace("<name>", p.v.money));
							}
						} else {
							player.sendMessage(Messages.get("INVALID_COMMAND").replace("<command>", ("/" + label + " set <joueur> <montant>")).replace("<name>", p.v.money));
						}
					} else if (args[0].equals("reset")) {
						if (args.length >= 2) {
							// Resets to the BasicMoney value read from the config at startup.
							LCMaster.api.setCoins(args[1], p.v.basicMoney);
							player.sendMessage(Messages.get("RESET_SUCCESS").replace("<player>", args[1]).replace("<name>", p.v.money));
						} else {
							player.sendMessage(Messages.get("INVALID_COMMAND").replace("<command>", ("/" + label + " reset <joueur>")).replace("<name>", p.v.money));
						}
					} else {
						// Only registered names are shown; anything else, including a mistyped
						// subcommand, gets NOT_REGISTER.
						if (sql.isRegisted(args[0])) {
							for (String m : Messages.getArray("MONEY_FORMAT_SEE")) {
								try {
									m = m.replace("<player>", args[0]);
								} catch (Exception e) {}
								try {
									m = m.replace("<money>", sql.getMoney(args[0]) + "");
								} catch (Exception e) {}
								try {
									// getPlayer returns null for an offline player, so
									// getMultiplicator throws and the placeholder stays as
									// written.
									m = m.replace("<multiplicator>", (LCMaster.api.getMultiplicator(Bukkit.getServer().getPlayer(args[0]))) + "");
								} catch (Exception e) {}
								try {
									m = m.replace("<name>", p.v.money);
								} catch (Exception e) {}
								player.sendMessage(m);
							}
							// Early return, so the connection is closed here instead of at the
							// shared close below.
							sql.close();
							return true;
						} else {
							player.sendMessage(Messages.get("NOT_REGISTER"));
						}
					}
				} else {
					player.sendMessage(Messages.get("NO_PERMISSION"));
				}
			}
			sql.close();
		}
		return true;
	}

}
