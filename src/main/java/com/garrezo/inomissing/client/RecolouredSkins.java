package com.garrezo.inomissing.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.lwjgl.opengl.GL11;

/**
 * Recolours a player's skin once per source texture and folder and hands back the derived texture.
 */
public final class RecolouredSkins {

    /**
     * Keyed by folder first, then by source skin, so each folder keeps its own derived textures
     * for the same skin.
     */
    private static final Map<String, Map<ResourceLocation, ResourceLocation>> DONE = new HashMap<>();

    private RecolouredSkins() {}

    @FunctionalInterface
    public interface Matter {

        /** Maps one non-transparent skin pixel's rgb components to the derived pixel's rgb. */
        int colour(int r, int g, int b);
    }

    /** The derived skin, or the player's own when the source cannot be read this frame; null for non-players. */
    @Nullable
    public static ResourceLocation of(LivingEntity entity, String folder, Matter matter) {
        if (!(entity instanceof AbstractClientPlayer player)) {
            return null;
        }
        ResourceLocation source = player.m_108560_();
        // The folder's inner map is created on first use even if the texture then cannot be made.
        Map<ResourceLocation, ResourceLocation> perSource = DONE.computeIfAbsent(folder, key -> new HashMap<>());
        ResourceLocation cached = perSource.get(source);
        if (cached == null) {
            cached = make(source, folder, matter);
            // Failures are not cached, so a failed build is attempted again on every later call
            // until it succeeds.
            if (cached == null) {
                return source; // source could not be read; retried on the next call
            }
            perSource.put(source, cached);
        }
        return cached;
    }

    @Nullable
    private static ResourceLocation make(ResourceLocation source, String folder, Matter matter) {
        // GL calls are only valid on the render thread; on any other thread this returns null and
        // the caller falls back to the plain skin.
        if (!RenderSystem.isOnRenderThread()) {
            return null;
        }
        Minecraft mc = Minecraft.m_91087_();
        GlStateManager._bindTexture(mc.m_91097_().m_118506_(source).m_117963_());
        int width = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
        int height = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
        // A zero size means the texture has no readable level 0, so there is nothing to derive
        // yet.
        if (width <= 0 || height <= 0) {
            return null;
        }
        NativeImage derived = new NativeImage(width, height, false);
        // Starts fully transparent, so pixels whose alpha stays 0 are left as they are.
        derived.m_85045_(0, false);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = derived.m_84985_(x, y);
                // Pixels are stored as ABGR, so alpha is the top byte and red the lowest.
                int alpha = pixel >>> 24;
                if (alpha == 0) {
                    continue;
                }
                int r = pixel & 0xFF;
                int g = (pixel >> 8) & 0xFF;
                int b = (pixel >> 16) & 0xFF;
                int out = matter.colour(r, g, b);
                // Converts matter's 0xRRGGBB back to ABGR, keeping alpha. Example: out 0xFF8000
                // with alpha 0xAA gives 0xAA0080FF.
                derived.m_84988_(x, y, (alpha << 24) | ((out & 0xFF) << 16) | (out & 0xFF00) | ((out >> 16) & 0xFF));
            }
        }
        // Named by folder and source hash, so a different folder never overwrites this texture.
        ResourceLocation id = new ResourceLocation("inomissing", folder + "/" + Integer.toHexString(source.hashCode()));
        mc.m_91097_().m_118495_(id, new DynamicTexture(derived));
        return id;
    }

    /**
     * Weighted sum of the channels, from 0 for black to 255 for white.
     */
    public static float luminance(int r, int g, int b) {
        return 0.299F * r + 0.587F * g + 0.114F * b;
    }

    /** Packs rgb components back into the derived pixel's rgb, clamping to the displayable range. */
    public static int rgb(float r, float g, float b) {
        // Example: rgb(300, 127.6, -4) gives 0xFF8000, because 300 clamps to 255, 127.6 rounds to
        // 128 and -4 clamps to 0.
        return (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
