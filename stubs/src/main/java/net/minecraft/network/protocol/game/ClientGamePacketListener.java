// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener (the client's handler of
// play packets; the stand-in's client draws nothing).
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
