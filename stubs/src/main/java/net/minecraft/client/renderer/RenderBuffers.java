// Stand-in for Minecraft's net.minecraft.client.renderer.RenderBuffers (plain: the shared buffer sources; they keep nothing).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource f_110094_ = MultiBufferSource.m_109898_(new BufferBuilder(256));
    private final MultiBufferSource.BufferSource f_110095_ = MultiBufferSource.m_109898_(new BufferBuilder(256));
    private final OutlineBufferSource f_110096_ = new OutlineBufferSource(this.f_110094_);

    public MultiBufferSource.BufferSource m_110104_() {
        return this.f_110094_;
    }

    public MultiBufferSource.BufferSource m_110108_() {
        return this.f_110095_;
    }

    public OutlineBufferSource m_110109_() {
        return this.f_110096_;
    }
}
