package com.github.evvavex.AnvilAPI;

import com.github.evvavex.anvilcmd.anvilcmd;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_5_R2.Packet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandMap;
import org.bukkit.craftbukkit.v1_5_R2.CraftServer;
import org.bukkit.craftbukkit.v1_5_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The AnvilAPI plugin.
 */
@SuppressWarnings("unused")
public class AnvilAPI extends JavaPlugin {
	
	/**
	 * Set in onEnable only when AdvancedWarp is found. While null, the warp methods only log an
	 * error.
	 */
	static Plugin warp = null;

    private static CommandMap cmap;

    @Override
	public void onEnable() {
		File file = new File(getDataFolder() + File.separator + "config.yml");
		
		// Defaults are written only when config.yml is missing. Auto-update starts as true.
		if (!file.exists()) {
			getLogger().info("Generating config files");
			getConfig().addDefault("auto-update", true);
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
		
		// The updater runs only when auto-update is true. The object is not kept.
		if (getConfig().getBoolean("auto-update")) {
			Updater updater = new Updater(this, "anvilapi", this.getFile(), Updater.UpdateType.DEFAULT, true);
		}
		
		PluginDescriptionFile pdfFile = this.getDescription();
		
		System.out.println(pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled!");

        // Check for AdvancedWarp
        if (advancedWarps() == true) {
            warp = Bukkit.getPluginManager().getPlugin("AdvancedWarp");
            Bukkit.getLogger().info("AnvilAPI detected AdvancedWarp, features now enabled!");
        } else {
            Bukkit.getLogger().info("AnvilAPI could not detect AdvancedWarp");
        }

        // Check for AnvilCMD
        if (anvilCMD() == true) {
            Bukkit.getLogger().info("AnvilAPI detected AnvilCMD, features now enabled!");
        } else {
            Bukkit.getLogger().info("AnvilAPI could not detect AnvilCMD");
        }

        // Grab the server's command map so commands can be registered at runtime
        try {
            // cmap is set only here. It stays null when the server is not a CraftServer or the
            // private commandMap field cannot be read.
            if (Bukkit.getServer() instanceof CraftServer) {
                Field f = CraftServer.class.getDeclaredField("commandMap");
                f.setAccessible(true);
                cmap = (CommandMap) f.get(Bukkit.getServer());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public CommandMap getCommandMap() {
        return cmap;
    }

	@Override
	public void onDisable() {

	}

    /**
     * Register a CCommand
     * @param cmd command name
     */
    public static void registerCommand(String cmd) { //TODO allow for more than just Advancedwarps as the listener
        CCommand cmd1 = new CCommand(cmd);
        // Registered with an empty fallback prefix. The executor is the AdvancedWarp plugin.
        cmap.register("", cmd1);
        cmd1.setExecutor(warp);
    }

    /**
     * Send a packet to a player
     * @param plr Player to send the packet to
     * @param p Packet to send
     */
    public static void sendPacket(String plr, Packet p) {
        Player pl = Bukkit.getPlayer(plr);
        if (pl != null) {
            ((CraftPlayer)pl).getHandle().playerConnection.sendPacket(p);
        }
    }

    /**
     * Remove a warp
     * @param name Warp to remove
     */
    public static void removeWarp(String name) {
        if (warp != null) {
            // Both lists are read before any write. The null branches below seed a missing list
            // before the removal runs.
            List<String> warps = Bukkit.getPluginManager().getPlugin("AdvancedWarp").getConfig().getList("Warps");
            List<String> cmds = Bukkit.getPluginManager().getPlugin("AdvancedWarp").getConfig().getList("Commands");
            if (warps == null) {
                ArrayList<String>w = new ArrayList<String>();
                w.add(name);
                Bukkit.getPluginManager().getPlugin("AdvancedWarp").getConfig().set("Warps", w);
                Bukkit.getPluginManager().getPlugin("AdvancedWarp").saveConfig();
                warps = w;
            }

            if (cmds == null) {
                ArrayList<String>c = new ArrayList<String>();
                c.add(name);
                Bukkit.getPluginManager().getPlugin("AdvancedWarp").getConfig().set("Commands", c);
                Bukkit.getPluginManager().getPlugin("AdvancedWarp").saveConfig();
                cmds = c;
            }

            // Code to delete warp
            warps.remove(name);
            // Removing a name that is not present leaves the list unchanged.
            cmds.remove(name);
            Bukkit.getPluginManager().getPlugin("AdvancedWarp").getConfig().set("Warps", warps);
            Bukkit.getPluginManager().getPlugin("AdvancedWarp").getConfig().set("Commands", cmds);
            Bukkit.getPluginManager().getPlugin("AdvancedWarp").saveConfig();

        } else {
            Bukkit.getLogger().severe("ERROR! DER B NO ADVANCED WARP! UGM!");
        }
    }

    /**
     * Add a warp
     * @param name Name of the warp
     * @param loc Location of the warp
     * @param yaw Warp yaw
     * @param pitch Warp pitch
     */
    public static void createWarp(String name, Location loc, float yaw, float pitch) {
        if (warp != null) {
            // A warp is stored twice: its name in the Warps list, and its position under
            // Warps.<name>. For "spawn", x goes to Warps.spawn.x.
            List<String> warps = Bukkit.getPluginManager().getPlugin("AdvancedWarp").getConfig().getList("Warps");
            if (warps == null) {
                ArrayList<String>w = new ArrayList<String>();
                w.add(name);
                warp.getConfig().set("Warps", w);
                warp.getConfig().set("Warps." + name + ".x", loc.getX());
                warp.getConfig().set("Warps." + name + ".y", loc.getY());
                warp.getConfig().set("Warps." + name + ".z", loc.getZ());
                warp.getConfig().set("Warps." + name + ".Pitch", pitch);
                warp.getConfig().set("Warps." + name + ".Yaw", yaw);
                warp.saveConfig();
                warps = w;
            }
            else if (!warps.contains(name)) {
                warps.add(name);
                warp.getConfig().set("Warps", warps);
                warp.getConfig().set("Warps." + name + ".x", loc.getX());
                warp.getConfig().set("Warps." + name + ".y", loc.getY());
                warp.getConfig().set("Warps." + name + ".z", loc.getZ());
                warp.getConfig().set("Warps." + name + ".Pitch", pitch);
                warp.getConfig().set("Warps." + name + ".Yaw", yaw);
                warp.saveConfig();
            } else {
                warp.getConfig().set("Warps." + name + ".x", loc.getX());
                warp.getConfig().set("Warps." + name + ".y", loc.getY());
                warp.getConfig().set("Warps." + name + ".z", loc.getZ());
                warp.getConfig().set("Warps." + name + ".Pitch", pitch);
                warp.getConfig().set("Warps." + name + ".Yaw", yaw);
                warp.saveConfig();

            }

            // Each name added to the Commands list gets its server command registered.
            List<String> cmds = warp.getConfig().getList("Commands");
            if (cmds == null) {
                ArrayList<String>c = new ArrayList<String>();
                c.add(name);
                warp.getConfig().set("Commands", c);
                warp.saveConfig();
                cmds = c;
                registerCommand(name);
            }
            else if (!cmds.contains(name)) {
                cmds.add(name);
                warp.saveConfig();
                CCommand cmd1 = new CCommand(name);
                cmap.register("", cmd1);
                cmd1.setExecutor(warp);
            }
        } else {
            Bukkit.getLogger().severe("ERROR! DER B NO ADVANCED WARP! UGM!");
        }
    }

    /**
     * Delete/unload a world
     * @param name The world to delete
     * @return True if successful deletion, false if not
     */
    public static boolean deleteWorld(String name) {
        // Index 0 of the world list is the server's main world, so the main world is refused here
        // (name compared ignoring case) and never unloaded or deleted.
        if (Bukkit.getServer().getWorlds().get(0).getName().equalsIgnoreCase(name)) return false;
        // The world is unloaded before its folder is removed, so its players are moved out first.
        unloadMap(name);
        File world_files = new File(Bukkit.getServer().getWorldContainer(), name);
        if (deleteFiles(world_files)) return true;
        else return false;
    }

    // Deletes a file, or a folder with all that is in it.
    private static boolean deleteFiles(File file) {
        File[] files = file.listFiles();
        if (files != null) for (File f : files) deleteFiles(f);
        return file.delete();
    }

    /**
     * Unload a map
     * @param mapname The map to unload
     * @return True if the world was unloaded, false otherwise
     */
    public static boolean unloadMap(String mapname) {
    	// Players go to their AnvilCMD last location if one is recorded in another world. Otherwise
    	// they go to the main world's spawn.
    	for (Player p : Bukkit.getServer().getOnlinePlayers()) {
    		if (p.getWorld().getName().equalsIgnoreCase(mapname)) {
                    if (anvilCMD()) {
                        if (getLastLocation(p.getName()) != null && getLastLocation(p.getName()).getWorld() != p.getWorld()) {
                            p.teleport(getLastLocation(p.getName()));
                        } else {
                            p.teleport(Bukkit.getServer().getWorlds().get(0).getSpawnLocation());
                        }
                    } else {
                            p.teleport(Bukkit.getServer().getWorlds().get(0).getSpawnLocation());
                    }
                p.sendMessage(ChatColor.RED + "You were teleported because the world needed to be unloaded!");
    		}
    	}
    	// Passing false skips saving, so changes since the last save are dropped. Rollback relies
    	// on this. Unloading fails while players remain, hence the teleport loop above.
    	if (Bukkit.getServer().unloadWorld(Bukkit.getServer().getWorld(mapname), false)) return true;
    	else return false;
    }

    /**
     * Load a map
     * @param mapname Map to load
     * @return True if successful load, false otherwise
     */
    public static boolean loadMap(String mapname) {
    	File file = new File(Bukkit.getServer().getWorldContainer(), mapname);
    	if (file.exists()) {
    		// Loads the world from the existing folder. It returns true whatever createWorld
    		// produces.
    		Bukkit.getServer().createWorld(new WorldCreator(mapname));
    		return true;
    	}
    	return false;
    }

    /**
     * Rollback a map (unload and reload)
     * @param mapname Map to rollback
     */
    public static void rollback(String mapname) {
    	// The reload reads what is on disk, so the world returns to its last saved state. Both
    	// return values are ignored.
    	unloadMap(mapname);
    	loadMap(mapname);
    }

    /**
     * Generate a new world
     * @param mapname World to generate
     * @return True if successful, false otherwise
     */
    public static boolean generateNewWorld(String mapname) {
    	File file = new File(Bukkit.getServer().getWorldContainer(), mapname);
    	// Creates only when no folder of that name exists. An existing folder returns false and is
    	// not loaded.
    	if (!file.exists()) {
    		Bukkit.getServer().createWorld(new WorldCreator(mapname));
    		return true;
    	}
    	return false;
    }

    /**
     * Generate a new null world
     * @param mapname World to generate
     * @return True if successful, false otherwise
     */
    public static boolean generateNullWorld(String mapname) {
    	File file = new File(Bukkit.getServer().getWorldContainer(), mapname);
    	if (!file.exists()) {
    		// Uses the NullWorldGenerator with structure generation turned off.
    		Bukkit.getServer().createWorld(new WorldCreator(mapname).generator(new NullWorldGenerator()).generateStructures(false));
    		return true;
    	}
    	return false;
    }

    /**
     * Set the last location to current location
     * @param player Player to update
     */
    public static void setLastLocationToCurrentLast(String player) {
    	// Last locations are keyed by player name and kept only while AnvilCMD is present.
    	if (!anvilCMD()) return;
        Player pl = Bukkit.getServer().getPlayer(player);
        if (pl != null) anvilcmd.lastLocation.put(player, pl.getLocation());
    }

    /**
     * Set the last location of a player
     * @param player Player to update
     * @param loc Location to set to
     */
    public static void setLastLocationToLoc(String player, Location loc) {
    	if (!anvilCMD()) return;
        anvilcmd.lastLocation.put(player, loc);
    }

    /**
     * Get a players last location
     * @param player Player to get location of
     * @return Last location of the player
     */
    public static Location getLastLocation(String player) {
    	// Returns null when AnvilCMD is absent or has no entry for this name.
    	if (anvilCMD()) return anvilcmd.lastLocation.get(player);
    	return null;
    }

    /**
     * Set the spawn of a world
     * @param world World to change
     * @param location New spawn location
     */
    public static void setSpawnUsingLoc(String world, Location location) {
        // Block coordinates are floored, so 10.7 becomes 10 and -0.5 becomes -1.
        int x = location.getBlockX();
        int y = location.getBlockY();
        int z = location.getBlockZ();
        Bukkit.getServer().getWorld(world).setSpawnLocation(x, y, z);
    }

    /**
     * Set the spawn of a world
     * @param world World to change
     * @param x New X
     * @param y New Y
     * @param z New Z
     */
    public static void setSpawnUsingInt(String world, int x, int y, int z) {
        Bukkit.getServer().getWorld(world).setSpawnLocation(x, y, z);
    }

    /**
     * Check if AdvancedWarp exists
     * @return True if enabled, false if not
     */
    public static boolean advancedWarps() {
        // True whenever the plugin is loaded, whether or not it is enabled.
        if (Bukkit.getPluginManager().getPlugin("AdvancedWarp") != null) return true;
        else return false;
    }

    /**
     * Check if AnvilCMD exists
     * @return True if enabled, false if not
     */
    public static boolean anvilCMD() {
        if (Bukkit.getPluginManager().getPlugin("AnvilCMD") != null) return true;
        else return false;
    }

}
