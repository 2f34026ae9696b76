// Stand-in for Minecraft's net.minecraft.world.level.SignalGetter (redstone: no signals in the stand-in world).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface SignalGetter extends BlockGetter {
    default boolean m_276867_(BlockPos pos) {
        return false;
    }

    default int m_277086_(BlockPos pos) {
        return 0;
    }
}
