/*
 * Drives the plugin end to end through the stub server. enable() deletes any saved config, sends
 * System.out into the shared buffer and starts the server once for the whole class. Each test then
 * types lines through run() and checks the captured text. Online players and the op set persist
 * from test to test.
 */
package at.braderex.safetyfirst;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.*;

class SafetyFirstTest {
	/**
	 * P is the prefix of a plugin message as printed for Admin, and D starts each further line of
	 * a multi-line message; replies to other senders are matched with P.replace("Admin", name).
	 */
	static final String P = "[to Admin] §cSafetyFirst §7» ", D = "\n[to Admin]  §7» §c", ERROR = P + "Error: Please contact an Admin!\n";
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeAll
	static void enable() throws Exception {
		// With no old file, enabling must write config.yml afresh, which
		// enableSavesTheBundledConfig compares with the bundled copy.
		Files.deleteIfExists(Path.of("plugins/SafetyFirst/config.yml"));
		System.setOut(new PrintStream(out, true, UTF_8));
		// An entry "Name:node" gives that player one permission node, which the stub checks
		// literally; Alex, Guest, Owner and Sam start with none.
		Bukkit.start("Admin:sf.*", "Alex", "Mod:sf.gettest", "Guest", "Owner", "Sam");
		assertTrue(out.toString(UTF_8).contains("[SafetyFirst] activated!"));
	}

	static String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			Bukkit.type(line);
		}
		return out.toString(UTF_8);
	}

	@Test
	void enableSavesTheBundledConfig() throws Exception {
		assertEquals(Files.readString(Path.of("classes/config.yml")), Files.readString(Path.of("plugins/SafetyFirst/config.yml")));
	}

	@Test
	void infoNeedsPermission() throws Exception {
		assertTrue(run("Admin: /sf").endsWith(P + "Commands: /sf help\n"));
		// A line without "Name: /" runs as the console, so the reply is addressed to CONSOLE.
		assertTrue(run("sf").endsWith(P.replace("Admin", "CONSOLE") + "Commands: /sf help\n"));
		assertTrue(run("Guest: /safetyfirst").endsWith(P.replace("Admin", "Guest") + "Error: You don't have permissions to do that!\n"));
	}

	@Test
	void help() throws Exception {
		assertTrue(run("Admin: /sf help").contains("/sf eliminate/ele <Name>" + D + "/sf test <Name>" + D + "/sf getdata <Name>\n"));
	}

	@Test
	void eliminateRunsTheConfiguredCommandsAsConsole() throws Exception {
		for (String sub : new String[] { "eliminate", "ele" }) {
			String console = "\nCONSOLE issued server command: /";
			assertTrue(run("op Zed", "Admin: /sf " + sub + " Zed").endsWith(console + "pex user Zed group set default" + console + "pex user Zed delete" + console + "deop Zed\n" + P + "Eliminateing player §bZed\n"));
			// Zed is offline, so this gives a fresh player whose isOp reads the shared op set; the
			// dispatched deop must have removed zed.
			assertFalse(Bukkit.getOfflinePlayer("Zed").isOp());
		}
	}

	@Test
	void testFakesOpForOnlinePlayersOnly() throws Exception {
		String out = run("Admin: /sf test Alex");
		// Counts by splitting: the output ends with other text, so splitting on the message yields
		// one more piece than its seven occurrences.
		assertEquals(7, out.split("] §7\\[Server: Opped Alex]").length - 1);
		assertTrue(out.endsWith(P + "Testing §bAlex\n" + P + "Ps.: It's fake Op!\n"));
		assertEquals("Admin issued server command: /sf test Nobody\n" + ERROR, run("Admin: /sf test Nobody"));
	}

	@Test
	void getdataShowsEachOnlineOpCombination() throws Exception {
		// Ghost never joins, so its op only enters the op set; together with Owner this covers all
		// four combinations of online and op.
		run("op Owner", "op Ghost");
		for (String row : new String[] { "Owner §atrue §atrue", "Guest §atrue §4false", "Nobody §4false §4false", "Ghost §4false §atrue" }) {
			String[] data = row.split(" ");
			UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + data[0]).getBytes(UTF_8));
			assertTrue(run("Admin: /sf getdata " + data[0]).contains("Player: §b" + data[0] + D + "UUID: §b" + uuid + D + "Online: " + data[1] + D + "Op: " + data[2] + "\n"), row);
		}
	}

	@Test
	void threeArgumentsAreAnError() throws Exception {
		assertTrue(run("Admin: /sf test Alex now").endsWith(ERROR));
	}

	@Test
	void flaggedPlayersCommandsAlertStaff() throws Exception {
		String out = run("Admin: /sf test Sam", "Sam: /spawn", "Guest: /spawn");
		String alert = "The player §bSam §7is using the command: §b/spawn\n";
		assertTrue(out.contains(P + alert) && out.contains(P.replace("Admin", "Mod") + alert));
		// Guest holds no sf node, so it gets no alert, and its own /spawn raises none.
		assertFalse(out.contains(P.replace("Admin", "Guest")) || out.contains("§bGuest"));
	}
}
