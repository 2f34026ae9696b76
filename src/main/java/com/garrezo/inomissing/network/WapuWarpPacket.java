/*
 * Reports an entity's warp to that entity and to every client tracking it. send does nothing
 * unless the entity is in a ServerLevel, and encode writes the entity id and the start position at
 * full precision. On the client, the entity is looked up by id and WapuFade.warped plays from that
 * point.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.WapuFade;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Tells the entity and everyone tracking it that it warped from the given position, so the client
 * can play {@link WapuFade}.
 */
public record WapuWarpPacket(int body, Vec3 from)
{
    public static void send(Entity body, Vec3 from)
    {
        // A call made on an entity in a client level sends nothing.
        if (body.m_9236_() instanceof ServerLevel)
        {
            // TRACKING_ENTITY_AND_SELF also reaches the entity's own client when the entity is a
            // player.
            MissingNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> body),
                    new WapuWarpPacket(body.m_19879_(), from));
        }
    }

    public static void encode(WapuWarpPacket packet, FriendlyByteBuf buf)
    {
        buf.m_130130_(packet.body);
        buf.writeDouble(packet.from.f_82479_);
        buf.writeDouble(packet.from.f_82480_);
        buf.writeDouble(packet.from.f_82481_);
    }

    public static WapuWarpPacket decode(FriendlyByteBuf buf)
    {
        return new WapuWarpPacket(buf.m_130242_(),
                new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
    }

    public static void handle(WapuWarpPacket packet, Supplier<NetworkEvent.Context> context)
    {
        context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> Client.handle(packet)));
        context.get().setPacketHandled(true);
    }

    /** Client-only part, kept separate so the server never loads client classes. */
    private static final class Client
    {
        static void handle(WapuWarpPacket packet)
        {
            // The fade is skipped when there is no client level yet or when the id does not
            // resolve to an entity on this client.
            Entity body = Minecraft.m_91087_().f_91073_ == null ? null
                    : Minecraft.m_91087_().f_91073_.m_6815_(packet.body);

            if (body != null)
            {
                WapuFade.warped(body, packet.from);
            }
        }
    }
}
