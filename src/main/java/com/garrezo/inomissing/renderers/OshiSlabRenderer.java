package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.api.entities.TornGroundEntity;
import com.garrezo.inomissing.entities.OshiSlabEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.RenderTypeHelper;
import net.minecraftforge.client.model.data.ModelData;

import org.joml.Vector3f;

/**
 * Draws the torn-up slab flipping over about the axis across its facing, bending at each column as
 * it turns. Blocks are drawn with their own model and tint.
 */
public class OshiSlabRenderer extends EntityRenderer<OshiSlabEntity> {

	/** Peak bend at each column, in degrees. */
	private static final float BEND = 14.0F;

	private final BlockRenderDispatcher blocks;

	public OshiSlabRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.blocks = context.m_234597_();
	}

	@Override
	public boolean m_5523_(OshiSlabEntity entity, Frustum frustum, double x, double y, double z) {
		return frustum.m_113029_(entity.m_6921_());
	}

	@Override
	public void m_7392_(OshiSlabEntity entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource bufferSource, int light) {
		Direction facing = entity.facing();
		Direction right = facing.m_122427_();
		// Turn about the horizontal axis across the facing direction.
		Axis axis = Axis.m_253057_(new Vector3f(-right.m_122429_(), 0.0F, -right.m_122431_()));

		float turn = entity.turn(partialTicks);
		// The bend is zero at turn 0 and at turn 1, and peaks at BEND halfway through the flip.
		float angle = BEND * Mth.m_14031_((float) Math.PI * turn);

		// This is the deepest piece below the entity, at least 1. The hinges sit at this depth, so
		// the bends pivot under the whole slab.
		int depth = 1;
		for (TornGroundEntity.Piece piece : entity.pieces()) depth = Math.max(depth, -piece.y());
		BlockPos at = entity.m_20183_();

		pose.m_85836_();
		// Flip the whole slab over as it turns.
		pose.m_252781_(axis.m_252977_(180.0F * turn));
		for (TornGroundEntity.Piece piece : entity.pieces()) {
			BlockState state = piece.state();
			if (state.m_60799_() != RenderShape.MODEL) continue;

			pose.m_85836_();
			// Bend at a hinge under each column in turn, so farther columns curl more.
			for (int column = 2; column <= piece.z() && angle > 0.01F; column++) {
				float reach = -(column - 1.0F);
				pose.m_252880_(facing.m_122429_() * reach, -depth, facing.m_122431_() * reach);
				pose.m_252781_(axis.m_252977_(angle));
				pose.m_252880_(-facing.m_122429_() * reach, depth, -facing.m_122431_() * reach);
			}

			// Place the block at its offset along and across the facing direction, centred on the block.
			double along = -piece.z() + 0.5;
			pose.m_85837_(
				right.m_122429_() * piece.x() + facing.m_122429_() * along - 0.5,
				piece.y(),
				right.m_122431_() * piece.x() + facing.m_122431_() * along - 0.5
			);

			this.block(entity, state, at, pose, bufferSource, light);
			pose.m_85849_();
		}

		pose.m_85849_();
	}

	private void block(OshiSlabEntity entity, BlockState state, BlockPos at, PoseStack pose, MultiBufferSource bufferSource, int light) {
		BakedModel model = this.blocks.m_110910_(state);
		// The tint is sampled at the entity's position, so every piece shares one colour.
		int color = Minecraft.m_91087_().m_91298_()
			.m_92577_(state, entity.m_9236_(), at, 0);
		// The tint is packed as 0xRRGGBB. Each channel is masked and scaled to 0..1.
		float red = (float) (color >> 16 & 255) / 255.0F;
		float green = (float) (color >> 8 & 255) / 255.0F;
		float blue = (float) (color & 255) / 255.0F;

		// A fixed seed keeps the set of render types the same from frame to frame.
		for (RenderType type : model.getRenderTypes(state, RandomSource.m_216335_(42L), ModelData.EMPTY)) {
			this.blocks.m_110937_().renderModel(
				pose.m_85850_(),
				bufferSource.m_6299_(RenderTypeHelper.getEntityRenderType(type, false)),
				state, model, red, green, blue, light, OverlayTexture.f_118083_, ModelData.EMPTY, type
			);
		}
	}

	@Override
	public ResourceLocation m_5478_(OshiSlabEntity entity) {
		return TextureAtlas.f_118259_;
	}
}
