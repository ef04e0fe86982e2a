// Stand-in for the Bukkit API's Player: an online player, whose messages print on the console.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
	public Player(String name) {
		super(name, EntityType.PLAYER);
	}

	public String getDisplayName() {
		return getName();
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getConsoleSender().sendMessage("[to " + getName() + "] " + message);
	}

	public boolean isOp() {
		return Bukkit.getServer().ops.contains(getName());
	}

	public void setGameMode(GameMode mode) {
		// The mode is only printed, not kept, unlike Bukkit.
		Bukkit.getConsoleSender().sendMessage(getName() + "'s game mode is now " + mode);
	}

	public void performCommand(String command) {
		Bukkit.getServer().dispatch(this, command);
	}

	public void chat(String message) {
		Bukkit.broadcastMessage("<" + getName() + "> " + message);
	}
}
