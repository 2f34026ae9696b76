/*
 * Builds one dream glass block per dye colour, with the colour setting the map colour through
 * frozen and serving as the block's beacon dye. Glass of the same block hides the faces it shares.
 */
package com.garrezo.inomissing.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BeaconBeamBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Dream stained glass in one dye colour: it tints beacon beams through {@link BeaconBeamBlock}
 * and joins seamlessly with the same glass.
 */
public class DreamGlassBlock extends DreamBlock implements BeaconBeamBlock {

	/**
	 * There is one instance per colour, so glass of different colours counts as different blocks
	 * in the face check below.
	 */
	private final DyeColor colour;

	public DreamGlassBlock(DyeColor colour, int glow) {
		super(frozen(colour.m_284406_(), SoundType.f_56744_, glow)
				.m_60955_()
				.m_60924_((state, level, pos) -> false)
				.m_60960_((state, level, pos) -> false)
				.m_60971_((state, level, pos) -> false));
		this.colour = colour;
	}

	@Override
	public DyeColor m_7988_() {
		return colour;
	}

	/** Hides faces shared with the same glass. */
	@Override
	public boolean m_6104_(BlockState state, BlockState neighbour, Direction direction) {
		// Only this exact block instance hides the face, in any direction; any other neighbour,
		// including glass of another colour, falls back to the parent's rule.
		return neighbour.m_60713_(this) || super.m_6104_(state, neighbour, direction);
	}

	@Override
	public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	@Override
	public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
		return 1.0f;
	}

	@Override
	public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
		return true;
	}
}
