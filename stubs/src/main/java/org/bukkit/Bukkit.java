// Stand-in for the Bukkit API: gives the running stand-in server to the plugin.
package org.bukkit;

public class Bukkit {
	
	static Server server;
	
	public static Server getServer() {
		return server;
	}

}
