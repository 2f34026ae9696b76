/*
 * Keeps two client-side records of warps and draws from them each frame. warped() appends an
 * afterimage to LEFT and stamps the entity's id in FORMING. onRenderLevel draws every live
 * afterimage at its stored spot once entities are rendered, and onRenderLiving overlays line
 * frames on the entity itself, first while it forms and later while Reflex Warp is up. Both stores
 * and the local player's warp time are cleared whenever the client level changes or goes away, so
 * game times from different levels are never compared.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.abilities.wapuwapu.ReflexWarpAbility;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Iterator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side warp visuals: a fading, tinted afterimage left at the departure point, and line
 * overlays on the entity while it forms at the arrival point and while Reflex Warp is up.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class WapuFade {

    /**
     * Afterimages last this many ticks; over that span their skin alpha falls from 0.75 to 0 and
     * their line frame steps from 0 to 3.
     */
    public static final int FADE_TICKS = 6;
    /**
     * Length of the forming overlay in ticks; its frames run 3, 2, 1, 0 as it passes.
     */
    public static final int FORM_TICKS = 4;

    /**
     * Line overlay frames indexed 0 to 3; lines() clamps any frame number into this range.
     */
    private static final ResourceLocation[] LINES = {
            new ResourceLocation("inomissing", "textures/entity/wapu_fade_0.png"),
            new ResourceLocation("inomissing", "textures/entity/wapu_fade_1.png"),
            new ResourceLocation("inomissing", "textures/entity/wapu_fade_2.png"),
            new ResourceLocation("inomissing", "textures/entity/wapu_fade_3.png")
    };

    private static final float R = 150F / 255F, G = 110F / 255F, B = 240F / 255F;

    private WapuFade() {
    }

    /** An afterimage left where an entity warped from. */
    private record Left(int entityId, Vec3 at, float bodyYaw, float scale, long start) {
    }

    /**
     * Can hold several afterimages for one entity if it warps again before older ones expire;
     * entries leave only while iterating in onRenderLevel or on a level change.
     */
    private static final java.util.List<Left> LEFT = new java.util.ArrayList<>();
    /** Entity id -> game time of its warp, for the forming lines at the arrival point. */
    private static final java.util.Map<Integer, Long> FORMING = new java.util.HashMap<>();

    /** Game time of the local player's own last warp. */
    private static long ownWarp = Long.MIN_VALUE;
    /**
     * The level the stores belong to, compared by identity to spot a level change.
     */
    private static ClientLevel seen;

    /**
     * Records a warp away from the given position: an afterimage there, and the forming lines on
     * the entity itself.
     */
    public static void warped(Entity entity, Vec3 at) {
        // Non-living entities and those without a level are ignored, so neither store gets an
        // entry for them.
        if (!(entity instanceof LivingEntity livingEntity) || entity.m_9236_() == null) return;
        long tick = entity.m_9236_().m_46467_();
        // Yaw and size are captured now, but the model pose is taken from the live entity on each
        // frame the afterimage is drawn.
        LEFT.add(new Left(entity.m_19879_(), at, livingEntity.f_20883_, SizeScale.outsideForm(livingEntity), tick));
        // A second warp overwrites the earlier time, restarting the forming overlay.
        FORMING.put(entity.m_19879_(), tick);
        if (entity == Minecraft.m_91087_().f_91074_) ownWarp = tick;
    }

    /** Ticks since the local player's own last warp, or Float.MAX_VALUE if there was none. */
    static float sinceOwnWarp(float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        // Before any own warp, or with no level, the maximum float is returned so any check for
        // being within some number of ticks fails.
        if (mc.f_91073_ == null || ownWarp == Long.MIN_VALUE) return Float.MAX_VALUE;
        return Math.max(0F, mc.f_91073_.m_46467_() - ownWarp + partialTick);
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Only the after-entities stage draws, so afterimages are drawn once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;

        Minecraft mc = Minecraft.m_91087_();
        // A new or missing level drops everything recorded in the previous one.
        if (mc.f_91073_ == null || mc.f_91073_ != seen) {
            LEFT.clear();
            FORMING.clear();
            ownWarp = Long.MIN_VALUE;
            seen = mc.f_91073_;
            // Returning here means nothing is drawn on the first frame in a new level.
            return;
        }
        if (LEFT.isEmpty()) return;

        float partialTick = event.getPartialTick();
        long now = mc.f_91073_.m_46467_();
        Vec3 camera = event.getCamera().m_90583_();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        PoseStack poseStack = event.getPoseStack();

        Iterator<Left> it = LEFT.iterator();
        while (it.hasNext()) {
            Left left = it.next();
            // Example: a warp recorded at game time 100 and drawn at time 103 with partial tick
            // 0.5 gives since 3.5; once since reaches 6 the entry is dropped.
            float since = Math.max(0F, now - left.start() + partialTick);
            Entity entity = mc.f_91073_.m_6815_(left.entityId());
            // Expired afterimages and those of entities no longer around are dropped.
            if (since >= FADE_TICKS || !(entity instanceof LivingEntity living)) {
                it.remove();
                continue;
            }
            // The viewer does not see its own afterimage in first person.
            if (living == mc.m_91288_() && mc.f_91066_.m_92176_().m_90612_())
                continue;

            EntityModel<LivingEntity> model = modelOf(mc, living);
            if (model == null) { it.remove(); continue; } // no living-entity renderer for it

            // Runs 0 to 1 over the fade; at since 3 it is 0.5, giving skin alpha 0.375, line frame
            // 2 and line alpha 0.75.
            float time = since / FADE_TICKS;

            // Poses the renderer's model from the live entity; the skin pass and the line pass
            // below both draw this pose.
            model.m_6839_(living, 0F, 0F, partialTick);
            model.m_6973_(living, 0F, 0F, living.f_19797_ + partialTick, 0F, 0F);

            poseStack.m_85836_();
            // The pose stack at this stage is relative to the camera, so the stored world position
            // is offset by the camera position.
            poseStack.m_85837_(left.at().f_82479_ - camera.f_82479_, left.at().f_82480_ - camera.f_82480_,
                    left.at().f_82481_ - camera.f_82481_);
            place(poseStack, living, left.scale(), left.bodyYaw());

            // Light is sampled from the block above the stored position.
            int packedLight = LevelRenderer.m_109541_(mc.f_91073_, BlockPos.m_274446_(left.at()).m_7494_());
            ResourceLocation skin = textureOf(mc, living);

            // The skin, tinted toward the warp colour, fades out under the lines.
            if (skin != null) {
                // Each tint channel is Mth.lerp(0.55, 1, c), moving 55% of the way from white
                // toward the warp colour channel c.
                model.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110473_(skin)), packedLight,
                        OverlayTexture.f_118083_,
                        Mth.m_14179_(0.55F, 1F, R), Mth.m_14179_(0.55F, 1F, G), Mth.m_14179_(0.55F, 1F, B),
                        0.75F * (1F - time));
            }
            lines(poseStack, buffers, model, Math.min(3, (int) (time * 4F)), 1.0F - 0.5F * time);

            poseStack.m_85849_();
        }
        // Ends the batch so the afterimages queued into the shared buffer source are drawn within
        // this stage.
        buffers.m_109911_();
    }

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        float partialTick = event.getPartialTick();
        Long formAt = FORMING.get(entity.m_19879_());
        // No entry gives the maximum float, which always takes the non-forming branch below.
        float since = formAt == null ? Float.MAX_VALUE : Math.max(0F, mc.f_91073_.m_46467_() - formAt + partialTick);

        int frame;
        float alpha;
        if (since < FORM_TICKS) {
            float t = since / FORM_TICKS;
            // Forming: the line frames run backwards while they fade.
            frame = 3 - Math.min(3, (int) (t * 4F));
            alpha = 1F - 0.6F * t;
        } else {
            // An entry is removed only when its entity is next rendered after forming; entries for
            // entities never rendered again stay until the level changes.
            if (formAt != null) FORMING.remove(entity.m_19879_());
            // Outside forming, lines only show while Reflex Warp is up.
            if (ReflexWarpAbility.up(entity) == null) return;
            // The last frame, pulsing.
            frame = 3;
            // Alpha swings between 0.18 and 0.42 on a sine of the entity's age, about one cycle
            // every 10.5 ticks.
            alpha = 0.3F + 0.12F * Mth.m_14031_((entity.f_19797_ + partialTick) * 0.6F);
        }

        EntityModel model = event.getRenderer().m_7200_();
        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        // Uses the entity's current size and its body yaw interpolated between the last and
        // current tick.
        place(poseStack, entity, SizeScale.outsideForm(entity), Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_));
        lines(poseStack, event.getMultiBufferSource(), model, frame, alpha);
        poseStack.m_85849_();
    }

    /**
     * Applies size, yaw, flip and the downward shift in this order; a scale below 0.1 is raised to
     * 0.1, so a zero size still draws a small model.
     */
    private static void place(PoseStack poseStack, LivingEntity entity, float scale, float bodyYaw) {
        scale = Math.max(0.1F, scale);
        poseStack.m_85841_(scale, scale, scale);

        poseStack.m_252781_(Axis.f_252436_.m_252977_(180F - bodyYaw));
        poseStack.m_85841_(-1F, -1F, 1F);
        if (entity instanceof net.minecraft.world.entity.player.Player) poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
        poseStack.m_252880_(0F, -1.501F, 0F);
    }

    private static void lines(PoseStack poseStack, MultiBufferSource buffers, EntityModel<LivingEntity> model, int frame, float alpha) {
        // Clamping means an out-of-range frame number draws the nearest end frame.
        int f = Mth.m_14045_(frame, 0, LINES.length - 1);
        poseStack.m_85836_();
        // Translating up, scaling by 1.02 and translating back grows the model about a point 0.75
        // units along its y axis instead of about its origin, so the lines sit just outside the
        // skin.
        poseStack.m_252880_(0F, 0.75F, 0F);
        poseStack.m_85841_(1.02F, 1.02F, 1.02F);
        poseStack.m_252880_(0F, -0.75F, 0F);

        model.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110473_(LINES[f])), 0xF000F0, OverlayTexture.f_118083_, 1F, 1F, 1F, alpha);

        poseStack.m_85849_();
    }

    @SuppressWarnings("unchecked")
    private static EntityModel<LivingEntity> modelOf(Minecraft mc, LivingEntity entity) {
        // The cast is unchecked; the model handed back is the renderer's own instance, which the
        // caller poses in place.
        return mc.m_91290_().m_114382_(entity) instanceof LivingEntityRenderer<?, ?> r ? ((LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>>) r).m_7200_() : null;
    }

    private static ResourceLocation textureOf(Minecraft mc, LivingEntity entity) {
        EntityRenderer<? super LivingEntity> r = mc.m_91290_().m_114382_(entity);
        // A null renderer gives a null texture, and the caller then skips the tinted skin and
        // draws only the lines.
        return r == null ? null : r.m_5478_(entity);
    }
}
