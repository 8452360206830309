// Stand-in for the CraftBukkit server, its scheduler, plugin manager and console, which reads:
// join NAME PING PERMISSION (- for none), lag NAME PING, move NAME, chat NAME, tick COUNT,
// as NAME COMMAND [ARGS] (a player's), COMMAND [ARGS] (the console's), stop.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit implements CommandSender {
	private static Bukkit server;
	public final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Runnable, JavaPlugin> tasks = new LinkedHashMap<>();
	private JavaPlugin plugin;
	private long now;

	public static void main(String[] args) throws Exception {
		start(new File("plugins")).console(new Scanner(System.in));
	}

	public static Bukkit start(File plugins) throws Exception {
		server = new Bukkit();
		FileConfiguration description = new Yaml().loadAs(Bukkit.class.getResourceAsStream("/plugin.yml"), FileConfiguration.class);
		JavaPlugin plugin = server.plugin = (JavaPlugin) Class.forName(description.getString("main", null)).newInstance();
		plugin.description = description;
		plugins.mkdir();
		plugin.dataFolder = new File(plugins, description.getString("name", null));
		plugin.onEnable();
		return server;
	}

	public void console(Scanner in) throws Exception {
		while (in.hasNext()) {
			String word = in.next();
			switch (word) {
			case "join":
				Player player = new CraftPlayer(in.next(), in.nextInt(), in.next());
				players.put(player.getName(), player);
				PlayerJoinEvent join = new PlayerJoinEvent(player);
				call(join);
				if (join.message != null) System.out.println(join.message);
				break;
			case "lag":
				((CraftPlayer) getPlayer(in.next())).getHandle().ping = in.nextInt();
				break;
			case "move":
				call(new PlayerMoveEvent(getPlayer(in.next())));
				break;
			case "chat":
				call(new AsyncPlayerChatEvent(getPlayer(in.next())));
				break;
			case "tick":
				tick(in.nextInt());
				break;
			case "as":
				command(getPlayer(in.next()), in.nextLine());
				break;
			case "stop":
				plugin.onDisable();
				return;
			default:
				command(this, word + in.nextLine());
			}
		}
	}

	private void command(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private void call(Object event) throws Exception {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (Arrays.equals(method.getParameterTypes(), new Class<?>[] {event.getClass()})) method.invoke(listener, event);
	}

	public void tick(int count) {
		for (; count > 0; count--, now++) new ArrayList<>(tasks.keySet()).forEach(Runnable::run);
	}

	public static Bukkit getServer() { return server; }
	public Bukkit getScheduler() { return this; }
	public Bukkit getPluginManager() { return this; }
	public Player[] getOnlinePlayers() { return players.values().toArray(new Player[0]); }
	public Player getPlayer(String name) { return players.get(name); }
	public boolean hasPermission(String name) { return true; }
	public void sendMessage(String text) { System.out.println(text); }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	public void cancelTasks(JavaPlugin plugin) { tasks.values().removeIf(plugin::equals); }

	/**
	 * Unlike Bukkit, no task id is returned, and the task runs only when tick is called.
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		long first = now + delay;
		tasks.put(() -> { if (now >= first && (now - first) % period == 0) task.run(); }, plugin);
	}

	public void runTask(JavaPlugin plugin, Runnable task) {
		tasks.put(new Runnable() { public void run() { tasks.remove(this); task.run(); } }, plugin);
	}
}
