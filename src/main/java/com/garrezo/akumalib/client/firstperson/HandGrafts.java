package com.garrezo.akumalib.client.firstperson;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Dresses a first-person arm with the hands of the player's active partial forms: every active form
 * whose partial model is a {@link HandGraft} grafting on the player's hands draws its hand on the arm.
 */
public final class HandGrafts {

    /** The texture of the form being dressed, for {@link HandGraft}'s default drawing. */
    @Nullable
    private static ResourceLocation dressing;

    private HandGrafts() {
    }

    /**
     * Draws the grafts on {@code part} ({@code side}'s arm, already posed and placed on the stack).
     * With {@code coat}, the main arm also gets the player's arm coating.
     *
     * @return whether any graft was drawn
     */
    public static boolean dress(AbstractClientPlayer player, ModelPart part, HumanoidArm side, PoseStack stack,
            MultiBufferSource buffers, int light, boolean coat) {
        // Only the main arm gets a coating, and only when coat is set. The off arm, or coat false,
        // gets null.
        AbilityOverlay overlay = coat && side == player.m_5737_() ? ArmCoating.onMainArm(player).orElse(null) : null;
        boolean drawn = false;
        // A player without the capability has no forms, so nothing is drawn and the method returns
        // false.
        for (MorphInfo morph : DevilFruitCapability.get(player).<Collection<MorphInfo>>map(fruit -> fruit.getActiveMorphs())
                .orElse(List.of())) {
            if (ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(morph) instanceof HandGraft graft && graft.graftOnHands(player)) {
                // The previous texture is put back even if drawing throws. A nested dress call or
                // a failure therefore leaves texture() as it was.
                ResourceLocation before = dressing;
                dressing = morph.getTexture(player);
                try {
                    graft.renderGraftOn(player, part, side, stack, buffers, light, overlay);
                } finally {
                    dressing = before;
                }
                // This is set once a graft is asked to draw, whatever the graft then draws.
                drawn = true;
            }
        }
        return drawn;
    }

    /** The texture of the form whose hand is being drawn, or null outside {@link #dress}. */
    @Nullable
    public static ResourceLocation texture() {
        return dressing;
    }
}
