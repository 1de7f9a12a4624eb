// Stand-in for the Bukkit API: an online player. Each change of state prints one line, and the
// messages received are kept so that a test can read them.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	
	private String name;
	private boolean op;
	private Set<String> permissions;
	private Location location;
	private Set<Player> hidden = new HashSet<Player>();
	private boolean allowFlight;
	private boolean flying;
	private String header;
	private String footer;
	private List<String> messages = new ArrayList<String>();
	
	public Player(String name, boolean op, Location location, String... permissions) {
		this.name = name;
		this.op = op;
		this.location = location;
		this.permissions = new HashSet<String>(Arrays.asList(permissions));
	}
	
	/**
	 * What the player types: a line starting with "/" is a command.
	 */
	public void chat(String line) {
		Bukkit.getServer().dispatch(this, line);
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isOp() {
		return op;
	}
	
	public boolean hasPermission(String permission) {
		// Ops pass every check here; in Bukkit a permission whose default is false is denied even
		// to ops.
		return op || permissions.contains(permission);
	}
	
	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}
	
	public List<String> getMessages() {
		return messages;
	}
	
	public Location getLocation() {
		return location;
	}
	
	public boolean teleport(Location location) {
		this.location = location;
		System.out.println(name + " is at " + location);
		return true;
	}
	
	public void hidePlayer(Player player) {
		hidden.add(player);
		System.out.println(name + " no longer sees " + player.getName());
	}
	
	public void showPlayer(Player player) {
		hidden.remove(player);
		System.out.println(name + " sees " + player.getName());
	}
	
	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}
	
	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
		System.out.println(name + " may fly: " + allowFlight);
	}
	
	public boolean getAllowFlight() {
		return allowFlight;
	}
	
	public void setFlying(boolean flying) {
		// No check here, while Bukkit throws IllegalArgumentException when flying is set while
		// flight is not allowed.
		this.flying = flying;
		System.out.println(name + " flies: " + flying);
	}
	
	public boolean isFlying() {
		return flying;
	}
	
	public void setPlayerListHeaderFooter(String header, String footer) {
		this.header = header;
		this.footer = footer;
		System.out.println(name + " tab header: " + header + " / footer: " + footer);
	}
	
	public String getPlayerListHeader() {
		return header;
	}
	
	public String getPlayerListFooter() {
		return footer;
	}

}
