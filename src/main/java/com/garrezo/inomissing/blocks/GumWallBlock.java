package com.garrezo.inomissing.blocks;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/** Solid gum wall; the rest of its behaviour is inherited from {@link GumBlock}. */
public class GumWallBlock extends GumBlock {

	public GumWallBlock() {
		// Not occluding, not suffocating and not blocking vision, while still solid to walk
		// against.
		super(BlockBehaviour.Properties.m_284310_()
				.m_284180_(MapColor.f_283930_)
				.m_60955_()
				.m_222994_()
				.m_60913_(2f, 3f)
				.m_60918_(SoundType.f_56745_)
				.m_278166_(PushReaction.BLOCK)
				.m_60960_((state, level, pos) -> false)
				.m_60971_((state, level, pos) -> false));
	}
}
