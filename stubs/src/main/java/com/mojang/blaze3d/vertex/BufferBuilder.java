// Stand-in for Mojang's com.mojang.blaze3d.vertex.BufferBuilder (plain: counts vertices between begin and end; keeps no data).
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private boolean building;
    private int vertices;
    private VertexFormat.Mode mode;
    private VertexFormat format;

    /**
     * Capacity is ignored since no vertex data is kept.
     */
    public BufferBuilder(int capacity) {
    }

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (this.building) {
            throw new IllegalStateException("Already building!");
        }
        this.building = true;
        this.mode = mode;
        this.format = format;
        this.vertices = 0;
    }

    public RenderedBuffer m_231175_() {
        if (!this.building) {
            throw new IllegalStateException("Not building!");
        }
        this.building = false;
        return new RenderedBuffer(this.mode, this.format, this.vertices);
    }

    /**
     * This and the other element setters drop their values, unlike the game's builder, which
     * writes them.
     */
    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }

    @Override
    public void m_5752_() {
        this.vertices++;
    }

    @Override
    public void m_7404_(int red, int green, int blue, int alpha) {
    }

    @Override
    public void m_141991_() {
    }

    public class RenderedBuffer {
        private final VertexFormat.Mode mode;
        private final VertexFormat format;

        RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, int vertexCount) {
            this.mode = mode;
            this.format = format;
        }

        public void m_231200_() {
        }
    }
}
