// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private FileConfiguration config;

	public void init(PluginDescriptionFile description) { this.description = description; }
	public PluginDescriptionFile getDescription() { return description; }
	/**
	 * Derived as plugins/<name>.jar; Bukkit gives the jar it actually loaded from.
	 */
	public File getFile() { return new File(getDataFolder() + ".jar"); }
	public Logger getLogger() { return Logger.getLogger(description.getName()); }

	public File getDataFolder() {
		return new File(new File(Bukkit.getServer().getWorldContainer(), "plugins"), description.getName());
	}

	public FileConfiguration getConfig() {
		// No jar defaults, unlike Bukkit.
		if (config == null) config = new FileConfiguration(new File(getDataFolder(), "config.yml"));
		return config;
	}

	public void saveConfig() { getConfig().save(); }
	public void onEnable() { }
	public void onDisable() { }
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
