/*
 * Client-to-server satellite request. decode reads a Request enum and two strings capped at LENGTH
 * characters, and handle resolves the role id before it queues Satellites.asked on the server main
 * thread.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.abilities.nominomi.SatelliteRole;
import com.garrezo.inomissing.abilities.nominomi.Satellites;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * A satellite request from the client. Ignored unless the role id names a known
 * {@link SatelliteRole}.
 */
public record SatelliteRequestPacket(Satellites.Request request, String role, String text)
{
    private static final int LENGTH = 64;

    public static void encode(SatelliteRequestPacket packet, FriendlyByteBuf buf)
    {
        buf.m_130068_(packet.request);
        // Both strings are capped at LENGTH on write and on read, so an over-long string makes
        // encode or decode fail instead of being cut.
        buf.m_130072_(packet.role, LENGTH);
        buf.m_130072_(packet.text, LENGTH);
    }

    public static SatelliteRequestPacket decode(FriendlyByteBuf buf)
    {
        return new SatelliteRequestPacket(buf.m_130066_(Satellites.Request.class),
                buf.m_130136_(LENGTH), buf.m_130136_(LENGTH));
    }

    public static void handle(SatelliteRequestPacket packet, Supplier<NetworkEvent.Context> context)
    {
        ServerPlayer sender = context.get().getSender();
        // The role lookup runs on the network thread before any work is queued. An unknown id or a
        // missing sender drops the request without notice, but the packet is still marked handled.
        SatelliteRole role = SatelliteRole.byId(packet.role);

        if (sender != null && role != null)
        {
            context.get().enqueueWork(() ->
                    Satellites.asked(sender, packet.request, role, packet.text));
        }

        context.get().setPacketHandled(true);
    }
}
