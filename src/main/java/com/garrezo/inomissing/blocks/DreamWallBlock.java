/*
 * Builds a block with the dream settings written out directly rather than through
 * DreamBlock.frozen: indestructible, unpushable and dropping nothing, with no glow or sound set.
 * Its render shape is INVISIBLE, so it blocks movement without being drawn.
 */
package com.garrezo.inomissing.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * An invisible, indestructible dream wall: it renders nothing but still blocks movement.
 */
public class DreamWallBlock extends Block {

	public DreamWallBlock() {
		// The lambdas answer false for every state, position and entity type.
		super(BlockBehaviour.Properties.m_284310_()
				.m_284180_(MapColor.f_283808_)
				// indestructible
				.m_60913_(-1f, 3600000f)
				.m_222994_()
				.m_60955_()
				.m_278166_(PushReaction.BLOCK)
				.m_60922_((state, level, pos, entityType) -> false)
				.m_60960_((state, level, pos) -> false)
				.m_60971_((state, level, pos) -> false));
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		// only the hitbox remains
		return RenderShape.INVISIBLE;
	}

	/**
	 * These are the same fixed answers as DreamGlassBlock gives, for every state and position.
	 */
	@Override
	public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
		return true;
	}

	@Override
	public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
		return 1.0f;
	}
}
