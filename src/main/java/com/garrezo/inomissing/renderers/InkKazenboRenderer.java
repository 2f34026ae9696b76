/*
 * Renders the ink kazenbo in stages. First it draws only InkIdeyo's floor picture, then the model,
 * laid flat and tilting upright as it rises. The model is faded by its phase and by how far it is
 * inside a wall, with a full-bright glow layer while alive or melting. The per-frame fade is
 * stored on the Fading model, written in m_7392_ before the parent render runs, and Glow reads it
 * back, so that write must stay ahead of the super call.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.InkKazenboEntity;
import com.garrezo.inomissing.models.entities.FudeKazenboModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class InkKazenboRenderer extends MobRenderer<InkKazenboEntity, FudeKazenboModel<InkKazenboEntity>> {
    /** Fade factor applied while the body is fully inside a wall. */
    private static final float IN_WALL = 0.45F;

    /**
     * Packed light with block and sky light both at maximum, so the glow ignores the world's light
     * level.
     */
    private static final int FULL_LIGHT = 15_728_880;

    public InkKazenboRenderer(EntityRendererProvider.Context context) {
        // The 1.4 shadow radius is replaced each frame that reaches the model, by 0.6 or 0.
        super(context, new Fading(context.m_174023_(FudeKazenboModel.LAYER_LOCATION)), 1.4F);
        this.m_115326_(new Glow(this));
    }

    @Override
    public void m_7392_(InkKazenboEntity entity, float yaw, float partialTick, PoseStack poses, MultiBufferSource buffer, int light) {
        // Sized from the real box so it matches the hit box at any growth.
        float scale = entity.m_20205_() / 2.8F;
        InkIdeyo.picture(poses, buffer, "kazenbo", entity.phase(), partialTick, entity.m_146908_(),
            6.0F * scale, 3.5F * scale, 3.5F * scale, light);
        // While only drawn, the picture is the whole render, and the model, layers and shadow
        // setup are skipped.
        if (entity.phase().isDrawn()) {
            return;
        }

        // The fade is the phase alpha times a lerp from 1 to IN_WALL over inWall: inWall 0.5 gives
        // 0.725, so a phase alpha of 0.8 becomes 0.58.
        this.f_115290_.reach = entity.reach(partialTick);
        ((Fading) this.f_115290_).fade = InkIdeyo.fade(entity.phase(), partialTick)
            * Mth.m_14179_(entity.inWall(partialTick), 1.0F, IN_WALL);
        // Shadow only while alive.
        this.f_114478_ = entity.phase().isAlive() ? 0.6F : 0.0F;
        super.m_7392_(entity, yaw, partialTick, poses, buffer, light);
    }

    /** Lays the body flat until it has risen. */
    @Override
    protected void m_7523_(InkKazenboEntity entity, PoseStack poses, float ageInTicks, float rotationYaw, float partialTick) {
        // Lay runs after the parent's rotations, so its squash and tilt act in the body's turned
        // frame.
        super.m_7523_(entity, poses, ageInTicks, rotationYaw, partialTick);
        InkIdeyo.lay(poses, entity.phase(), partialTick);
    }

    @Override
    @Nullable
    protected RenderType m_7225_(InkKazenboEntity entity, boolean visible, boolean semiTransparent, boolean glowing) {
        // Ignores the visibility and glow flags and always returns the same render type from the
        // texture.
        return RenderType.m_110473_(this.m_5478_(entity));
    }

    @Override
    public ResourceLocation m_5478_(InkKazenboEntity entity) {
        return FudeKazenboModel.TEXTURE;
    }

    /** The model with its alpha scaled by a per-frame fade. */
    private static final class Fading extends FudeKazenboModel<InkKazenboEntity> {
        /**
         * Written each frame by the renderer and read by Glow; it stays 1 until the first frame
         * sets it.
         */
        private float fade = 1.0F;

        private Fading(ModelPart root) {
            super(root);
        }

        @Override
        public void m_7695_(PoseStack poses, VertexConsumer buffer, int light, int overlay,
            float red, float green, float blue, float alpha) {
            // Only alpha is scaled; the colour arguments pass through unchanged.
            super.m_7695_(poses, buffer, light, overlay, red, green, blue, alpha * this.fade);
        }
    }

    /** A full-bright glow layer, drawn while the body is alive or melting and not faded out. */
    private static final class Glow extends RenderLayer<InkKazenboEntity, FudeKazenboModel<InkKazenboEntity>> {
        private Glow(RenderLayerParent<InkKazenboEntity, FudeKazenboModel<InkKazenboEntity>> parent) {
            super(parent);
        }

        @Override
        public void m_6494_(PoseStack poses, MultiBufferSource buffer, int light, InkKazenboEntity entity,
            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
            float netHeadYaw, float headPitch) {
            float fade = ((Fading) this.m_117386_()).fade;
            // A fade of 0.01 or less draws nothing; otherwise the body must be alive or melting.
            if (fade <= 0.01F || !entity.phase().isAlive() && !entity.phase().isMelting()) {
                return;
            }
            VertexConsumer glow = buffer.m_6299_(RenderType.m_110488_(FudeKazenboModel.TEXTURE_GLOW));
            // Fades by scaling the colour channels by fade, with alpha held at 1.
            this.m_117386_().m_7695_(poses, glow, FULL_LIGHT, OverlayTexture.f_118083_, fade, fade, fade, 1.0F);
        }
    }
}
