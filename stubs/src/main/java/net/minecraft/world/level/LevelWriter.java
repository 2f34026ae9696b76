// Stand-in for Minecraft's net.minecraft.world.level.LevelWriter (sets and removes blocks, adds entities).
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelWriter {
    boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft);

    default boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return m_6933_(pos, state, flags, 512);
    }

    boolean m_7471_(BlockPos pos, boolean isMoving);

    default boolean m_46961_(BlockPos pos, boolean drop) {
        return m_7740_(pos, drop, null, 512);
    }

    default boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity entity) {
        return m_7740_(pos, drop, entity, 512);
    }

    boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity entity, int recursionLeft);

    default boolean m_7967_(Entity entity) {
        return false;
    }
}
