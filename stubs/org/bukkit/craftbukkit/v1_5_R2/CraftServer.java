// Stand-in for CraftBukkit's server: a world is a folder with a level.dat, and nothing is saved.
package org.bukkit.craftbukkit.v1_5_R2;

import java.io.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class CraftServer implements Server {
	private final CommandMap commandMap = new CommandMap();
	private final PluginManager pluginManager = new PluginManager();
	private final List<World> worlds = new ArrayList<>();
	private final List<Player> players = new ArrayList<>();
	private final File container;

	public CraftServer(File container) {
		this.container = container;
		createWorld(new WorldCreator("world"));
	}

	public PluginManager getPluginManager() { return pluginManager; }
	public List<World> getWorlds() { return worlds; }
	public File getWorldContainer() { return container; }
	/**
	 * A live list; CraftBukkit returns a Player array copy instead.
	 */
	public List<Player> getOnlinePlayers() { return players; }

	public World createWorld(WorldCreator creator) {
		World world = getWorld(creator.name());
		if (world != null) return world;
		File folder = new File(container, creator.name());
		folder.mkdirs();
		try {
			new File(folder, "level.dat").createNewFile();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		worlds.add(world = new CraftWorld(creator));
		return world;
	}

	public World getWorld(String name) {
		for (World world : worlds) if (world.getName().equalsIgnoreCase(name)) return world;
		return null;
	}

	public boolean unloadWorld(World world, boolean save) {
		if (world == null || world == worlds.get(0)) return false;
		for (Player player : players) if (player.getWorld() == world) return false;
		return worlds.remove(world);
	}

	public Player getPlayer(String name) {
		// Matches only whole names, unlike CraftBukkit, which also accepts a name prefix.
		for (Player player : players) if (player.getName().equalsIgnoreCase(name)) return player;
		return null;
	}
}
