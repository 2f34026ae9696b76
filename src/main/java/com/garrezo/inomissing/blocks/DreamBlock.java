package com.garrezo.inomissing.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * The shared body of everything built in a dream: indestructible, unpushable, dropping nothing
 * and never a spawn spot for mobs.
 *
 * <p>{@link #frozen} is also used by {@link DreamStairBlock}, which extends another block class.
 */
public class DreamBlock extends Block {

	public DreamBlock(MapColor color, SoundType sound, int glow) {
		// Builds the shared frozen properties with the given colour, sound and glow.
		this(frozen(color, sound, glow));
	}

	protected DreamBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	/** Properties shared by the dream blocks, glowing at light level {@code glow}. */
	protected static BlockBehaviour.Properties frozen(MapColor color, SoundType sound, int glow) {
		// A -1 destroy time makes the block unbreakable, and 3600000 resistance survives any
		// explosion.
		return BlockBehaviour.Properties.m_284310_()
				.m_284180_(color)
				.m_60913_(-1f, 3600000f) // indestructible
				.m_222994_() // no loot
				.m_60918_(sound)
				.m_278166_(PushReaction.BLOCK)
				.m_60953_(state -> glow)
				// mobs never spawn on it
				.m_60922_((state, level, pos, entityType) -> false);
	}
}
