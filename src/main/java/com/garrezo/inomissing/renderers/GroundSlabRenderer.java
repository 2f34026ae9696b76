package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.ChokiPaperStrip;
import com.garrezo.inomissing.entities.projectiles.GroundSlabProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Ground Slab projectile renderer.
 *
 * <p>The carried block is drawn as paper strips ({@link ChokiPaperStrip}) that roll around the
 * projectile's forward axis as it flies.</p>
 */
public class GroundSlabRenderer extends EntityRenderer<GroundSlabProjectile> {
    /** Roll speed around the forward axis, in radians per tick of age. */
    private static final float TWIST = 0.9f;

    /**
     * Shadow radius is set here; the entity renderer base draws the shadow from it when super
     * render runs at the end.
     */
    public GroundSlabRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Shadow radius.
        this.f_114477_ = 0.4f;
    }

    @Override
    public void m_7392_(GroundSlabProjectile entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        BlockState block = entity.getBlock();
        // Blocks with any other render shape have no baked model for the strips to sample, so they
        // draw nothing at all.
        if (block.m_60799_() != RenderShape.MODEL) {
            // Only blocks with a regular model are drawn.
            return;
        }

        // Age in ticks, interpolated; drives the roll and the strip bends.
        float age = entity.f_19797_ + partialTicks;
        // Every transform below is popped again before super render, so the name tag and shadow
        // keep the entity's own pose.
        poseStack.m_85836_();

        poseStack.m_85837_(0.0, 0.4, 0.0);
        // Face the interpolated yaw, then roll the strips around the forward axis.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_())));
        // Roll angle grows without bound with age; at 0.9 rad per tick, 20 ticks gives 18 rad,
        // about 2.9 turns.
        poseStack.m_252781_(Axis.f_252403_.m_252961_(age * TWIST));
        // Applied after the roll, so this offset is in the rolled frame: the strips sit 1.35 back
        // and 0.08 below the roll axis.
        poseStack.m_85837_(0.0, -0.08, -1.35);

        // The bend phase comes from the same age as the roll, so strips bend and roll in step.
        ChokiPaperStrip.render(block, poseStack, buffer, packedLight, 1.0f, 0.45f, 0.16f, ChokiPaperStrip.ribbonBends(age, 0, true));
        poseStack.m_85849_();

        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(GroundSlabProjectile entity) {
        return TextureAtlas.f_118259_;
    }
}
