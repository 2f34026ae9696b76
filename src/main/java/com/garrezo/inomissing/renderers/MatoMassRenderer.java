/*
 * Renders a raised ground mass by drawing the block model of each of its pieces at that piece's
 * offset. Visibility is tested against the entity's box alone. Sky and block light are each taken
 * as the highest value sampled at six points on and around the mass, so one dark spot does not
 * black out the whole mass.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.api.entities.TornGroundEntity;
import com.garrezo.inomissing.entities.MatoMassEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The raised ground: every block piece of the mass is drawn at its own place, lit by the
 * brightest light found around the mass.
 */
public class MatoMassRenderer extends EntityRenderer<MatoMassEntity> {

    private final BlockRenderDispatcher blocks;

    public MatoMassRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blocks = context.m_234597_();
    }

    @Override
    public boolean m_5523_(MatoMassEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        // Only the box from m_6921_ decides visibility; the camera position is not used.
        return frustum.m_113029_(entity.m_6921_());
    }

    @Override
    public void m_7392_(MatoMassEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        for (TornGroundEntity.Piece piece : entity.pieces()) {
            BlockState state = piece.state();

            // States whose render shape is not MODEL, such as invisible ones, are skipped.
            if (state.m_60799_() != RenderShape.MODEL) {
                continue;
            }

            poseStack.m_85836_();
            // Shifting x and z by half a block centres the one-block model on the piece; y is left
            // as is, so the piece rests on its own height.
            poseStack.m_85837_(piece.x() - 0.5, piece.y(), piece.z() - 0.5);
            this.blocks.m_110912_(state, poseStack, buffer, packedLight, OverlayTexture.f_118083_);
            poseStack.m_85849_();
        }
    }

    @Override
    protected int m_114508_(MatoMassEntity entity, BlockPos pos) {
        return brightest(entity, LightLayer.SKY);
    }

    @Override
    protected int m_6086_(MatoMassEntity entity, BlockPos pos) {
        return brightest(entity, LightLayer.BLOCK);
    }

    private static int brightest(MatoMassEntity entity, LightLayer layer) {
        BlockPos pos = entity.m_20183_();
        // Side samples sit one block past the half width. For example, half 2 and high 5 give
        // reach 3 and up 2, and high 1 still gives up 1.
        int reach = entity.half() + 1;
        int up = Math.max(1, entity.high() / 2);
        int best = 0;

        // The samples are the base, the top, and four points beside the mass at mid height.
        for (BlockPos check : new BlockPos[] { pos, pos.m_6630_(entity.high()),
                pos.m_7918_(reach, up, 0), pos.m_7918_(-reach, up, 0),
                pos.m_7918_(0, up, reach), pos.m_7918_(0, up, -reach) }) {
            best = Math.max(best, entity.m_9236_().m_45517_(layer, check));
        }

        // The level's light for the given layer never goes below 0, so an all-dark area yields 0.
        return best;
    }

    @Override
    public ResourceLocation m_5478_(MatoMassEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
