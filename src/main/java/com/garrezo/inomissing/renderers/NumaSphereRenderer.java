/*
 * Draws NumaSphereModel around the target of a NumaSphereEntity rather than around the entity
 * itself. The pose stack is moved from the entity's interpolated position to the target's, and the
 * box grows with getClose(partialTick). Both m_5523_ and the draw method depend on getTarget()
 * being non-null, so a sphere without a target is never drawn.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.NumaSphereEntity;
import com.garrezo.inomissing.models.projectiles.NumaSphereModel;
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

/** Renders a sphere around the entity's target, sized to the target and scaled by how far it has closed. */
public class NumaSphereRenderer extends EntityRenderer<NumaSphereEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/numa_sphere.png");

    private final NumaSphereModel<NumaSphereEntity> model;

    public NumaSphereRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new NumaSphereModel<>(context.m_174023_(NumaSphereModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(NumaSphereEntity entity, Frustum frustum, double x, double y, double z) {
        // The frustum and coordinates are ignored, so any sphere with a target is reported for
        // rendering wherever it is.
        return entity.getTarget() != null;
    }

    @Override
    public void m_7392_(NumaSphereEntity entity, float entityYaw, float partialTick, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        LivingEntity target = entity.getTarget();
        if (target == null) {
            return;
        }
        // The entity's own position is interpolated with m_14139_ because the pose stack is
        // relative to it; subtracting it below places the model at the target.
        Vec3 camera = new Vec3(Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
        Vec3 center = target.m_20318_(partialTick);
        float progress = entity.getClose(partialTick);
        // Example: target width 0.6, height 1.8 and progress 0.5 give half (0.96 + 0.4) * 0.5 =
        // 0.68 and top (1.8 + 0.4) * 0.5 = 1.1; progress 0 collapses the sphere to nothing.
        float half = (target.m_20205_() * 1.6F + 0.4F) * progress;
        float top = (target.m_20206_() + 0.4F) * progress;
        matrixStack.m_85836_();
        // Raising by top / 2 puts the model's centre halfway up its own height above the target's
        // position.
        matrixStack.m_85837_(center.f_82479_ - camera.f_82479_, center.f_82480_ - camera.f_82480_ + top / 2.0F, center.f_82481_ - camera.f_82481_);
        // The x and y factors are negative, so the model is mirrored on those axes while being
        // stretched to half across and top tall.
        matrixStack.m_85841_(-half, -top, half);
        this.model.m_7695_(matrixStack, buffer.m_6299_(RenderType.m_110458_(TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Popping after drawing keeps this translation and scale from carrying over into later
        // renders.
        matrixStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(NumaSphereEntity entity) {
        return TEXTURE;
    }
}
