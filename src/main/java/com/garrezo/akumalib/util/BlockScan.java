package com.garrezo.akumalib.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

/** Looking for tagged blocks around a spot, within a bounded radius. */
public final class BlockScan {
    /** The widest radius a scan looks. */
    public static final int MAX_RADIUS = 32;

    private BlockScan() {
    }

    /** A scan radius kept within 0 and the widest radius. */
    public static int bound(int radius) {
        // Negative radii become 0, which scans only the origin block. Radii above MAX_RADIUS are
        // cut to it: at 32 the cube is 65 blocks a side, 274,625 positions.
        return Math.max(0, Math.min(MAX_RADIUS, radius));
    }

    /** The centre of the nearest block of the tag within the range of the spot, or null. */
    @Nullable
    public static Vec3 nearest(Level level, Vec3 centre, int range, TagKey<Block> tag) {
        int radius = bound(range);
        BlockPos origin = BlockPos.m_274446_(centre);
        Vec3 best = null;
        double bestDistance = Double.MAX_VALUE;
        // A cube is scanned, so a corner block farther away than range in a straight line can
        // still be picked.
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-radius, -radius, -radius), origin.m_7918_(radius, radius, radius))) {
            if (!level.m_8055_(pos).m_204336_(tag)) {
                continue;
            }
            Vec3 at = Vec3.m_82512_(pos);
            // Squared distance between block centre and centre. On a tie the block met first in
            // iteration order is kept.
            double distance = at.m_82557_(centre);
            if (distance < bestDistance) {
                best = at;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** How many blocks of the tag lie within the radius of the entity (counting stops at enough). */
    public static int countAround(LivingEntity entity, TagKey<Block> tag, int radius, int enough) {
        int bounded = bound(radius);
        BlockPos origin = entity.m_20183_();
        int count = 0;
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-bounded, -bounded, -bounded), origin.m_7918_(bounded, bounded, bounded))) {
            // Counting stops once enough is reached. With enough of 1 or less, the first matching
            // block returns 1.
            if (entity.m_9236_().m_8055_(pos).m_204336_(tag) && ++count >= enough) {
                return count;
            }
        }
        return count;
    }
}
