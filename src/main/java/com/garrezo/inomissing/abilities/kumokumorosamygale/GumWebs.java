package com.garrezo.inomissing.abilities.kumokumorosamygale;

import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.blocks.GumBlock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;

/**
 * Tracks the gum blocks laid by the Rosa's abilities and who laid each one, so they
 * can be found, counted and brought down with their layer ({@link #fallWith}), plus
 * which entities are currently caught, bound or open.
 */
public final class GumWebs
{
	/** Who laid each gum block, keyed on its position in the laying dimension. */
	private static final Map<GlobalPos, UUID> OWNERS = ServerScopedMap.create();
	/**
	 * Entities currently caught ({@code Long} = the game tick the hold ends).
	 * Weak keys so a slain mob drops out on its own.
	 */
	private static final Map<LivingEntity, Long> CAUGHT = new WeakHashMap<>();
	/**
	 * What each entity is {@linkplain #bind bound} to, with the tick the tie ends.
	 * The prey is held by a weak reference.
	 */
	private static final Map<LivingEntity, Bound> BOUND = new WeakHashMap<>();
	/**
	 * Entities {@linkplain #open open} for a seizure ({@code Long} = the tick that
	 * ends). Weak keys clean up after a slain entity.
	 */
	private static final Map<LivingEntity, Long> OPEN = new WeakHashMap<>();

	/** A tie to a prey — see {@link #BOUND}. */
	private record Bound(WeakReference<LivingEntity> prey, long until) {}

	/** Protection rule for laying gum: every block flag set, bypassing grief protection. */
	private static final BlockProtectionRule WEB_RULE = new BlockProtectionRule.Builder().setEverythingFlag().setBypassGriefFlag().build();

	private GumWebs() { }

	/**
	 * Lays an owned gum block at {@code pos} through {@link NuWorld#setBlockState}, when
	 * the cell is free and the state can survive there, and schedules its tick after
	 * {@code webTicks}. The owner is only recorded when the laid block is what ends up
	 * at {@code pos}.
	 *
	 * @return {@code true} when the block was set
	 */
	public static boolean lay(LivingEntity owner, BlockPos pos, BlockState state, int webTicks)
	{
		Level level = owner.m_9236_();
		// Refuses on the client, outside world bounds, on an occupied cell, or when the state
		// cannot survive at pos. In each case nothing is placed and nothing is recorded.
		if (level.m_5776_() || !level.m_46739_(pos) || !free(level, pos) || !state.m_60710_(level, pos))
			return false;
		// Placement goes through the protection API with flag 3, which updates neighbours and
		// notifies clients.
		if (!NuWorld.setBlockState(owner, pos, state, 3, WEB_RULE))
			return false;
		BlockState placed = level.m_8055_(pos);
		// The placed block can differ from the one requested, for example if it was transformed or
		// immediately replaced. Only the requested block gets a timed tick and an owner. The
		// method still returns true in that case.
		if (placed.m_60713_(state.m_60734_()))
			schedule(level, pos, state, webTicks);
		if (placed.m_60713_(state.m_60734_()))
			OWNERS.put(GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_()), owner.m_20148_());
		return true;
	}

	/**
	 * Sets {@code state} at {@code pos}, reschedules its tick after {@code webTicks},
	 * and keeps the cell's previous owner.
	 */
	public static void relay(Level level, BlockPos pos, BlockState state, int webTicks)
	{
		// Remember the owner before the block is replaced.
		GlobalPos key = GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_());
		// Read before setBlock, because replacing the block can trigger removal logic that forgets
		// the entry.
		UUID owner = OWNERS.get(key);

		level.m_7731_(pos, state, 3);
		if (level.m_8055_(pos).m_60713_(state.m_60734_()))
			schedule(level, pos, state, webTicks);
		// A cell with no prior owner stays unowned. The owner is restored only when the new block
		// actually stands there.
		if (level.m_8055_(pos).m_60713_(state.m_60734_()) && owner != null)
			OWNERS.put(key, owner);
	}

	/** Clears any pending block ticks at {@code pos} and schedules the block's tick after {@code webTicks}. */
	private static void schedule(Level level, BlockPos pos, BlockState state, int webTicks)
	{
		if (level instanceof ServerLevel serverLevel)
			serverLevel.m_183326_().m_193234_(new BoundingBox(pos));
		level.m_186460_(pos, state.m_60734_(), webTicks);
	}

	/** Whether {@code pos} is air, or a replaceable block holding no fluid. */
	private static boolean free(Level level, BlockPos pos)
	{
		BlockState occupant = level.m_8055_(pos);
		// A waterlogged replaceable block counts as occupied, so gum never swallows fluid.
		return occupant.m_60795_() || (occupant.m_60819_().m_76178_() && occupant.m_247087_());
	}

	/** The loaded living entity that laid the gum at {@code pos}, or {@code null}. */
	@Nullable
	public static LivingEntity layer(Level level, BlockPos pos)
	{
		UUID owner = OWNERS.get(GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_()));
		// Returns null when the layer is unloaded, was never recorded, or the level is client
		// side.
		if (owner == null || !(level instanceof ServerLevel serverLevel) || !(serverLevel.m_8791_(owner) instanceof LivingEntity layer))
			return null;
		return layer;
	}

	/** Drops the ownership entry for {@code pos}. */
	public static void forget(Level level, BlockPos pos)
	{
		OWNERS.remove(GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_()));
	}

	/**
	 * Drops every ownership entry of {@code layer} and removes those of its gum
	 * blocks that are still in place in a loaded chunk.
	 */
	public static void fallWith(LivingEntity layer)
	{
		Level level = layer.m_9236_();
		if (level instanceof ServerLevel serverLevel)
		{
		UUID owner = layer.m_20148_();
		// Keys are collected first and removed afterwards, which avoids changing the map while
		// iterating over it.
		List<GlobalPos> matched = new ArrayList<>();
		for (Map.Entry<GlobalPos, UUID> line : OWNERS.entrySet())
			if (line.getValue().equals(owner))
				matched.add(line.getKey());
		for (GlobalPos key : matched)
		{
			// Each cell is resolved in its own dimension, which may differ from the one the layer
			// is in now.
			ServerLevel layerLevel = serverLevel.m_7654_().m_129880_(key.m_122640_());
			// The entry is dropped even when the chunk is unloaded. Gum left in unloaded chunks
			// stays in place, but with no owner.
			OWNERS.remove(key);
			if (layerLevel == null || !layerLevel.m_46749_(key.m_122646_()))
				continue;
			// Only gum is removed. If a cell was replaced by another block since it was laid, that
			// block is kept.
			if (layerLevel.m_8055_(key.m_122646_()).m_60734_() instanceof GumBlock)
				layerLevel.m_7471_(key.m_122646_(), false);
		}
		}
	}

	/** How many gum cells {@code layer} currently owns, each counted once. */
	public static int count(LivingEntity layer)
	{
		UUID owner = layer.m_20148_();
		Set<GlobalPos> cells = new HashSet<>();
		for (Map.Entry<GlobalPos, UUID> line : OWNERS.entrySet())
			if (line.getValue().equals(owner))
				cells.add(line.getKey());
		return cells.size();
	}

	/**
	 * Marks {@code prey} as caught for {@code ticks}. Re-catching extends, never
	 * shortens, an existing hold.
	 */
	public static void markCaught(LivingEntity prey, int ticks)
	{
		long until = prey.m_9236_().m_46467_() + ticks;
		// Keeps the later end tick. A shorter re-catch never cuts an ongoing hold.
		CAUGHT.merge(prey, until, Math::max);
	}

	/**
	 * Ties {@code prey} to {@code marionette} for {@code ticks}, replacing any earlier
	 * tie, and marks {@code prey} caught for as long.
	 */
	public static void bind(LivingEntity marionette, LivingEntity prey, int ticks)
	{
		long until = prey.m_9236_().m_46467_() + ticks;
		// One tie per marionette. A new bind replaces the old one, even if the old one had a
		// longer time left.
		BOUND.put(marionette, new Bound(new WeakReference<>(prey), until));
		markCaught(prey, ticks);
	}

	/** Who {@code marionette} is still tied to — {@code null} once gone, dead, or lapsed. */
	@Nullable
	public static LivingEntity boundBy(LivingEntity marionette)
	{
		Bound bond = BOUND.get(marionette);
		LivingEntity prey = bond == null ? null : bond.prey().get();
		// The tie counts through its end tick inclusive. Bound entries for a dead or lapsed prey
		// stay in the map and only read as null.
		return prey == null || !prey.m_6084_() || bond.until() < prey.m_9236_().m_46467_() ? null : prey;
	}

	/** Marks {@code marionette} as open for {@code ticks}, answered by {@link #isOpen}. */
	public static void open(LivingEntity marionette, int ticks)
	{
		OPEN.put(marionette, marionette.m_9236_().m_46467_() + ticks);
	}

	/** Whether {@code marionette} is still open. */
	public static boolean isOpen(@Nullable LivingEntity marionette)
	{
		Long until = marionette == null ? null : OPEN.get(marionette);
		// Includes the end tick. Stale entries are never removed here and only stop matching once
		// they lapse.
		return until != null && until >= marionette.m_9236_().m_46467_();
	}

	/** Whether {@code prey} is currently caught. */
	public static boolean isCaught(@Nullable LivingEntity prey)
	{
		Long until = prey == null ? null : CAUGHT.get(prey);
		return until != null && until >= prey.m_9236_().m_46467_();
	}
}
