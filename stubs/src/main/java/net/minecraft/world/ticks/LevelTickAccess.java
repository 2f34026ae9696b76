// Stand-in for Minecraft's net.minecraft.world.ticks.LevelTickAccess (scheduled ticks of blocks or fluids).
package net.minecraft.world.ticks;

import net.minecraft.core.BlockPos;

public interface LevelTickAccess<T> {
    boolean m_183588_(BlockPos pos, T type);

    void m_183393_(BlockPos pos, T type, int delay);
}
