package com.garrezo.inomissing.abilities.oshioshi;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingItems;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;

/**
 * The rules that decide which blocks the Oshi Oshi user may remove, where
 * they may place blocks, and how long blocks placed by non-players stay.
 *
 * <p>Changes made by non-players go through a {@link TemporaryBlocks.Group},
 * which is removed again later.</p>
 */
public final class OshiGround
{
	/** Protection rule used when removing blocks. */
	public static final BlockProtectionRule CUT = DefaultProtectionRules.CORE_FOLIAGE_ORE;

	/** Protection rule used when placing blocks. */
	public static final BlockProtectionRule LAY = DefaultProtectionRules.CORE_FOLIAGE_ORE_LIQUID_AIR;

	/** Ticks before the blocks changed by a non-player user are removed. */
	public static final int NPC_KEPT = 600;

	/** Block change flags used when removing and packing blocks. */
	private static final int FLAGS = 18;

	/** Loose blocks and the solid blocks they pack into. */
	private static final Map<Block, Block> PACKED = Map.ofEntries(
			Map.entry(Blocks.f_49992_, Blocks.f_50062_),
			Map.entry(Blocks.f_49993_, Blocks.f_50394_),
			Map.entry(Blocks.f_49994_, Blocks.f_50652_),
			Map.entry(Blocks.f_50506_, Blocks.f_50542_),
			Map.entry(Blocks.f_50507_, Blocks.f_50543_),
			Map.entry(Blocks.f_50508_, Blocks.f_50544_),
			Map.entry(Blocks.f_50509_, Blocks.f_50545_),
			Map.entry(Blocks.f_50510_, Blocks.f_50494_),
			Map.entry(Blocks.f_50511_, Blocks.f_50495_),
			Map.entry(Blocks.f_50512_, Blocks.f_50496_),
			Map.entry(Blocks.f_50513_, Blocks.f_50497_),
			Map.entry(Blocks.f_50514_, Blocks.f_50498_),
			Map.entry(Blocks.f_50515_, Blocks.f_50499_),
			Map.entry(Blocks.f_50516_, Blocks.f_50500_),
			Map.entry(Blocks.f_50517_, Blocks.f_50501_),
			Map.entry(Blocks.f_50518_, Blocks.f_50502_),
			Map.entry(Blocks.f_50519_, Blocks.f_50503_),
			Map.entry(Blocks.f_50573_, Blocks.f_50504_),
			Map.entry(Blocks.f_50574_, Blocks.f_50505_)
	);

	private OshiGround()
	{
	}

	/** True when the entity has the Oshi Oshi fruit. */
	public static boolean hasFruit(LivingEntity entity)
	{
		return AkumaDevilFruits.hasFruit(entity, MissingItems.OSHI_OSHI_NO_MI.getId());
	}

	// region Rules

	/**
	 * Whether this block may be moved: not air, holding no fluid, without a
	 * block entity and not unbreakable.
	 */
	public static boolean movable(Level level, BlockPos pos, BlockState state)
	{
		// Blocks holding fluid are refused, so waterlogged blocks and liquids are never moved.
		if(state.m_60795_() || !state.m_60819_().m_76178_())
			return false;
		if(state.m_155947_())
			return false;
		// Unbreakable blocks report a negative hardness.
		return state.m_60800_(level, pos) >= 0;
	}

	/** The packed form of a loose block, or the state itself when it has none. */
	public static BlockState packed(BlockState state)
	{
		// Blocks not in the map come back as the same state. Mapped blocks come back as the
		// default state of the packed block, so the old state's properties are dropped.
		var block = PACKED.get(state.m_60734_());
		return block == null ? state : block.m_49966_();
	}

	private static boolean loose(BlockState state)
	{
		// A block must both fall and have a packed form to count as loose.
		return state.m_60734_() instanceof FallingBlock && PACKED.containsKey(state.m_60734_());
	}

	// endregion

	// region Work

	/**
	 * Starts one move's block changes for this entity; finish it with
	 * {@link Work#done()}.
	 */
	public static Work work(LivingEntity entity)
	{
		return new Work(entity);
	}

	/**
	 * One move's block changes. Methods refuse quietly and report whether
	 * they changed anything.
	 */
	public static final class Work
	{
		private final LivingEntity user;
		@Nullable
		private final TemporaryBlocks.Group group;

		private Work(LivingEntity user)
		{
			this.user = user;
			// Changes made by players stay; other users' changes are grouped to be removed later.
			this.group = user instanceof Player ? null : TemporaryBlocks.open(user);
		}

		public LivingEntity user()
		{
			return this.user;
		}

		/** Removes this block, if it may be moved and altered here. */
		public boolean clear(BlockPos pos)
		{
			var level = this.user.m_9236_();
			// The block must pass both the movable check and the protection check before anything
			// changes.
			if(!movable(level, pos, level.m_8055_(pos)) || !AkumaProtection.canAlterBlocksAt(this.user, pos))
				return false;
			// Grouped removals are recorded so they can be undone when the group is removed.
			if(this.group != null)
				return this.group.cut(this.user, pos, CUT);
			return NuWorld.setBlockState(this.user, pos, Blocks.f_50016_.m_49966_(), FLAGS, CUT);
		}

		/**
		 * Places a block where there is air, a replaceable block or fluid,
		 * without a block entity and with nothing living in the way.
		 */
		public boolean lay(BlockPos pos, BlockState state)
		{
			var level = this.user.m_9236_();
			var old = level.m_8055_(pos);
			// Only air, replaceable blocks or blocks holding fluid may be overwritten. Any other
			// solid block refuses.
			if(!old.m_60795_() && !old.m_247087_() && old.m_60819_().m_76178_())
				return false;
			if(old.m_155947_())
				return false;
			// Any living entity whose bounds touch the block space blocks placement, the user
			// included.
			if(!level.m_45976_(LivingEntity.class, new AABB(pos)).isEmpty())
				return false;
			if(!AkumaProtection.canAlterBlocksAt(this.user, pos))
				return false;
			if(this.group != null)
				return this.group.place(this.user, pos, state, LAY);
			return NuWorld.setBlockState(this.user, pos, state, 3, LAY);
		}

		/** Replaces a loose block with its packed form; only done when no group is open. */
		private void pack(BlockPos pos, BlockState was)
		{
			// Users with a group never pack, so their loose neighbours are left as they are.
			if(this.group != null)
				return;
			if(!AkumaProtection.canAlterBlocksAt(this.user, pos))
				return;
			NuWorld.setBlockState(this.user, pos, packed(was), FLAGS, CUT);
		}

		/**
		 * Around a set of blocks, lays the packed state into neighbouring
		 * fluid and packs loose neighbours.
		 */
		public void hold(Set<BlockPos> blocks, BlockState state)
		{
			var level = this.user.m_9236_();
			var hold = packed(state);
			for(var pos : blocks)
			{
				for(var dir : Direction.values())
				{
					var face = pos.m_121945_(dir);
					// Faces shared between two blocks of the set are skipped; only the outer shell
					// is touched.
					if(!blocks.contains(face))
					{
						var there = level.m_8055_(face);
						// A fluid neighbour gets the packed form laid into it. Otherwise a loose
						// neighbour is packed in place. Neighbours with a block entity are left
						// alone.
						if(!there.m_60819_().m_76178_() && !there.m_155947_())
							this.lay(face, hold);
						else if(loose(there))
							pack(face, there);
					}
				}
			}
		}

		/** Ends the move; a non-empty group is removed after {@link #NPC_KEPT} ticks. */
		public void done()
		{
			// Removal is only scheduled on the server, and only when something was changed.
			// Players have no group, so their changes stay.
			if(this.group != null && !this.group.isEmpty() && this.user.m_9236_() instanceof ServerLevel)
				AkumaTickQueue.runIn(NPC_KEPT, this.group::remove);
		}
	}

	// endregion
}
