/*
 * Carries an entity id and a point through a FriendlyByteBuf, written as one int field followed by
 * the point's three coordinates as doubles. On receipt, handle passes both values to
 * BeriGrapeMorphInfo.Forget.dodged, queued onto the main thread and run only on a client.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.morphs.beriberi.BeriGrapeMorphInfo;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A grape body parted to let a hit through at {@code at}; the client plays the dodge on the entity
 * (see {@link BeriGrapeMorphInfo.Forget#dodged}).
 */
public record BeriDodgePacket(int entityId, Vec3 at) {

    public static void encode(BeriDodgePacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.entityId);
        buf.writeDouble(packet.at.f_82479_);
        buf.writeDouble(packet.at.f_82480_);
        buf.writeDouble(packet.at.f_82481_);
    }

    public static BeriDodgePacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the three reads fill x, y and z in the order
        // encode wrote them. Changing the order on either side scrambles the point.
        return new BeriDodgePacket(buf.m_130242_(), new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
    }

    public static void handle(BeriDodgePacket packet, Supplier<NetworkEvent.Context> context) {
        // enqueueWork moves the call onto the main thread. DistExecutor runs the inner lambda only
        // on Dist.CLIENT, so on a dedicated server nothing happens.
        context.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BeriGrapeMorphInfo.Forget.dodged(packet.entityId, packet.at)));
        // The packet is marked handled at once, before the queued work has run.
        context.get().setPacketHandled(true);
    }
}
