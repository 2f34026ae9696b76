package com.garrezo.inomissing.blocks;

import com.garrezo.inomissing.init.MissingBlocks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Holds the dream beacon's beam sections, each with an {@code [r,g,b]} colour, read on the
 * client from the column above the block. Empty when an opaque block stops the beam.
 */
public class DreamBeaconBlockEntity extends BlockEntity {

	/** One beam segment, bottom up: its colour and how many blocks it runs. */
	public static final class Section {
		public final float[] colour;
		public int height = 1;

		Section(float[] colour) {
			this.colour = colour;
		}
	}

	private static final float[] WHITE = {1f, 1f, 1f};

	private List<Section> sections = List.of();
	/** Whether the column has been read at least once; after that it is re-read every 20 ticks. */
	private boolean read;

	public DreamBeaconBlockEntity(BlockPos pos, BlockState state) {
		super(MissingBlocks.DREAM_BEACON_ENTITY.get(), pos, state);
	}

	public List<Section> sections() {
		return sections;
	}

	/** Re-reads the column above once a second. */
	public static void clientTick(Level level, BlockPos pos, BlockState state, DreamBeaconBlockEntity beacon) {
		// The first call always reads; after that only game times divisible by 20 re-read, e.g.
		// times 40 and 60.
		if (beacon.read && level.m_46467_() % 20 != 0)
			return;
		beacon.read = true;

		List<Section> sections = new ArrayList<>();
		Section current = new Section(WHITE);
		sections.add(current);

		// Scanning stops at the world-surface height of this column, so blocks above it are never
		// visited.
		int ceiling = level.m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_());
		BlockPos.MutableBlockPos at = pos.m_7494_().m_122032_();
		while (at.m_123342_() <= ceiling) {
			BlockState seen = level.m_8055_(at);
			float[] tint = seen.getBeaconColorMultiplier(level, at, pos);
			if (tint != null) {
				// the first tint starts its own section instead of blending with white
				if (sections.size() <= 1) {
					current = new Section(tint);
					sections.add(current);
				} else if (Arrays.equals(tint, current.colour)) {
					current.height++;
				} else {
					// a different tint blends with the previous section's colour
					current = new Section(new float[] {
							(current.colour[0] + tint[0]) / 2f,
							(current.colour[1] + tint[1]) / 2f,
							(current.colour[2] + tint[2]) / 2f});
					sections.add(current);
				}
			} else {
				// an opaque block other than this one stops the beam
				if (seen.m_60739_(level, at) >= 15 && !seen.m_60713_(Blocks.f_50752_)) {
					sections.clear();
					break;
				}
				current.height++;
			}
			at.m_122173_(Direction.UP);
		}
		// Replaced whole rather than mutated, so a list handed out by sections() is never changed
		// later.
		beacon.sections = sections;
	}

	@Override
	public AABB getRenderBoundingBox() {
		// the beam reaches far above the block, so it is never culled
		return INFINITE_EXTENT_AABB;
	}
}
