// Stand-in for the Bukkit API: fired before a world's weather changes.
package org.bukkit.event.weather;

import org.bukkit.event.Event;

public class WeatherChangeEvent extends Event {
	
	private boolean to;
	
	/**
	 * Has no world, unlike Bukkit's getWorld.
	 */
	public WeatherChangeEvent(boolean to) {
		this.to = to;
	}
	
	public boolean toWeatherState() {
		return to;
	}

}
