// Stand-in for Bukkit's configuration.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

public class FileConfiguration extends LinkedHashMap<String, Object> {
	/**
	 * Unlike Bukkit, a null value is stored rather than removing the key, and the getters cast
	 * instead of falling back to the default.
	 */
	public void set(String path, Object value) { put(path, value); }
	public String getString(String path, String def) { return (String) getOrDefault(path, def); }
	public int getInt(String path, int def) { return (Integer) getOrDefault(path, def); }
	public boolean getBoolean(String path) { return getBoolean(path, false); }
	public boolean getBoolean(String path, boolean def) { return (Boolean) getOrDefault(path, def); }
	public Map<String, Map<?, ?>> getCommands() { return (Map) get("commands"); }
}
