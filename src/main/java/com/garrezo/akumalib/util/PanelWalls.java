package com.garrezo.akumalib.util;

import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Walls made of panels standing side by side across the user's facing, some blocks ahead of it,
 * each on the ground of its own column. Panels (and their spacing) grow with the user's size.
 */
public final class PanelWalls {
    private PanelWalls() {
    }

    /** The size of one panel for this user: its size, at least 1. */
    public static float size(LivingEntity entity) {
        // Users smaller than 1 still get panels of size 1.
        return Math.max(1.0F, AkumaSize.size(entity));
    }

    /**
     * Raises a wall of the given number of panels centred the given blocks ahead of the user. Each
     * panel stands on the ground found within seek blocks up or down of its spot, where height
     * blocks are clear; the maker builds the panel entity for a foot position and the wall's
     * facing, and it is added to the level. Gives the centre panel's foot, or null (nothing raised)
     * when the centre has no room.
     */
    @Nullable
    public static BlockPos raise(ServerLevel level, LivingEntity entity, int panels, int ahead, int seek, int height,
                                 BiFunction<BlockPos, Direction, ? extends Entity> maker) {
        Direction facing = entity.m_6350_();
        Direction across = facing.m_122427_();
        float size = size(entity);
        // The step and height scale with size. For example, size 2.6 gives a step of 3, and a
        // height of 3 becomes ceil(7.8) = 8 blocks.
        int step = Math.max(1, Math.round(size));
        int tall = Math.max(1, (int) Math.ceil(height * size));
        // The distance ahead scales too and is at least 1. For example, ahead 3 at size 2.6 gives
        // round(7.8) = 8.
        BlockPos centre = entity.m_20183_().m_5484_(facing, Math.max(1, Math.round(ahead * size)));
        BlockPos centreFoot = foot(level, centre, seek, tall);
        // Without room at the centre, no panel is raised, not even at the sides.
        if (centreFoot == null) {
            return null;
        }
        // An odd count is symmetric: 5 panels give i from -2 to 2. An even count drops the last
        // index, so 4 panels give -2 to 1 and the wall sits half a step to one side. Zero panels
        // raise nothing but still return the centre foot.
        for (int i = -(panels / 2); i <= panels / 2; i++) {
            if (panels % 2 == 0 && i == panels / 2) {
                break;
            }
            // The centre reuses the foot already found.
            BlockPos spot = i == 0 ? centreFoot : foot(level, centre.m_5484_(across, i * step), seek, tall);
            if (spot == null) {
                // A side spot without room is skipped, and the other panels are still raised.
                continue;
            }
            Entity panel = maker.apply(spot, facing);
            // The maker may return null to leave that spot empty.
            if (panel != null) {
                level.m_7967_(panel);
            }
        }
        return centreFoot;
    }

    /** The lowest spot within seek blocks of pos that stands on solid ground with the height clear. */
    @Nullable
    private static BlockPos foot(ServerLevel level, BlockPos pos, int seek, int height) {
        // The search runs from the bottom upward, so the lowest fitting spot wins.
        for (int dy = -seek; dy <= seek; dy++) {
            BlockPos at = pos.m_6630_(dy);
            // A spot is rejected when the block under it passes m_60795_ or its column is not
            // clear for the full height.
            if (level.m_8055_(at.m_7495_()).m_60795_() || !clear(level, at, height)) {
                continue;
            }
            return at;
        }
        return null;
    }

    private static boolean clear(ServerLevel level, BlockPos at, int height) {
        for (int y = 0; y < height; y++) {
            if (!GroundLayers.givesWay(level.m_8055_(at.m_6630_(y)))) {
                return false;
            }
        }
        return true;
    }
}
