package com.garrezo.inomissing.blocks;

import com.garrezo.inomissing.abilities.kumokumorosamygale.GumWebs;
import com.garrezo.inomissing.abilities.kumokumorosamygale.RosaHelper;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Shared behaviour for the gum family ({@link HardGumBlock} and {@link GumWallBlock}): highly
 * flammable, removed on its scheduled tick, and reacting to what is placed or changed next to it.
 */
public abstract class GumBlock extends Block {

	/**
	 * Passed to the entity fire setter in reactTo, so caught entities burn for 4 seconds.
	 */
	private static final int BURN_SECONDS = 4;

	protected GumBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
		return true;
	}

	@Override
	public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
		// 100 is the highest flammability, so fire takes the gum as readily as possible.
		return 100;
	}

	@Override
	public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
		return 60;
	}

	@Override
	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
		super.m_6807_(state, level, pos, oldState, isMoving);
		// Checks all six faces; stops at the first reaction because the gum is then fire or gone.
		if (!level.m_5776_()) {
			// react at once to anything already next to the fresh gum
			for (Direction face : Direction.values()) {
				// Returns as soon as one neighbour reacts, since the gum has already been replaced
				// or destroyed.
				if (reactTo(level, pos, pos.m_121945_(face)))
					return;
			}
		}
	}

	@Override
	public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
		super.m_6861_(state, level, pos, neighborBlock, neighborPos, movedByPiston);
		// Server only, so only the server replaces or destroys the gum.
		if (!level.m_5776_())
			reactTo(level, pos, neighborPos);
	}

	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		super.m_6810_(state, level, pos, newState, movedByPiston);
		// Same-block replacements, such as a state change, keep the web record.
		if (!level.m_5776_() && !newState.m_60713_(this))
			GumWebs.forget(level, pos); // burnt, broken or replaced — gone either way
	}

	@Override
	public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		// the scheduled tick dissolves the gum
		level.m_7471_(pos, false);
	}

	/**
	 * Fire or lava at {@code neighbour} sets the gum and everyone in it alight; certain other
	 * neighbours destroy it outright. Returns whether the gum reacted.
	 */
	private boolean reactTo(Level level, BlockPos pos, BlockPos neighbour) {
		BlockState neighbourState = level.m_8055_(neighbour);
		// Fire-tagged blocks or any lava fluid ignite the gum.
		if (neighbourState.m_204336_(BlockTags.f_13076_) || neighbourState.m_60819_().m_205070_(FluidTags.f_13132_)) {
			// Sets alight only entities inside this block's own cell.
			for (LivingEntity burning : level.m_45976_(LivingEntity.class, new AABB(pos)))
				burning.m_20254_(BURN_SECONDS);
			// Flag 3 updates neighbours and sends the change to clients.
			level.m_7731_(pos, BaseFireBlock.m_49245_(level, pos), 3);
			return true;
		}
		// Blocks in this tag or this specific block break the gum without drops.
		if (neighbourState.m_204336_(BlockTags.f_13047_) || neighbourState.m_60713_(Blocks.f_152499_)) {
			level.m_46961_(pos, false);
			return true;
		}
		return false;
	}

	/** Whether the entity has the Rosa spider fruit and so is not held by gum. */
	protected static boolean isSpider(@Nullable LivingEntity entity) {
		// Null counts as not a spider.
		return entity != null && RosaHelper.hasFruit(entity);
	}
}
