// Stand-in for the Bukkit API's ChatColor: each colour prints as its formatting code.
package org.bukkit;

public enum ChatColor {
	RED('c'), YELLOW('e'), BLUE('9'), RESET('r'), DARK_RED('4'), GOLD('6'), WHITE('f'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
