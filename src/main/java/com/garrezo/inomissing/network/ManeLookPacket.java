/*
 * Syncs one entity's look to clients. The entity id and an optional tag are written and read in
 * order. handle turns the tag back into a ManeMemory.Face, or passes null when there is none, to
 * ManeLooks.set on the client's main thread.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.client.ManeLooks;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * look may be null; whether the decoded tag is null decides which branch handle takes.
 */
public record ManeLookPacket(int entity, @Nullable CompoundTag look) {

    // ###############################
    // set up message for network marshalling
    // ###############################
    public static void encode(ManeLookPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130130_(msg.entity);
        buffer.m_130079_(msg.look);
    }

    public static ManeLookPacket decode(FriendlyByteBuf buffer) {
        return new ManeLookPacket(buffer.m_130242_(), buffer.m_130260_());
    }

    /**
     * Message received on client side.
     */
    public static void handle(ManeLookPacket msg, Supplier<NetworkEvent.Context> ctxSups) {
        ctxSups.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ManeLooks.set(msg.entity, msg.look == null ? null : ManeMemory.Face.load(msg.look))));
        ctxSups.get().setPacketHandled(true);
    }
}
