// Stand-in for Forge's net.minecraftforge.event.level.BlockEvent (blocks broken, placed, updated).
package net.minecraftforge.event.level;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) {
        this.pos = pos;
        this.level = level;
        this.state = state;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    /** A player is about to break a block (canceling keeps it). */
    @Cancelable
    public static class BreakEvent extends BlockEvent {
        private final Player player;

        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {
            super(level, pos, state);
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }
    }

    /** An entity placed a block (canceling undoes it). */
    @Cancelable
    public static class EntityPlaceEvent extends BlockEvent {
        @Nullable
        private final Entity entity;
        private final BlockState placedBlock;

        /**
         * The snapshot and placedAgainst are not kept here; Forge returns them from
         * getBlockSnapshot and getPlacedAgainst.
         */
        public EntityPlaceEvent(BlockSnapshot blockSnapshot, BlockState placedAgainst, @Nullable Entity entity) {
            super(blockSnapshot.getLevel(), blockSnapshot.getPos(), blockSnapshot.getCurrentBlock());
            this.entity = entity;
            this.placedBlock = blockSnapshot.getCurrentBlock();
        }

        @Nullable
        public Entity getEntity() {
            return entity;
        }

        public BlockState getPlacedBlock() {
            return placedBlock;
        }
    }

    /** A block tells its neighbours it changed (canceling stops the updates). */
    @Cancelable
    public static class NeighborNotifyEvent extends BlockEvent {
        /**
         * The notified sides and the redstone flag are ignored here; Forge returns them from
         * getNotifiedSides and getForceRedstoneUpdate.
         */
        public NeighborNotifyEvent(Level level, BlockPos pos, BlockState state, EnumSet<Direction> notifiedSides, boolean forceRedstoneUpdate) {
            super(level, pos, state);
        }
    }
}
