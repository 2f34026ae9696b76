/*
 * Signals a weapon swing. send addresses the packet to the wielder's own client and to every
 * client tracking it, carrying only the entity id. handle hands that id to IkuClient.swung on the
 * client's main thread.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.IkuClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Tells the wielder and every client tracking them that the weapon was swung.
 */
public record IkuWeaponPacket(int entityId) {

    public static void send(LivingEntity wielder) {
        // TRACKING_ENTITY_AND_SELF includes the wielder, so a player's own client also sees the
        // swing.
        MissingNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> wielder),
                new IkuWeaponPacket(wielder.m_19879_()));
    }

    // ###############################
    // set up message for network marshalling
    // ###############################
    public static void encode(IkuWeaponPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130130_(msg.entityId);
    }

    public static IkuWeaponPacket decode(FriendlyByteBuf buffer) {
        return new IkuWeaponPacket(buffer.m_130242_());
    }

    /**
     * Message received on client side.
     */
    public static void handle(IkuWeaponPacket msg, Supplier<NetworkEvent.Context> ctxSups) {
        // The id stays an int here; turning it back into an entity is left to IkuClient.
        ctxSups.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> IkuClient.swung(msg.entityId)));
        ctxSups.get().setPacketHandled(true);
    }
}
