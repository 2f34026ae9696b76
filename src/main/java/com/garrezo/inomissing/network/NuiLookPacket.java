/*
 * Carries one Nui visual step from server to client as two byte codes, entity ids, timings, a
 * growth factor, a position and a direction. encode and decode must keep the same field order, and
 * handle passes the rebuilt record to NuiLook.receive on the client main thread.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.NuiLook;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * One Nui visual step, handed to {@link NuiLook} on the client.
 */
public record NuiLookPacket(int op, int kind, int entityId, int other, int ticks, int delay,
                            float grow, Vec3 at, Vec3 dir)
{
    /**
     * SEW, CUT and DROP reuse the numbers 0 to 2 that PIN, ARMS and SIDE also use, so a value only
     * has meaning next to the field it is read from.
     */
    public static final int SEW = 0;
    public static final int CUT = 1;
    public static final int DROP = 2;

    public static final int PIN = 0;
    public static final int ARMS = 1;
    public static final int SIDE = 2;
    public static final int MEND = 3;
    public static final int WALL = 4;

    /**
     * {@code other} is written shifted by one, so that -1 goes over the wire as 0.
     */
    public static void encode(NuiLookPacket packet, FriendlyByteBuf buf)
    {
        buf.writeByte(packet.op);
        buf.writeByte(packet.kind);
        buf.m_130130_(packet.entityId);
        buf.m_130130_(packet.other + 1);
        buf.m_130130_(packet.ticks);
        // delay is written as one byte and read back signed, so values above 127 come back
        // negative; for example, 200 arrives as -56.
        buf.writeByte(packet.delay);
        buf.writeFloat(packet.grow);
        buf.writeDouble(packet.at.f_82479_);
        buf.writeDouble(packet.at.f_82480_);
        buf.writeDouble(packet.at.f_82481_);
        // The direction is narrowed to float, so it loses precision that the double-encoded
        // position keeps.
        buf.writeFloat((float) packet.dir.f_82479_);
        buf.writeFloat((float) packet.dir.f_82480_);
        buf.writeFloat((float) packet.dir.f_82481_);
    }

    public static NuiLookPacket decode(FriendlyByteBuf buf)
    {
        return new NuiLookPacket(buf.readByte(), buf.readByte(), buf.m_130242_(),
                buf.m_130242_() - 1, buf.m_130242_(), buf.readByte(), buf.readFloat(),
                new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                new Vec3(buf.readFloat(), buf.readFloat(), buf.readFloat()));
    }

    public static void handle(NuiLookPacket packet, Supplier<NetworkEvent.Context> context)
    {
        context.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> NuiLook.receive(packet)));
        context.get().setPacketHandled(true);
    }
}
