/*
 * Draws a net wrapped around the entity's target, but only while a target exists and the holder
 * value is negative; the culling check and the early return in the render method test the same
 * pair of conditions, so they must change together. The model is placed at the target's
 * interpolated position relative to the wrap's own, raised by half the target's height, and scaled
 * to the target's box. It is then given tension, sticky drops and barbs from the entity's age and
 * kind.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.amiami.NetKind;
import com.garrezo.inomissing.entities.NetWrapEntity;
import com.garrezo.inomissing.models.projectiles.AmiNetWrapModel;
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

public class NetWrapRenderer extends EntityRenderer<NetWrapEntity> {

    private final AmiNetWrapModel<NetWrapEntity> model;

    public NetWrapRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new AmiNetWrapModel<>(context.m_174023_(AmiNetWrapModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(NetWrapEntity entity, Frustum frustum,
            double cameraX, double cameraY, double cameraZ) {
        // Returning false hides the wrap, wherever the camera is, whenever it has no target or its
        // holder is zero or above.
        return entity.getTarget() != null && entity.getHolder() < 0;
    }

    @Override
    public void m_7392_(NetWrapEntity entity, float entityYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        LivingEntity target = entity.getTarget();
        if (target == null || entity.getHolder() >= 0) {
            return;
        }

        Vec3 pos = new Vec3(
                Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_()));
        Vec3 targetPos = target.m_20318_(partialTicks);

        // size the wrap to the target's bounding box
        float widthScale = (target.m_20205_() * 1.1F) / 0.6F;
        // Height gets the same margin as width before scaling against 1.8.
        float heightScale = (target.m_20206_() * 1.1F) / 1.8F;

        poseStack.m_85836_();
        // undo the entity's spawn-size scaling
        float growth = AkumaSpawnSize.get(entity);
        poseStack.m_85841_(1.0F / growth, 1.0F / growth, 1.0F / growth);
        // The offset is the target's position minus the wrap's, both interpolated with the same
        // partial tick, so the model follows the target smoothly; adding half the target's height
        // centres it vertically.
        poseStack.m_85837_(
                targetPos.f_82479_ - pos.f_82479_,
                targetPos.f_82480_ - pos.f_82480_ + target.m_20206_() / 2.0D,
                targetPos.f_82481_ - pos.f_82481_);
        poseStack.m_85841_(-widthScale, -heightScale, widthScale);

        NetKind kind = entity.getKind();
        // Tension is the raw age in ticks plus the partial tick, with no upper bound.
        this.model.setTension(entity.f_19797_ + partialTicks);
        this.model.setDrops(kind == NetKind.STICKY);
        this.model.setBarbs(kind.hasBarbs());

        VertexConsumer consumer = buffer.m_6299_(
                RenderType.m_110458_(this.m_5478_(entity)));
        this.model.m_7695_(poseStack, consumer, packedLight,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(NetWrapEntity entity) {
        return entity.getKind().wrapTexture();
    }
}
