/*
 * Carries one strip effect from the server to clients. send turns a struck block state and a
 * horizontal direction into a compact record. encode and decode write and read its fields in a
 * fixed order, and handle queues ChokiStrips.add on the client's main thread.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.ChokiStrips;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Sends a strip to the user and everyone tracking them, for their clients to draw.
 */
public record ChokiStripPacket(
        byte kind, int user, int block,
        Vec3 at, float heading, float length, float width, float tilt
) {

    /**
     * Values for kind; kind travels as a single byte, so any new kind must fit in a byte.
     */
    public static final byte WALL = 0;
    public static final byte CURL = 1;
    public static final byte ROLL = 2;
    public static final byte RIBBON = 3;

    /**
     * Only sends from the server side.
     */
    public static void send(LivingEntity user, byte kind, BlockState struck,
                            Vec3 at, double dx, double dz,
                            float length, float width, float tilt) {
        if (!(user.m_9236_() instanceof ServerLevel)) {
            return;
        }

        // The direction is reduced to one angle with atan2(dx, dz), so heading is measured from
        // the +z axis toward +x: dx 1, dz 0 gives about 1.5708, and dx 0, dz 1 gives 0. The block
        // state is packed into an int by Block.m_49956_ before sending.
        MissingNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> user),
                new ChokiStripPacket(
                        kind, user.m_19879_(), Block.m_49956_(struck),
                        at, (float) Math.atan2(dx, dz), length, width, tilt));
    }

    // ###############################
    // set up message for network marshalling
    // ###############################
    public static void encode(ChokiStripPacket msg, FriendlyByteBuf buffer) {
        // Field order here must match decode exactly; the position goes out as three doubles and
        // the rest as they stand.
        buffer.writeByte(msg.kind);
        buffer.m_130130_(msg.user);
        buffer.m_130130_(msg.block);
        buffer.writeDouble(msg.at.f_82479_);
        buffer.writeDouble(msg.at.f_82480_);
        buffer.writeDouble(msg.at.f_82481_);
        buffer.writeFloat(msg.heading);
        buffer.writeFloat(msg.length);
        buffer.writeFloat(msg.width);
        buffer.writeFloat(msg.tilt);
    }

    public static ChokiStripPacket decode(FriendlyByteBuf buffer) {
        return new ChokiStripPacket(
                buffer.readByte(), buffer.m_130242_(), buffer.m_130242_(),
                new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()),
                buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat());
    }

    /**
     * Message received on client side.
     */
    public static void handle(ChokiStripPacket msg, Supplier<NetworkEvent.Context> ctxSups) {
        // enqueueWork moves the call off the network thread, and the nested supplier keeps
        // ChokiStrips from being touched on a dedicated server.
        ctxSups.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ChokiStrips.add(msg)));
        ctxSups.get().setPacketHandled(true);
    }
}
