/*
 * Renders the wall as six copies of the barrier model's stem part, each sliding out along its own
 * axis as the grow value rises, with later stems starting later. The render method turns and
 * scales the pose to the entity, then calls the stem pass once with the normal or haki texture at
 * full alpha. When the wall is burnt it calls the pass again with the burnt texture, at the burnt
 * value as alpha. The stem pass pushes and pops the pose around each stem, so the stem placements
 * never build on each other.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.IbaLooks;
import com.garrezo.inomissing.entities.IbaWallEntity;
import com.garrezo.inomissing.models.entities.IbarrierModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * The Iba Wall: six stems that rise one after another as the wall grows,
 * each tilted to its side. A burnt overlay is drawn over them while the
 * wall is burning.
 */
public class IbaWallRenderer extends EntityRenderer<IbaWallEntity> {

    private static final float LENGTH = 56f;
    /** 27 degrees, in radians: the tilt of each stem. */
    private static final float LEAN = 0.47123888F;
    /** {offset, side} per stem; the side sets which way the stem tilts. */
    private static final float[][] STEMS = {
            {-36f, 1f}, {-12f, 1f}, {12f, 1f}, {36f, -1f}, {12f, -1f}, {-12f, -1f}
    };

    /**
     * Built once from the baked layer; its stem part is drawn six times in each pass, and twice as
     * many times while burnt.
     */
    private final IbarrierModel<IbaWallEntity> model;

    public IbaWallRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new IbarrierModel<>(context.m_174023_(IbarrierModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(IbaWallEntity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        float grow = entity.grow(partialTick);
        float burnt = entity.getBurnt();
        float scale = entity.getScale();

        poseStack.m_85836_();
        // Turns the wall to face the entity's yaw; the 180 offset flips the model's facing to
        // match the world's.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
        poseStack.m_85841_(scale, scale, scale);

        IbaChain.modelSpace(poseStack);
        stems(poseStack, buffers.m_6299_(RenderType.m_110458_(IbaLooks.texture(IbarrierModel.TEXTURE, entity.isHaki()))), light, grow, 1f);
        // The overlay pass uses the same grow value as the first pass, so the burnt stems cover
        // the normal stems exactly; at burnt 0 it is skipped.
        if (burnt > 0f) {
            stems(poseStack, buffers.m_6299_(RenderType.m_110473_(IbarrierModel.TEXTURE_BURNT)), light, grow, burnt);
        }
        poseStack.m_85849_();
        // Called after the pop, so the base renderer works with the caller's pose and not the
        // scaled wall pose.
        super.m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
    }

    private void stems(PoseStack poseStack, VertexConsumer consumer, int light, float grow, float alpha) {
        for (int index = 0; index < STEMS.length; index++) {
            // Each stem's input is 0.1 lower than the one before it, so each starts 0.1 / 1.5 ≈
            // 0.067 of grow later. For example, at grow 0.5 stem 0 gets 0.75 and stem 5 gets 0.25.
            float rise = IbaChain.smooth(grow * 1.5f - 0.1f * index);
            float side = STEMS[index][1];
            poseStack.m_85836_();
            // The side value mirrors both the depth (-2.5 or +2.5) and the tilt (±LEAN). This puts
            // the first three stems and the last three on opposite faces, leaning opposite ways.
            IbaChain.place(poseStack, STEMS[index][0], 3f, -2.5f * side,
                    (float) Math.PI / 2f, 0f, side * LEAN);
            // Pulls the stem back along its own axis by (1 - rise) × 62/16. At rise 0 it sits
            // 3.875 units in; at rise 1 it is fully out.
            poseStack.m_252880_(0f, 0f, -(1f - rise) * 62f / 16f);
            model.stem.m_104306_(poseStack, consumer, light, OverlayTexture.f_118083_, 1f, 1f, 1f, alpha);
            poseStack.m_85849_();
        }
    }

    @Override
    public ResourceLocation m_5478_(IbaWallEntity entity) {
        return IbarrierModel.TEXTURE;
    }
}
