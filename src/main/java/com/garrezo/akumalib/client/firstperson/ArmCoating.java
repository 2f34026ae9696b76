package com.garrezo.akumalib.client.firstperson;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModRenderTypes;

/**
 * The coating an entity's striking limb wears (armament hardening), and drawing it over a model part.
 * A black-leg fighter strikes with the legs, so the coating goes there instead of on the arm.
 */
public final class ArmCoating {

    /** Armament hardening: the limb turns black. */
    private static final AbilityOverlay HARDENING = new AbilityOverlay.Builder()
            .setTexture(new ResourceLocation("mineminenomi", "textures/models/haki/hardening_arm.png"))
            .setColor(0xFF101010)
            .setRenderType(AbilityOverlay.RenderType.NORMAL)
            .setOverlayPart(AbilityOverlay.OverlayPart.BODY)
            .build();

    private ArmCoating() {
    }

    /** The coating on the entity's main arm: hardening, unless it fights with its legs. */
    public static Optional<AbilityOverlay> onMainArm(@Nullable LivingEntity entity) {
        // A black-leg fighter's coating goes on the legs, so the arm gets none.
        if (entity == null || isBlackLeg(entity)) {
            return Optional.empty();
        }
        return onNailedLimb(entity);
    }

    /** The coating on the limb the entity strikes with (its leg for a black-leg fighter, else its arm). */
    public static Optional<AbilityOverlay> onNailedLimb(@Nullable LivingEntity entity) {
        // Gives hardening whenever it is active; which limb wears it is left to the caller.
        if (entity == null || !HakiHelper.hasHardeningActive(entity)) {
            return Optional.empty();
        }
        return Optional.of(HARDENING);
    }

    /** Whether the entity fights in the black-leg style. */
    public static boolean isBlackLeg(@Nullable LivingEntity entity) {
        // An entity without the stats capability counts as not black-leg.
        return entity != null && EntityStatsCapability.get(entity).map(IEntityStats::isBlackLeg).orElse(false);
    }

    /** Draws {@code part} again with the overlay's texture and colour. Overlays without texture draw nothing. */
    public static void coat(ModelPart part, AbilityOverlay overlay, PoseStack poseStack, MultiBufferSource buffers,
            int light) {
        // Without a texture there is nothing to bind a render type to.
        if (overlay.getTexture() == null) {
            return;
        }
        Color colour = overlay.getColor();
        // Channels go from 0..255 to 0..1, and alpha is kept at 0.9 or more so the coating never
        // draws faint: an alpha of 0x40 is drawn at 0.9.
        part.m_104306_(poseStack, buffers.m_6299_(ModRenderTypes.getAbilityHand(overlay.getTexture())), light,
                OverlayTexture.f_118083_, colour.getRed() / 255.0F, colour.getGreen() / 255.0F,
                colour.getBlue() / 255.0F, Math.max(0.9F, colour.getAlpha() / 255.0F));
    }
}
