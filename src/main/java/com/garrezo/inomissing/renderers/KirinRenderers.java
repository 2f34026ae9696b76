/*
 * Holds three entity renderers for Kirin's effects. Each builds its model from the context's baked
 * layer and animates it with the tick count plus the partial tick. Ring and Hole draw at full
 * brightness, and they call the base renderer after popping their pose. Cloud uses the world light
 * and does not call the base renderer. Hole sets how far it is open from its age, while Cloud
 * places itself on its sleeper's head instead of at its own position.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.DreamCloudEntity;
import com.garrezo.inomissing.entities.NightmareHoleEntity;
import com.garrezo.inomissing.entities.projectiles.SleepRingProjectile;
import com.garrezo.inomissing.models.entities.DreamCloudModel;
import com.garrezo.inomissing.models.entities.NightmareHoleModel;
import com.garrezo.inomissing.models.entities.SleepRingModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Entity renderers for Kirin's summons and ground effects. */
public final class KirinRenderers {

    /**
     * The private constructor means the class is never instantiated and only groups the nested
     * renderers.
     */
    private KirinRenderers() {}

    /** The sleep ring projectile, drawn full-bright and turned to its flight direction. */
    public static class Ring extends EntityRenderer<SleepRingProjectile> {

        private final SleepRingModel<Entity> model;

        public Ring(EntityRendererProvider.Context ctx) {
            super(ctx);
            this.model = new SleepRingModel<>(ctx.m_174023_(SleepRingModel.LAYER_LOCATION));
        }

        @Override
        public void m_7392_(SleepRingProjectile entity, float entityYaw, float partialTick,
                           PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
            poseStack.m_85836_();
            // Lifts the pivot to half the entity's height, so the rotations below turn the ring
            // about its middle instead of its base.
            poseStack.m_85837_(0.0D, entity.m_20206_() / 2.0D, 0.0D);
            // The yaw is interpolated between the previous and current values by the partial tick,
            // and 180 minus it turns the model's front along the flight direction.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f
                    - Mth.m_14189_(partialTick, entity.f_19859_, entity.m_146908_())));
            // Pitch is interpolated the same way and negated, so the ring tips up or down with its
            // flight.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_())));
            poseStack.m_85841_(-1.0f, -1.0f, 1.0f);
            this.model.m_6973_(entity, 0.0f, 0.0f, entity.f_19797_ + partialTick, 0.0f, 0.0f);
            this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_234338_(SleepRingModel.TEXTURE)),
                    0xF000F0, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
            poseStack.m_85849_();

            // The base renderer runs after the pop, so it works in the entity's plain pose and not
            // in the ring's rotated, flipped one.
            super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        }

        @Override
        public ResourceLocation m_5478_(SleepRingProjectile entity) {
            return SleepRingModel.TEXTURE;
        }
    }

    /** The nightmare hole, which opens and closes over its lifetime and is never frustum-culled. */
    public static class Hole extends EntityRenderer<NightmareHoleEntity> {

        /** Ticks the hole takes to open. */
        private static final float OPENING = 6.0f;

        /** Ticks the hole takes to close. */
        private static final float CLOSING = 8.0f;

        private final NightmareHoleModel<Entity> model;

        public Hole(EntityRendererProvider.Context ctx) {
            super(ctx);
            this.model = new NightmareHoleModel<>(ctx.m_174023_(NightmareHoleModel.LAYER_LOCATION));
        }

        @Override
        public void m_7392_(NightmareHoleEntity entity, float entityYaw, float partialTick,
                           PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
            float age = entity.f_19797_ + partialTick;
            // The open-and-close timing assumes a 40-tick life; the value is fixed here and not
            // read from the entity.
            float lifetime = 40.0f;

            // The open amount is the smaller of the opening ramp and the closing ramp, clamped to
            // 0..1. Age 3 gives min(0.5, 4.6) = 0.5, age 20 caps at 1, age 36 gives 0.5, and age
            // 40 or more gives 0.
            this.model.open = Mth.m_14036_(Math.min(age / OPENING, (lifetime - age) / CLOSING), 0.0f, 1.0f);

            // Widen the model to the hole's size.
            float scale = entity.size();
            poseStack.m_85836_();
            // Only x and z are scaled, and before the flip, so the hole widens without getting
            // taller; a size of 3 makes it three times as wide and deep.
            poseStack.m_85841_(scale, 1.0f, scale);
            poseStack.m_85841_(-1.0f, -1.0f, 1.0f);
            poseStack.m_85837_(0.0D, -1.501D, 0.0D);

            this.model.m_6973_(entity, 0.0f, 0.0f, age, 0.0f, 0.0f);
            this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(
                    NightmareHoleModel.TEXTURE)), 0xF000F0, OverlayTexture.f_118083_,
                    1.0f, 1.0f, 1.0f, 1.0f);
            poseStack.m_85849_();

            super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        }

        @Override
        public boolean m_5523_(NightmareHoleEntity entity, Frustum frustum, double x, double y, double z) {
            return true;
        }

        @Override
        public ResourceLocation m_5478_(NightmareHoleEntity entity) {
            return NightmareHoleModel.TEXTURE;
        }
    }

    /** A cloud hovering over its sleeper's head, turned to face the camera. Re-anchors on the sleeper every
        frame, so it follows them. */
    public static class Cloud extends EntityRenderer<DreamCloudEntity> {

        private final DreamCloudModel<Entity> model;

        public Cloud(EntityRendererProvider.Context ctx) {
            super(ctx);
            this.model = new DreamCloudModel<>(ctx.m_174023_(DreamCloudModel.LAYER_LOCATION));
        }

        @Override
        public void m_7392_(DreamCloudEntity entity, float entityYaw, float partialTick,
                           PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
            LivingEntity sleeper = entity.sleeper();
            // With no sleeper, nothing is drawn this frame.
            if (sleeper == null) return;

            // The cloud's own interpolated position is subtracted from the sleeper's head point,
            // so the translate below moves from the cloud to the top of the head. For example, a
            // sleeper at y 64 with height 1.8 and a cloud at y 65 give an offset of 0.8.
            Vec3 cloudPos = new Vec3(Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                    Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
                    Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
            Vec3 offset = sleeper.m_20318_(partialTick)
                    .m_82520_(0.0D, sleeper.m_20206_(), 0.0D).m_82546_(cloudPos);

            poseStack.m_85836_();
            poseStack.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_);
            // The yaw comes from the camera each frame, and 180 minus it turns the front toward
            // the viewer. Only yaw is applied, so the cloud does not tilt with the camera's pitch.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f
                    - Minecraft.m_91087_().f_91063_.m_109153_().m_90590_()));
            poseStack.m_85841_(-1.0f, -1.0f, 1.0f);
            poseStack.m_85837_(0.0D, -1.501D, 0.0D);

            this.model.m_6973_(entity, 0.0f, 0.0f, entity.f_19797_ + partialTick, 0.0f, 0.0f);
            this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(DreamCloudModel.TEXTURE)),
                    packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
            poseStack.m_85849_();
        }

        @Override
        public boolean m_5523_(DreamCloudEntity entity, Frustum frustum, double x, double y, double z) {
            // Culling is off because the cloud is drawn at its sleeper's head, which can lie
            // outside the cloud entity's own box.
            return true;
        }

        @Override
        public ResourceLocation m_5478_(DreamCloudEntity entity) {
            return DreamCloudModel.TEXTURE;
        }
    }
}
