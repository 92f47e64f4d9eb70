// Stand-in for Bukkit's Server.
package org.bukkit;

import java.io.File;
import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();
	List<World> getWorlds();
	File getWorldContainer();
	World createWorld(WorldCreator creator);
	World getWorld(String name);
	boolean unloadWorld(World world, boolean save);
	List<Player> getOnlinePlayers();
	Player getPlayer(String name);
}
