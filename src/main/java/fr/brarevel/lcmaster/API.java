package fr.brarevel.lcmaster;

import fr.brarevel.lcmaster.sql.SQL;

import org.bukkit.entity.Player;

/**
 * Economy entry points used by the commands. Each call opens a fresh SQL(p), reads and writes
 * the balance by player name, then closes it.
 */
public class API {
	
	private LCMaster p;
	
	public API(LCMaster p) {
		this.p = p;
	}
	
	/**
	 * add coins to a player
	 * @param player the player
	 * @param coins the coins to add
	 * @return the coins that the player will win (prefect multiplicator)
	 */
	public int addCoins(Player player, int coins) {
		// getting the multiplicator
		if (player.hasPermission("lceconomy.vip")) {
			// Permissions are tested in the order vip, gestion, staff, and the first match wins,
			// so a player holding both vip and staff gets x2. For example, 10 coins with vip
			// becomes 20.
			coins = coins * 2;
		} else {
			if (player.hasPermission("lceconomy.gestion")) {
				coins = coins * 3;
			} else {
				if (player.hasPermission("lceconomy.staff")) {
					coins = coins * 4;
				}
			}
		}
		SQL sql = new SQL(p);
		/* getting the player's money
			if the player isn't registered : 
			- we add the player to the bdd
			- the actual money is the basic money
		*/
		int money = p.v.basicMoney;
		// An unregistered player is added to the database and starts from basicMoney before the
		// coins are added.
		if (sql.isRegisted(player.getName())) {
			money = sql.getMoney(player.getName());
		} else {
			sql.addPlayer(player.getName());
		}
		// adding coins
		sql.setMoney(player.getName(), (money + coins));
		sql.close();
		// Returns the multiplied amount, not the new balance.
		return coins; // return the coins to add with the prefect multiplicator
	}
	
	/**
	 * remove coins to a player
	 * @param player the player
	 * @param coins the coins to remove
	 * @return true if the player has the amount to remove / else false
	 */
	public boolean removeCoins(String player, int coins) {
		SQL sql = new SQL(p);
		/* getting the player's money
			if the player isn't registered : 
			- we add the player to the bdd
			- the actual money is the basic money
		*/
		int money = p.v.basicMoney;
		if (sql.isRegisted(player)) {
			money = sql.getMoney(player);
		} else {
			sql.addPlayer(player);
		}
		// Removing exactly the balance is allowed and leaves 0. An unknown name is still
		// registered even when the removal is refused.
		if (money >= coins) {
			// remove coins
			sql.setMoney(player, (money - coins));
			sql.close();
			return true; // return that the money is okay so the amount was remove to the player's money
		} else {
			sql.close();
			return false; // return that the money wasn't remove because the player doen't have the amount
		}
	}
	
	/**
	 * set the coins to the given amount
	 * @param name the player's name
	 * @param coins the amount of coins
	 */
	public void setCoins(String name, int coins) {
		SQL sql = new SQL(p);
		sql.setMoney(name, coins);
		sql.close();
	}
	
	/**
	 * get the player's coins
	 * @param name the player's name
	 * @return the amount of coins the player has
	 */
	public int getCoins(String name) {
		SQL sql = new SQL(p);
		int coins = sql.getMoney(name);
		sql.close();
		return coins;
	}
	
	/**
	 * get the multiplicator (prefect multiplicator)
	 * @param player the player
	 * @return the multiplicator
	 */
	public short getMultiplicator(Player player) {
		// Same permission order as addCoins. Keep the two in step. Returns 1 when no permission
		// matches.
		if (player.hasPermission("lceconomy.vip")) {
			return 2;
		} else {
			if (player.hasPermission("lceconomy.gestion")) {
				return 3;
			} else {
				if (player.hasPermission("lceconomy.staff")) {
					return 4;
				} else {
					return 1;
				}
			}
		}
	}
}
