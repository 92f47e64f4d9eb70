// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin extends CommandExecutor {
	FileConfiguration getConfig();
	void saveConfig();
	void onEnable();
}
