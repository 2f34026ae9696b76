// Stand-in for Minecraft's net.minecraft.network.protocol.Packet (a vanilla packet: written to a buffer, handled by
// a listener).
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
    /** write(FriendlyByteBuf) */
    void m_5779_(FriendlyByteBuf buffer);
}
