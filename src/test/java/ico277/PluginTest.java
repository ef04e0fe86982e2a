package ico277;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class PluginTest {
	@TempDir
	File folder;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	void start(String config) throws Exception {
		Path file = folder.toPath().resolve("plugins/test/config.yml");
		if (config != null) {
			Files.createDirectories(file.getParent());
			Files.writeString(file, config);
		}
		server = new Server(folder, new PrintStream(out, true, UTF_8));
		server.load(getClass().getClassLoader());
	}

	String console(String... lines) {
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString(UTF_8);
	}

	Object config() throws Exception {
		return new Yaml().load(Files.readString(folder.toPath().resolve("plugins/test/config.yml")));
	}

	@Test
	void startWritesTheDefaultConfig() throws Exception {
		start(null);
		assertEquals("[test] §c[WARN] §fStarted up\n", out.toString(UTF_8));
		assertEquals(Map.of("debug", Map.of("enable", false), "chat", Map.of("welcome", Map.of("enable", true, "message", "${yellow}${player} joined the server!!!"))), config());
	}

	@Test
	void stopSavesTheConfigThatAStartRead() throws Exception {
		start("chat:\n  welcome:\n    message: Hi ${player}\n");
		assertTrue(console("op Alice", "join Alice", "as Alice /welcome message").endsWith("[to Alice] The Welcome message: Hi Alice\n"));
		out.reset();
		server.stop();
		assertEquals("[test] §c[WARN] §fshutting down\n", out.toString(UTF_8));
		assertEquals(Map.of("debug", Map.of("enable", false), "chat", Map.of("welcome", Map.of("enable", true, "message", "Hi ${player}"))), config());
	}
}
