// Stand-in for CraftBukkit's player.
package org.bukkit.craftbukkit.v1_5_R3.entity;

import net.minecraft.server.v1_5_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	private final String name, permission;
	private final EntityPlayer handle = new EntityPlayer();

	public CraftPlayer(String name, int ping, String permission) {
		this.name = name;
		this.permission = permission;
		handle.ping = ping;
	}

	public EntityPlayer getHandle() { return handle; }
	public String getName() { return name; }
	/**
	 * Grants only the one exact permission given at join, ignoring ops and permission defaults,
	 * unlike Bukkit.
	 */
	public boolean hasPermission(String name) { return name.equals(permission); }
	public void sendMessage(String text) { System.out.println("[" + name + "] " + text); }

	public void kickPlayer(String text) {
		if (Bukkit.getServer().players.remove(name) != null) System.out.println(name + " was kicked: " + text);
	}
}
