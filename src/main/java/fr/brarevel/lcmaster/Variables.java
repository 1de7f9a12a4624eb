/*
 * Loads the plugin's settings once, when the plugin object is built. The constructor makes sure
 * the default config, the data folder, sql.yml and help.yml exist, writing default content only
 * into files it has just created. It then reads the help lines, the four database connection
 * values and the config values into public fields, and sets the daylight rule of every loaded
 * world. The two vanish lists start empty and are shared state for the vanish command. File errors
 * are swallowed, so a failed read leaves a field empty or at its default.
 */
package fr.brarevel.lcmaster;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class Variables {
	
	private LCMaster p;
	private File sqlFile;
	
	public ArrayList<String> help;
	public ArrayList<String> vanishedPlayers;
	public ArrayList<String> vanishDispenced;
	
	public String ip;
	public String database;
	public String user;
	public String pass;
	
	public int basicMoney;
	public boolean rain;
	public String money;
	
	public Variables(LCMaster p) {
		// Runs before any getConfig read below, so the Rain, BasicMoney, Money and Day keys come
		// from a config file that exists.
		p.saveDefaultConfig();
		this.p = p;
		vanishedPlayers = new ArrayList<String>();
		vanishDispenced = new ArrayList<String>();
		
		// default config
		File pluginFolder = this.p.getDataFolder();
		// Must be set before the getSql calls further down, which read this file.
		sqlFile = new File(pluginFolder, "sql.yml");
		if (!pluginFolder.exists()) {
			try {
				pluginFolder.mkdir();
			} catch (Exception e) {}
		}
		// Defaults are written only into a newly created file, so an edited sql.yml is never
		// overwritten at startup.
		if (!sqlFile.exists()) {
			try {
				sqlFile.createNewFile();
				saveDefaultSql();
			} catch (Exception e) {}
		}
		
		// get the help
		help = new ArrayList<String>();
		File helpFile = new File(pluginFolder, "help.yml");
		if (!helpFile.exists()) {
			try {
				helpFile.createNewFile();
				try {
					FileWriter fw = new FileWriter(helpFile);
					BufferedWriter bw = new BufferedWriter(fw);
					PrintWriter fichierSortie = new PrintWriter(bw);
					fichierSortie.println("&aFait un dons : ");
					fichierSortie.flush();
					fichierSortie.println("&aPayPal : donate@project.example");
					fichierSortie.flush();
					fichierSortie.println("&aAutres : project.example/english rubrique dons");
					fichierSortie.close();
				} catch (Exception e) {}
			} catch (Exception e) {}
		}
		try {
			InputStream ips = new FileInputStream(helpFile);
			InputStreamReader ipsr = new InputStreamReader(ips);
			BufferedReader br = new BufferedReader(ipsr);
			String ligne;
			// Lines are kept raw, including any & colour codes; nothing is translated here.
			while ((ligne = br.readLine()) != null) {
				help.add(ligne);
			}
			br.close();
		} catch (Exception e) {}
		
		// Each key costs one full read of sql.yml; a missing key or unreadable file gives an empty
		// string.
		ip = getSql("HOST");
		database = getSql("DATABASE");	
		user = getSql("USER");
		pass = getSql("PASSWORD");
		
		rain = p.getConfig().getBoolean("Rain");
		basicMoney = p.getConfig().getInt("BasicMoney");
		money = p.getConfig().getString("Money");
		
		// if the server has to always day
		if (!p.getConfig().getBoolean("Day")) {
			// With Day false the daylight cycle is turned on and the constructor returns here.
			for (World w : Bukkit.getServer().getWorlds()) {
				w.setGameRuleValue("doDaylightCycle", "true");
			}
			return;
		}
		// With Day true the cycle is frozen. Only worlds loaded at this moment are changed.
		for (World w : Bukkit.getServer().getWorlds()) {
			w.setGameRuleValue("doDaylightCycle", "false");
		}
		
	}
	
	/**
	 * Get the SQL information
	 * @param what want you the informaion (HOST/USER...)
	 * @return the information
	 */
	public String getSql(String what) {
		// Scans every line and keeps the last match, so a repeated key resolves to its final
		// occurrence.
		String r = "";
			try {
				InputStream ips = new FileInputStream(sqlFile);
				InputStreamReader ipsr = new InputStreamReader(ips);
				BufferedReader br = new BufferedReader(ipsr);
				String ligne;
				while ((ligne = br.readLine()) != null) {
					// A line matches only with the key, a colon and one space; "HOST:x" is
					// skipped, and "HOST: x" gives "x".
					if (ligne.startsWith(what + ": ")) {
						r = ligne.replaceFirst(what + ": ", "");
					}
				}
				br.close();
				return r;
			} catch (Exception e) {}
		return r;
	}
	
	/**
	 * Save the default SQL informaion
	 */
	public void saveDefaultSql() {
		// FileWriter truncates sql.yml, so calling this later replaces any edited values with the
		// defaults.
		try {
			FileWriter fw = new FileWriter(sqlFile);
			BufferedWriter bw = new BufferedWriter(fw);
			PrintWriter fichierSortie = new PrintWriter(bw);
			fichierSortie.println("HOST: 127.0.0.1");
			fichierSortie.flush();
			fichierSortie.println("DATABASE: LCMESSAGE");
			fichierSortie.flush();
			fichierSortie.println("USER: root");
			fichierSortie.flush();
			fichierSortie.println("PASSWORD: password");
			fichierSortie.close();
		} catch (Exception e) {}
	}

}
