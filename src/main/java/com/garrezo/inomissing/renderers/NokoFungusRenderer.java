/*
 * Draws a fungus growth over the entity's target and draws nothing while there is no target, a
 * rule that both the culling check and the early return enforce. Each frame the shared model gets
 * a growth value from age and is animated with that age. It is placed at the target's interpolated
 * position relative to this entity, scaled to the target's width and height, mirrored in x and y,
 * and shifted so it sits on the target.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.NokoFungusEntity;
import com.garrezo.inomissing.models.entities.NokoFungusModel;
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

public class NokoFungusRenderer extends EntityRenderer<NokoFungusEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/entities/noko_fungus.png");

    /** Ticks from spawn to full growth. */
    private static final float GROW_TICKS = 14.0F;

    private final NokoFungusModel<NokoFungusEntity> model;

    public NokoFungusRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new NokoFungusModel<>(context.m_174023_(NokoFungusModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(NokoFungusEntity entity, Frustum frustum,
            double cameraX, double cameraY, double cameraZ) {
        return entity.getTarget() != null;
    }

    @Override
    public void m_7392_(NokoFungusEntity entity, float entityYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        LivingEntity target = entity.getTarget();
        if (target == null) {
            return;
        }

        // interpolated positions of this entity and of its target
        Vec3 pos = new Vec3(
                Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_()));
        Vec3 targetPos = target.m_20318_(partialTicks);

        float age = entity.f_19797_ + partialTicks;
        // Growth rises linearly over fourteen ticks and is clamped to 0..1, so at age 7 it is 0.5
        // and from age 14 on it stays at 1.
        this.model.grow = Mth.m_14036_(age / GROW_TICKS, 0.0F, 1.0F);
        this.model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        poseStack.m_85836_();
        // No height offset is added here; the vertical placement comes from the shift below.
        poseStack.m_85837_(targetPos.f_82479_ - pos.f_82479_, targetPos.f_82480_ - pos.f_82480_,
                targetPos.f_82481_ - pos.f_82481_);

        // fit the model to the target's bounding box
        poseStack.m_85841_(target.m_20205_() / 0.6F, target.m_20206_() / 1.8F, target.m_20205_() / 0.6F);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // shift the model space down so its floor meets the target's feet
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(NokoFungusEntity entity) {
        return TEXTURE;
    }
}
