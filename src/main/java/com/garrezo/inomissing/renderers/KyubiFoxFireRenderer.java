/*
 * Draws a fox fire projectile as an animated model pointed along its interpolated heading. Each
 * frame sets the model's flicker phase and animation, then draws the model twice at full
 * brightness: once with the base texture and once with a glow texture over it.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.KyubiFoxFireProjectile;
import com.garrezo.inomissing.models.projectiles.KyubiFoxFireModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Fox fire aimed along its heading, drawn fullbright with a glow layer over it. */
public class KyubiFoxFireRenderer extends EntityRenderer<KyubiFoxFireProjectile> {

    private final KyubiFoxFireModel<KyubiFoxFireProjectile> model;

    public KyubiFoxFireRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new KyubiFoxFireModel<>(ctx.m_174023_(KyubiFoxFireModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(KyubiFoxFireProjectile bullet, float entityYaw, float partialTicks,
                       PoseStack pose, MultiBufferSource buffers, int packedLight) {
        float animTick = bullet.f_19797_ + partialTicks;
        // Flicker advances 0.04 per tick, offset by 0.37 times the entity id, so separate
        // projectiles flicker out of step.
        model.flicker = animTick * 0.04f + bullet.m_19879_() * 0.37f;
        model.m_6973_(bullet, 0, 0, animTick, 0, 0);

        pose.m_85836_();
        // Center on the hitbox and face along the interpolated yaw and pitch.
        pose.m_252880_(0.0f, bullet.m_20206_() * 0.5f, 0.0f);
        // Yaw is lerped from last tick's value to the current one; adding 180 turns the model to
        // face forward along it.
        pose.m_252781_(Axis.f_252436_.m_252977_(
                Mth.m_14179_(partialTicks, bullet.f_19859_, bullet.m_146908_()) + 180.0f));
        // Pitch is lerped the same way and applied after yaw, so it tilts within the heading.
        pose.m_252781_(Axis.f_252529_.m_252977_(
                Mth.m_14179_(partialTicks, bullet.f_19860_, bullet.m_146909_())));
        pose.m_85841_(-1.0f, -1.0f, 1.0f);

        // Passes the fullbright light value instead of the given light, so the fire looks the same
        // in darkness.
        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110473_(KyubiFoxFireModel.TEXTURE)),
                15728880, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        // The glow pass reuses the same pose and animation, so it lines up exactly over the base
        // draw.
        model.m_7695_(pose, buffers.m_6299_(RenderType.m_234338_(KyubiFoxFireModel.TEXTURE_GLOW)),
                15728880, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(KyubiFoxFireProjectile bullet) {
        // Reports the base texture; the glow texture is bound only inside the render method.
        return KyubiFoxFireModel.TEXTURE;
    }
}
