// Stand-in for the Bukkit API's Bukkit: hands on to the running server.
package org.bukkit;

import org.bukkit.command.CommandSender;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server.out::println;
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
