/*
 * Animates the bind and places it on its target. Both the cull test and the render method need a
 * target. Rendering takes rise and squeeze from the entity's age, offsets the pose from the entity
 * to the target, stretches the model to the target's box and draws it with the fixed texture.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.GoruBindEntity;
import com.garrezo.inomissing.models.entities.GoruBindModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
 * Draws the Goru bind around its target: it rises over the first ticks, then
 * squeezes rhythmically. Drawn at the target's position rather than the
 * entity's own.
 */
public class GoruBindRenderer extends EntityRenderer<GoruBindEntity> {
    private final GoruBindModel<GoruBindEntity> model;

    public GoruBindRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GoruBindModel<>(context.m_174023_(GoruBindModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(GoruBindEntity entity, Frustum camera, double x, double y, double z) {
        // Skips the frustum check, since the bind is drawn at the target, not at the entity.
        return entity.getTarget() != null;
    }

    @Override
    public void m_7392_(GoruBindEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        LivingEntity target = entity.getTarget();
        if (target == null) {
            return;
        }
        Vec3 selfPos = new Vec3(
                Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
        Vec3 targetPos = target.m_20318_(partialTick);

        float age = entity.f_19797_ + partialTick;
        // Ticks since the rise finished; rise reaches 1 at age 10, where this value crosses 0.
        float lifeSpan = age - 10.0F;
        model.rise = Mth.m_14036_(age / 10.0F, 0.0F, 1.0F);
        // Zero until then, after which 0.5 - 0.5·cos(0.3t) swings between 0 and 1, starting from 0
        // so there is no jump; it peaks near t = 10.5 and repeats about every 21 ticks.
        model.squeeze = lifeSpan <= 0.0F ? 0.0F : 0.5F - 0.5F * Mth.m_14089_(lifeSpan * 0.3F);
        model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        poseStack.m_85836_();
        // Moves from the entity's interpolated position to the target's feet, so the bind follows
        // the target.
        poseStack.m_85837_(targetPos.f_82479_ - selfPos.f_82479_, targetPos.f_82480_ - selfPos.f_82480_,
                targetPos.f_82481_ - selfPos.f_82481_);
        // Squish the unit bind to the target's size.
        poseStack.m_85841_(target.m_20205_() / 0.6F, target.m_20206_() / 1.8F, target.m_20205_() / 0.6F);
        // The box sizing above works against a 0.6 by 1.8 base: a target 1.2 wide and 0.9 tall
        // gives 2, 0.5, 2. Then X and Y are flipped and the 1.5-block pivot offset puts the
        // model's bottom at the target's feet.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(GoruBindModel.TEXTURE));
        model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(GoruBindEntity entity) {
        return GoruBindModel.TEXTURE;
    }
}
