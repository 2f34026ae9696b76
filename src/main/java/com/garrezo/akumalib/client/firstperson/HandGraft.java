package com.garrezo.akumalib.client.firstperson;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nullable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;

/**
 * A partial form model whose hands are drawn onto the first-person arm (see {@link HandGrafts}). By
 * default the model's own arm on that side is drawn in the pose of the arm it grafts onto, with the
 * form's texture, and coated when an overlay is given.
 */
public interface HandGraft {

    /** Whether this model's hands are grafted onto {@code entity}'s arms right now. */
    default boolean graftOnHands(LivingEntity entity) {
        return true;
    }

    /**
     * Draws this model's hand on {@code arm}'s side, following {@code part}'s pose, then the coating
     * overlay if any.
     */
    default void renderGraftOn(LivingEntity entity, ModelPart part, HumanoidArm arm, PoseStack poseStack,
            MultiBufferSource buffers, int light, @Nullable AbilityOverlay overlay) {
        // Only a humanoid model has the left and right arms used below. Any other graft draws
        // nothing unless it overrides this method.
        if (!(this instanceof HumanoidModel<?> model)) {
            return;
        }
        ResourceLocation texture = HandGrafts.texture();
        // The texture is null outside HandGrafts.dress, so a direct call draws nothing.
        if (texture == null) {
            return;
        }
        ModelPart hand = arm == HumanoidArm.LEFT ? model.f_102812_ : model.f_102811_;
        // This copies part's pose onto the hand, and the pose stays on the hand after drawing.
        hand.m_104315_(part);
        // The hand is drawn with no hurt or white-flash overlay.
        hand.m_104301_(poseStack, buffers.m_6299_(RenderType.m_110473_(texture)), light, OverlayTexture.f_118083_);
        if (overlay != null) {
            // The coating is drawn after the hand, on the same posed part.
            ArmCoating.coat(hand, overlay, poseStack, buffers, light);
        }
    }
}
