/*
 * Fills every chunk with zero bytes, so a world made with it holds only air.
 */
package com.github.evvavex.AnvilAPI;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

/**
 * Generates an empty world.
 */
public class NullWorldGenerator extends ChunkGenerator {

	/**
	 * Generate a chunk of air
	 * @return 16x16x128 empty blocks
	 */
	@Override
	public byte[] generate(World world, Random random, int x, int z) {
		// 32768 bytes, one per block.
		return new byte[16 * 16 * 128];
	}

}
