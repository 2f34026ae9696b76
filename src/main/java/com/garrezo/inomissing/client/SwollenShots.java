package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side state of Swollen Shots: tagged entities sweat particles and are drawn again,
 * scaled up with a wobble, as a swollen bubble. Render state only.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SwollenShots {

    /** Bubble size multiplier once the growth window is over, wobble excluded. */
    private static final float SWELL = 2.5F;
    /** Growth window in ticks. */
    private static final float GROWTH = 5F;
    /** Ticks to keep an entry whose entity is not loaded on the client. */
    private static final int WAIT = 40;

    /**
     * Entity id to the level game time at which it was tagged; render age and expiry of unloaded
     * entries are both measured from that time.
     */
    private static final Map<Integer, Long> SHOTS = new HashMap<>();

    private SwollenShots() {
    }

    /** Tags or untags an entity by id. */
    public static void set(int entityId, boolean isOn) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (!isOn) {
            // Untagging works without a level, so a removal that arrives while no level is loaded
            // still clears the entry.
            SHOTS.remove(entityId);
        } else if (level != null) {
            // Tagging needs a level for its game time; with no level the tag is dropped.
            SHOTS.put(entityId, level.m_46467_());
        }
    }

    /** Subtle gas sweat on swollen targets; removed entities and long-missing ones are forgotten. */
    @SubscribeEvent
    public static void onSwollenTick(TickEvent.ClientTickEvent event) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (level == null || Minecraft.m_91087_().m_91104_()) {
            return;
        }

        // An explicit iterator is used so entries can be removed while walking the map.
        Iterator<Map.Entry<Integer, Long>> iterator = SHOTS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Long> entry = iterator.next();
            Entity target = level.m_6815_(entry.getKey());
            if (target == null || target.m_213877_()) {
                // A removed entity is forgotten at once; a missing one is kept for WAIT ticks in
                // case it loads on the client later.
                if (target != null || level.m_46467_() - entry.getValue() > WAIT) {
                    iterator.remove();
                }
                continue;
            }

            Vec3 pos = target.m_20191_().m_82399_();
            // Particles spawn within a cube 0.375 blocks wide around the bounding box center, each
            // drifting up slowly.
            double sweat = 0.375D;
            level.m_7106_(ParticleTypes.f_123759_,
                    pos.f_82479_ + (level.f_46441_.m_188500_() - 0.5D) * sweat,
                    pos.f_82480_ + (level.f_46441_.m_188500_() - 0.5D) * sweat,
                    pos.f_82481_ + (level.f_46441_.m_188500_() - 0.5D) * sweat,
                    0D, 0.01D, 0D);
        }
    }

    /**
     * Renders the bubble around every tagged target in every perspective: the
     * {@link EntityRenderDispatcher} is driven directly, the scale grows fast, then holds the
     * {@link #SWELL} size plus a subtle wobble.
     */
    @SubscribeEvent
    public static void onSwollenDrawn(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // Drawing after entities lets the bubble sit over the regular render of the same entity.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || SHOTS.isEmpty() || mc.f_91073_ == null) {
            return;
        }

        float pt = event.getPartialTick();
        Vec3 cam = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        EntityRenderDispatcher dispatcher = mc.m_91290_();
        MultiBufferSource.BufferSource renderBuffers = mc.m_91269_().m_110104_();

        for (Map.Entry<Integer, Long> entry : SHOTS.entrySet()) {
            Entity target = mc.f_91073_.m_6815_(entry.getKey());
            if (target == null || target.m_213877_()) {
                continue;
            }

            // Partial tick keeps growth smooth between ticks; for example tagged 3 ticks ago at
            // partial tick 0.5, age is 3.5.
            float age = mc.f_91073_.m_46467_() - entry.getValue() + pt;
            // Example: at age 2.5 the base is 1 + 1.5 * 0.5 = 1.75; from age 5 it stays at 2.5,
            // and the sine adds at most 0.12 either way.
            float swell = 1F + (SWELL - 1F) * Math.min(1F, age / GROWTH)
                    + 0.12F * Mth.m_14031_(age * 1.3F);
            double feet = target.m_20206_() / 2D;
            // The scaling pivot is half the entity height above the feet; for arrows it is 0.2
            // blocks behind along the motion direction.
            Vec3 offset = target instanceof AbstractArrow
                    ? target.m_20184_().m_82541_().m_82490_(-0.2D)
                    : new Vec3(0D, feet, 0D);

            poseStack.m_85836_();
            // Translate to the pivot relative to the camera, scale, then translate back, so the
            // bubble swells around the pivot and not around the feet.
            poseStack.m_85837_(
                    Mth.m_14139_(pt, target.f_19790_, target.m_20185_()) + offset.f_82479_ - cam.f_82479_,
                    Mth.m_14139_(pt, target.f_19791_, target.m_20186_()) + offset.f_82480_ - cam.f_82480_,
                    Mth.m_14139_(pt, target.f_19792_, target.m_20189_()) + offset.f_82481_ - cam.f_82481_);
            poseStack.m_85841_(swell, swell, swell);
            poseStack.m_85837_(-offset.f_82479_, -offset.f_82480_, -offset.f_82481_);
            dispatcher.m_114384_(target, 0D, 0D, 0D,
                    Mth.m_14179_(pt, target.f_19859_, target.m_146908_()), pt, poseStack, renderBuffers,
                    dispatcher.m_114394_(target, pt));
            poseStack.m_85849_();
        }

        // The shared buffers are flushed once after the loop so every bubble is drawn this frame.
        renderBuffers.m_109911_();
    }

    /** The bubbles do not follow across sessions. */
    @SubscribeEvent
    public static void onSwollenLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Entity ids belong to one session, so they are cleared on logout.
        SHOTS.clear();
    }
}
