/*
 * Draws one of three effects chosen by the entity's kind: grasping arms around a target, a wave,
 * or a spinning whirlpool disc. All three work from age in ticks plus the partial tick. The arm
 * and wave models are each reused for every entity, with their fields set just before drawing.
 * Culling is switched off, and the arm texture is reported for every kind even though the wave and
 * the whirlpool draw with their own textures.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.NumaEffectEntity;
import com.garrezo.inomissing.models.projectiles.NumaArmModel;
import com.garrezo.inomissing.models.projectiles.NumaWaveModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class NumaEffectRenderer extends EntityRenderer<NumaEffectEntity> {

    private static final ResourceLocation WHIRLPOOL = new ResourceLocation(
            "inomissing", "textures/models/projectiles/numa_whirlpool.png");

    /** Whirlpool spin, radians per tick. */
    private static final float WHIRL_SPEED = 0.25F;

    private final NumaArmModel<NumaEffectEntity> arm;
    private final NumaWaveModel<NumaEffectEntity> wave;

    public NumaEffectRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.arm = new NumaArmModel<>(context.m_174023_(NumaArmModel.LAYER_LOCATION));
        this.wave = new NumaWaveModel<>(context.m_174023_(NumaWaveModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(NumaEffectEntity entity, Frustum frustum,
            double cameraX, double cameraY, double cameraZ) {
        // Returning true for every entity means each frame reaches the render method, which makes
        // its own null checks.
        return true;
    }

    @Override
    public void m_7392_(NumaEffectEntity entity, float entityYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float age = entity.f_19797_ + partialTicks;
        switch (entity.getKind()) {
            case 1 -> renderWave(entity, age, partialTicks, poseStack, buffer, packedLight);
            case 2 -> renderWhirlpool(entity, age, partialTicks, poseStack, buffer, packedLight);
            // Kind 1 is the wave and kind 2 the whirlpool; every other value, including 0 and
            // negatives, falls back to the arms.
            default -> renderArms(entity, age, partialTicks, poseStack, buffer, packedLight);
        }
    }

    // --- arms ---

    private void renderArms(NumaEffectEntity entity, float age, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        LivingEntity target = entity.getTarget();
        if (target == null) {
            return;
        }

        Vec3 pos = new Vec3(
                Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_()));
        Vec3 targetPos = target.m_20318_(partialTicks);

        // arm size follows the target's height; the ring sits just outside its width
        float scale = target.m_20206_() / 1.8F;
        // For a 0.6 by 1.8 target the scale is 1 and the radius 0.3 + 0.5 = 0.8; a 1.2 by 3.6
        // target gives scale 2, radius 0.6 + 1.0 = 1.6, and four arms since 1.2 > 1.
        float radius = target.m_20205_() / 2.0F + 0.5F * scale;
        // wide targets get four arms instead of three
        int arms = target.m_20205_() > 1.0F ? 4 : 3;

        this.arm.rise = entity.presence(partialTicks, 5.0F, 5.0F);
        // Grip stays 0 for the first three ticks and then rises to 1 by age 8; at age 5.5 it is
        // 0.5.
        this.arm.grip = Mth.m_14036_((age - 3.0F) / 5.0F, 0.0F, 1.0F);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(NumaArmModel.TEXTURE));
        for (int i = 0; i < arms; i++) {
            // Arms are spaced evenly around the ring, 120 degrees apart when there are three, and
            // the whole ring is offset by m_19879_ times 0.7 radians.
            float angle = i * 6.2831855F / arms + entity.m_19879_() * 0.7F;
            float offsetX = Mth.m_14089_(angle) * radius;
            float offsetZ = Mth.m_14031_(angle) * radius;

            poseStack.m_85836_();
            poseStack.m_85837_(
                    targetPos.f_82479_ - pos.f_82479_ + offsetX,
                    targetPos.f_82480_ - pos.f_82480_,
                    targetPos.f_82481_ - pos.f_82481_ + offsetZ);
            // turn each arm according to its place on the ring
            poseStack.m_252781_(Axis.f_252436_.m_252961_((float) Math.atan2(Mth.m_14089_(angle), Mth.m_14031_(angle))));
            poseStack.m_85841_(-scale, -scale, scale);
            // As in the fungus renderer, the shift comes after scaling, so it is in model units
            // and follows the target's height.
            poseStack.m_252880_(0.0F, -1.501F, 0.0F);
            // offset each arm's animation phase
            this.arm.m_6973_(entity, 0.0F, 0.0F, age + i * 17.0F, 0.0F, 0.0F);
            this.arm.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
                    1.0F, 1.0F, 1.0F, 1.0F);
            poseStack.m_85849_();
        }
    }

    // --- wave ---

    private void renderWave(NumaEffectEntity entity, float age, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        this.wave.swell = entity.presence(partialTicks, 2.5F, 3.0F);
        this.wave.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        poseStack.m_85836_();
        // the entity's value holds the wave's heading in radians
        poseStack.m_252781_(Axis.f_252436_.m_252961_(entity.getValue()));
        float spawnSize = AkumaSpawnSize.get(entity);
        // The negative x and y factors mirror the model as in the other renderers, while the spawn
        // size scales all three axes evenly.
        poseStack.m_85841_(-spawnSize, -spawnSize, spawnSize);

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(NumaWaveModel.TEXTURE));
        this.wave.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
    }

    // --- whirlpool ---

    private static void renderWhirlpool(NumaEffectEntity entity, float age, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // half-size follows the entity's value and fades in and out with its presence
        float radius = entity.getValue() * 0.5F * entity.presence(partialTicks, 6.0F, 6.0F);
        // Below this radius nothing is drawn, which covers a zero or negative value and a zero
        // presence; for example, a value of 4 at presence 0.5 gives a radius of 1 and a quad 2
        // blocks across.
        if (radius <= 0.01F) {
            return;
        }

        poseStack.m_85836_();
        // At 0.25 radians per tick, one full turn takes about 25 ticks.
        poseStack.m_252781_(Axis.f_252436_.m_252961_(age * WHIRL_SPEED));

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(WHIRLPOOL));
        // The corners go (−r, −r), (−r, r), (r, r), (r, −r), with u following x and v following z,
        // so the texture covers the quad exactly once.
        vertex(consumer, matrix, normal, -radius, -radius, 0.0F, 0.0F, packedLight);
        vertex(consumer, matrix, normal, -radius, radius, 0.0F, 1.0F, packedLight);
        vertex(consumer, matrix, normal, radius, radius, 1.0F, 1.0F, packedLight);
        vertex(consumer, matrix, normal, radius, -radius, 1.0F, 0.0F, packedLight);

        poseStack.m_85849_();
    }

    /**
     * Emits one vertex of a flat quad lying in the xz-plane.
     */
    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal,
            float x, float z, float u, float v, int packedLight) {
        // The colour is white at full alpha, so the texture's own colours and alpha show
        // unchanged.
        consumer.m_252986_(matrix, x, 0.0F, z).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight)
                .m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(NumaEffectEntity entity) {
        return NumaArmModel.TEXTURE;
    }
}
