// Stand-in for the AnvilCMD plugin holding only the map of last locations.
package com.github.evvavex.anvilcmd;

import java.util.HashMap;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class anvilcmd extends JavaPlugin {
	public static HashMap<String, Location> lastLocation = new HashMap<>();
}
