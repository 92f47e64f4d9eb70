// Stand-in for CraftBukkit's player: it keeps what it is told.
package org.bukkit.craftbukkit.v1_5_R2.entity;

import java.util.*;
import net.minecraft.server.v1_5_R2.EntityPlayer;
import org.bukkit.*;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	public final List<String> messages = new ArrayList<>();
	private final EntityPlayer handle = new EntityPlayer();
	private final String name;
	private Location location;

	public CraftPlayer(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() { return name; }
	public World getWorld() { return location.getWorld(); }
	public Location getLocation() { return location; }
	/**
	 * Just moves, unlike CraftBukkit, which fires a cancellable teleport event first.
	 */
	public boolean teleport(Location to) { location = to; return true; }
	public void sendMessage(String message) { messages.add(message); }
	public EntityPlayer getHandle() { return handle; }
}
