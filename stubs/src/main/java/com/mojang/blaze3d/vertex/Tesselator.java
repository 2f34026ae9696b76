// Stand-in for Mojang's com.mojang.blaze3d.vertex.Tesselator (plain: the shared buffer builder).
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder(2097152);

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return this.builder;
    }
}
