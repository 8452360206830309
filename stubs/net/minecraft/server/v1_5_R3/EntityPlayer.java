// Stand-in for Minecraft's player entity: its ping in ms.
package net.minecraft.server.v1_5_R3;

public class EntityPlayer {
	public int ping;
}
