/*
 * Carries one external-morph change to a client: the entity's network id, the morph key and
 * whether the morph is now on. encode and decode write and read these three fields in the same
 * order. handle queues the work onto the game thread and runs it only on the client, where the
 * entity is looked up in the client level and handed to ExternalMorphs.apply.
 */
package com.garrezo.akumalib.network;

import java.util.function.Supplier;

import com.garrezo.akumalib.api.morph.ExternalMorphs;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Tells a client that an entity gained (active) or lost an external morph, by the morph's key. */
public class SyncExternalMorphPacket {
    private final int entity;
    private final ResourceLocation morph;
    private final boolean active;

    public SyncExternalMorphPacket(int entity, ResourceLocation morph, boolean active) {
        this.entity = entity;
        this.morph = morph;
        this.active = active;
    }

    /**
     * The field order here (id, key as text, flag) must match decode exactly, or the fields are
     * misread.
     */
    public static void encode(SyncExternalMorphPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130130_(msg.entity);
        buffer.m_130070_(msg.morph.toString());
        buffer.writeBoolean(msg.active);
    }

    public static SyncExternalMorphPacket decode(FriendlyByteBuf buffer) {
        return new SyncExternalMorphPacket(buffer.m_130242_(), new ResourceLocation(buffer.m_130277_()), buffer.readBoolean());
    }

    public static void handle(SyncExternalMorphPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The ClientSide holder is reached only through DistExecutor on the client dist, so its
        // Minecraft references are never touched on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientSide.apply(msg)));
        ctx.get().setPacketHandled(true);
    }

    private static final class ClientSide {
        private static void apply(SyncExternalMorphPacket msg) {
            // With no client level loaded there is nothing to look up, so the message is dropped.
            if (Minecraft.m_91087_().f_91073_ == null) {
                return;
            }
            Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(msg.entity);
            // An id the client does not know, or one naming a non-living entity, is ignored.
            if (entity instanceof LivingEntity living) {
                ExternalMorphs.apply(living, msg.morph, msg.active);
            }
        }
    }
}
