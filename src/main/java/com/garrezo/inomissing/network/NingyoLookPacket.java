/*
 * Carries one entity's Ningyo state from server to client. encode writes the entity id, block
 * array, age, start position and blow count in a fixed order, and decode reads them back in that
 * same order. handle then passes the rebuilt record to JakeNingyoLook.receive on the client main
 * thread.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.JakeNingyoLook;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Hands the server's Ningyo state for one entity to {@link JakeNingyoLook} on the client.
 */
public record NingyoLookPacket(int entityId, int[] blocks, int age, Vec3 start, int blows)
{
    public static void encode(NingyoLookPacket packet, FriendlyByteBuf buf)
    {
        buf.m_130130_(packet.entityId);
        buf.m_130089_(packet.blocks);
        buf.m_130130_(packet.age);
        buf.writeDouble(packet.start.f_82479_);
        buf.writeDouble(packet.start.f_82480_);
        buf.writeDouble(packet.start.f_82481_);
        buf.m_130130_(packet.blows);
    }

    public static NingyoLookPacket decode(FriendlyByteBuf buf)
    {
        // Java evaluates constructor arguments left to right, so these reads must mirror encode's
        // order exactly; moving one field in only one of the two methods shifts every later value.
        return new NingyoLookPacket(buf.m_130242_(), buf.m_130100_(), buf.m_130242_(),
                new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()), buf.m_130242_());
    }

    public static void handle(NingyoLookPacket packet, Supplier<NetworkEvent.Context> context)
    {
        context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> JakeNingyoLook.receive(packet)));
        context.get().setPacketHandled(true);
    }
}
