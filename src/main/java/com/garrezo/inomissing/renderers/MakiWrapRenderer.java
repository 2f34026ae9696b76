/*
 * Draws a wrap entity's model around the living entity it holds. The model is moved to that
 * entity's interpolated position and turned to its body yaw. Its width and height scales come from
 * that entity's size divided by the model's base size, with width growth damped above 1. With
 * nothing held, the model is drawn unscaled at the wrap's own place and yaw. Wind and squeeze
 * values are read from the wrap every frame before the model is drawn.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MakiWrapEntity;
import com.garrezo.inomissing.models.entities.MakiWrapModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the wrap around whatever it has trapped, stretched to the trapped entity's size.
 */
public class MakiWrapRenderer extends EntityRenderer<MakiWrapEntity> {

    /**
     * The size the model is built for; dividing the held entity's width and height by these gives
     * its scales.
     */
    private static final float MODEL_WIDTH = 0.6f;
    private static final float MODEL_HEIGHT = 1.8f;

    /**
     * Exponent that softens the width scale for prey wider than the model.
     */
    private static final double WIDER = 0.85;

    private final MakiWrapModel<MakiWrapEntity> model;

    public MakiWrapRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new MakiWrapModel<>(context.m_174023_(MakiWrapModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(MakiWrapEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        LivingEntity prey = entity.getPrey();

        float girth = prey != null ? prey.m_20205_() / MODEL_WIDTH : 1;
        // Girth at or below 1 is used as is; above 1 it is raised to WIDER, so a prey 1.2 wide
        // gives girth 2.0, which becomes about 1.80, while a prey 0.3 wide keeps 0.5.
        float girthScale = girth <= 1 ? girth : (float) Math.pow(girth, WIDER);
        float heightScale = prey != null ? prey.m_20206_() / MODEL_HEIGHT : 1;
        // The prey's previous and current body yaw are blended by partialTicks, so the wrap turns
        // smoothly between ticks.
        float bodyYaw = prey != null ? Mth.m_14189_(partialTicks, prey.f_20884_, prey.f_20883_) : entity.m_146908_();

        poseStack.m_85836_();

        if (prey != null) {
            Vec3 own = new Vec3(
                    Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_()),
                    Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_()),
                    Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_()));
            Vec3 at = prey.m_20318_(partialTicks);
            // Shifts by the gap between the wrap's own interpolated position and the prey's, so
            // the wrap is drawn on the prey even when its own position trails behind.
            poseStack.m_85837_(at.f_82479_ - own.f_82479_, at.f_82480_ - own.f_82480_, at.f_82481_ - own.f_82481_);
        }

        poseStack.m_252781_(Axis.f_252436_.m_252977_(180 - bodyYaw));
        // Negating x and y together is a half turn about z, so the model is flipped upright
        // without reversing triangle winding.
        poseStack.m_85841_(-girthScale, -heightScale, girthScale);
        poseStack.m_252880_(0, -1.501f, 0);

        this.model.wind = entity.wound(partialTicks);
        this.model.squeeze = entity.squeezed(partialTicks);
        this.model.flutter = 1;
        // Tick count plus partialTicks gives the model a continuous animation time.
        this.model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTicks, 0, 0);

        var consumer = buffer.m_6299_(RenderType.m_110458_(this.m_5478_(entity)));
        this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(MakiWrapEntity entity) {
        return MakiWrapModel.TEXTURE;
    }
}
