// Stand-in for Bukkit's WorldCreator.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {
	/**
	 * Bukkit's WorldCreator also holds seed, environment and world type.
	 */
	private final String name;
	private ChunkGenerator generator;
	private boolean structures = true;

	public WorldCreator(String name) { this.name = name; }
	public String name() { return name; }
	public ChunkGenerator generator() { return generator; }
	public WorldCreator generator(ChunkGenerator g) { generator = g; return this; }
	public boolean generateStructures() { return structures; }
	public WorldCreator generateStructures(boolean s) { structures = s; return this; }
}
