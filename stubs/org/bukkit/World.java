// Stand-in for Bukkit's World.
package org.bukkit;

public interface World {
	String getName();
	Location getSpawnLocation();
	void setSpawnLocation(int x, int y, int z);
}
