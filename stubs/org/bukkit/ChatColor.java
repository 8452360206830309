// Stand-in for Bukkit's chat colours.
package org.bukkit;

public class ChatColor {
	public static final char COLOR_CHAR = '\u00a7';
	public static final String GREEN = COLOR_CHAR + "a", RED = COLOR_CHAR + "c";
}
