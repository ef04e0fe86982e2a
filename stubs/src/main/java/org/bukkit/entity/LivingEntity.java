// Stand-in for the Bukkit API's LivingEntity: a creature with a name, a type, health and the player who killed it.
package org.bukkit.entity;

import org.bukkit.Bukkit;

public class LivingEntity {
	public Player killer;
	private final String name;
	private final EntityType type;
	private double health = 20;

	public LivingEntity(String name, EntityType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public EntityType getType() {
		return type;
	}

	public Player getKiller() {
		return killer;
	}

	public void damage(double amount) {
		health -= amount;
		Bukkit.getConsoleSender().sendMessage(name + "'s health is now " + health);
	}
}
