/*
 * Draws the ice wall as a stack of four ice blocks. Over the first RISE ticks the stack slides up
 * from four blocks below the entity to rest at its height, and then it stays there. The block
 * dispatcher is taken from the context once and reused every frame.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.OkuchiIceWallEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Four ice blocks rising out of the ground for the first eight ticks of life, then standing as a wall. */
public class OkuchiIceWallRenderer extends EntityRenderer<OkuchiIceWallEntity> {

	private static final BlockState ICE = Blocks.f_50354_.m_49966_();
	private static final int RISE = 8;

	private final BlockRenderDispatcher blocks;

	public OkuchiIceWallRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.blocks = context.m_234597_();
		// No shadow is drawn under the wall.
		this.f_114477_ = 0;
	}

	@Override
	public void m_7392_(OkuchiIceWallEntity wall, float yaw, float partialTicks, PoseStack pose, MultiBufferSource bufferSource, int light) {
		// Rise progress runs from 0 to 1 over RISE ticks and is smoothed by partialTicks: at age 2
		// with partialTicks 0 it is 0.25, and it is clamped to 1 from tick 8 on.
		float rise = Mth.m_14036_((wall.f_19797_ + partialTicks) / RISE, 0.0F, 1.0F);
		pose.m_85836_();
		// Centres the blocks on the entity and sinks them by (1 - rise) * 4: at rise 0.25 the
		// stack starts 3 blocks down, and at rise 1 it sits at the entity's height.
		pose.m_252880_(-0.5F, -(1.0F - rise) * 4.0F, -0.5F);

		for (int block = 0; block < 4; block++) {
			this.blocks.m_110912_(ICE, pose, bufferSource, light, OverlayTexture.f_118083_);
			// Each pass moves up one block, so the four blocks stack into a column; the pop after
			// the loop undoes these moves.
			pose.m_252880_(0.0F, 1.0F, 0.0F);
		}

		pose.m_85849_();
	}

	@Override
	public ResourceLocation m_5478_(OkuchiIceWallEntity wall) {
		// The block atlas is returned because the ice is drawn from block models.
		return TextureAtlas.f_118259_;
	}
}
