// Stand-in for Minecraft's net.minecraft.world.level.LevelSimulatedReader (tests a block or fluid at a position).
package net.minecraft.world.level;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface LevelSimulatedReader {
    boolean m_7433_(BlockPos pos, Predicate<BlockState> predicate);

    boolean m_142433_(BlockPos pos, Predicate<FluidState> predicate);
}
