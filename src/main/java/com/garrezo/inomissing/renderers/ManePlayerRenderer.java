/*
 * Renders a manifested player with a wide or slim humanoid model chosen per entity from its skin.
 * A painted entity with an original renderer is handed to that renderer unchanged. A phantom with
 * a known skin is drawn through a shimmer buffer at its size attribute. Every other case is passed
 * to the parent drawing unchanged. Because the chosen model is stored on the shared renderer, it
 * must be picked again before each world or first-person draw.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.init.AkumaAttributes;
import com.garrezo.inomissing.client.BijoShimmer;
import com.garrezo.inomissing.client.ManeLooks;
import com.garrezo.inomissing.entities.BijoPhantomEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Optional;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * A manifested player, drawn with the wide or slim model its skin calls for; a phantom with a
 * known skin is scaled to its size and drawn through a shimmer.
 */
public class ManePlayerRenderer extends MatterMorphRenderer {

    private final HumanoidModel<LivingEntity> wide;
    private final HumanoidModel<LivingEntity> slim;

    public ManePlayerRenderer(EntityRendererProvider.Context context, MorphInfo morphInfo) {
        super(context, morphInfo, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), false, null);
        // The model the parent starts with is kept as the wide one, so shape can restore it after
        // the slim model was in use.
        this.wide = (HumanoidModel<LivingEntity>) this.m_7200_();
        this.slim = new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true);
    }

    private void shape(LivingEntity entity) {
        // The renderer is shared by every entity it draws, so this field keeps whatever the last
        // call set until shape runs again.
        this.f_115290_ = ManeLooks.slimOf(entity) ? this.slim : this.wide;
    }

    @Override
    public void m_7392_(LivingEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (ManeLooks.painted(entity) && this.getOriginalRenderer() != null) {
            this.getOriginalRenderer().m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            return;
        }

        shape(entity);

        // A phantom without a skin falls through to the plain draw, with no shimmer and no
        // scaling.
        if (entity instanceof BijoPhantomEntity && ManeLooks.skinOf(entity) != null) {
            MultiBufferSource shimmer = BijoShimmer.wrap(buffer, ManeLooks.skinOf(entity), BijoShimmer.alpha(entity, partialTicks));
            float scale = (float) entity.m_21133_(AkumaAttributes.SIZE.get());
            // The size scale is bracketed by m_85836_ and m_85849_, so it applies only to this
            // draw.
            poseStack.m_85836_();
            poseStack.m_85841_(scale, scale, scale);
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, shimmer, packedLight);
            poseStack.m_85849_();
            return;
        }

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public void renderFirstPersonLimb(LivingEntity entity, ItemStack stack, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, HumanoidArm arm, Optional<AbilityOverlay> ability, float swingProgress, float equipProgress, boolean useCustomPerspective) {
        // Reselects the model so the first-person arm matches this entity's skin shape, not the
        // last one drawn.
        shape(entity);
        super.renderFirstPersonLimb(entity, stack, poseStack, bufferSource, packedLight, arm, ability, swingProgress, equipProgress, useCustomPerspective);
    }
}
