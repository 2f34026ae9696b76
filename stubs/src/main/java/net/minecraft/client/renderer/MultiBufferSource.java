// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (plain: hands out buffers that keep nothing).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Hands every render type the one shared builder, and ending a batch draws nothing.
 */
public interface MultiBufferSource {
    static BufferSource m_109898_(BufferBuilder builder) {
        return new BufferSource(builder);
    }

    VertexConsumer m_6299_(RenderType renderType);

    public static class BufferSource implements MultiBufferSource {
        protected final BufferBuilder f_109904_;

        protected BufferSource(BufferBuilder builder) {
            this.f_109904_ = builder;
        }

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return this.f_109904_;
        }

        public void m_109911_() {
        }

        public void m_109912_(RenderType renderType) {
        }
    }
}
