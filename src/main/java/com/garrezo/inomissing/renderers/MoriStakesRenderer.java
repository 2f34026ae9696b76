/*
 * Draws a ring of twelve stakes around the entity's user, all from one model. The render method
 * returns when there is no user. Otherwise it sets out from the entity and runs m_6973_ once, so
 * every stake shares one animation state and one vertex consumer. For each stake it moves from
 * this entity's interpolated position to the user's m_20318_ point, then raises, rotates, tilts,
 * pushes outward and scales before drawing.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MoriStakesEntity;
import com.garrezo.inomissing.models.entities.MoriStakeModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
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
 * Renders twelve stakes in a ring around the user, scaled by the entity's size.
 */
public class MoriStakesRenderer extends EntityRenderer<MoriStakesEntity> {
    private final MoriStakeModel<MoriStakesEntity> model;

    public MoriStakesRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new MoriStakeModel<>(context.m_174023_(MoriStakeModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(MoriStakesEntity entity, float yaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        LivingEntity user = entity.getUser();
        if (user == null) {
            // Returns early, because every stake is placed relative to the user.
            return;
        }

        // interpolated position of this entity, the origin of the pose stack
        Vec3 source = new Vec3(
                Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
        Vec3 chest = user.m_20318_(partialTick);
        // Size scales the heights, the outward push and the stake itself.
        float size = entity.getSize();

        model.out = entity.out(partialTick);
        model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);

        // Fetched once, since every stake uses the same texture and render type.
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(MoriStakeModel.TEXTURE));
        for (int i = 0; i < 12; i++) {
            // Each push is paired with a pop in the same pass, so the twelve transforms never
            // build on each other. Even stakes sit 0.8 × size above the user's point and odd ones
            // 1.2 × size, so size 1.5 gives 1.2 and 1.8.
            poseStack.m_85836_();
            // alternating heights around the user
            poseStack.m_85837_(chest.f_82479_ - source.f_82479_,
                    chest.f_82480_ - source.f_82480_ + (i % 2 == 0 ? 0.8 : 1.2) * size,
                    chest.f_82481_ - source.f_82481_);
            // Steps of 30°, so stake 3 faces 90°.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(i * (360.0F / 12)));
            // alternating 15° tilt
            poseStack.m_252781_(Axis.f_252529_.m_252977_(i % 2 == 0 ? 15.0F : -15.0F));
            // push the tilted stake outward
            poseStack.m_85837_(0.0, 0.0, -0.25 * size);
            // Scaling after the translations keeps the offsets above in blocks, changed by size
            // only through the explicit size factors.
            poseStack.m_85841_(size, size, size);
            poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
            model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
            poseStack.m_85849_();
        }
    }

    @Override
    public ResourceLocation m_5478_(MoriStakesEntity entity) {
        return MoriStakeModel.TEXTURE;
    }
}
