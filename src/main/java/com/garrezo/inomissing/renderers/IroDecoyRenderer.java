package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.api.renderers.PlayerCopyRenderer;
import com.garrezo.inomissing.client.IroDecoyLook;
import com.garrezo.inomissing.entities.IroDecoyEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * The decoy drawn as a copy of a player, with its look, shape and puddle supplied by IroDecoyLook.
 */
public class IroDecoyRenderer extends PlayerCopyRenderer<IroDecoyEntity> {

    public IroDecoyRenderer(EntityRendererProvider.Context context) {
        super(context, IroDecoyLook.Model::new);
    }

    protected ResourceLocation skinOf(AbstractClientPlayer player) {
        return IroDecoyLook.skin(player);
    }

    @Override
    protected float m_6441_(IroDecoyEntity entity) {
        // No extra rotation is applied, so the decoy is never flipped or turned by the base
        // renderer.
        return 0.0F;
    }

    /** Lets the look shape the pose before the model is drawn. */
    @Override
    protected void m_7546_(IroDecoyEntity entity, PoseStack poses, float partialTick) {
        // Replaces the base pose scaling with the look's own shaping.
        IroDecoyLook.shape(entity, poses, partialTick);
    }

    /** Draws the body, then its puddle. */
    @Override
    public void m_7392_(IroDecoyEntity entity, float yaw, float partialTick, PoseStack poses,
        MultiBufferSource buffer, int light) {
        super.m_7392_(entity, yaw, partialTick, poses, buffer, light);
        // The puddle is drawn after the body and outside its transforms.
        IroDecoyLook.puddle(entity, poses, buffer, light, partialTick);
    }
}
