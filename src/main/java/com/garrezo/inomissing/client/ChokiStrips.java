package com.garrezo.inomissing.client;

import com.garrezo.inomissing.network.ChokiStripPacket;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/// Client-side paper strips. Each one is drawn from a strip packet, animated by its kind
/// until its life runs out.
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class ChokiStrips {

    /// How long the wall strip takes to fold into shape, in ticks.
    private static final float WALL_TICKS = 2.0F;

    /// How long the spiral takes to curl up, in ticks.
    private static final float CURL_TICKS = 3.8F;

    /// How far the rolling strip unrolls per tick.
    private static final float ROLL_SPEED = 2.0F;

    private ChokiStrips() {
    }

    private static final List<Strip> STRIPS = new ArrayList<>();

    private record Strip(ChokiStripPacket packet, BlockState state, long start) {
    }

    /// Called when a strip packet arrives. Remembers the packet, its block and the game time.
    public static void add(ChokiStripPacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            STRIPS.add(new Strip(packet, Block.m_49803_(packet.block()), mc.f_91073_.m_46467_()));
        }
    }

    /**
     * Lifetime in ticks by kind: a wall lasts WALL_TICKS plus half a tick, 2.5; a spiral 4.3, just
     * past CURL_TICKS; a rolling strip half its width; any other kind its full width.
     */
    private static float life(ChokiStripPacket strip) {
        return switch (strip.kind()) {
            case 0 -> WALL_TICKS + 0.5F;
            case 1 -> 4.3F;
            case 2 -> strip.width() / 2.0F;
            default -> strip.width();
        };
    }

    @SubscribeEvent
    public static void onDrawn(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || STRIPS.isEmpty()
                || mc.f_91073_ == null) {
            return;
        }

        float partial = event.getPartialTick();
        long now = mc.f_91073_.m_46467_();
        // drop expired strips, and any stamped later than now (the game time went backwards)
        STRIPS.removeIf(s -> now - s.start() > life(s.packet()) || now < s.start());

        Vec3 camera = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();

        for (Strip s : STRIPS) {
            ChokiStripPacket packet = s.packet();
            // Whole ticks since arrival plus the partial tick, so the animation moves smoothly
            // between ticks.
            float age = now - s.start() + partial;

            Vec3 at = packet.at();
            if (packet.kind() == 3) {
                // positioned relative to its user; skipped while the user is not loaded
                Entity user = mc.f_91073_.m_6815_(packet.user());
                if (user == null) {
                    continue;
                }
                // For kind 3 the packet position is an offset from the user's interpolated
                // position rather than a world position.
                at = user.m_20318_(partial).m_82549_(at);
            }

            pose.m_85836_();
            // relative to the camera
            pose.m_85837_(at.f_82479_ - camera.f_82479_, at.f_82480_ - camera.f_82480_, at.f_82481_ - camera.f_82481_);
            pose.m_252781_(Axis.f_252436_.m_252961_(packet.heading()));

            // Light is sampled half a block above the strip's base so a strip lying on the ground
            // does not take the darkness of the block below.
            int light = LevelRenderer.m_109541_(mc.f_91073_, BlockPos.m_274561_(
                    at.f_82479_, at.f_82480_ + 0.5, at.f_82481_));

            switch (packet.kind()) {
                case 0 -> {
                    // the wall folds up over WALL_TICKS, eased
                    float t = Mth.m_14036_(age / WALL_TICKS, 0.0F, 1.0F);
                    // The number of bends is the width rounded, but never below 1, so a width
                    // under 0.5 still yields a strip.
                    ChokiPaperStrip.render(s.state(), pose, buffers, light, packet.length(), 1.0F, 0.4F,
                            ChokiPaperStrip.wallBends(Math.max(1, Math.round(packet.width())),
                                    t * t * (3.0F - 2.0F * t)));
                }
                case 1 -> {
                    // twelve pieces, every one after the first bent by the same angle,
                    // curling up over CURL_TICKS
                    float t = Mth.m_14036_(age / CURL_TICKS, 0.0F, 1.0F);
                    int coils = 12;

                    float[] bends = new float[coils];
                    // Together the eleven bent joints turn 1.3 full turns at t = 1, about 0.68
                    // radians each.
                    Arrays.fill(bends, -t * 1.3F * (2.0F * (float) Math.PI) / coils);
                    bends[0] = 0.0F;

                    ChokiPaperStrip.render(s.state(), pose, buffers, light,
                            packet.length(), packet.width() / coils, 0.16F, bends);
                }
                case 2 -> {
                    // the strip runs out at ROLL_SPEED a tick; what is left stays rolled up
                    float left = Math.min(packet.width(), ROLL_SPEED * (age + 1.0F));
                    float roll = packet.width() - left;
                    float curlR = ChokiPaperStrip.rollRadius(roll, packet.width());

                    // Lifts the roll by 1 plus the tilt scaled by the unrolled share plus its
                    // radius, then moves it forward to the end of the unrolled part; max(1, width)
                    // keeps a zero width from dividing by zero.
                    pose.m_85837_(0.0, 1.0 + packet.tilt() * left / Math.max(1.0F, packet.width()) + curlR, left);
                    pose.m_252781_(Axis.f_252529_.m_252961_(age * 1.2F));
                    // centre the roll on its axis
                    pose.m_85837_(0.0, curlR, 0.0);

                    ChokiPaperStrip.render(s.state(), pose, buffers, light,
                            packet.length(),
                            (2.0F * (float) Math.PI * curlR) / 10.0F,
                            0.16F, ChokiPaperStrip.rollBends(roll, packet.width()));
                }
                default -> {
                    // a ribbon, bent the other way round
                    float[] bends = ChokiPaperStrip.ribbonBends(age, Math.round(packet.length()), false);
                    for (int i = 0; i < bends.length; i++) {
                        bends[i] = -bends[i];
                    }
                    ChokiPaperStrip.render(s.state(), pose, buffers, light, 1.0F, 0.45F, 0.16F, bends);
                }
            }
            pose.m_85849_();
        }

        // draw everything batched by this pass
        buffers.m_109911_();
    }
}
