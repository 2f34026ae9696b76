/*
 * Draws a tendril model stretched between the startAt and endAt points that the entity gives for
 * the current partial tick. The render method fades both the model length and the overall scale
 * with an age envelope. It sets the tip variant, the curl and one sine offset per wave slot on the
 * model, then runs m_6973_. Finally it moves from the entity's m_20318_ point to the start, aims
 * along the segment and draws with a texture chosen by isHard.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MochiTendrilEntity;
import com.garrezo.inomissing.models.entities.MochiTendrilModel;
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
 * Stretches the tendril mesh between the entity's start and end points, with
 * travelling waves along it and the entity's tip variant.
 */
public class MochiTendrilRenderer extends EntityRenderer<MochiTendrilEntity> {
    /**
     * Fade-in time in ticks.
     */
    private static final float OUT = 4.0F;
    /**
     * Fade-out time in ticks before life ends.
     */
    private static final float BACK = 4.0F;

    private final MochiTendrilModel<MochiTendrilEntity> model;

    public MochiTendrilRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new MochiTendrilModel<>(context.m_174023_(MochiTendrilModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(MochiTendrilEntity entity, Frustum frustum, double x, double y, double z) {
        return true;
    }

    @Override
    public void m_7392_(MochiTendrilEntity entity, float yaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        float age = entity.f_19797_ + partialTick;
        Vec3 start = entity.startAt(partialTick);
        Vec3 segment = entity.endAt(partialTick).m_82546_(start);
        double length = segment.m_82553_();
        // Near-zero segments are skipped, because the pitch below divides by length.
        if (length < 0.05) {
            return;
        }

        // The floor is 0.05 rather than 0, so at age 0 the tendril still keeps a small length and
        // scale. With life 30, age 1 gives 0.25.
        float env = Mth.m_14036_(Math.min(age / OUT, (entity.life() - age) / BACK), 0.05F, 1.0F);

        // Tip variant 2 adds 1.5 blocks before the envelope is applied, and the result is kept
        // between 1 and 20. Length 6 with tip 2 and env 0.5 gives 3.75.
        model.length = Mth.m_14036_((float) (length + (entity.tip() == 2 ? 1.5 : 0.0)) * env, 1.0F, 20.0F);
        model.tip = entity.tip();
        // curls with the envelope while holding, otherwise stays at a fixed curl
        model.curl = entity.holds() ? env : 0.4F;
        // Each slot gets a sine of amplitude 0.07, with the sign alternating by index. The phase
        // is offset by 0.8 per index and by the entity's m_19879_ value, so tendrils with
        // different values ripple out of step.
        for (int i = 0; i < model.wave.length; i++) {
            model.wave[i] = (i % 2 == 0 ? 1.0F : -1.0F) * 0.07F * Mth.m_14031_(age * 0.5F + i * 0.8F + entity.m_19879_());
        }
        // Runs after length, tip, curl and wave are written, since the model reads those fields.
        model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        // Yaw in degrees, with z taken positive here. It is applied below as 180 − yawD.
        float yawD = (float) (Mth.m_14136_(-segment.f_82479_, segment.f_82481_) * 180.0 / Math.PI);
        // The ratio is limited to −1..1 so that rounding cannot give asin a value outside its
        // domain.
        float pitchD = (float) (Math.asin(Mth.m_14008_(segment.f_82480_ / length, -1.0, 1.0)) * 180.0 / Math.PI);
        // very short segments shrink the whole tendril
        float tipScale = (float) Math.min(1.0, length * env);

        poseStack.m_85836_();
        // The pose stack starts at the m_20318_ point, so the start point is applied as an offset
        // from it.
        Vec3 shoulder = start.m_82546_(entity.m_20318_(partialTick));
        poseStack.m_85837_(shoulder.f_82479_, shoulder.f_82480_, shoulder.f_82481_);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - yawD));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitchD));
        // Tip variant 1 is rolled half a turn about Z, and the other variants are not.
        if (entity.tip() == 1) {
            poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        }
        poseStack.m_85841_(tipScale, tipScale, tipScale);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(m_5478_(entity))), packedLight,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(MochiTendrilEntity entity) {
        // The render method calls this for its buffer, so hardness switches the mesh texture.
        return entity.isHard() ? MochiTendrilModel.TEXTURE_HARD : MochiTendrilModel.TEXTURE;
    }
}
