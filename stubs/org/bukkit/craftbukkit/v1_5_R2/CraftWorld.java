// Stand-in for CraftBukkit's world: the spawn is not saved.
package org.bukkit.craftbukkit.v1_5_R2;

import org.bukkit.*;
import org.bukkit.generator.ChunkGenerator;

public class CraftWorld implements World {
	private final WorldCreator creator;
	/**
	 * Fixed start at 0, 64, 0; CraftBukkit reads spawn from world data.
	 */
	private Location spawn = new Location(this, 0, 64, 0);

	public CraftWorld(WorldCreator creator) { this.creator = creator; }

	public String getName() { return creator.name(); }
	public Location getSpawnLocation() { return spawn; }
	public void setSpawnLocation(int x, int y, int z) { spawn = new Location(this, x, y, z); }
	public ChunkGenerator getGenerator() { return creator.generator(); }
	public boolean canGenerateStructures() { return creator.generateStructures(); }
}
