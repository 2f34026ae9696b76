package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Client-side swirl decals. A pit swirl (depth > 0) lies on the first solid
 * block of its column, grows in, shrinks the deeper that block has sunk, and
 * disappears once the block stops rotting for a short grace period. A touch
 * swirl (depth 0) lies flush on a block face and fades in and out over a
 * fixed time.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class JukuSwirl {

    private static final ResourceLocation SWIRL =
            new ResourceLocation("inomissing", "textures/block/juku_swirl.png");

    /** Extra distance past the block's half-width at which the quad floats,
     *  so it doesn't z-fight with the block face. */
    private static final float LIFT = 0.03f;

    /** Pit swirl radius per unit of size; each block the top has sunk below
     *  the swirl's position takes {@link #PIT_NARROWS} off it. */
    private static final float PIT_RADIUS = 2.6f;

    /**
     * Radius taken off per block of drop, e.g. size 1 sunk 3 blocks gives 2.6 - 0.6 = 2.0 before
     * easing. Past 13 blocks at size 1 the radius clamps to 0 and the swirl is not drawn.
     */
    private static final float PIT_NARROWS = 0.2f;

    /**
     * Ticks for a pit swirl to grow from nothing to full radius.
     */
    private static final int PIT_OPEN = 8;

    /**
     * Radians of spin per tick of age for a pit swirl.
     */
    private static final float PIT_TURN = 0.06f;

    /**
     * Ticks a pit swirl survives without its block rotting before it is dropped.
     */
    private static final int PIT_GRACE = 20;

    private static final float TOUCH_RADIUS = 1.1f;

    private static final int TOUCH_OPEN = 6;

    /**
     * Tick at which a touch swirl starts fading out; it reaches zero at TOUCH_END, so the fade
     * takes 10 ticks.
     */
    private static final int TOUCH_CLOSE = 30;

    /**
     * Touch swirls are removed once their age reaches this many ticks.
     */
    private static final int TOUCH_END = 40;

    private static final float TOUCH_TURN = 0.08f;

    /**
     * Squared distance, so 64 blocks; compared against the squared distance from block to camera.
     */
    private static final double MAX_DISTANCE_SQ = 64d * 64d;

    private JukuSwirl() {
    }

    private static final class Swirl {

        final BlockPos pos;

        final Direction face;

        final float size;

        final int depth;

        final long born;

        /**
         * Never read after construction; rendering uses the column lookup each frame instead.
         */
        BlockPos top;

        /** The last game tick the swirl's block was seen rotting. Starts at
         *  {@code born} so a fresh swirl gets the grace period to find it. */
        long lastRotting;

        Swirl(BlockPos pos, Direction face, float size, int depth, long born) {
            this.pos = pos;
            this.face = face;
            this.size = size;
            this.depth = depth;
            this.born = born;
            this.top = pos;
            this.lastRotting = born;
        }
    }

    private static final List<Swirl> SWIRLS = new ArrayList<>();

    /** Starts a swirl at the given block; a positive depth makes it follow
     *  the column below instead of staying on the given face. */
    public static void open(BlockPos pos, Direction face, float size, int depth) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null) {
            // Stores an immutable copy of the position, so a mutable position passed in can be
            // changed by the caller afterwards.
            SWIRLS.add(new Swirl(pos.m_7949_(), face, size, depth, level.m_46467_()));
        }
    }

    @SubscribeEvent
    public static void onJukuSwirlLoggedOut(ClientPlayerNetworkEvent.LoggingOut out) {
        // Swirls are tied to the level's game time, so they would be wrong in the next world.
        SWIRLS.clear();
    }

    /** Walks down the column from the swirl's block, up to its depth, and
     *  returns the first non-air block, or null if there is none. */
    private static BlockPos top(ClientLevel level, Swirl s) {
        // Checks pos, pos-1, ... pos-(depth-1); depth 3 scans three blocks including the swirl's
        // own.
        for (int i = 0; i < s.depth; ++i) {
            BlockPos p = s.pos.m_6625_(i);
            if (!level.m_8055_(p).m_60795_()) {
                return p;
            }
        }
        return null;
    }

    @SubscribeEvent
    public static void onJukuSwirlRender(RenderLevelStageEvent event) {
        // Drawn after translucent blocks so the cutout decal sits over water and glass already on
        // screen.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS || SWIRLS.isEmpty()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            // With no level there is no game time to age against, so all swirls are discarded.
            SWIRLS.clear();
            return;
        }

        long gameTime = level.m_46467_();
        float partialTicks = event.getPartialTick();
        Vec3 cam = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();

        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(SWIRL));

        Iterator<Swirl> it = SWIRLS.iterator();
        while (it.hasNext()) {
            Swirl s = it.next();
            // Partial ticks keep growth and spin smooth between game ticks.
            float age = (gameTime - s.born) + partialTicks;
            float r;
            BlockPos where;

            if (s.depth > 0) {
                where = top(level, s);
                if (where != null && JukuRotOverlay.rots(where)) {
                    s.lastRotting = gameTime;
                }

                // Drop the swirl once its block hasn't rotted for the grace period.
                if (where == null || (gameTime - s.lastRotting) > PIT_GRACE) {
                    it.remove();
                    continue;
                }

                // How far the top has sunk below the swirl's block; never negative since top()
                // only walks downward.
                int drop = s.pos.m_123342_() - where.m_123342_();

                float progress = Mth.m_14036_(age / PIT_OPEN, 0f, 1f);
                // Smoothstep: 0.5 progress gives 0.5, 0.25 gives 0.156, with zero slope at both
                // ends.
                float eased = progress * progress * (3f - 2f * progress);
                r = Math.max(0f, PIT_RADIUS * s.size - PIT_NARROWS * drop) * eased;
                // From here age is the spin angle in radians, not ticks.
                age *= PIT_TURN;
            } else {
                if (age >= TOUCH_END) {
                    it.remove();
                    continue;
                }
                where = s.pos;
                float touchIn = Mth.m_14036_(age / TOUCH_OPEN, 0f, 1f);
                // Drops from 1 at TOUCH_CLOSE to 0 at TOUCH_END; at age 35 this is 0.5.
                float touchOut = Mth.m_14036_((TOUCH_END - age) / (TOUCH_END - TOUCH_CLOSE), 0f, 1f);
                float ride = Math.min(touchIn, touchOut);
                float eased = ride * ride * (3f - 2f * ride);
                r = TOUCH_RADIUS * s.size * eased;
                age *= TOUCH_TURN;
            }

            // Swirls skipped here stay in the list; only expiry removes them.
            if (r <= 0f || where.m_203193_(cam) > MAX_DISTANCE_SQ) {
                continue;
            }

            // Pit swirls always lie on the top face of the found block; touch swirls use the face
            // they were opened on.
            draw(pose, vc, level, where, s.depth > 0 ? Direction.UP : s.face, r, age, cam);
        }

        // Flushes this render type now so the decals are drawn in this stage.
        buffers.m_109912_(RenderType.m_110458_(SWIRL));
    }

    private static void draw(PoseStack pose, VertexConsumer vc, ClientLevel level, BlockPos pos, Direction face,
            float r, float angle, Vec3 cam) {
        Vec3 n = Vec3.m_82528_(face.m_122436_());
        // u must not be parallel to the normal; for X faces the X axis would be, so Z is used.
        Vec3 u = face.m_122434_() == Direction.Axis.X ? new Vec3(0, 0, 1) : new Vec3(1, 0, 0);
        Vec3 v = n.m_82537_(u);

        float c = Mth.m_14089_(angle);
        float s = Mth.m_14031_(angle);
        // rU and rV are u and v rotated by the angle and scaled to the half-width r, so the quad
        // spans 2r.
        Vec3 rU = u.m_82490_(c).m_82549_(v.m_82490_(s)).m_82490_(r);
        Vec3 rV = u.m_82490_(-s).m_82549_(v.m_82490_(c)).m_82490_(r);

        // Coordinates are made camera-relative because the pose stack at this stage has no camera
        // translation.
        Vec3 center = Vec3.m_82512_(pos).m_82549_(n.m_82490_(0.5 + LIFT)).m_82546_(cam);

        // Light sampled from the block in front of the face, as the face itself would be lit.
        int light = LevelRenderer.m_109541_(level, pos.m_121945_(face));

        Matrix4f pose4 = pose.m_85850_().m_252922_();
        Matrix3f normal3 = pose.m_85850_().m_252943_();

        // Each row is quad-space x, y and then texture u, v for one corner, in winding order.
        float[][] quad = {{-1, -1, 0, 0}, {1, -1, 1, 0}, {1, 1, 1, 1}, {-1, 1, 0, 1}};
        for (float[] q : quad) {
            Vec3 p = center.m_82549_(rU.m_82490_(q[0])).m_82549_(rV.m_82490_(q[1]));
            vc.m_252986_(pose4, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                    .m_6122_(255, 255, 255, 255)
                    .m_7421_(q[2], q[3])
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_252939_(normal3, (float) n.f_82479_, (float) n.f_82480_, (float) n.f_82481_)
                    .m_5752_();
        }
    }
}
