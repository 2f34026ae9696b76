package com.garrezo.akumalib.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

/**
 * Asks land-claim mods whether a user may change a block: the change is put to them as the
 * player's (or the owner's) breaking of the block there; a refusal leaves the block alone. Users
 * with no player behind them are always allowed.
 */
public final class ClaimEvents {
    /**
     * Per thread, so a question being asked on one thread is not seen by listeners on another.
     */
    private static final ThreadLocal<Boolean> ASKING = ThreadLocal.withInitial(() -> false);

    private ClaimEvents() {
    }

    /** Whether a question is being put to claim mods right now (listeners may want to let it through). */
    public static boolean isAsking() {
        return ASKING.get();
    }

    /** Whether the user may turn the block at pos into the given state. */
    public static boolean allowed(Entity user, BlockPos pos, BlockState state) {
        return allowed(user.m_9236_(), user, pos, state);
    }

    /** Whether the user may turn the block at pos in the level into the given state. */
    public static boolean allowed(Level level, Entity user, BlockPos pos, BlockState state) {
        // A player acts for itself; an ownable entity acts for its owner, but only when that owner
        // is a Player. Any other user is let through.
        Player player = user instanceof Player self ? self
                : user instanceof OwnableEntity owned && owned.m_269323_() instanceof Player owner ? owner : null;
        if (player == null || level.m_5776_()) {
            return true;
        }
        // The event carries the block there now, not the new state; state is never handed to
        // listeners.
        BlockState current = level.m_8055_(pos);
        // Reset in finally, so a listener that throws cannot leave the flag set.
        ASKING.set(true);
        try {
            BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos, current, player);
            MinecraftForge.EVENT_BUS.post(event);
            return !event.isCanceled();
        } finally {
            ASKING.set(false);
        }
    }
}
