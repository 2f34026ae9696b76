package com.garrezo.inomissing.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.opengl.GL11;

/** Painted skin textures composited from existing textures. Must run on the render thread;
 *  returns null elsewhere. */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class IroSkins {

    /** Minimum time between re-checks of an unchanged entry. */
    public static final long REFRESH_MS = 2000L;

    private static final Map<String, Entry> DONE = new HashMap<>();

    private static final class Entry {
        String key;
        int hash;
        long checkedAt;
        DynamicTexture texture;
        ResourceLocation location;
    }

    private IroSkins() {
    }

    /**
     * Ensures the composited texture for {@code prefix/uuid} matches {@code key} and the current
     * source textures.
     * @param transform combines the downloaded source images into the result image
     * @return the texture location, the previous one if sources aren't ready, or null off the render thread
     */
    public static ResourceLocation painted(String prefix, UUID uuid, String key,
                                           ResourceLocation[] tiles,
                                           Function<NativeImage[], NativeImage> transform) {
        // painted only touches DONE past this check, on the render thread.
        if (!RenderSystem.isOnRenderThread()) return null;
        Entry done = DONE.computeIfAbsent(prefix + "/" + uuid, k -> new Entry());
        long now = System.currentTimeMillis();
        if (done.location != null && key.equals(done.key)
                && now - done.checkedAt < REFRESH_MS) {
            return done.location;
        }
        // Stamped before downloading, so while an older texture exists a failed read also waits
        // REFRESH_MS before retrying.
        done.checkedAt = now;

        NativeImage[] downloaded = new NativeImage[tiles.length];
        try {
            int hash = 17;
            for (int i = 0; i < tiles.length; i++) {
                downloaded[i] = download(tiles[i]);
                // Sources not ready: keep whatever was built before, or null if nothing was.
                if (downloaded[i] == null) return done.location;
                hash = 31 * hash + hash(downloaded[i]);
            }
            if (done.location != null && key.equals(done.key) && hash == done.hash) {
                return done.location;
            }
            NativeImage composited = transform.apply(downloaded);
            done.key = key;
            done.hash = hash;
            // Same dimensions: overwrite the existing texture in place; otherwise replace it.
            if (done.texture != null && done.texture.m_117991_() != null
                    && done.texture.m_117991_().m_84982_() == composited.m_84982_()
                    && done.texture.m_117991_().m_85084_() == composited.m_85084_()) {
                done.texture.m_117991_().m_85054_(composited);
                done.texture.m_117985_();
                // Its pixels now live in the texture's own image.
                composited.close();
            } else {
                if (done.location != null) {
                    // The old texture is released before the replacement is registered under the
                    // same path.
                    Minecraft.m_91087_().m_91097_().m_118513_(done.location);
                }
                // The texture keeps the composited image, so it is not closed on this path.
                done.texture = new DynamicTexture(composited);
                done.location = new ResourceLocation("inomissing", prefix + "/" + uuid);
                Minecraft.m_91087_().m_91097_().m_118495_(done.location, done.texture);
            }
            return done.location;
        } finally {
            // Source images are always closed here, so transform must return a new image, not one
            // of its inputs.
            for (NativeImage image : downloaded) {
                if (image != null) image.close();
            }
        }
    }

    /** Reads a registered texture back from GL into a new image; null when its size is
     *  outside 16..2048. */
    static NativeImage download(ResourceLocation png) {
        Minecraft.m_91087_().m_91097_().m_118506_(png).m_117966_();
        int w = GlStateManager._getTexLevelParameter(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
        int h = GlStateManager._getTexLevelParameter(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
        if (w < 16 || h < 16 || w > 2048 || h > 2048) return null;
        NativeImage image = new NativeImage(w, h, false);
        image.m_85045_(0, false);
        return image;
    }

    /** Content fingerprint over sampled pixels. */
    private static int hash(NativeImage image) {
        // Dimensions go in first so equal samples at different sizes still hash differently.
        int h = image.m_84982_() * 31 + image.m_85084_();
        // Width under 128 samples every pixel; width 256 samples every 4th pixel on both axes.
        int step = Math.max(1, image.m_84982_() / 64);
        for (int y = 0; y < image.m_85084_(); y += step) {
            for (int x = 0; x < image.m_84982_(); x += step) {
                h = 31 * h + image.m_84985_(x, y);
            }
        }
        return h;
    }

    @SubscribeEvent
    public static void onLeave(ClientPlayerNetworkEvent.LoggingOut event) {
        for (Entry done : DONE.values()) {
            if (done.location != null) {
                Minecraft.m_91087_().m_91097_().m_118513_(done.location);
            }
        }
        // The next painted call after logout rebuilds from scratch.
        DONE.clear();
    }
}
