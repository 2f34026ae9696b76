// Stand-in for Minecraft's net.minecraft.world.level.BlockAndTintGetter (light levels: plain full sky light, block light from emitters).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface BlockAndTintGetter extends BlockGetter {
    default int m_45517_(LightLayer layer, BlockPos pos) {
        // Light here has no spread or falloff, unlike the game's light engine: sky light is only
        // 15 or 0.
        if (layer == LightLayer.SKY) {
            return m_45527_(pos) ? 15 : 0;
        }
        return m_8055_(pos).m_60791_();
    }

    default boolean m_45527_(BlockPos pos) {
        for (int y = pos.m_123342_() + 1; y < m_151558_(); y++) {
            if (m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60815_() && !m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) {
                return false;
            }
        }
        return true;
    }
}
