package com.garrezo.akumalib.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Smashing through blocks. */
public final class Smash {
    private Smash() {
    }

    /**
     * Breaks the block (dropping it) when it is no harder than the limit, breakable, and the user
     * may break blocks there; true when it broke.
     */
    public static boolean through(LivingEntity entity, Level level, BlockPos pos, float hardness) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        float strength = state.m_60800_(level, pos);
        // A negative strength is refused, as is anything harder than the limit; a block exactly at
        // the limit breaks.
        if (strength < 0.0F || strength > hardness) {
            return false;
        }
        // Protection and claims must both allow it.
        if (!AkumaProtection.canBreakBlocksAt(entity, pos)
                || !ClaimEvents.allowed(entity, pos, Blocks.f_50016_.m_49966_())) {
            return false;
        }
        // True only when the level reports the block destroyed.
        return level.m_46953_(pos, true, entity);
    }
}
