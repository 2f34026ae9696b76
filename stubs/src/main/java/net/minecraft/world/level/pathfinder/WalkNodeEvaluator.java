// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.WalkNodeEvaluator (plain: what kind of ground a block is for walking).
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;

public class WalkNodeEvaluator extends NodeEvaluator {
    /** The path type of the block at pos, and of the one below it when that one is open: walkable over solid ground. */
    public static BlockPathTypes m_77604_(BlockGetter level, BlockPos.MutableBlockPos pos) {
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();
        BlockPathTypes type = m_77643_(level, pos);
        if (type == BlockPathTypes.OPEN && y >= level.m_141937_() + 1) {
            BlockPathTypes below = m_77643_(level, pos.m_122178_(x, y - 1, z));
            type = below != BlockPathTypes.WALKABLE && below != BlockPathTypes.OPEN && below != BlockPathTypes.WATER && below != BlockPathTypes.LAVA
                ? BlockPathTypes.WALKABLE : BlockPathTypes.OPEN;
            // Only fire below is carried up here; Minecraft also carries up other kinds below,
            // such as honey and powder snow, then checks neighbouring blocks.
            if (below == BlockPathTypes.DAMAGE_FIRE) {
                type = BlockPathTypes.DAMAGE_FIRE;
            }
        }
        pos.m_122178_(x, y, z);
        return type;
    }

    protected static BlockPathTypes m_77643_(BlockGetter level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) {
            return BlockPathTypes.OPEN;
        }
        if (state.m_60734_() instanceof TrapDoorBlock) {
            return BlockPathTypes.TRAPDOOR;
        }
        if (state.m_60734_() instanceof LeavesBlock) {
            return BlockPathTypes.LEAVES;
        }
        if (state.m_60734_() instanceof DoorBlock) {
            // Closed iron doors also give DOOR_WOOD_CLOSED here, unlike Minecraft's
            // DOOR_IRON_CLOSED.
            return state.m_61143_(DoorBlock.f_52727_) ? BlockPathTypes.DOOR_OPEN : BlockPathTypes.DOOR_WOOD_CLOSED;
        }
        if (state.m_60734_() instanceof FenceGateBlock) {
            // Closed gates give BLOCKED here, not FENCE as in Minecraft.
            return state.m_61143_(FenceGateBlock.f_53341_) ? BlockPathTypes.OPEN : BlockPathTypes.BLOCKED;
        }
        if (state.m_60819_().m_205070_(FluidTags.f_13131_)) {
            return BlockPathTypes.WATER;
        }
        if (state.m_60819_().m_205070_(FluidTags.f_13132_)) {
            return BlockPathTypes.LAVA;
        }
        if (state.m_60734_() instanceof net.minecraft.world.level.block.BaseFireBlock) {
            return BlockPathTypes.DAMAGE_FIRE;
        }
        return state.m_60742_(level, pos, net.minecraft.world.phys.shapes.CollisionContext.m_82749_()).m_83281_() ? BlockPathTypes.OPEN : BlockPathTypes.BLOCKED;
    }
}
