/*
 * Sets the shared model's open amount and animation from the blob's age each frame, then turns the
 * pose stack to face the blob's velocity and flips it into model space before a translucent draw.
 * Push and pop bracket every transform, so none leak into later entities.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.PetoBlobProjectile;
import com.garrezo.inomissing.models.projectiles.PetoBlobModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the Peto blob pointed along its motion, opening over the first ticks of its flight.
 */
public class PetoBlobRenderer extends EntityRenderer<PetoBlobProjectile> {
    /** Ticks the blob takes to open fully. */
    private static final float OPEN_TICKS = 8.0F;

    /**
     * One model instance serves every blob, so its animation fields hold whatever the last render
     * set.
     */
    private final PetoBlobModel<PetoBlobProjectile> model;

    public PetoBlobRenderer(EntityRendererProvider.Context manager) {
        super(manager);
        this.model = new PetoBlobModel<>(manager.m_174023_(PetoBlobModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(PetoBlobProjectile blob, float yaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int light) {
        // Set explicitly since the model is shared across calls.
        float spin = blob.f_19797_ + partialTicks;
        // For example, age 4 with partialTicks 0.5 gives 4.5 / 8 = 0.5625, and from age 8 on it
        // stays at 1.
        model.open = Mth.m_14036_(spin / OPEN_TICKS, 0.0F, 1.0F);
        model.m_6973_(blob, 0.0F, 0.0F, spin, 0.0F, 0.0F);

        Vec3 velocity = blob.m_20184_();
        // Moving along +Z gives yaw 0 and moving along +X gives -90; a still blob gets 0 for both
        // yaw and pitch.
        float facingYaw = (float) Math.toDegrees(Math.atan2(-velocity.f_82479_, velocity.f_82481_));
        // Pitch is the climb angle against horizontal speed, negated, so straight up gives -90.
        float facingPitch = (float) -Math.toDegrees(Math.atan2(velocity.f_82480_,
                Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_)));

        poseStack.m_85836_();
        // Lift to the middle of the hitbox.
        poseStack.m_252880_(0.0F, blob.m_20206_() * 0.5F, 0.0F);
        // Yaw goes first, so the pitch that follows tilts the already turned model.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - facingYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-facingPitch));
        // Flip into the model's Y-down space.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // Translucent and fullbright.
        model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(PetoBlobModel.TEXTURE)),
                0xF000F0, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(PetoBlobProjectile blob) {
        return PetoBlobModel.TEXTURE;
    }
}
