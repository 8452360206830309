/*
 * A Bukkit plugin that kicks players whose latency exceeds a configured maximum unless they hold
 * the exemption permission. On enable it writes default settings if no config file exists, then
 * may start a repeating scan of all online players and may register itself for move, join and chat
 * events. Each of these paths runs the same ping check, permission check and kick. A command
 * reports a named player's ping, or the sender's own.
 */
package me.draraTec.PingLimiter;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PingLimiter extends JavaPlugin implements Listener{
	
	@Override public void onDisable(){
		// Stops the repeating scan started in onEnable, along with any chat checks still queued.
		this.getServer().getScheduler().cancelTasks(this);
	}
	
	@Override public void onEnable(){
		this.getDataFolder().mkdir();
		File config = new File(this.getDataFolder(), "config.yml");
		// Defaults are written only when the file is missing, so an existing file is left as it
		// is.
		if(!config.exists()){
			this.getConfig().set("Message", "Your Ping Is To High!.");
			this.getConfig().set("MaxPing", 400);
			this.getConfig().set("ScheduleCheck", true);
			this.getConfig().set("PlayerPingback", true);
			this.getConfig().set("PlayerScanTimer", 450); //Timer after ScheduleCheck is activated
			this.saveConfig();
		}
		
		if(this.getConfig().getBoolean("ScheduleCheck")){
			// A delay of 0 runs the first scan at once. The period is in server ticks, so 450
			// ticks is 22.5 seconds at the usual 20 ticks per second.
			this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					Player [] pList = Bukkit.getServer().getOnlinePlayers();
					for(int i = 0; i < pList.length; i++){
						if(checkPing(pList[i])){
							if(!checkPerm(pList[i])){
								pList[i].kickPlayer(getKickMsg());
							}
						}
					}
				}
			}, 0, this.getConfig().getInt("PlayerScanTimer", 450));
		}
		
		// When this is false, the scheduled scan is the only check.
		if(this.getConfig().getBoolean("PlayerPingback", true)){
			this.getServer().getPluginManager().registerEvents(this, this);
		}
	}
	
	
	/**
	 * Fires on every movement, so a moving player is checked very often.
	 */
	@EventHandler public void onPlayerMove(PlayerMoveEvent event){
		if(checkPing(event.getPlayer())){
			if(!checkPerm(event.getPlayer())){
				event.getPlayer().kickPlayer(getKickMsg());
			}
		}
	}

	@EventHandler public void onPlayerJoin(PlayerJoinEvent event){
		if(checkPing(event.getPlayer())){
			if(!checkPerm(event.getPlayer())){
				// Clearing the join message keeps a player who is kicked on arrival from being
				// announced.
				event.setJoinMessage(null);
				event.getPlayer().kickPlayer(getKickMsg());
			}
		}
	}
	
	@EventHandler public void onPlayerChat(AsyncPlayerChatEvent event){
		// The chat event arrives off the main thread, so the check and kick are handed to the
		// scheduler to run there.
		this.getServer().getScheduler().runTask(this, new Runnable() {
			public void run() {
				if(checkPing(event.getPlayer())){
					if(!checkPerm(event.getPlayer())){
						event.getPlayer().kickPlayer(getKickMsg());
					}
				}
			}
		});
	}
	
	public int getMaxPing(){
		return this.getConfig().getInt("MaxPing", 400);
	}
	
	public String getKickMsg(){
		String msg = this.getConfig().getString("Message", "Your Ping Is To High!");
		// Every & becomes the colour prefix, so "&cSlow" shows "Slow" in red.
		msg = msg.replaceAll("&", String.valueOf(ChatColor.COLOR_CHAR));
		return msg;
	}

	public boolean checkPerm(Player ply){
		return ply.hasPermission("PingLimiter.Exempt");
	}
	
	public boolean checkPing(Player p){
		// Ping is read from the server's internal player handle, which ties this cast to the
		// v1_5_R3 build imported above.
		// The comparison is strictly greater, so a ping equal to MaxPing is allowed. With 400, a
		// 400 ms player stays and a 401 ms player is kicked.
		if(((CraftPlayer) p).getHandle().ping > this.getMaxPing()){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender.hasPermission((String) this.getDescription().getCommands().get(label.toLowerCase()).get("permission"))){
			if(args.length > 0){
				Player p = this.getServer().getPlayer(args[0]);
				if(p != null){
					sender.sendMessage(ChatColor.GREEN + p.getName() + "'s ping is: "  + ChatColor.RED + ((CraftPlayer) p).getHandle().ping + "ms");
				}else{
					sender.sendMessage(ChatColor.RED + "Player not found.");
				}
				return true;
			}else{
				if(sender instanceof Player){
					sender.sendMessage(ChatColor.GREEN + "Your ping is: "  + ChatColor.RED + ((CraftPlayer) sender).getHandle().ping + "ms");
				}else{
					// A non-player sender such as the console has no connection, so it is shown
					// 0ms.
					sender.sendMessage(ChatColor.GREEN + "Your ping is: "  + ChatColor.RED + "0ms");
				}
			}
		}else{
			sender.sendMessage(ChatColor.RED + "You do not have permission to perform this action..");
		}
		return true;
	}
	
	
}
