/*
 * Draws a root at its target's position rather than its own. The render method does nothing
 * without a target. Otherwise it sets rise and drain on the model and runs m_6973_. It then moves
 * the pose from the root's interpolated position to the target's m_20318_ point and scales by the
 * target's width and height and by growth before drawing one texture.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MoriRootEntity;
import com.garrezo.inomissing.models.entities.MoriRootModel;
import com.mojang.blaze3d.vertex.PoseStack;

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

/**
 * Renders the root at its target, scaled to the target's body and to the root's
 * growth, rising over the first ticks and showing a drain state.
 */
public class MoriRootRenderer extends EntityRenderer<MoriRootEntity> {
    private final MoriRootModel<MoriRootEntity> model;

    public MoriRootRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new MoriRootModel<>(context.m_174023_(MoriRootModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(MoriRootEntity entity, Frustum frustum, double x, double y, double z) {
        // drawn whenever it has a target
        return entity.getTarget() != null;
    }

    @Override
    public void m_7392_(MoriRootEntity entity, float yaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        LivingEntity target = entity.getTarget();
        // Returns early, because every offset and scale below is read from the target.
        if (target == null) {
            return;
        }

        // interpolated position of the root itself, the origin of the pose stack
        Vec3 source = new Vec3(
                Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
        // Point on the target where the root is drawn.
        Vec3 chest = target.m_20318_(partialTick);
        float age = entity.f_19797_ + partialTick;
        // Rise is not capped here. Age 4.5 gives 0.5, and age 18 gives 2.
        model.rise = age / 9.0F;
        // Drain is either 0 or 1, with no blend between the states.
        model.drain = entity.isDraining() ? 1.0F : 0.0F;
        model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        // Growth multiplies all three axes after the body ratio. A 1.2 × 3.6 target at growth 0.5
        // gets a scale of 1 on every axis.
        float grow = entity.getGrowth();
        poseStack.m_85836_();
        poseStack.m_85837_(chest.f_82479_ - source.f_82479_, chest.f_82480_ - source.f_82480_,
                chest.f_82481_ - source.f_82481_);
        // scale relative to a 0.6 x 1.8 body, then by growth
        poseStack.m_85841_(
                target.m_20205_() / 0.6F * grow,
                target.m_20206_() / 1.8F * grow,
                target.m_20205_() / 0.6F * grow);
        // Flip and lowering come after the body scale, so the 1.501 shift is scaled along with the
        // model.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(MoriRootModel.TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(MoriRootEntity entity) {
        return MoriRootModel.TEXTURE;
    }
}
