// Stand-in for Minecraft's net.minecraft.client.renderer.Sheets (plain: the block-atlas render types).
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.TextureAtlas;

public class Sheets {
    public static RenderType m_110789_() {
        return RenderType.m_110446_(TextureAtlas.f_118259_);
    }

    public static RenderType m_110790_() {
        return RenderType.m_110452_(TextureAtlas.f_118259_);
    }

    public static RenderType m_110791_() {
        return RenderType.m_110467_(TextureAtlas.f_118259_);
    }

    public static RenderType m_110792_() {
        return RenderType.m_110470_(TextureAtlas.f_118259_);
    }
}
