/*
 * Draws both shell types with one model. It raises the model by half of m_20206_, triples its size
 * for the big shell type, sets it up with the fractional age and draws it with the shell texture.
 * Then it hands off to the base renderer.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.TsutsuShellProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.models.projectiles.TsutsuShellModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders Tsutsu's shells; the big shell is drawn at three times the size.
 */
public class TsutsuShellRenderer extends EntityRenderer<TsutsuShellProjectile> {

    private final TsutsuShellModel<TsutsuShellProjectile> model;

    public TsutsuShellRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new TsutsuShellModel<>(context.m_174023_(TsutsuShellModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(TsutsuShellProjectile shell, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // This raises the model by half of m_20206_; a value of 0.5 gives a lift of 0.25.
        poseStack.m_252880_(0.0F, shell.m_20206_() * 0.5F, 0.0F);
        // The scale comes after the lift, so the lift itself is not tripled.
        if (shell.m_6095_() == MissingProjectiles.TSUTSU_BIG_SHELL.get())
            poseStack.m_85841_(3f, 3f, 3f);
        this.model.m_6973_(shell, 0, 0, shell.f_19797_ + partialTicks, 0, 0);
        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(TsutsuShellModel.TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        // The scope closes before the base call, so the base draws with the pose unscaled and
        // unlifted.
        poseStack.m_85849_();

        super.m_7392_(shell, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(TsutsuShellProjectile shell) {
        return TsutsuShellModel.TEXTURE;
    }
}
