package fr.brarevel.lcmaster;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * c must be set before get or getArray is called.
 */
public class Messages {
	
	public static FileConfiguration c;
	
	/**
	 * get the mesage to string
	 * @param value the message
	 * @return the message translated
	 */
	public static String get(String value) {
		String prefix = c.getString("Prefix");
		prefix = prefix.replace("&", "§");
		prefix = prefix.replace("§§", "&");
		String m = c.getString("Messages." + value);
		// '&' becomes a '§' color code. Writing "&&" gives "§§", which turns back into a literal
		// "&".
		m = m.replace("&", "§");
		m = m.replace("§§", "&");
		// The message goes where the prefix has "<message>". A prefix without that placeholder
		// shows no message.
		return prefix.replace("<message>", m);
	}
	
	/**
	 * get the message to ArrayList string
	 * @param value the message
	 * @return the message translated
	 */
	public static List<String> getArray(String value) {
		ArrayList<String> list = new ArrayList<String>();
		String prefix = c.getString("Prefix");
		prefix = prefix.replace("&", "§");
		prefix = prefix.replace("§§", "&");
		// Every line of the list gets the same prefix.
		for (String m : c.getStringList("Messages." + value)) {
			m = m.replace("&", "§");
			m = m.replace("§§", "&");
			list.add(prefix.replace("<message>", m));
		}
		return list;
	}

}
