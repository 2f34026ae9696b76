/*
 * Draws a TornGroundEntity as its list of block pieces instead of a model of its own. Each piece
 * with a block model is rendered at its offset from the entity's position, then the base renderer
 * adds its usual extras. Sky and block light are both taken from the brightest of six samples
 * around the mass rather than from the one block at the entity's position. The reported texture is
 * the block atlas the pieces draw from.
 */
package com.garrezo.akumalib.renderers;

import com.garrezo.akumalib.api.entities.TornGroundEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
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
 * Torn ground: each torn block is drawn at its place in the mass (its x and z around the mass's
 * centre, its y up from the mass's foot), all lit by the brightest light around the mass.
 */
public class TornGroundRenderer extends EntityRenderer<TornGroundEntity> {
    private final BlockRenderDispatcher blocks;

    public TornGroundRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blocks = context.m_234597_();
    }

    @Override
    public void m_7392_(TornGroundEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        for (TornGroundEntity.Piece piece : entity.pieces()) {
            BlockState state = piece.state();
            // Only model-shaped blocks can be drawn by the dispatcher call below; other shapes are
            // skipped.
            if (state.m_60799_() != RenderShape.MODEL) {
                continue;
            }
            // Push and pop bracket each piece so one piece's translation does not carry into the
            // next.
            poseStack.m_85836_();
            // The half-block shift centres a piece on its x and z: a piece at x=0, z=0 spans -0.5
            // to 0.5 around the entity, while y is unshifted so y=0 sits on the foot.
            poseStack.m_85837_(piece.x() - 0.5D, piece.y(), piece.z() - 0.5D);
            this.blocks.m_110912_(state, poseStack, buffer, packedLight, OverlayTexture.f_118083_);
            poseStack.m_85849_();
        }
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    protected int m_114508_(TornGroundEntity entity, BlockPos pos) {
        return brightest(entity, LightLayer.SKY);
    }

    @Override
    protected int m_6086_(TornGroundEntity entity, BlockPos pos) {
        return brightest(entity, LightLayer.BLOCK);
    }

    /** The brightest light at the mass's foot, its top and just outside its four sides. */
    private static int brightest(TornGroundEntity entity, LightLayer layer) {
        BlockPos pos = entity.m_20183_();
        // The side samples sit one block past the half-width: with half()=2 they are 3 blocks out.
        int reach = entity.half() + 1;
        // high and up stay at least 1 so the top and side samples never collapse onto the foot;
        // with high()=5 the top sample is 5 up and the sides 2 up, by integer halving.
        int high = Math.max(1, entity.high());
        int up = Math.max(1, high / 2);
        int best = 0;
        for (BlockPos check : new BlockPos[] {pos, pos.m_6630_(high), pos.m_7918_(reach, up, 0), pos.m_7918_(-reach, up, 0),
                pos.m_7918_(0, up, reach), pos.m_7918_(0, up, -reach)}) {
            // Taking the maximum means one well-lit sample is enough to light the whole mass.
            best = Math.max(best, entity.m_9236_().m_45517_(layer, check));
        }
        return best;
    }

    @Override
    public ResourceLocation m_5478_(TornGroundEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
