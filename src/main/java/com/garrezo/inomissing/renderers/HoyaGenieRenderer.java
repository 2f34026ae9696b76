/*
 * Draws the genie mob. Each frame, the entity's shown act, progress values and the grab, smoke and
 * deflect amounts for the partial tick are copied onto the renderer's one model before the parent
 * render runs, so the model and its three layers read current values. The layers draw a halberd
 * tinted by the owner's main-arm coating, smoke while the model's smoke value is positive, and a
 * glow texture. The name is hidden for an owner viewing in first person close by.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.inomissing.entities.HoyaGenieEntity;
import com.garrezo.inomissing.models.entities.HoyaGenieModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModRenderTypes;

public class HoyaGenieRenderer extends MobRenderer<HoyaGenieEntity, HoyaGenieModel<HoyaGenieEntity>> {

    /**
     * Built once and returned by the eyes layer below for every genie.
     */
    private static final RenderType GLOW = RenderType.m_110488_(HoyaGenieModel.GLOW_TEXTURE);

    public HoyaGenieRenderer(EntityRendererProvider.Context context) {
        super(context, new HoyaGenieModel<>(context.m_174023_(HoyaGenieModel.LAYER_LOCATION)), 0f);

        this.m_115326_(new RenderLayer<HoyaGenieEntity, HoyaGenieModel<HoyaGenieEntity>>(this) {
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource source, int packedLight, HoyaGenieEntity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
                LivingEntity owner = entity.owner();
                // No halberd is drawn without an owner, in smoke form, or when m_20145_ is true;
                // if ArmCoating.onMainArm yields nothing, the draw is skipped as well.
                if(owner != null && !entity.isSmoke() && !entity.m_20145_()) {
                    ArmCoating.onMainArm(owner).ifPresent((overlay) -> {
                        Color color = overlay.getColor();
                        // Channels go from 0–255 to 0–1, and alpha is floored at 0.9, so a coating
                        // with alpha 128 (0.50) still draws at 0.9.
                        m_117386_().renderHalberd(poseStack, source.m_6299_(ModRenderTypes.getAbilityHand(overlay.getTexture())), packedLight, OverlayTexture.f_118083_, color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, Math.max(0.9F, color.getAlpha() / 255F));
                    });
                }
            }
        });
        this.m_115326_(new RenderLayer<HoyaGenieEntity, HoyaGenieModel<HoyaGenieEntity>>(this) {
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource source, int packedLight, HoyaGenieEntity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
                // m_117386_().smoke is written in m_7392_ before super runs, so this reads the
                // current frame's value.
                if(m_117386_().smoke > 0 && !entity.m_20145_()) {
                    m_117386_().renderSmoke(poseStack, source.m_6299_(RenderType.m_110473_(HoyaGenieModel.SMOKE_TEXTURE)), packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
                }
            }
        });
        this.m_115326_(new EyesLayer<HoyaGenieEntity, HoyaGenieModel<HoyaGenieEntity>>(this) {
            @Override
            public RenderType m_5708_() {
                return GLOW;
            }
        });

    }

    public void m_7392_(HoyaGenieEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        HoyaGenieEntity.Act act = entity.shown();
        float shownProgress = entity.shownProgress(partialTick);
        // One model instance serves every genie, so every field is rewritten each frame; reach is
        // reset to 0 so no earlier value carries over.
        this.f_115290_.reach = 0f;
        // Only the act being shown gets its progress: during SAIDAN, for example, giren and karu
        // are 0 and saidan takes shownProgress.
        this.f_115290_.giren = act == HoyaGenieEntity.Act.GIREN ? shownProgress : 0f;
        this.f_115290_.saidan = act == HoyaGenieEntity.Act.SAIDAN ? shownProgress : 0f;
        this.f_115290_.karu = act == HoyaGenieEntity.Act.KARU ? shownProgress : 0f;
        // Shield is either on or off and is not eased by progress.
        this.f_115290_.shield = act == HoyaGenieEntity.Act.SHIELD ? 1f : 0f;
        this.f_115290_.grab = entity.grab(partialTick);
        this.f_115290_.smoke = entity.smoke(partialTick);
        this.f_115290_.deflect = entity.deflect(partialTick);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    protected void m_7546_(HoyaGenieEntity entity, PoseStack poseStack, float partialTick) {
        float size = entity.size(partialTick);
        poseStack.m_85841_(size, size, size);
    }

    @Override
    protected boolean m_5933_(HoyaGenieEntity entity) {
        Minecraft minecraft = Minecraft.m_91087_();
        // The bound 4 * 4 = 16 is compared with m_20280_, so it works as a squared distance.
        boolean first = minecraft.f_91066_.m_92176_().m_90612_() && minecraft.m_91288_() == entity.owner() && entity.m_20280_(minecraft.m_91288_()) < 4 * 4;
        return !first && super.m_5933_(entity);
    }

    @Override
    public ResourceLocation m_5478_(HoyaGenieEntity entity) {
        return HoyaGenieModel.TEXTURE;
    }

}
