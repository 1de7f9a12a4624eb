/*
 * Stops weather from turning to rain while p.v.rain is true; changes to clear weather are never
 * cancelled.
 */
package fr.brarevel.lcmaster.events;

import fr.brarevel.lcmaster.LCMaster;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.WeatherChangeEvent;

public class WheatherChange implements Listener {
	private LCMaster p;

	public WheatherChange(LCMaster p) {

		this.p = p;
	}

	@EventHandler
	public void onWeatherChange(WeatherChangeEvent event) {
		if (event.toWeatherState()) {
			// Read at every event, so a toggle applies at once.
			event.setCancelled(p.v.rain);
		}
	}
}
