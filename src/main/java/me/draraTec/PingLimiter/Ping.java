/*
 * Bukkit plugin that reads a ping limit and kick message from config on enable, then starts
 * PingTicks with itself, which can read the limit and per-player kick text.
 */
package me.draraTec.PingLimiter;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Ping extends JavaPlugin {
	
	private int ping = 0;
	private String kick_message = "";
	
	@Override
	public void onEnable() {
		// Load Configuration
		this.loadConfiguration();
		
		// Start Ticks
		new PingTicks(this);
	}
	
	public void loadConfiguration() {
		FileConfiguration fileconfig = this.getConfig();
		fileconfig.addDefault("Ping", 300);
		fileconfig.addDefault("KickMessage", "&4%player was kicked from the server due ping! (%ping)");
		// Copying the defaults and saving writes any missing keys into the file before they are
		// read.
		fileconfig.options().copyDefaults(true);
		this.saveConfig();
		ping = fileconfig.getInt("Ping");
		kick_message = ChatColor.translateAlternateColorCodes('&', fileconfig.getString("KickMessage"));	
	}
	
	public int getMaxPing() {
		return ping;
	}
	
	public String getKickMessage(Player p)	{
		// The ping comes from the server-side player handle, so for a ping of 250 the text shows
		// "250ms".
		String format = kick_message.replace("%player", p.getName()).replace("%ping", ((CraftPlayer)p).getHandle().ping + "ms");
		return format;
	}
	
}
