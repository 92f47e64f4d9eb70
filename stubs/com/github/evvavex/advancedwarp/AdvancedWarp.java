// Stand-in for the AdvancedWarp plugin: a warp command takes the player to Warps.<name>.x/y/z.
package com.github.evvavex.advancedwarp;

import org.bukkit.Location;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AdvancedWarp extends JavaPlugin {
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String path = "Warps." + command.getName() + ".";
		if (getConfig().get(path + "x") == null) return false;
		Player player = (Player) sender;
		player.teleport(new Location(player.getWorld(), number(path + "x"), number(path + "y"), number(path + "z")));
		return true;
	}

	private double number(String path) { return ((Number) getConfig().get(path)).doubleValue(); }
}
