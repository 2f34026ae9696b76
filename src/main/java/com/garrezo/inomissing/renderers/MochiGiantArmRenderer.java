/*
 * Draws the giant arm model stretched from the entity's m_20318_ point toward its endAt point on
 * every frame. The render method works out a fade envelope from age and life and a uniform scale
 * from the segment length. It writes open, strike and reach onto the model, and these must be set
 * before m_6973_ runs. It then turns the pose along the segment and renders through the model's
 * hardened pass, which takes two texture buffers.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MochiGiantArmEntity;
import com.garrezo.inomissing.models.entities.MochiGiantArmModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Renders the giant arm along the segment from the entity to its end point, scaled
 * with the segment length and faded in and out over its life.
 */
public class MochiGiantArmRenderer extends EntityRenderer<MochiGiantArmEntity> {
    /**
     * Arm length unit. grow divides the segment by twice ARM, reach is capped at ARM, and the
     * first ARM of length is not counted as reach.
     */
    private static final float ARM = 4.0F;
    /**
     * Scale cap. Since grow is s / 8, any segment of 24 or more (3 × 2 × ARM) stops growing, and
     * the extra length goes into reach instead.
     */
    private static final float BIGGEST = 3.0F;
    /**
     * Fade-in time in ticks. age / OUT reaches full strength after four ticks.
     */
    private static final float OUT = 4.0F;
    /**
     * Fade-out time in ticks before life runs out.
     */
    private static final float BACK = 4.0F;

    private final MochiGiantArmModel<MochiGiantArmEntity> model;

    public MochiGiantArmRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new MochiGiantArmModel<>(context.m_174023_(MochiGiantArmModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(MochiGiantArmEntity entity, Frustum frustum, double x, double y, double z) {
        return true;
    }

    @Override
    public void m_7392_(MochiGiantArmEntity entity, float yaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        float age = entity.f_19797_ + partialTick;
        Vec3 start = entity.m_20318_(partialTick);
        Vec3 segment = entity.endAt(partialTick).m_82546_(start);
        double length = segment.m_82553_();
        // Segments under half a block draw nothing. This also keeps the asin ratio below from
        // dividing by a length near zero.
        if (length < 0.5) {
            return;
        }

        float s = (float) length;
        // The envelope is the smaller of the fade-in and fade-out ramps, kept between 0 and 1.
        // With life 40, age 2 gives min(0.5, 9.5) = 0.5, age 20 gives 1, and age 38 gives 0.5.
        float env = Mth.m_14036_(Math.min(age / OUT, (entity.life() - age) / BACK), 0.0F, 1.0F);
        // A 12-block segment gives 12 / 8 = 1.5. Anything under 8 stays at 1.
        float grow = Mth.m_14036_(s / (ARM * 2.0F), 1.0F, BIGGEST);

        model.open = entity.isOpen() ? 1.0F : 0.0F;
        model.strike = env;
        // Reach is the scaled length beyond one ARM, faded by env. For s = 12 and grow = 1.5 it is
        // (8 − 4) × 1 = 4, which is the cap. For s = 6 and grow = 1 it is 2.
        model.reach = Mth.m_14036_((s / grow - ARM) * env, 0.0F, ARM);
        model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        poseStack.m_85836_();
        // Yaw in radians, taken from the negated horizontal components of the segment.
        poseStack.m_252781_(Axis.f_252436_.m_252961_((float) Mth.m_14136_(-segment.f_82479_, -segment.f_82481_)));
        // Pitch in radians, taken from the vertical share of the length. The length check above
        // keeps this ratio finite.
        poseStack.m_252781_(Axis.f_252529_.m_252961_((float) Math.asin(segment.f_82480_ / length)));
        poseStack.m_85841_(grow, grow, grow);
        // Flips X and Y into the model's space. The −1.501 shift that follows moves the model's
        // origin onto the pose origin.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        model.renderHardened(poseStack,
                buffer.m_6299_(RenderType.m_110458_(MochiGiantArmModel.TEXTURE)),
                buffer.m_6299_(RenderType.m_110458_(MochiGiantArmModel.TEXTURE_HARD)),
                packedLight, OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(MochiGiantArmEntity entity) {
        return MochiGiantArmModel.TEXTURE;
    }
}
