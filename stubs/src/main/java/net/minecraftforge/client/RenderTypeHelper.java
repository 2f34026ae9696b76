// Stand-in for Forge's net.minecraftforge.client.RenderTypeHelper (plain: maps block render types to the entity ones).
package net.minecraftforge.client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;

public final class RenderTypeHelper {
    private RenderTypeHelper() {
    }

    public static RenderType getEntityRenderType(RenderType chunkRenderType, boolean cull) {
        if (chunkRenderType != RenderType.m_110466_()) {
            return Sheets.m_110790_();
        }
        return cull ? Sheets.m_110791_() : Sheets.m_110792_();
    }

    public static RenderType getMovingBlockRenderType(RenderType renderType) {
        if (renderType == RenderType.m_110466_()) {
            // Forge returns its translucent moving-block render type here, while this stub returns
            // plain translucent.
            return RenderType.m_110466_();
        }
        return renderType;
    }
}
