// Stand-in for Bukkit's PlayerJoinEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
	public String message;

	/**
	 * Bukkit's constructor takes the join message as an argument; this stub builds a fixed one.
	 */
	public PlayerJoinEvent(Player player) {
		super(player);
		message = player.getName() + " joined the game.";
	}

	public void setJoinMessage(String message) { this.message = message; }
}
