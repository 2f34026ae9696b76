/*
 * Creates a glowing dream block that owns a DreamBeaconBlockEntity. Only on the client, and only
 * for the dream beacon's own entity type, it returns a ticker running
 * DreamBeaconBlockEntity.clientTick, so the beam sections are computed client-side and stay empty
 * on the server.
 */
package com.garrezo.inomissing.blocks;

import com.garrezo.inomissing.init.MissingBlocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * The dream beacon: a glowing dream block whose {@link DreamBeaconBlockEntity} reads the beam
 * column above it on the client.
 */
public class DreamBeaconBlock extends DreamBlock implements EntityBlock {

	public DreamBeaconBlock() {
		// Passes 15 as the glow, and the added lambda answers false for every state and position.
		super(frozen(MapColor.f_283821_, SoundType.f_56744_, 15)
				.m_60955_().m_60924_((state, level, pos) -> false));
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new DreamBeaconBlockEntity(pos, state);
	}

	@Override
	@Nullable
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// The type check guarantees the cast inside the lambda, and returning null leaves the
		// entity unticked.
		return level.m_5776_() && type == MissingBlocks.DREAM_BEACON_ENTITY.get()
				? (lvl, pos, st, entity) -> DreamBeaconBlockEntity.clientTick(lvl, pos, st, (DreamBeaconBlockEntity) entity)
				: null;
	}
}
