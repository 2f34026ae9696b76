package com.garrezo.inomissing.blocks;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.MapColor;

/**
 * The dream stair: a stair with {@link DreamBlock}'s properties that never changes shape for its
 * neighbours and takes no liquid.
 */
public class DreamStairBlock extends StairBlock {

	/**
	 * @param base    the block whose default state the stair is based on
	 * @param color   the stair's map colour
	 * @param sound   the stair's sound type
	 */
	public DreamStairBlock(Supplier<? extends Block> base, MapColor color, SoundType sound) {
		// The base is read through a supplier, so it may be resolved after this stair is
		// constructed.
		super(() -> base.get().m_49966_(), DreamBlock.frozen(color, sound, 0));
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
		// Returns the state unchanged, so neighbours never reshape the stair's corners.
		return state;
	}

	/** Cannot be waterlogged. */
	@Override
	public boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
		// Never accepts any fluid.
		return false;
	}
}
