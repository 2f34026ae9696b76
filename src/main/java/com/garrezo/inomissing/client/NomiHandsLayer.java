/*
 * Draws Nomi props on third-person players as a render layer. Each call skips a player whose
 * m_20145_() is true and reads the player's current animation from AnimationCapability. Only a
 * playing animation whose id is in GESTURES is passed on to NomiHands.render3p. That call gets the
 * matched gesture, the model from m_117386_(), and the animation's time plus m_91296_() from the
 * client instance. No state is kept between frames.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingAnimations;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;

/** Draws the Nomi props (syringes and what the hands hold) in a third-person player's hands while a Nomi gesture plays. */
public class NomiHandsLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Six Nomi animation ids but only five gestures: the plain and mirrored infusion clips both
     * map to INFUSION, so both reach render3p as the same gesture. Map.of fails at class load on a
     * repeated key and returns null for unlisted ids.
     */
    private static final Map<AnimationId<?>, NomiHands.Gesture> GESTURES = Map.of(
            MissingAnimations.NOMI_SYRINGE, NomiHands.Gesture.SYRINGE,
            MissingAnimations.NOMI_SMILE_MAKING, NomiHands.Gesture.SMILE_MAKING,
            MissingAnimations.NOMI_INFUSION, NomiHands.Gesture.INFUSION,
            MissingAnimations.NOMI_INFUSION_MIRRORED, NomiHands.Gesture.INFUSION,
            MissingAnimations.NOMI_GRAFT_SELF, NomiHands.Gesture.GRAFT_SELF,
            MissingAnimations.NOMI_GRAFT_OTHER, NomiHands.Gesture.GRAFT_OTHER);

    public NomiHandsLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player, float limbSwing,
            float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (player.m_20145_()) {
            return;
        }
        Animation<?, ?> animation = AnimationCapability.getAnimation(player);
        if (animation == null || !animation.isPlaying()) {
            return;
        }
        // A null id would throw here, since Map.of maps reject null lookups; an id missing from
        // the map draws nothing.
        NomiHands.Gesture gesture = GESTURES.get(animation.getId());
        if (gesture != null) {
            NomiHands.render3p(pose, buffers, light, player, this.m_117386_(), gesture,
                    animation.getTime() + Minecraft.m_91087_().m_91296_());
        }
    }
}
