/*
 * Makes an entity glow for one viewer. mark sends a Packet with the entity's numeric id, a
 * duration in ticks and a colour to that player only. The client handler passes these on the main
 * thread to ClientEntityHighlights.
 */
package com.garrezo.akumalib.api.common;

import java.util.function.Supplier;

import com.garrezo.akumalib.client.ClientEntityHighlights;
import com.garrezo.akumalib.network.AkumaNetwork;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Makes an entity glow for one player only, for some ticks (through walls), in a colour. */
public final class EntityHighlights {
    private EntityHighlights() {
    }

    public static void mark(ServerPlayer viewer, Entity target, int ticks) {
        // Uses the client highlighter's default colour.
        mark(viewer, target, ticks, ClientEntityHighlights.DEFAULT_COLOUR);
    }

    public static void mark(ServerPlayer viewer, Entity target, int ticks, int colour) {
        AkumaNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer), new Packet(target.m_19879_(), ticks, colour));
    }

    /** Tells a client to highlight an entity. */
    public record Packet(int entity, int ticks, int colour) {
        /**
         * Entity id and ticks go as varints and colour as a fixed int; decode reads them in the
         * same order.
         */
        public static void encode(Packet msg, FriendlyByteBuf buffer) {
            buffer.m_130130_(msg.entity);
            buffer.m_130130_(msg.ticks);
            buffer.writeInt(msg.colour);
        }

        public static Packet decode(FriendlyByteBuf buffer) {
            return new Packet(buffer.m_130242_(), buffer.m_130242_(), buffer.readInt());
        }

        public static void handle(Packet msg, Supplier<NetworkEvent.Context> ctx) {
            // The show call runs only on a client, on its main thread.
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientEntityHighlights.show(msg.entity, msg.ticks, msg.colour)));
            ctx.get().setPacketHandled(true);
        }
    }
}
