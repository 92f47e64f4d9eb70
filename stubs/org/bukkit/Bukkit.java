// Stand-in for Bukkit's static entry point.
package org.bukkit;

import java.util.logging.Logger;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static Server server;

	/**
	 * Replaces any earlier server, unlike Bukkit, which throws.
	 */
	public static void setServer(Server s) { server = s; }
	public static Server getServer() { return server; }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static Logger getLogger() { return Logger.getLogger("Minecraft"); }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
}
