/*
 * Renders a morph through PlayerMorphRenderer and takes over the first-person arm when the model
 * is a PlayerModel. In that case the shared model's fields are reset and posed with zero inputs
 * before the arm is drawn. The arm and its sleeve are drawn with the texture from
 * getTextureLocation, then again with the overlay given to the constructor when it is not null.
 */
package com.garrezo.inomissing.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.renderers.morphs.PlayerMorphRenderer;

public class MatterMorphRenderer extends PlayerMorphRenderer<LivingEntity, HumanoidModel<LivingEntity>> {

    @Nullable
    private final ResourceLocation overlay;

    public MatterMorphRenderer(EntityRendererProvider.Context renderManager, MorphInfo morph, HumanoidModel<LivingEntity> model,
            boolean slimSkin, @Nullable ResourceLocation overlay) {
        super(renderManager, morph, model, slimSkin);
        this.overlay = overlay;
    }

    @Override
    public void renderFirstPersonLimb(LivingEntity entity, ItemStack stack, PoseStack matrixStackIn, MultiBufferSource bufferTypeIn,
            int packedLightIn, HumanoidArm arm, Optional<AbilityOverlay> abilityOverlay, float swingProgress, float equipProgress, boolean bodyPart) {
        // Player models draw the arm and its sleeve with this renderer's texture and the optional overlay;
        // any other model falls back to the default limb rendering.
        if (this.m_7200_() instanceof PlayerModel<LivingEntity> source) {
            // These three fields are reset before m_6973_ runs with all-zero arguments, so the arm
            // is posed from fixed values rather than whatever the shared model held from its last
            // use.
            source.f_102608_ = 0.0F;
            source.f_102817_ = false;
            source.f_102818_ = 0.0F;
            source.m_6973_(entity, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
            // The right arm uses f_102811_ with f_103375_; the left arm uses f_102812_ with
            // f_103374_.
            ModelPart limb = arm == HumanoidArm.RIGHT ? source.f_102811_ : source.f_102812_;
            ModelPart sleeve = arm == HumanoidArm.RIGHT ? source.f_103375_ : source.f_103374_;
            // Both parts get the same settings so they are drawn together; the values remain on
            // the model after this method returns.
            limb.f_104207_ = true;
            sleeve.f_104207_ = true;
            limb.f_104203_ = 0.0F;
            sleeve.f_104203_ = 0.0F;
            ResourceLocation texture = this.getTextureLocation(entity);
            // The arm uses m_110446_ and the sleeve m_110473_ with the same texture; the sleeve's
            // type is also the one used for the overlay below.
            limb.m_104301_(matrixStackIn, bufferTypeIn.m_6299_(RenderType.m_110446_(texture)), packedLightIn, OverlayTexture.f_118083_);
            sleeve.m_104301_(matrixStackIn, bufferTypeIn.m_6299_(RenderType.m_110473_(texture)), packedLightIn, OverlayTexture.f_118083_);
            // The overlay passes come after the base texture, so they are drawn over both parts
            // with the same light and f_118083_.
            if (this.overlay != null) {
                limb.m_104301_(matrixStackIn, bufferTypeIn.m_6299_(RenderType.m_110473_(this.overlay)), packedLightIn, OverlayTexture.f_118083_);
                sleeve.m_104301_(matrixStackIn, bufferTypeIn.m_6299_(RenderType.m_110473_(this.overlay)), packedLightIn, OverlayTexture.f_118083_);
            }
            // Returning here keeps the parent from drawing the arm a second time.
            return;
        }
        super.renderFirstPersonLimb(entity, stack, matrixStackIn, bufferTypeIn, packedLightIn, arm, abilityOverlay, swingProgress, equipProgress, bodyPart);
    }
}
