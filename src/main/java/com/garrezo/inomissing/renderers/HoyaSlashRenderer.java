/*
 * Draws the slash projectile with its model: the body fades out over its last ticks, a glow pass
 * is always added, and both are turned by the projectile's yaw and pitch, each interpolated
 * between ticks.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.HoyaSlashProjectile;
import com.garrezo.inomissing.models.projectiles.HoyaSlashModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class HoyaSlashRenderer extends EntityRenderer<HoyaSlashProjectile> {

    private final HoyaSlashModel<HoyaSlashProjectile> model;

    public HoyaSlashRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new HoyaSlashModel<>(context.m_174023_(HoyaSlashModel.LAYER_LOCATION));
    }

    public void m_7392_(HoyaSlashProjectile projectile, float entityYaw, float deltaTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Age includes the partial tick, so the fade and the animation move smoothly between
        // ticks.
        float age = projectile.f_19797_ + deltaTicks;
        // The body stays fully opaque until age 18, then falls linearly to 0 at 24; age 21, for
        // example, gives (24 − 21) / 6 = 0.5.
        this.model.fade = Mth.m_14036_((24 - age) / 6F, 0, 1);
        this.model.m_6973_(projectile, 0, 0, age, 0, 0);
        poseStack.m_85836_();
        poseStack.m_252880_(0, projectile.m_20206_() * 0.5F, 0);
        // Yaw and pitch are each blended from the previous tick to the current one by deltaTicks,
        // and yaw gets an extra 180 degrees.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180 + Mth.m_14179_(deltaTicks, projectile.f_19859_, projectile.m_146908_())));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(deltaTicks, projectile.f_19860_, projectile.m_146909_())));
        // Mirrors x and y, the same flip that IbaChain.modelSpace makes.
        poseStack.m_85841_(-1, -1, 1);
        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(HoyaSlashModel.TEXTURE)), packedLight, OverlayTexture.f_118083_, 1, 1, 1, this.model.fade);
        this.model.renderGlow(poseStack, buffer.m_6299_(RenderType.m_110488_(HoyaSlashModel.GLOW_TEXTURE)), OverlayTexture.f_118083_);
        // This pop undoes the push above, so these transforms stay out of later draws.
        poseStack.m_85849_();
    }

    public ResourceLocation m_5478_(HoyaSlashProjectile projectile) {
        return HoyaSlashModel.TEXTURE;
    }

}
