// Stand-in for Minecraft's net.minecraft.client.renderer.texture.AbstractTexture (plain: a texture id and its filter; nothing is uploaded).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.GlStateManager;

public abstract class AbstractTexture implements AutoCloseable {
    private static int nextId = 1;
    protected int f_117950_ = -1;
    protected boolean f_117951_;
    protected boolean f_117952_;

    /**
     * Ids come from a counter here; the real class gets them from OpenGL.
     */
    public int m_117963_() {
        if (this.f_117950_ == -1) {
            this.f_117950_ = nextId++;
        }
        return this.f_117950_;
    }

    public void m_117966_() {
        GlStateManager._bindTexture(this.m_117963_());
    }

    public void m_117964_() {
        this.f_117950_ = -1;
    }

    @Override
    public void close() {
    }
}
