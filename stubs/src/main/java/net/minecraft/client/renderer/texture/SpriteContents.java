// Stand-in for Minecraft's net.minecraft.client.renderer.texture.SpriteContents (plain: a sprite's name and pixels).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.resources.ResourceLocation;

public class SpriteContents implements AutoCloseable {
    private final ResourceLocation name;
    private final int width;
    private final int height;
    private final NativeImage originalImage;

    public SpriteContents(ResourceLocation name, NativeImage image) {
        this.name = name;
        this.originalImage = image;
        this.width = image.m_84982_();
        this.height = image.m_85084_();
    }

    public ResourceLocation m_246162_() {
        return this.name;
    }

    public int m_246492_() {
        return this.width;
    }

    public int m_245330_() {
        return this.height;
    }

    /**
     * The frame is ignored here; the real method shifts x and y to that animation frame.
     */
    public boolean m_245970_(int frame, int x, int y) {
        return (this.originalImage.m_84985_(x, y) >> 24 & 255) == 0;
    }

    @Override
    public void close() {
        this.originalImage.close();
    }
}
