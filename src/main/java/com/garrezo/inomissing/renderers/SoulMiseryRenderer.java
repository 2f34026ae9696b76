package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.SoulMiseryEntity;
import com.garrezo.inomissing.models.entities.SoulMiseryModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Misery renders scaled up two and a half times, with a glow layer
 * that dims as she fades out.
 */
public class SoulMiseryRenderer extends MobRenderer<SoulMiseryEntity, SoulMiseryModel<SoulMiseryEntity>> {

    public SoulMiseryRenderer(EntityRendererProvider.Context ctx) {
        // The model handed to super is a Fading, which the glow layer's cast relies on.
        super(ctx, new Fading(ctx.m_174023_(SoulMiseryModel.LAYER_LOCATION)), 1.5F);
        this.m_115326_(new RenderLayer<>(this) {
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, SoulMiseryEntity entity,
                               float limbSwing, float limbSwingAmount, float partial, float ageInTicks, float netHeadYaw, float headPitch) {
                // Fade is stored inverted, so this is the entity's own fade value. Because the
                // draw also goes through Fading, a fade of 0.5 gives colour 0.5 and alpha 0.5.
                float glow = 1.0F - ((Fading) m_117386_()).fade;
                m_117386_().m_7695_(poseStack, bufferSource.m_6299_(RenderType.m_110488_(SoulMiseryModel.GLOW_TEXTURE)),
                        packedLight, OverlayTexture.f_118083_, glow, glow, glow, 1.0F);
            }
        });
    }

    @Override
    public void m_7392_(SoulMiseryEntity entity, float yRot, float partial, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Fade is written before super so the body and the glow layer read this frame's value.
        f_115290_.fade = 1.0F - entity.fade(partial);
        super.m_7392_(entity, yRot, partial, poseStack, bufferSource, packedLight);
    }

    @Override
    protected float m_115342_(SoulMiseryEntity entity, float partial) {
        // The parent render writes this into the model's attack time, so the cast drives the swing.
        return entity.cast(partial);
    }

    @Override
    protected void m_7546_(SoulMiseryEntity entity, PoseStack poseStack, float partial) {
        // Uniform scale applied to the whole body and every layer.
        poseStack.m_85841_(2.5F, 2.5F, 2.5F);
    }

    @Override
    @Nullable
    protected RenderType m_7225_(SoulMiseryEntity entity, boolean visible, boolean translucent, boolean glowing) {
        // Ignores the visible, translucent and glowing flags and returns the same render type for
        // every call.
        return RenderType.m_110473_(SoulMiseryModel.TEXTURE);
    }

    @Override
    public ResourceLocation m_5478_(SoulMiseryEntity entity) {
        return SoulMiseryModel.TEXTURE;
    }

    /** Scales the alpha of every pass drawn with this model by the
     * remaining fade. */
    private static final class Fading extends SoulMiseryModel<SoulMiseryEntity> {
        private Fading(ModelPart root) {
            super(root);
        }

        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                            float red, float green, float blue, float alpha) {
            // Alpha is scaled by what remains of the fade. With alpha 1 and fade 0.25 the pass
            // draws at 0.75, and fade 1 draws fully transparent.
            super.m_7695_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha * (1.0F - fade));
        }
    }
}
