// Stand-in for the Minecraft server's player: its connection keeps what was sent.
package net.minecraft.server.v1_5_R2;

import java.util.*;

public class EntityPlayer {
	public final PlayerConnection playerConnection = new PlayerConnection();

	public static class PlayerConnection {
		public final List<Packet> sent = new ArrayList<>();

		/**
		 * Only records it; nothing is sent.
		 */
		public void sendPacket(Packet packet) { sent.add(packet); }
	}
}
