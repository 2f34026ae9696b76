// Stand-in for Minecraft's net.minecraft.client.renderer.OutlineBufferSource (plain: keeps the outline colour; buffers keep nothing).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public class OutlineBufferSource implements MultiBufferSource {
    private final MultiBufferSource.BufferSource f_109924_;
    private int teamR = 255;
    private int teamG = 255;
    private int teamB = 255;
    private int teamA = 255;

    public OutlineBufferSource(MultiBufferSource.BufferSource bufferSource) {
        this.f_109924_ = bufferSource;
    }

    @Override
    public VertexConsumer m_6299_(RenderType renderType) {
        return this.f_109924_.m_6299_(renderType);
    }

    public void m_109929_(int red, int green, int blue, int alpha) {
        this.teamR = red;
        this.teamG = green;
        this.teamB = blue;
        this.teamA = alpha;
    }
}
