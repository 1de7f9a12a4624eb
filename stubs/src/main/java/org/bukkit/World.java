// Stand-in for the Bukkit API: a world keeps its name, its game rules and its weather.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.event.weather.WeatherChangeEvent;

public class World {
	
	private String name;
	private Map<String, String> gameRules = new HashMap<String, String>();
	private boolean storm;
	
	public World(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Always true here; Bukkit returns false for an unknown rule.
	 */
	public boolean setGameRuleValue(String rule, String value) {
		gameRules.put(rule, value);
		return true;
	}
	
	public String getGameRuleValue(String rule) {
		return gameRules.get(rule);
	}
	
	public boolean hasStorm() {
		return storm;
	}
	
	/**
	 * Fires WeatherChangeEvent first: the weather changes only when it was not cancelled.
	 */
	public void setStorm(boolean storm) {
		WeatherChangeEvent event = new WeatherChangeEvent(storm);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			this.storm = storm;
		}
		System.out.println(name + (this.storm ? " rains" : " is clear"));
	}

}
