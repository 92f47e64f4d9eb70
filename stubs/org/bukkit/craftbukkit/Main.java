// Stand-in for CraftBukkit's start: it loads and enables AdvancedWarp, AnvilCMD and AnvilAPI.
package org.bukkit.craftbukkit;

import com.github.evvavex.advancedwarp.AdvancedWarp;
import com.github.evvavex.anvilcmd.anvilcmd;
import java.io.File;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_5_R2.CraftServer;
import org.bukkit.plugin.*;

public class Main {
	public static void main(String[] args) throws Exception {
		// Takes the folder as first argument; CraftBukkit instead parses named options.
		CraftServer server = new CraftServer(new File(args.length > 0 ? args[0] : "."));
		Bukkit.setServer(server);
		PluginManager plugins = server.getPluginManager();
		plugins.loadPlugin(new PluginDescriptionFile("AdvancedWarp", "1.0", AdvancedWarp.class.getName()));
		plugins.loadPlugin(new PluginDescriptionFile("AnvilCMD", "1.0", anvilcmd.class.getName()));
		plugins.loadPlugin(new PluginDescriptionFile(Main.class.getResourceAsStream("/plugin.yml")));
		plugins.enablePlugins();
	}
}
