// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexFormat (plain: a named vertex layout).
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;
    private final int vertexSize;

    /**
     * Built from a name and a byte size here, with no elements; Minecraft builds a format from its
     * vertex elements.
     */
    public VertexFormat(String name, int vertexSize) {
        this.name = name;
        this.vertexSize = vertexSize;
    }

    public int m_86017_() {
        return this.vertexSize / 4;
    }

    @Override
    public String toString() {
        return "format: " + this.name;
    }

    public static enum Mode {
        LINES(4, 2, 2, false),
        LINE_STRIP(5, 2, 1, true),
        DEBUG_LINES(1, 2, 2, false),
        DEBUG_LINE_STRIP(3, 2, 1, true),
        TRIANGLES(4, 3, 3, false),
        TRIANGLE_STRIP(5, 3, 1, true),
        TRIANGLE_FAN(6, 3, 1, true),
        QUADS(4, 4, 4, false);

        public final int f_166946_;
        public final int f_166947_;
        public final int f_166948_;
        public final boolean f_231234_;

        private Mode(int asGLMode, int primitiveLength, int primitiveStride, boolean connectedPrimitives) {
            this.f_166946_ = asGLMode;
            this.f_166947_ = primitiveLength;
            this.f_166948_ = primitiveStride;
            this.f_231234_ = connectedPrimitives;
        }
    }
}
