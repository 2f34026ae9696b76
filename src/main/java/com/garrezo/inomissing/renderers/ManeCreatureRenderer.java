/*
 * Renders a manifested non-player creature. When the entity is painted and an original renderer
 * exists, drawing is handed straight to that renderer. Otherwise the entity's real body is looked
 * up and drawn with that body's own renderer onto a private copy of the current pose. Phantoms and
 * some fused or kirin forms are first scaled by their size attribute and drawn through a shimmer
 * buffer. Any runtime failure in that path hands the entity to ManeLooks.giveUp instead of
 * breaking the frame.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.init.AkumaAttributes;
import com.garrezo.inomissing.abilities.ryuryukirin.YumeutsutsuAbility;
import com.garrezo.inomissing.client.BijoShimmer;
import com.garrezo.inomissing.client.ManeLooks;
import com.garrezo.inomissing.entities.BijoPhantomEntity;
import com.garrezo.inomissing.entities.KirinMmaEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

/**
 * A manifested creature that is no player: drawn through the renderer of its real body when
 * one exists, giving up on it when that rendering fails.
 */
public class ManeCreatureRenderer extends MorphRenderer<LivingEntity, PlayerModel<LivingEntity>> {

    public ManeCreatureRenderer(EntityRendererProvider.Context context, MorphInfo morphInfo) {
        super(context, morphInfo, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false));
    }

    @Override
    public void m_7392_(LivingEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (ManeLooks.painted(entity) && this.getOriginalRenderer() != null) {
            this.getOriginalRenderer().m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            return;
        }

        LivingEntity body = ManeLooks.bodyOf(entity);

        // Without a body there is nothing to draw, so the entity stays invisible for this frame.
        if (body == null) {
            return;
        }

        // The top pose and normal matrices are copied into a fresh stack, so scaling applied here
        // never changes the caller's stack and needs no matching pop.
        PoseStack copy = new PoseStack();
        copy.m_85850_().m_252922_().set(poseStack.m_85850_().m_252922_());
        copy.m_85850_().m_252943_().set(poseStack.m_85850_().m_252943_());

        try {
            // The renderer is chosen for the body's own type, not for the manifested entity.
            EntityRenderer renderer = Minecraft.m_91087_().m_91290_().m_114382_(body);

            if (entity instanceof BijoPhantomEntity) {
                float scale = (float) entity.m_21133_(AkumaAttributes.SIZE.get());
                copy.m_85841_(scale, scale, scale);
                buffer = BijoShimmer.wrap(buffer, renderer.m_5478_(body), BijoShimmer.alpha(entity, partialTicks));
            }
            else if (entity instanceof KirinMmaEntity || YumeutsutsuAbility.fused(entity)) {
                float scale = (float) entity.m_21133_(AkumaAttributes.SIZE.get());
                copy.m_85841_(scale, scale, scale);
                // A fixed tint and opacity are used, with no per-entity fade as in the phantom
                // case.
                buffer = BijoShimmer.wrap(buffer, renderer.m_5478_(body), 0.92f, 0.16f, 0.06f, 0.24f, 0.72f, -1);
            }

            // The body's yaw is blended from its previous to its current value by partialTicks.
            renderer.m_7392_(body, Mth.m_14179_(partialTicks, body.f_19859_, body.m_146908_()), partialTicks, copy, buffer, packedLight);
        }
        catch (RuntimeException e) {
            ManeLooks.giveUp(entity, e);
        }
    }

    /**
     * Creature forms draw no first-person limb.
     */
    public void renderFirstPersonLimb(LivingEntity entity, ItemStack stack, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, HumanoidArm arm, Optional<AbilityOverlay> ability, float swingProgress, float equipProgress, boolean useCustomPerspective) {
    }
}
