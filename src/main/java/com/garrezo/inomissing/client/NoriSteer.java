package com.garrezo.inomissing.client;

import com.garrezo.inomissing.network.NoriSteerPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies inbound {@link NoriSteerPacket} snapshots to the local player's movement input and turns her view
 * toward the packet's rotation. The last snapshot is reused for up to {@link #HOLD} input updates, after which
 * input reverts to normal.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class NoriSteer {
    /** Maximum turn per input update, degrees. */
    private static final float TURN = 20f;
    /** Input updates a packet is trusted before input reverts to normal. */
    private static final int HOLD = 5;

    private static NoriSteerPacket last;
    /**
     * Starting at HOLD means no steering until the first packet arrives.
     */
    private static int age = HOLD;

    private NoriSteer() {}

    public static void receive(NoriSteerPacket packet) {
        // An inactive packet releases control right away; resetting age either way restarts the
        // hold window.
        last = packet.active() ? packet : null;
        age = 0;
    }

    @SubscribeEvent
    public static void onNoriInput(MovementInputUpdateEvent event) {
        // Only the player this client controls is steered.
        if (!(event.getEntity() instanceof LocalPlayer player) || player != Minecraft.m_91087_().f_91074_) return;
        // Each input update consumes one tick of the hold, so without new packets steering stops
        // after HOLD updates, and the snapshot is dropped.
        if (last == null || age++ >= HOLD) {
            last = null;
            return;
        }

        Input input = event.getInput();
        input.f_108567_ = last.forward();
        input.f_108566_ = last.side();
        // The key flags are derived from the impulses so code reading either stays consistent.
        input.f_108568_ = last.forward() > 0;
        input.f_108569_ = last.forward() < 0;
        input.f_108570_ = last.side() > 0;
        input.f_108571_ = last.side() < 0;
        input.f_108572_ = last.jump();
        // Sneaking is always forced off while steered.
        input.f_108573_ = false;

        // Turns toward the target by at most TURN degrees per update along the shortest way round,
        // e.g. from 170 to −170 it moves 20 across the wrap.
        player.m_146922_(Mth.m_14148_(player.m_146908_(), last.yaw(), TURN));
        player.m_146926_(Mth.m_14148_(player.m_146909_(), last.pitch(), TURN));
    }
}
