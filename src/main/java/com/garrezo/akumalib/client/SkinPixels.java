package com.garrezo.akumalib.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStream;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Reading textures back as images and registering recoloured copies, shared by the skin recolourers.
 * Pixels are handled as 0xAARRGGBB here; images store them as 0xAABBGGRR.
 */
final class SkinPixels {

    private SkinPixels() {
    }

    /** The texture's current contents, or null off the render thread or when it has no size. */
    @Nullable
    static NativeImage download(ResourceLocation texture) {
        // GL calls are only made on the render thread; elsewhere callers get null and may retry
        // later.
        if (!RenderSystem.isOnRenderThread()) {
            return null;
        }
        // Binding first makes the size queries below read this texture's level 0.
        GlStateManager._bindTexture(Minecraft.m_91087_().m_91097_().m_118506_(texture).m_117963_());
        int width = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
        int height = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
        if (width <= 0 || height <= 0) {
            return null;
        }
        NativeImage image = new NativeImage(width, height, false);
        image.m_85045_(0, false);
        return image;
    }

    /** An image from the resources, or null when it can't be read. */
    @Nullable
    static NativeImage load(ResourceLocation location) {
        // The stream is closed either way; any failure, such as a missing resource or an
        // unreadable image, gives null.
        try (InputStream stream = Minecraft.m_91087_().m_91098_().m_215595_(location)) {
            return NativeImage.m_85058_(stream);
        } catch (Exception e) {
            return null;
        }
    }

    /** The pixel at x, y as 0xAARRGGBB. */
    static int argb(NativeImage image, int x, int y) {
        int abgr = image.m_84985_(x, y);
        // Red and blue swap places: 0x11223344 as stored reads as 0x11443322.
        return (abgr & 0xFF00FF00) | ((abgr & 0xFF) << 16) | ((abgr >> 16) & 0xFF);
    }

    /** Sets the pixel at x, y from 0xAARRGGBB. */
    static void setArgb(NativeImage image, int x, int y, int argb) {
        // The same swap, which undoes itself.
        image.m_84988_(x, y, (argb & 0xFF00FF00) | ((argb & 0xFF) << 16) | ((argb >> 16) & 0xFF));
    }

    /** Recolours one visible texel of an image {@code width} texels wide: 0xAARRGGBB in and out. */
    @FunctionalInterface
    interface Texel {
        int recolour(int x, int y, int width, int argb);
    }

    /**
     * A copy of {@code source} with every visible pixel passed through {@code recolour}, registered under
     * {@code name}; null when the source can't be read.
     */
    @Nullable
    static ResourceLocation recolour(ResourceLocation source, ResourceLocation name, Texel recolour) {
        NativeImage image = download(source);
        if (image == null) {
            return null;
        }
        for (int y = 0; y < image.m_85084_(); y++) {
            for (int x = 0; x < image.m_84982_(); x++) {
                int argb = argb(image, x, y);
                // Fully transparent pixels are left as they are, so a Texel never sees alpha 0.
                if (argb >>> 24 != 0) {
                    setArgb(image, x, y, recolour.recolour(x, y, image.m_84982_(), argb));
                }
            }
        }
        Minecraft.m_91087_().m_91097_().m_118495_(name, new DynamicTexture(image));
        return name;
    }
}
