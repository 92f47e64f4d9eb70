// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.util.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();

	public Plugin getPlugin(String name) { return plugins.get(name); }

	/** Makes the plugin's main class. */
	public Plugin loadPlugin(PluginDescriptionFile description) throws Exception {
		// Bukkit's loadPlugin takes a jar File, not a description.
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.init(description);
		plugins.put(description.getName(), plugin);
		return plugin;
	}

	public void enablePlugins() {
		for (Plugin plugin : plugins.values()) plugin.onEnable();
	}
}
