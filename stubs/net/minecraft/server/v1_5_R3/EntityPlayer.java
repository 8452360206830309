// Stand-in for Minecraft's player entity.
package net.minecraft.server.v1_5_R3;

public class EntityPlayer {
	public int ping;
}
