// Stand-in for Bukkit's plugin base class.
package org.bukkit.plugin.java;

import java.io.*;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.DumperOptions.FlowStyle;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.nodes.Tag;

public class JavaPlugin {
	public FileConfiguration description;
	public File dataFolder;
	private FileConfiguration config;

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public Bukkit getServer() { return Bukkit.getServer(); }
	public FileConfiguration getDescription() { return description; }
	public File getDataFolder() { return dataFolder; }

	/**
	 * Unlike Bukkit, no defaults are merged from a bundled config.yml; a missing or unreadable
	 * file gives an empty configuration.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			try (InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))) {
				config = new Yaml().loadAs(in, FileConfiguration.class);
			} catch (IOException e) {
				config = new FileConfiguration();
			}
		}
		return config;
	}

	public void saveConfig() {
		try (Writer out = new FileWriter(new File(dataFolder, "config.yml"))) {
			out.write(new Yaml().dumpAs(config, Tag.MAP, FlowStyle.BLOCK));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
