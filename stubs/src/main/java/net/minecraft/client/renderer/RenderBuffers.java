// Stand-in for Minecraft's net.minecraft.client.renderer.RenderBuffers (plain: the shared buffer sources; they keep nothing).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;

public class RenderBuffers {
    /**
     * This holds one source only. The game also keeps crumbling and outline sources.
     */
    private final MultiBufferSource.BufferSource f_110094_ = MultiBufferSource.m_109898_(new BufferBuilder(256));

    public MultiBufferSource.BufferSource m_110104_() {
        return this.f_110094_;
    }
}
