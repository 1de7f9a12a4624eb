/*
 * Enables the plugin in a fixed order. It builds the shared Variables and hands the plugin config
 * to Messages. It publishes an API through the static api field and checks the database tables
 * with one SQL object that is closed right away. Only then does it bind five command executors and
 * register three listeners, so Messages.c is already set when any command or event arrives.
 */
package fr.brarevel.lcmaster;

import fr.brarevel.lcmaster.command.DelWarp;
import fr.brarevel.lcmaster.command.Money;
import fr.brarevel.lcmaster.command.SetWarp;
import fr.brarevel.lcmaster.command.Vanish;
import fr.brarevel.lcmaster.command.Warp;
import fr.brarevel.lcmaster.events.PlayerCommandPreprocess;
import fr.brarevel.lcmaster.events.PlayerJoin;
import fr.brarevel.lcmaster.events.WheatherChange;
import fr.brarevel.lcmaster.sql.SQL;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class, created by the server from plugin.yml.
 */
public class LCMaster extends JavaPlugin {
	
	public Variables v;
	public static API api;
	
	@Override
	public void onEnable() {
		// settings, sql.yml and help.yml
		v = new Variables(this);
		Messages.c = getConfig();
		api = new API(this);
		// creating the table if it doesn't exist
		SQL sql = new SQL(this);
		sql.testTables();
		sql.close();
		
		// commands
		getCommand("money").setExecutor(new Money(this));
		// getCommand gives null for a name that plugin.yml does not declare, so a missing entry
		// stops onEnable with an exception at these lines.
		getCommand("warp").setExecutor(new Warp(this));
		getCommand("setwarp").setExecutor(new SetWarp(this));
		getCommand("delwarp").setExecutor(new DelWarp(this));
		getCommand("vanish").setExecutor(new Vanish(this));
		
		// events
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new PlayerJoin(this), this);
		pm.registerEvents(new PlayerCommandPreprocess(this), this);
		pm.registerEvents(new WheatherChange(this), this);
	}

}
