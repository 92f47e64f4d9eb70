// Stand-in for the Minecraft server's packet.
package net.minecraft.server.v1_5_R2;

public abstract class Packet {
}
