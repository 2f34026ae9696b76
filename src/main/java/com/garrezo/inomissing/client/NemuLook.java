/*
 * Draws client-side visuals for several status effects and a swollen morph around living entities.
 * A setup hook registers a pose callback that bends humanoid models by a swell factor, and a
 * lowest-priority pre-render handler pushes the same factor into the swollen partial model. Both
 * read the factor from swell(), which eases in from a start tick stored per entity. After each
 * entity renders, the post handler draws camera-facing sprites for the sleep and memory effects;
 * for the puppet effect it draws eyes, a breath ring and sagging strings to the nearest matching
 * master. Three weak maps hold per-entity start ticks and cached masters, and their weak keys do
 * not keep entities alive.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.animations.NemuPoses;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.NemuSwollenModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class NemuLook {

    /**
     * Sprite textures live under the mod's textures/particle folder, so a name like nemu_breath
     * resolves to textures/particle/nemu_breath.png.
     */
    private static ResourceLocation texture(String name) {
        return new ResourceLocation("inomissing", "textures/particle/" + name + ".png");
    }

    /**
     * Four sprites; the sleep ring draws at most three of them, while the memory ring wraps its
     * index with a modulo because it can draw up to five.
     */
    private static final ResourceLocation[] BUBBLES = {
            texture("nemu_memory_0"), texture("nemu_memory_1"),
            texture("nemu_memory_2"), texture("nemu_memory_3")
    };
    private static final ResourceLocation EYE = texture("nemu_puppet_eye");
    private static final ResourceLocation BREATH = texture("nemu_breath");
    /**
     * Number of ticks swell() takes to ease from 0 to 1.
     */
    private static final float SWELL_TICKS = 8;

    /**
     * Game time at which the sleep effect was first rendered on each entity, used to fade the
     * bubbles in over ten ticks; the entry is removed once the effect is gone, so the next sleep
     * fades in again.
     */
    private static final Map<LivingEntity, Long> ASLEEP = new WeakHashMap<>();
    /**
     * Game time at which the swollen morph was first seen active on each entity; this is the
     * origin of the swell ramp.
     */
    private static final Map<LivingEntity, Long> SWOLLEN = new WeakHashMap<>();
    /**
     * Last master found for each puppet, reused by masterOf() while it still passes its checks.
     */
    private static final Map<LivingEntity, LivingEntity> MASTERS = new WeakHashMap<>();

    private NemuLook() {
    }

    /**
     * Registered on the mod bus because it listens for the client setup lifecycle event.
     */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        @SubscribeEvent
        public static void registerNemuPose(FMLClientSetupEvent event) {
            // The callback skips non-humanoid models, which have no limbs to bend, and the swollen
            // model, which receives its swell through its own field in onRenderLivingPre. The
            // partial tick is read from the client because the callback is not given one.
            PlayerPoses.register((entity, model) -> {
                if (!(model instanceof HumanoidModel<?> humanoid)) {
                    return;
                }
                if (model instanceof NemuSwollenModel) {
                    return;
                }
                float swell = swell(entity, Minecraft.m_91087_().m_91296_());
                if (swell > 0) {
                    NemuPoses.swollen(humanoid, swell);
                }
            });
        }
    }

    /**
     * Returns an eased 0–1 factor: linear progress t is smoothed by t*t*(3-2t). For example, with
     * start 100, game time 104 and partial tick 0, t = 4/8 = 0.5 and the result is 0.5; at t =
     * 0.25 the result is 0.15625. Calling this while the morph is inactive clears the start, so
     * the next activation ramps up from 0 again.
     */
    static float swell(LivingEntity entity, float partialTick) {
        if (!MissingMorphs.NEMU_SWOLLEN.get().isActive(entity)) {
            SWOLLEN.remove(entity);
            return 0;
        }
        long start = SWOLLEN.computeIfAbsent(entity, e -> e.m_9236_().m_46467_());
        float t = Mth.m_14036_((entity.m_9236_().m_46467_() - start + partialTick) / SWELL_TICKS, 0, 1);
        return t * t * (3 - 2 * t);
    }

    /**
     * Lowest priority makes this run after other pre-render listeners. The registered renderer is
     * a single model instance, so its swell is overwritten for each entity just before that entity
     * draws.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (MissingMorphs.NEMU_SWOLLEN.get().isActive(entity)
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.NEMU_SWOLLEN.get()) instanceof NemuSwollenModel model) {
            model.swell = swell(entity, event.getPartialTick());
        }
    }

    /**
     * Draws overlays after the entity has rendered, with offsets relative to the pose stack the
     * event hands over. Age adds the partial tick to the tick count so that motion stays smooth
     * between ticks.
     */
    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();
        float partialTick = event.getPartialTick();
        float age = entity.f_19797_ + partialTick;
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource bufferSource = event.getMultiBufferSource();
        // Width, not height, drives the sleep sprites' size, orbit radius and height.
        float scale = entity.m_20205_();

        if (entity.m_21023_(MissingEffects.NEMU_ASLEEP.get())) {
            // The value a fades from 0 to 1 over ten ticks from first sight and scales the sprite
            // size. While a is 0, billboard() draws nothing.
            long start = ASLEEP.computeIfAbsent(entity, e -> e.m_9236_().m_46467_());
            float a = Mth.m_14036_((entity.m_9236_().m_46467_() - start + partialTick) / 10f, 0, 1);
            MobEffectInstance robbed = entity.m_21124_(MissingEffects.NEMU_ROBBED.get());
            // Each robbed level removes one bubble: no robbed effect gives 3, amplifier 0 gives 2
            // and amplifier 2 gives 0. Higher amplifiers make the count negative, so the loop
            // draws none.
            int bubbles = 3 - (robbed != null ? robbed.m_19564_() + 1 : 0);
            // Size grows with width but is clamped to 1–4 times the base. Width 0.6 gives size
            // 0.3, width 1.8 gives 0.9, and the orbit radius for width 0.6 is 0.75.
            float s = 0.3f * Mth.m_14036_(scale / 0.6f, 1, 4) * a;
            float r = 0.45f + 0.5f * scale;
            for (int i = 0; i < bubbles; i++) {
                // Bubbles sit a third of a turn apart and orbit once every 96 ticks. Each bobs 0.1
                // up and down twice per orbit, with a phase shift of i radians.
                double angle = 2 * Math.PI * (age / 96.0 + i / 3d);
                double y = scale + 0.4 + 0.1 * Math.sin(2 * Math.PI * age * 2 / 96 + i);
                billboard(poseStack, bufferSource, BUBBLES[i],
                        Math.cos(angle) * r, y, Math.sin(angle) * r, s, 0, 1, 1);
            }
        } else {
            ASLEEP.remove(entity);
        }

        MobEffectInstance memories = entity.m_21124_(MissingEffects.NEMU_MEMORIES.get());
        if (memories != null) {
            // The ring scales the memory circle with width but never shrinks it below base size.
            // The count is amplifier + 1 capped at five, so amplifier 6 still draws five.
            float ring = Math.max(1f, scale / 0.6f);
            int count = Math.min(5, memories.m_19564_() + 1);
            for (int i = 0; i < count; i++) {
                // Sprites are spaced evenly and turn once every 60 ticks, centred at 62% of the
                // entity's height and bobbing twice per turn by 0.18 times ring.
                double angle = 2 * Math.PI * (age / 60.0 + i / (double) count);
                double y = entity.m_20206_() * 0.62 + 0.18 * Math.sin(angle * 2) * ring;
                billboard(poseStack, bufferSource, BUBBLES[i % BUBBLES.length],
                        Math.cos(angle) * 0.69 * ring, y, Math.sin(angle) * 0.69 * ring, 0.28f * ring, 0, 1, 1);
            }
        }

        MobEffectInstance puppet = entity.m_21124_(MissingEffects.NEMU_PUPPET_LINK.get());
        if (puppet != null) {
            // Only the low eight bits of the amplifier are passed on; masterOf() compares them
            // with the low eight bits of candidate entity ids.
            puppet(entity, puppet.m_19564_() & 0xFF, partialTick, age, poseStack, bufferSource);
        }
    }

    /**
     * All positions are offsets from the puppet's interpolated position. Yaw and pitch are
     * interpolated between the last and current tick, then converted to radians by the pi/180
     * factor.
     */
    private static void puppet(LivingEntity entity, int masterId, float partialTick, float age,
                               PoseStack poseStack, MultiBufferSource bufferSource) {
        float height = entity.m_20206_();
        float width = entity.m_20205_();
        float bodyYaw = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_) * 0.017453292F;
        Vec3 forward = new Vec3(Math.cos(bodyYaw), 0, Math.sin(bodyYaw));
        Vec3 right = new Vec3(-Math.sin(bodyYaw), 0, Math.cos(bodyYaw));
        // The factor s scales eye sizes and offsets so that a width of 0.6 gives 1.
        float s = width / 0.6f;

        float headYaw = Mth.m_14189_(partialTick, entity.f_20886_, entity.f_20885_) * 0.017453292F;
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_()) * 0.017453292F;
        Vec3 lookForward = new Vec3(Math.cos(headYaw), 0, Math.sin(headYaw));
        Vec3 lookRight = new Vec3(-Math.sin(headYaw), 0, Math.cos(headYaw));
        // Rotates the fixed offset (0.27, 0.14) by head pitch. At pitch 0, along is 0.27*s and zed
        // is 0.14*s; as pitch grows, the offset swings between the two axes.
        double along = 0.27 * s * Math.cos(pitch) + 0.14 * s * Math.sin(pitch);
        double zed = 0.14 * s * Math.cos(pitch) - 0.27 * s * Math.sin(pitch);
        // Two eyes in front of the head, following head yaw and pitch.
        Vec3 eyeBase = new Vec3(0, entity.m_20192_() - 0.12 * s + zed, 0)
                .m_82549_(lookRight.m_82490_(along));
        // The side value is -1 then 1, which places the eyes 0.125*s apart on either side of the
        // base along lookForward.
        for (int side = -1; side <= 1; side += 2) {
            Vec3 eye = eyeBase.m_82549_(lookForward.m_82490_(side * 0.125 * s));
            billboard(poseStack, bufferSource, EYE, eye.f_82479_, eye.f_82480_, eye.f_82481_, 0.2f * s, 0, 1, 1);
        }
        // Ring of breath sprites circling near the feet.
        for (int i = 0; i < 6; i++) {
            // Six sprites sit a sixth of a turn apart, make one turn per 60 ticks, and circle at
            // radius 0.44 when width is 0.6. Passing v1 = 0 and v0 = 1/3 shows only the top third
            // of the texture, at alpha 0.6.
            double angle = 2 * Math.PI * (age / 60.0 + i / 6d);
            billboard(poseStack, bufferSource, BREATH,
                    Math.cos(angle) * 0.44 * width / 0.6, 0.1, Math.sin(angle) * 0.44 * width / 0.6,
                    0.35f, 0, 0.6f / 1.8f, 0.6f);
        }

        // Without a master, only the eyes and breath are drawn.
        LivingEntity master = masterOf(entity, masterId);
        if (master == null) {
            return;
        }
        // The strings: from the master's hands down to points on the puppet.
        Vec3 dollPos = entity.m_20318_(partialTick);
        float masterBodyYaw = Mth.m_14189_(partialTick, master.f_20884_, master.f_20883_) * 0.017453292F;
        Vec3 masterForward = new Vec3(Math.cos(masterBodyYaw), 0, Math.sin(masterBodyYaw));
        Vec3 masterRight = new Vec3(-Math.sin(masterBodyYaw), 0, Math.cos(masterBodyYaw));
        // The shoulder is expressed relative to the puppet: the master's position minus the
        // puppet's, raised to 72% of the master's height and shifted 0.35 along its right vector.
        // The hands then sit 0.35 either way along its forward vector, scaled by its width.
        Vec3 shoulder = master.m_20318_(partialTick).m_82546_(dollPos)
                .m_82520_(0, master.m_20206_() * 0.72, 0)
                .m_82549_(masterRight.m_82490_(0.35));
        Vec3 leftHand = shoulder.m_82549_(masterForward.m_82490_(-0.35 * master.m_20205_() / 0.6));
        Vec3 rightHand = shoulder.m_82549_(masterForward.m_82490_(0.35 * master.m_20205_() / 0.6));

        // Attachment points are the head top, two points at 45% height on either side along the
        // body's forward vector, and one point at 78% height. Holders pairs each point with a
        // hand, alternating left and right.
        Vec3[] knots = {
                new Vec3(0, height, 0),
                new Vec3(0, height * 0.45, 0).m_82549_(forward.m_82490_(-0.4 * width / 0.6)),
                new Vec3(0, height * 0.45, 0).m_82549_(forward.m_82490_(0.4 * width / 0.6)),
                new Vec3(0, height * 0.78, 0).m_82549_(right.m_82490_(-0.15)),
        };
        Vec3[] holders = {leftHand, rightHand, leftHand, rightHand};

        // All strings share one line buffer and the current pose matrices, so their endpoints must
        // already be in this pose's space.
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110504_());
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        Matrix3f matrix3f = poseStack.m_85850_().m_252943_();
        for (int i = 0; i < knots.length; i++) {
            Vec3 hand = holders[i];
            Vec3 knot = knots[i];
            Vec3 mid = hand.m_165921_(knot, 0.5).m_82520_(0, -0.19, 0);   // let the string sag below the straight line
            line(consumer, matrix4f, matrix3f, hand, mid);
            line(consumer, matrix4f, matrix3f, mid, knot);
        }
    }

    /**
     * Finds a living entity, other than the doll, whose id has low eight bits equal to masterId. A
     * cached match is reused only while it is alive, still matches, is in the doll's level and is
     * within 24 blocks (distance squared at most 576). Otherwise, the doll's box grown by 24 is
     * searched and the nearest match wins, since eight bits can match several entities. Finding
     * nothing clears the cache entry.
     */
    private static @Nullable LivingEntity masterOf(LivingEntity doll, int masterId) {
        LivingEntity cached = MASTERS.get(doll);
        if (cached != null && cached.m_6084_() && (cached.m_19879_() & 0xFF) == masterId
                && cached.m_9236_() == doll.m_9236_() && cached.m_20280_(doll) <= 24 * 24) {
            return cached;
        }
        LivingEntity found = null;
        for (Entity candidate : doll.m_9236_().m_6249_(doll, doll.m_20191_().m_82400_(24),
                e -> e instanceof LivingEntity && (e.m_19879_() & 0xFF) == masterId)) {
            if (found == null || candidate.m_20280_(doll) < found.m_20280_(doll)) {
                found = (LivingEntity) candidate;
            }
        }
        if (found != null) {
            MASTERS.put(doll, found);
        } else {
            MASTERS.remove(doll);
        }
        return found;
    }

    /**
     * Emits one segment as two vertices in a fixed pale colour, with the segment's unit direction
     * as the normal at both ends.
     */
    private static void line(VertexConsumer consumer, Matrix4f matrix4f, Matrix3f matrix3f,
                             Vec3 from, Vec3 to) {
        Vec3 normal = to.m_82546_(from).m_82541_();
        consumer.m_252986_(matrix4f, (float) from.f_82479_, (float) from.f_82480_, (float) from.f_82481_)
                .m_6122_(236, 222, 255, 230)
                .m_252939_(matrix3f, (float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_)
                .m_5752_();
        consumer.m_252986_(matrix4f, (float) to.f_82479_, (float) to.f_82480_, (float) to.f_82481_)
                .m_6122_(236, 222, 255, 230)
                .m_252939_(matrix3f, (float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_)
                .m_5752_();
    }

    /**
     * Draws a square of side size centred on the offset and rotated to the camera orientation, so
     * it faces the viewer. The bottom edge uses v0 and the top edge uses v1, so (0, 1) shows the
     * whole texture. Alpha 0–1 becomes 0–255, and the maximum packed light makes world lighting
     * irrelevant. A non-positive size draws nothing.
     */
    private static void billboard(PoseStack poseStack, MultiBufferSource bufferSource, ResourceLocation texture,
                                  double dx, double dy, double dz, float size, float v1, float v0, float alpha) {
        if (size <= 0) {
            return;
        }
        // This push and the pop at the end keep the translation, rotation and scale from leaking
        // into later draws.
        poseStack.m_85836_();
        poseStack.m_85837_(dx, dy, dz);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        poseStack.m_85841_(size, size, size);
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        Matrix3f matrix3f = poseStack.m_85850_().m_252943_();
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110473_(texture));
        int a = (int) (alpha * 255);
        for (float[] vertex : new float[][]{{-0.5f, -0.5f, 0, v0}, {0.5f, -0.5f, 1, v0}, {0.5f, 0.5f, 1, v1}, {-0.5f, 0.5f, 0, v1}}) {
            consumer.m_252986_(matrix4f, vertex[0], vertex[1], 0)
                    .m_6122_(255, 255, 255, a)
                    .m_7421_(vertex[2], vertex[3])
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(15728880)
                    .m_252939_(matrix3f, 0, 1, 0)
                    .m_5752_();
        }
        poseStack.m_85849_();
    }
}
