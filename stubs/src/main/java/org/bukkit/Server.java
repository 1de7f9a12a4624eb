// Stand-in for the Minecraft server that loads a Bukkit plugin. It has two worlds, "world" and
// "world_nether", loads plugins from their plugin.yml, fires the events and runs the commands that
// players type. Its console (main) enables every jar in plugins/ and then reads, until "stop":
//   join <player> [op] [permission ...]
//   <player> /<command> [args ...]
//   tp <player> <world> <x> <y> <z> [yaw pitch]
//   weather <world> rain|clear
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	
	private File folder;
	private Map<String, World> worlds = new LinkedHashMap<String, World>();
	private Map<String, Player> players = new LinkedHashMap<String, Player>();
	private Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private PluginManager pluginManager = new PluginManager();
	
	public Server(File folder) {
		this.folder = folder;
		worlds.put("world", new World("world"));
		worlds.put("world_nether", new World("world_nether"));
		Bukkit.server = this;
	}
	
	/**
	 * Reads plugin.yml from the loader, creates the main class in plugins/<name>/, declares its
	 * commands and enables it.
	 */
	public JavaPlugin enable(ClassLoader loader) throws Exception {
		FileConfiguration description = new FileConfiguration();
		description.load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.getString("name")));
		Object declared = description.get("commands");
		// Only the command names are read, with no usage or permission, while Bukkit also refuses
		// a command whose declared permission the sender lacks.
		if (declared instanceof Map) {
			for (Object name : ((Map<?, ?>) declared).keySet()) {
				commands.put(name.toString(), new PluginCommand());
			}
		}
		plugin.onEnable();
		System.out.println("Enabled " + description.getString("name"));
		return plugin;
	}
	
	public Player join(String name, boolean op, String... permissions) {
		Player player = new Player(name, op, new Location(getWorld("world"), 0, 64, 0), permissions);
		players.put(name, player);
		System.out.println(name + " joined");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}
	
	/**
	 * A typed line: PlayerCommandPreprocessEvent first, then, unless it was cancelled, the
	 * command's executor with the typed word as label.
	 */
	public void dispatch(Player player, String line) {
		if (!line.startsWith("/")) {
			System.out.println("<" + player.getName() + "> " + line);
			return;
		}
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		String[] words = event.getMessage().substring(1).trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null || command.getExecutor() == null) {
			player.sendMessage("Unknown command");
			return;
		}
		try {
			// The executor's boolean result is ignored here; in Bukkit a false result makes the
			// server send the command's usage from plugin.yml.
			command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	
	public List<World> getWorlds() {
		return new ArrayList<World>(worlds.values());
	}
	
	public World getWorld(String name) {
		return worlds.get(name);
	}
	
	public Player getPlayer(String name) {
		// An exact, case-sensitive name lookup, while Bukkit's getPlayer(String) also matches a
		// case-insensitive name prefix.
		return players.get(name);
	}
	
	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players.values());
	}
	
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, "UTF-8"));
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles();
		for (File jar : jars == null ? new File[0] : jars) {
			if (jar.getName().endsWith(".jar")) {
				try {
					server.enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] words = line.trim().split(" +");
			try {
				if (words[0].equals("join")) {
					boolean op = words.length > 2 && words[2].equals("op");
					server.join(words[1], op, Arrays.copyOfRange(words, op ? 3 : 2, words.length));
				} else if (words[0].equals("tp")) {
					Location location = new Location(server.getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
					if (words.length > 7) {
						location.setYaw(Float.parseFloat(words[6]));
						location.setPitch(Float.parseFloat(words[7]));
					}
					server.getPlayer(words[1]).teleport(location);
				} else if (words[0].equals("weather")) {
					server.getWorld(words[1]).setStorm(words[2].equals("rain"));
				} else {
					server.getPlayer(words[0]).chat(line.trim().substring(words[0].length()).trim());
				}
			} catch (RuntimeException e) {
				System.out.println("Unknown line: " + line);
			}
		}
		System.out.println("Server stopped");
	}

}
