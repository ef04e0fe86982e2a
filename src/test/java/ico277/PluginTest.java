/*
 * Runs a plug-in inside the stub server in a temporary folder, optionally writing its config.yml
 * first, then feeds console lines and compares the captured output and the config file on disk
 * with exact strings. start builds the server, which loads the plug-in named in plugin.yml from
 * the test class path; it then makes Alice an operator and has Alice and Bob join. console empties
 * the buffer first, so each call returns only what its own lines printed. config() reads the file
 * as the plug-in last saved it, and the tests assume the plug-in is named test.
 */
package ico277;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginTest {
	/**
	 * JUnit gives each test its own empty directory, so no config.yml carries over between tests,
	 * while a second start within one test reads what the first one saved.
	 */
	@TempDir
	File folder;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	/**
	 * A null config writes no file, so start(null) is a first run with only defaults.
	 */
	String start(String config) throws Exception {
		Path file = folder.toPath().resolve("plugins/test/config.yml");
		if (config != null) {
			Files.createDirectories(file.getParent());
			Files.writeString(file, config);
		}
		// Constructing a Server replaces the static one in Bukkit, so after a second start
		// everything that looks the server up through Bukkit sees the new one.
		server = new Server(folder, new PrintStream(out, true, UTF_8));
		server.load(getClass().getClassLoader());
		// Captured before the joins, because console resets the buffer and would drop the start-up
		// output.
		String started = out.toString(UTF_8);
		// Alice is an operator and Bob is not, which every permission check below relies on.
		console("op Alice", "join Alice", "join Bob");
		return started;
	}

	/**
	 * A line that throws prints the exception instead, since Server.console catches it.
	 */
	String console(String... lines) {
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString(UTF_8);
	}

	String config() throws Exception {
		return Files.readString(folder.toPath().resolve("plugins/test/config.yml"));
	}

	@Test
	void startWritesTheDefaultConfig() throws Exception {
		assertEquals("[test] §c[WARN] §fStarted up\n", start(null));
		// With no file present, this is the layout the plug-in saves from its defaults alone.
		assertEquals("debug:\n  enable: false\nchat:\n  welcome:\n    enable: true\n    message: ${yellow}${player} joined the server!!!\n", config());
	}

	@Test
	void stopSavesTheConfigThatAStartRead() throws Exception {
		start("chat:\n  welcome:\n    message: Hi ${player}\n");
		assertEquals("[to Alice] The Welcome message: Hi Alice\n", console("as Alice /welcome message"));
		out.reset();
		server.stop();
		assertEquals("[test] §c[WARN] §fshutting down\n", out.toString(UTF_8));
		// Keys from the file keep their place and each missing default is appended to its own
		// section, so enable follows message and debug comes after chat.
		assertEquals("chat:\n  welcome:\n    message: Hi ${player}\n    enable: true\ndebug:\n  enable: false\n", config());
	}

	@Test
	void gmSetsTheGameModeOfOperators() throws Exception {
		start(null);
		String[] modes = { "SURVIVAL", "CREATIVE", "ADVENTURE", "SPECTATOR" };
		// /gm 0 to 3 must map to the modes in this order; only the start of the output is checked.
		for (int i = 0; i < 4; i++) {
			assertTrue(console("as Alice /gm " + i).startsWith("Alice's game mode is now " + modes[i] + "\n[to Alice] Your gamemode has been updated to "));
		}
		// An out-of-range number and a missing argument give the same error, hence repeat(2).
		assertEquals("[to Alice] §4You need to specify a valid gamemode!\n".repeat(2), console("as Alice /gm 7", "as Alice /gm"));
		assertEquals("[to Bob] §4You do not have enough permission for this command!\n", console("as Bob /gm 1"));
	}

	@Test
	void bcBroadcastsColouredText() throws Exception {
		start(null);
		String message = "§6[§4BROADCAST§6] §rhi §call\n";
		// The broadcast goes to each player in join order and then to the console, with ${red}
		// expected as §c.
		assertEquals("[to Alice] " + message + "[to Bob] " + message + message, console("as Alice /bc hi ${red}all"));
		assertEquals("[to Bob] §4You do not have enough permission for this command!\n", console("as Bob /bc hi"));
	}

	@Test
	void welcomeSetsShowsAndSwitchesTheMessage() throws Exception {
		start(null);
		assertEquals("[to Alice] Set the Welcome message to: §6Hi Alice\n", console("as Alice /welcome message set ${gold}Hi ${player}"));
		assertEquals("[to Alice] Enabled the welcome message\n[to Alice] Disabled the welcome message\n[to Alice] You need to specify if the welcome message should be enabled (true) or disabled (false)!\n",
				console("as Alice /welcome message enable true", "as Alice /welcome message enable false", "as Alice /welcome message enable maybe"));
		assertTrue(console("as Alice /welcome help").startsWith("[to Alice] §6----------§4Welcome command"));
		// Stopping and starting again in the same folder checks that the new message and the
		// disabled flag were saved and read back.
		server.stop();
		start(null);
		assertTrue(config().contains("    enable: false\n    message: ${gold}Hi ${player}\n"));
		assertEquals("[to Alice] The Welcome message: §6Hi Alice\n", console("as Alice /welcome message"));
	}

	@Test
	void damageHurtsANamedPlayer() throws Exception {
		start(null);
		// Stub health starts at 20, so 5 damage leaves 15.0.
		assertEquals("[test] §c[WARN] §fBob penis\nBob's health is now 15.0\n[test] §c[WARN] §f5\n", console("as Alice /damage 5 Bob"));
		// A non-number and a name missing from the server's player map each give their own error.
		assertEquals("[to Alice] §4You need to provide a valid number!\n[test] §c[WARN] §fgay\n[to Alice] §4That player is not online!\n[test] §c[WARN] §f5\n", console("as Alice /damage x Bob", "as Alice /damage 5 Zed"));
	}

	@Test
	void pluginreloadRestartsThePluginOnce() throws Exception {
		start("debug:\n  enable: true\n");
		assertEquals("[test] §c[WARN] §fshutting down\n[test] §c[WARN] §fStarted up\n", console("as Alice /pluginreload test"));
		// A single kill line shows that the reloaded plug-in still has debug on and its listener
		// registered once; a reload with no name or an unknown name prints nothing.
		assertEquals("[to Alice] You killed Zed\n", console("kill Alice ZOMBIE Zed", "as Alice /pluginreload", "as Alice /pluginreload nosuch"));
		assertTrue(console("as Alice /gm 1").startsWith("Alice's game mode is now CREATIVE\n"));
	}

	@Test
	void sudoMakesAPlayerRunACommandOrChatForOperators() throws Exception {
		start(null);
		String denied = "§4You do not have enough permission for this command!\n";
		// Alice's sudo makes Bob run /gm, which Bob lacks permission for, and Bob's own sudo is
		// refused, so both lines are Bob's denial.
		assertEquals("[to Bob] " + denied + "[to Bob] " + denied, console("as Alice /sudo Bob /gm 1", "as Bob /sudo Alice /gm 1"));
		String chat = "[to Alice] <Bob> hello\n[to Bob] <Bob> hello\n<Bob> hello\n";
		// With or without the c: prefix the text is chatted as Bob, reaching both players and then
		// the console.
		assertEquals(chat + chat, console("as Alice /sudo Bob c:hello", "as Alice /sudo Bob hello"));
	}

	@Test
	void msgTellsBothPlayers() throws Exception {
		start(null);
		// The sender sees "me => Bob" and the receiver "Alice => me".
		assertEquals("[to Alice] §6[§ame§6 => §aBob§6] psst there\n[to Bob] §6[§aAlice§6 => §ame§6] psst there\n", console("as Alice /msg Bob psst there"));
	}

	@Test
	void testEchoesTheWords() throws Exception {
		start(null);
		// Each argument is echoed, then all of them joined by spaces, then their count.
		assertEquals("[to Alice] a\n[to Alice] b\n[to Alice] a b\n[to Alice] 2\n", console("as Alice /test a b"));
	}

	@Test
	void joinShowsTheWelcomeMessageWhileEnabled() throws Exception {
		start(null);
		// The welcome replaces the stub's join message, and Carol is already in the player map
		// when it is broadcast, so she receives it too.
		assertEquals("[to Alice] §eCarol joined the server!!!\n[to Bob] §eCarol joined the server!!!\n[to Carol] §eCarol joined the server!!!\n§eCarol joined the server!!!\n", console("join Carol"));
		console("as Alice /welcome message enable false");
		// Once disabled, the stub's own "joined the game" message goes out unchanged.
		assertTrue(console("join Dave").endsWith("\n§eDave joined the game\n"));
	}

	@Test
	void killTellsTheKillerWhileDebugging() throws Exception {
		start("debug:\n  enable: true\n");
		// A PLAYER victim gets its own wording; "-" matches no player, so that kill has no killer
		// and prints nothing.
		assertEquals("[to Alice] You killed Zed\n[to Alice] You killed the player Bob\n", console("kill Alice ZOMBIE Zed", "kill Alice PLAYER Bob", "kill - ZOMBIE Zed"));
		// A second start replaces the server, now with debug off.
		start("debug:\n  enable: false\n");
		assertEquals("", console("kill Alice ZOMBIE Zed"));
	}
}
