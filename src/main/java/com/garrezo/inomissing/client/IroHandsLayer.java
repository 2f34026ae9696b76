/*
 * Draws Iro props on third-person players as a render layer. Each call skips a player whose
 * m_20145_() is true and reads the player's current animation from AnimationCapability. It then
 * looks that animation's id up in GESTURES. Only a playing animation with a listed id reaches
 * IroHands.render3p, which gets the gesture, the model from m_117386_() and a float time. Nothing
 * is kept between frames.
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

/** Draws the Iro props (the spray cans) in a third-person player's hands while an Iro gesture plays. */
public class IroHandsLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Four Iro animation ids, each with its own gesture. Map.of builds an unmodifiable map that
     * fails at class load on a repeated key; an id that is not listed looks up as null.
     */
    private static final Map<AnimationId<?>, IroHands.Gesture> GESTURES = Map.of(
            MissingAnimations.IRO_SPRAY, IroHands.Gesture.SPRAY,
            MissingAnimations.IRO_CAMOUFLAGE, IroHands.Gesture.CAMOUFLAGE,
            MissingAnimations.IRO_COPY_PAINT, IroHands.Gesture.COPY_PAINT,
            MissingAnimations.IRO_DECOY, IroHands.Gesture.DECOY);

    public IroHandsLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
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
        // getId() must not be null here, because a Map.of map throws NullPointerException on a
        // null lookup; an unlisted id just draws nothing.
        IroHands.Gesture gesture = GESTURES.get(animation.getId());
        if (gesture != null) {
            IroHands.render3p(pose, buffers, light, player, this.m_117386_(), gesture,
                    animation.getTime() + Minecraft.m_91087_().m_91296_());
        }
    }
}
