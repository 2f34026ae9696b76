// Stand-in for Minecraft's net.minecraft.client.renderer.texture.DynamicTexture (plain: keeps its pixels; nothing is uploaded).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private NativeImage f_117977_;
    private int uploads;

    public DynamicTexture(NativeImage pixels) {
        this.f_117977_ = pixels;
        this.m_117985_();
    }

    public DynamicTexture(int width, int height, boolean calloc) {
        this.f_117977_ = new NativeImage(width, height, calloc);
    }

    /**
     * Only assigns an id and counts the call; the real method uploads the pixels to the GPU.
     */
    public void m_117985_() {
        if (this.f_117977_ != null) {
            this.m_117963_();
            this.uploads++;
        }
    }

    public NativeImage m_117991_() {
        return this.f_117977_;
    }

    @Override
    public void close() {
        if (this.f_117977_ != null) {
            this.f_117977_.close();
            this.m_117964_();
            this.f_117977_ = null;
        }
    }
}
