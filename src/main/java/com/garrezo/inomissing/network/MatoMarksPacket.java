/*
 * Sends per-hand mark state to the client. The four parallel arrays are indexed by MatoMarks.Hand
 * ordinal, and encode and decode both loop over Hand.values(). handle passes the arrays to
 * MatoMarkOverlay.heard on the client's main thread.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.abilities.matomato.MatoMarks;
import com.garrezo.inomissing.client.MatoMarkOverlay;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sends the mark state of every hand, indexed by hand, to the client overlay.
 */
public record MatoMarksPacket(boolean[] has, int[] target, long[] marked, @Nullable Vec3[] where) {

    // ###############################
    // set up message for network marshalling
    // ###############################
    public static void encode(MatoMarksPacket msg, FriendlyByteBuf buffer) {
        // Every array must hold at least as many entries as there are hands, since each index is
        // read without a length check.
        for (int i = 0; i < MatoMarks.Hand.values().length; i++) {
            buffer.writeBoolean(msg.has[i]);
            // Shifted by one so that a target of -1 is written as 0; decode subtracts one again,
            // restoring -1.
            buffer.m_130130_(msg.target[i] + 1);
            buffer.m_130103_(msg.marked[i]);

            Vec3 place = msg.where[i];

            // A presence flag precedes the position, so a null entry costs one boolean and no
            // doubles.
            buffer.writeBoolean(place != null);

            if (place != null) {
                buffer.writeDouble(place.f_82479_);
                buffer.writeDouble(place.f_82480_);
                buffer.writeDouble(place.f_82481_);
            }
        }
    }

    public static MatoMarksPacket decode(FriendlyByteBuf buffer) {
        // Sender and receiver must agree on the number of hands, because that count is not sent.
        int count = MatoMarks.Hand.values().length;

        boolean[] has = new boolean[count];
        int[] target = new int[count];
        long[] marked = new long[count];
        Vec3[] where = new Vec3[count];

        for (int i = 0; i < count; i++) {
            has[i] = buffer.readBoolean();
            target[i] = buffer.m_130242_() - 1;
            marked[i] = buffer.m_130258_();

            if (buffer.readBoolean()) {
                where[i] = new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
            }
        }

        return new MatoMarksPacket(has, target, marked, where);
    }

    /**
     * Message received on client side.
     */
    public static void handle(MatoMarksPacket msg, Supplier<NetworkEvent.Context> ctxSups) {
        ctxSups.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> MatoMarkOverlay.heard(msg.has, msg.target, msg.marked, msg.where)));
        ctxSups.get().setPacketHandled(true);
    }
}
