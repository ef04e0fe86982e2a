// Stand-in for the Bukkit API's Server and for the game's server: loads plugins/*.jar, then takes console lines as what players do.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final File folder;
	public final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	public final Set<String> ops = new HashSet<>();
	public String loading;
	final PrintStream out;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
	}

	/**
	 * Matches the exact name only, unlike Bukkit, which also accepts a case-insensitive prefix of
	 * an online player's name.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		loading = (String) description.get("name");
		Plugin plugin = (Plugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		pluginManager.plugins.put(loading, plugin);
		for (String label : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.put(label, new PluginCommand());
		}
		pluginManager.enablePlugin(plugin);
	}

	public void dispatch(Player player, String line) {
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0]);
		// An undeclared label throws here and onCommand's result is ignored, unlike Bukkit, which
		// reports unknown commands and sends the usage text when onCommand returns false.
		command.executor.onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		out.println(message);
	}

	public void console(String line) {
		String[] words = line.split(" ");
		try {
			if (words[0].equals("join")) {
				Player player = new Player(words[1]);
				players.put(words[1], player);
				PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + words[1] + " joined the game");
				pluginManager.callEvent(event);
				if (event.getJoinMessage() != null) {
					broadcastMessage(event.getJoinMessage());
				}
			} else if (words[0].equals("op")) {
				ops.add(words[1]);
			} else if (words[0].equals("as")) {
				Player player = players.get(words[1]);
				String text = line.split(" ", 3)[2];
				if (text.startsWith("/")) {
					player.performCommand(text.substring(1));
				} else {
					player.chat(text);
				}
			} else if (words[0].equals("kill")) {
				LivingEntity entity = new LivingEntity(words[3], EntityType.valueOf(words[2]));
				entity.killer = players.get(words[1]);
				pluginManager.callEvent(new EntityDeathEvent(entity));
			}
		} catch (Exception e) {
			out.println(e);
		}
	}

	public void stop() {
		for (Plugin plugin : pluginManager.plugins.values()) {
			pluginManager.disablePlugin(plugin);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
		for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }));
		}
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
			server.console(line);
		}
		server.stop();
	}
}
