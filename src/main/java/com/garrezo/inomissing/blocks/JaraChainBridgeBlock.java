/*
 * Defines a chain bridge plate whose state carries one axis property, Z by default, and whose
 * shape is the same thin top slab whatever the axis. It drops nothing, cannot be pushed, and uses
 * lambdas that answer false everywhere.
 */
package com.garrezo.inomissing.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * One plate of a Jara Jara chain bridge, laid along {@link #AXIS}.
 */
public class JaraChainBridgeBlock extends Block {

	/** The top three pixels of the block. */
	private static final VoxelShape PLATE = Block.m_49796_(0, 13, 0, 16, 16, 16);

	public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61364_;

	public JaraChainBridgeBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_284180_(MapColor.f_283906_)
				.m_60955_()
				.m_222994_()
				.m_60913_(2.0f, 6.0f)
				.m_60918_(SoundType.f_56728_)
				.m_278166_(PushReaction.BLOCK)
				.m_60960_((state, level, pos) -> false)
				.m_60971_((state, level, pos) -> false));
		// The default state runs along Z. This works only because m_7926_ has already added AXIS
		// during super, since setting a property that is not registered throws.
		m_49959_(f_49792_.m_61090_().m_61124_(AXIS, Direction.Axis.Z));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(AXIS);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// For every axis the plate spans y 13 to 16 of 16, which is 0.8125 to 1.0 of the cell, at
		// full width on X and Z.
		return PLATE;
	}
}
