/*
 * Runs the plugin end to end through the local Server class. Before each test it drops LC_PLAYERS
 * in the local test database and writes sql.yml into a fresh temporary data folder. It then
 * enables the plugin from the plugin.yml on the test class path and joins an op named admin. Tests
 * act as players through chat, which passes the command preprocess event and then the executors.
 * They check three things: the messages each Player kept, the rows read back by money, and
 * config.yml on disk. Because the table is dropped first, every player starts from the balance of
 * 100 the tests expect.
 */
package fr.brarevel.lcmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plugin in the stand-in server, as the server loads it, against the MariaDB of this
 * machine, and plays the jobs as players would.
 */
class LCMasterTest {
	
	/**
	 * JUnit gives each test its own empty folder, so config.yml, help.yml and warps written by one
	 * test never reach the next.
	 */
	@TempDir
	File folder;
	File data;
	Server server;
	LCMaster plugin;
	Player admin;
	
	@BeforeEach
	void start() throws Exception {
		try (Connection c = db()) {
			// With the table gone, the plugin's table check at enable makes it anew, so no balance
			// survives from an earlier test.
			c.createStatement().execute("DROP TABLE IF EXISTS LC_PLAYERS");
		}
		data = new File(folder, "plugins/LCMaster");
		data.mkdirs();
		// Written before enable so the plugin reaches the same database as db().
		Files.write(new File(data, "sql.yml").toPath(), Arrays.asList("HOST: 127.0.0.1", "DATABASE: test", "USER: root", "PASSWORD: "));
		server = new Server(folder);
		plugin = (LCMaster) server.enable(getClass().getClassLoader());
		// admin is an op, and the Player class answers true to every permission for ops.
		admin = server.join("admin", true);
	}
	
	static Connection db() throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
	}
	
	static Integer money(String name) throws SQLException {
		try (Connection c = db(); PreparedStatement s = c.prepareStatement("SELECT money FROM LC_PLAYERS WHERE name=?")) {
			s.setString(1, name);
			ResultSet rs = s.executeQuery();
			// null rather than 0 tells a player with no row apart from one whose balance is zero.
			return rs.next() ? rs.getInt(1) : null;
		}
	}
	
	static int connections(Connection c) throws SQLException {
		// Threads_connected counts every client connection open on the database server, this one
		// included; its value is in the second column.
		ResultSet rs = c.createStatement().executeQuery("SHOW STATUS LIKE 'Threads_connected'");
		rs.next();
		return rs.getInt(2);
	}
	
	static String last(Player player) {
		List<String> messages = player.getMessages();
		// Throws when the player has received no message at all.
		return messages.get(messages.size() - 1);
	}
	
	@Test
	void startWritesSettingsCreatesTableAndAppliesDay() throws Exception {
		for (String name : new String[] { "config.yml", "sql.yml", "help.yml" }) {
			assertTrue(new File(data, name).exists(), name);
		}
		// admin joined once in start, so a row holding 100 shows that joining registers a player
		// at the default balance.
		assertEquals(100, money("admin"));
		for (World world : server.getWorlds()) {
			assertEquals("false", world.getGameRuleValue("doDaylightCycle"));
		}
	}
	
	@Test
	void joinRegistersSetsTabAndFlightAndHidesVanished() throws Exception {
		// vanished, then left
		plugin.v.vanishedPlayers.add("gone");
		// admin vanishes before bob joins, so hiding must also happen when a player joins, not
		// only when /vanish runs.
		admin.chat("/vanish");
		Player bob = server.join("bob", false, "lcmaster.fly");
		assertEquals(100, money("bob"));
		assertTrue(bob.getPlayerListHeader().contains("bob"));
		assertTrue(bob.getPlayerListFooter().contains("bob"));
		// bob holds lcmaster.fly, so joining turns on both allowed flight and flying; carl,
		// without it, gets neither.
		assertTrue(bob.getAllowFlight() && bob.isFlying());
		assertFalse(bob.canSee(admin));
		assertFalse(server.join("carl", false).getAllowFlight());
		
		// Changes only the loaded config; with Hub false, the fly permission no longer grants
		// flight on join.
		plugin.getConfig().set("Hub", false);
		assertFalse(server.join("dave", false, "lcmaster.fly").getAllowFlight());
	}
	
	@Test
	void joinMoneyAndApiCloseTheirConnections() throws Exception {
		try (Connection c = db()) {
			int before = connections(c);
			for (int i = 0; i < 5; i++) {
				server.join("p" + i, false).chat("/money");
				admin.chat("/money give p" + i + " 5");
				LCMaster.api.addCoins(admin, 1);
			}
			// Each of the five rounds uses the database several times, so staying under before + 5
			// shows that connections are closed after use, not kept one per call.
			assertTrue(connections(c) < before + 5);
		}
	}
	
	@Test
	void moneyShowsOwnBalanceMultiplierAndCurrency() {
		// lceconomy.vip gives the x2 on the third line, and bob gets exactly these three messages.
		Player bob = server.join("bob", false, "lceconomy.vip");
		bob.chat("/money");
		assertEquals(Arrays.asList("§8[§6LC§8] §r§aJoueur : §ebob", "§8[§6LC§8] §r§aArgent : §e100 LCoins", "§8[§6LC§8] §r§aMultiplicateur : §ex2"), bob.getMessages());
	}
	
	@Test
	void moneyOfAnotherPlayer() {
		server.join("bob", false);
		admin.chat("/money bob");
		// The balance is the second to last message, so one more line follows it.
		assertEquals("§8[§6LC§8] §r§aArgent : §e100 LCoins", admin.getMessages().get(admin.getMessages().size() - 2));
		admin.chat("/money nobody");
		assertEquals("§8[§6LC§8] §r§cCe joueur n'est pas enregistré.", last(admin));
	}
	
	@Test
	void giveTakeSetReset() throws Exception {
		server.join("bob", false);
		admin.chat("/money give bob 50");
		assertEquals(150, money("bob"));
		// 151 is one more than bob's 150, so the take is refused and the balance stays 150; taking
		// exactly 150 then leaves 0.
		admin.chat("/money take bob 151");
		assertEquals("§8[§6LC§8] §r§cCe joueur n'a pas assez de LCoins.", last(admin));
		assertEquals(150, money("bob"));
		admin.chat("/money take bob 150");
		assertEquals(0, money("bob"));
		admin.chat("/money set bob 7");
		assertEquals(7, money("bob"));
		admin.chat("/money reset bob");
		// reset restores 100, the same amount a new player gets.
		assertEquals(100, money("bob"));
	}
	
	@Test
	void missingOrNonNumericAmountIsInvalid() throws Exception {
		server.join("bob", false);
		// Both a non-numeric and a missing amount give the usage of that subcommand and leave the
		// balance at 100.
		admin.chat("/money give bob abc");
		assertEquals("§8[§6LC§8] §r§cCommande invalide : /money give <joueur> <montant>", last(admin));
		admin.chat("/money take bob");
		assertEquals("§8[§6LC§8] §r§cCommande invalide : /money take <joueur> <montant>", last(admin));
		assertEquals(100, money("bob"));
	}
	
	@Test
	void commandsNeedTheirPermission() throws Exception {
		Player bob = server.join("bob", false);
		String refused = "§8[§6LC§8] §r§cTu n'as pas la permission.";
		// bob is neither op nor holds any permission, so each command is refused; the checks after
		// the loop show /money give and /vanish had no effect.
		for (String command : new String[] { "/money give bob 5", "/setwarp a", "/delwarp a", "/vanish" }) {
			bob.chat(command);
			assertEquals(refused, last(bob), command);
		}
		assertEquals(100, money("bob"));
		assertTrue(server.join("carl", false).canSee(bob));
	}
	
	@Test
	void setWarpWarpDelWarpInOtherWorld() throws Exception {
		// A nonzero yaw and pitch and a negative z make the round trip check every field of the
		// location.
		Location nether = new Location(server.getWorld("world_nether"), 10, 70, -5);
		nether.setYaw(90);
		nether.setPitch(45);
		admin.teleport(nether);
		admin.chat("/setwarp nether");
		// Reading config.yml from disk shows that setwarp saved the file, not only the config in
		// memory.
		FileConfiguration saved = new FileConfiguration();
		saved.load(new File(data, "config.yml"));
		assertEquals("world_nether", saved.getString("Warps.nether.world"));
		
		admin.teleport(new Location(server.getWorld("world"), 0, 64, 0));
		admin.chat("/warp nether");
		assertEquals("world_nether 10.0 70.0 -5.0 90.0 45.0", admin.getLocation().toString());
		assertEquals("§8[§6LC§8] §r§aTu as été téléporté au warp nether.", last(admin));
		
		admin.chat("/delwarp nether");
		admin.chat("/warp nether");
		assertEquals("§8[§6LC§8] §r§cCe warp n'existe pas.", last(admin));
	}
	
	@Test
	void vanishHidesFromPlayersWithoutRankThenShows() {
		Player bob = server.join("bob", false);
		Player op = server.join("op", true);
		// op passes because ops hold every permission here, and staff passes through
		// lcmaster.vanish.
		Player staff = server.join("staff", false, "lcmaster.vanish");
		admin.chat("/vanish");
		assertFalse(bob.canSee(admin));
		assertTrue(op.canSee(admin) && staff.canSee(admin));
		assertEquals("§8[§6LC§8] §r§aTu es maintenant invisible.", last(admin));
		admin.chat("/vanish");
		assertTrue(bob.canSee(admin));
		assertEquals("§8[§6LC§8] §r§aTu es de nouveau visible.", last(admin));
	}
	
	@Test
	void helpIsAnsweredWithHelpFile() {
		Player bob = server.join("bob", false);
		bob.chat("/help");
		// The prefixed form must get the same three help.yml lines as /help.
		bob.chat("/bukkit:help");
		List<String> help = Arrays.asList("§aFait un dons : ", "§aPayPal : donate@project.example", "§aAutres : project.example/english rubrique dons");
		assertEquals(help, bob.getMessages().subList(0, 3));
		assertEquals(help, bob.getMessages().subList(3, 6));
	}
	
	@Test
	void doubledAmpersandInMessageIsLiteral() {
		// && must come out as a single &, while &a still becomes a colour code.
		plugin.getConfig().set("Messages.WARP_SET", "&aA && B");
		admin.chat("/setwarp a");
		assertEquals("§8[§6LC§8] §r§aA & B", last(admin));
	}
	
	@Test
	void rainIsCancelledWhileRainIsTrue() {
		World world = server.getWorld("world");
		// With rain as it is after start, the storm is cancelled and the world stays clear.
		world.setStorm(true);
		assertFalse(world.hasStorm());
		plugin.v.rain = false;
		world.setStorm(true);
		assertTrue(world.hasStorm());
		// Back to true, clearing still goes through, so only changes toward a storm are cancelled.
		plugin.v.rain = true;
		world.setStorm(false);
		assertFalse(world.hasStorm());
	}
	
	@Test
	void apiAppliesRankMultiplierInOrderAndRegistersUnknown() throws Exception {
		Location spawn = admin.getLocation();
		Player gestion = new Player("gestion", false, spawn, "lceconomy.gestion", "lceconomy.staff");
		Player staff = new Player("staff", false, spawn, "lceconomy.staff");
		// vip also holds lceconomy.staff but gets x2: 10 coins become 20 and the new row 100 + 20
		// = 120. So vip is checked before staff, gestion also beats staff with x3, staff alone
		// gives x4, and no rank gives x1.
		assertEquals(20, LCMaster.api.addCoins(new Player("vip", false, spawn, "lceconomy.vip", "lceconomy.staff"), 10));
		assertEquals(120, money("vip"));
		assertEquals(30, LCMaster.api.addCoins(gestion, 10));
		assertEquals(40, LCMaster.api.addCoins(staff, 10));
		assertEquals(3, LCMaster.api.getMultiplicator(gestion));
		assertEquals(4, LCMaster.api.getMultiplicator(staff));
		assertEquals(1, LCMaster.api.getMultiplicator(new Player("bob", false, spawn)));
		
		// ghost has no row: removeCoins registers it at 100, refuses 101 and leaves 100, then the
		// next 100 succeeds.
		assertFalse(LCMaster.api.removeCoins("ghost", 101));
		assertEquals(100, money("ghost"));
		assertTrue(LCMaster.api.removeCoins("ghost", 100));
		LCMaster.api.setCoins("ghost", 5);
		assertEquals(5, LCMaster.api.getCoins("ghost"));
	}

}
