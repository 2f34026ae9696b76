package com.garrezo.inomissing.client;

import com.garrezo.inomissing.entities.MuralEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client look of the Art effect.  Entities under the effect, and entities
 * targeted by a {@link MuralEntity}, have their normal render cancelled and
 * are drawn again through {@link AtoArtLook}: once as the body, once with
 * only the art panes.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class AtoLook {

    /** Ticks for the look to fade in, and to fade out once the effect ends. */
    private static final int SET_TICKS = 4;
    /** Mural age range (in ticks) over which its look fades in. */
    private static final float GREY_FROM = 4f, GREY_TO = 26f;

    /**
     * Entities currently under the Art: their first-set time (to grow from)
     * and finish time (to furl from; negative while it lasts).
     */
    private static final Map<Integer, long[]> ART = new HashMap<>();
    /** Guard against re-entry while re-emitting bodies that we cancelled. */
    private static boolean drawing;

    private AtoLook() {}

    // --- Registry --------------------------------------------------------------

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the registry updates once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft minecraft = Minecraft.m_91087_();
        // With no player or level, every tracked id is dropped so none carries into the next
        // world.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            ART.clear();
            return;
        }
        long time = minecraft.f_91073_.m_46467_();
        // Built before the sweep so that removeIf can tell which tracked entities still have the
        // effect.
        Map<Integer, Boolean> present = new HashMap<>();
        for (Entity entity : minecraft.f_91073_.m_104735_()) {
            if (entity instanceof LivingEntity living
                    && living.m_21023_(MissingEffects.ART.get())) {
                present.put(living.m_19879_(), true);
            }
        }
        // An entity that gets the effect back while fading out resumes fading
        // in from the level it had reached.  An entity without it gets its
        // finish time stamped and is dropped once faded out.
        ART.entrySet().removeIf(entry -> {
            long[] span = entry.getValue();
            if (present.containsKey(entry.getKey())) {
                if (span[1] >= 0) {
                    // Example with SET_TICKS 4: faded out from 100 and back at 102, so span[0]
                    // becomes 100 and the fade-in level 0.5 matches the fade-out level it had
                    // reached. Gone for 4 or more ticks, it restarts from now.
                    span[0] = time - Math.max(0, SET_TICKS - (time - span[1]));
                    span[1] = -1;
                }
                return false;
            }
            // Only the first tick without the effect stamps the finish time, so the fade-out is
            // measured from that tick.
            if (span[1] < 0) span[1] = time;
            // Also dropped if the level time is now earlier than the start, since the span could
            // no longer be measured.
            return time - span[1] > SET_TICKS || time < span[0];
        });
        for (int id : present.keySet()) {
            // putIfAbsent keeps the spans just resumed, so their start time is not reset.
            ART.putIfAbsent(id, new long[] {time, -1L});
        }
    }

    // --- Set on an entity --------------------------------------------------------

    /**
     * How far the look is faded in on {@code entity}: rising over
     * {@link #SET_TICKS} after it starts, falling over {@link #SET_TICKS}
     * after it ends, zero when the entity is not tracked.
     */
    private static float setIn(LivingEntity entity, float time) {
        long[] span = ART.get(entity.m_19879_());
        if (span == null || entity.m_9236_() == null) return 0f;
        // The partial tick is added so the fade moves smoothly between ticks.
        float now = entity.m_9236_().m_46467_() + time;
        float in = Mth.m_14036_((now - span[0]) / SET_TICKS, 0f, 1f);
        if (span[1] < 0) return in;
        // The minimum of rising and falling, so an effect that ends part-way in fades out from the
        // level it reached. Example: start 100, end 102, now 103 gives min(0.75, 0.75).
        return Math.min(in, Mth.m_14036_(1f - (now - span[1]) / SET_TICKS, 0f, 1f));
    }

    // --- Draped over everything this entity draws -------------------------------

    /** Replaces the entity's normal render.  HIGHEST so it runs before other listeners. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onArtDrawn(RenderLivingEvent.Pre<?, ?> event) {
        // The renderer called below raises this event again for the same entity; without the guard
        // it would recurse.
        if (drawing) return;
        LivingEntity entity = event.getEntity();
        float partial = event.getPartialTick();
        float tick = entity.f_19797_ + partial;

        // A mural's target fades in with the mural's age and uses its yaw and
        // the grey panes; an entity under the effect uses its own fade and
        // body yaw.
        MuralEntity mural = muralOf(entity);
        float scale, stripe, breeze, yaw;
        ResourceLocation pane;
        if (mural != null) {
            // Example: mural age 15 gives (15 - 4) / 22 = 0.5.
            scale = Mth.m_14036_((mural.f_19797_ + partial - GREY_FROM)
                    / (GREY_TO - GREY_FROM), 0f, 1f);
            stripe = 0.06f;
            breeze = 0.18f;
            yaw = mural.m_146908_();
            pane = AtoArtLook.PANES_GREY;
        } else {
            scale = setIn(entity, partial);
            stripe = 0.18f;
            breeze = 0f;
            yaw = Mth.m_14189_(partial, entity.f_20884_, entity.f_20883_);
            pane = AtoArtLook.PANES;
        }
        // At zero the normal render is left alone and not cancelled.
        if (scale <= 0f) return;

        event.setCanceled(true);
        PoseStack pose = event.getPoseStack();
        MultiBufferSource buffers = event.getMultiBufferSource();
        LivingEntityRenderer renderer = event.getRenderer();
        // Interpolated entity yaw, as passed to the renderer.
        float bodyYaw = Mth.m_14189_(partial, entity.f_19859_, entity.m_146908_());
        float height = entity.m_20206_();
        float stage = AtoArtLook.phase(tick);

        // Reset in finally so that an exception cannot leave every later render skipped.
        drawing = true;
        try {
            // The body through the wrapped buffers first.
            renderer.m_7392_(entity, bodyYaw, partial, pose,
                    AtoArtLook.wrap(buffers, pose.m_85850_().m_252922_(), yaw, height, scale, stripe, breeze,
                            stage, tick),
                    event.getPackedLight());
            // Then the same pass again, drawing only the pane texture.
            renderer.m_7392_(entity, bodyYaw, partial, pose,
                    AtoArtLook.wrap(panesOnly(buffers, pane), pose.m_85850_().m_252922_(), yaw, height, scale,
                            stripe, breeze, stage, tick),
                    event.getPackedLight());
        } finally {
            drawing = false;
        }
    }

    /** Sends entity-format geometry to the pane texture and discards everything else. */
    private static MultiBufferSource panesOnly(MultiBufferSource buffers, ResourceLocation texture) {
        RenderType type = RenderType.m_110473_(texture);
        // Only entity-format buffers are sent to the pane texture; all other requested buffers get
        // NOWHERE.
        return requested -> requested.m_110508_() == DefaultVertexFormat.f_85812_
                ? buffers.m_6299_(type) : NOWHERE;
    }

    /** Swallows the off-texture quads of a model pass into thin air. */
    private static final VertexConsumer NOWHERE = new VertexConsumer() {
        // Each call returns this so chained vertex calls still go on, and nothing is stored.
        @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { return this; }
        @Override public VertexConsumer m_7122_(int u, int v) { return this; }
        @Override public VertexConsumer m_7120_(int u, int v) { return this; }
        @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
        @Override public void m_5752_() {}
        @Override public void m_7404_(int r, int g, int b, int a) {}
        @Override public void m_141991_() {}
    };

    /** The mural near {@code entity} that targets it, if any. */
    @Nullable
    private static MuralEntity muralOf(LivingEntity entity) {
        // Only murals whose box meets the entity's box grown by 1 are found; this search runs on
        // every render of every entity.
        for (MuralEntity mural : entity.m_9236_().m_45976_(MuralEntity.class,
                entity.m_20191_().m_82400_(1.0))) {
            // Identity comparison: the mural must hold this same entity instance.
            if (mural.getTarget() == entity) return mural;
        }
        return null;
    }
}
