package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.RecolouredSkins;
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
 * The base skin a morph model is painted with.
 *
 * <p>A player target uses its own skin, and recolouring is handed straight
 * to {@link RecolouredSkins}.</p>
 *
 * <p>For any other entity the texture its renderer resolves is read back
 * from the GPU into a {@link NativeImage}, optionally recoloured, and
 * registered as a dynamic texture that is cached per id and source
 * texture.</p>
 *
 * <p>Textures are only built on the render thread.</p>
 */
public final class MorphSkins {

    /**
     * Keyed by id plus source texture. This class only ever adds entries, so each key's texture is
     * built and registered once and then reused.
     */
    private static final Map<String, ResourceLocation> NPC_SKINS = new HashMap<>();

    private MorphSkins() {}

    /**
     * The skin of {@code entity}: a player's own, or an NPC's copied once
     * into a dynamic texture.
     */
    public static ResourceLocation skinOf(final LivingEntity entity) {
        if (entity instanceof final AbstractClientPlayer player) return player.m_108560_();
        return npcSkin(entity, "own", null);
    }

    /**
     * The same skin passed through {@code matter}.
     *
     * <p>Player targets use {@link RecolouredSkins}; NPCs are baked into a
     * dynamic texture, cached per (id, source texture).</p>
     */
    public static ResourceLocation recoloured(
        final LivingEntity entity, final String id, final RecolouredSkins.Matter matter) {
        if (entity instanceof AbstractClientPlayer) return RecolouredSkins.of(entity, id, matter);
        return npcSkin(entity, id, matter);
    }

    private static ResourceLocation npcSkin(
        final LivingEntity entity, final String id, @Nullable final RecolouredSkins.Matter matter) {
        // The resolved texture depends on the entity, so the cache key
        // carries the texture location as well as the id.
        final ResourceLocation skin =
            Minecraft.m_91087_().m_91290_().m_114382_(entity).m_5478_(entity);
        // Only NPCs reach this point; players return earlier. Unrecoloured skins use the id "own",
        // so they never share a key with a recoloured one.
        final String key = id + "|" + skin;

        final ResourceLocation cached = NPC_SKINS.get(key);
        if (cached == null) {
            final ResourceLocation made = make(skin, id, matter);
            // Without a built texture the original skin is used.
            if (made == null) return skin;
            NPC_SKINS.put(key, made);
            return made;
        }
        return cached;
    }

    private static @Nullable ResourceLocation make(
        final ResourceLocation source, final String id,
        @Nullable final RecolouredSkins.Matter matter) {
        // Nothing is built off the render thread. The caller falls back to the plain skin and
        // retries on a later call.
        if (!RenderSystem.isOnRenderThread()) return null;
        final Minecraft mc = Minecraft.m_91087_();

        // Read the source texture's size back from the GPU.
        GlStateManager._bindTexture(mc.m_91097_().m_118506_(source).m_117963_());
        final int width = GL11.glGetTexLevelParameteri(
            GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
        final int height = GL11.glGetTexLevelParameteri(
            GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
        // Only square textures are copied.
        if (width <= 0 || height != width) return null;

        final NativeImage img = new NativeImage(width, height, false);
        img.m_85045_(0, false);

        // With a 128-wide texture s is 2. Any width below 64 gives s of 0, which shrinks every
        // copied region to nothing.
        if (lowerHalfEmpty(img)) fillLegacyLimbs(img, width / 64);

        if (matter != null) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    final int c = img.m_84985_(x, y);
                    // Pixels are packed with alpha in the top byte, blue at bits 16 to 23 and red
                    // in the low byte. Fully transparent pixels are skipped and keep their colour.
                    final int a = c >>> 24;
                    if (a == 0) continue;
                    final int r = c & 0xFF;
                    final int g = (c >> 8) & 0xFF;
                    final int b = (c >> 16) & 0xFF;
                    // The value comes back with red in the high byte, so red and blue are swapped
                    // on the way back in. For example, nc 0xFF8000 writes red 0xFF into the low
                    // byte.
                    final int nc = matter.colour(r, g, b);
                    // Alpha is kept as read; only the colour channels are replaced.
                    img.m_84988_(x, y,
                        (a << 24)
                            | ((nc & 0xFF) << 16)
                            | (nc & 0x00FF00)
                            | ((nc >> 16) & 0xFF));
                }
            }
        }

        final ResourceLocation dynamic = new ResourceLocation(
            "inomissing", "npc_skins/" + id + "/" + Integer.toHexString(source.hashCode()));
        mc.m_91097_().m_118495_(dynamic, new DynamicTexture(img));
        return dynamic;
    }

    /** Whether the lower half of the image is fully transparent, as on a legacy skin. */
    private static boolean lowerHalfEmpty(final NativeImage img) {
        // Starts at height / 2, so with an odd height the middle row counts as part of the lower
        // half.
        for (int y = img.m_85084_() / 2; y < img.m_85084_(); y++) {
            for (int x = 0; x < img.m_84982_(); x++) {
                if (img.m_84985_(x, y) >>> 24 != 0) return false;
            }
        }
        return true;
    }

    /**
     * Copies the legacy skin's leg and arm faces, mirrored, into the modern
     * layout's left-limb slots. {@code s} scales the 64-wide layout on HD
     * skins.
     */
    private static void fillLegacyLimbs(final NativeImage img, final int s) {
        // {x, y, dx, dy, w, h} of every copied face.
        final int[][] regions = {
            {4, 16, 16, 32, 4, 4},   // leg faces
            {8, 16, 16, 32, 4, 4},
            {0, 20, 24, 32, 4, 12},
            {4, 20, 16, 32, 4, 12},
            {8, 20, 8, 32, 4, 12},
            {12, 20, 16, 32, 4, 12},
            {44, 16, -8, 32, 4, 4},  // arm faces
            {48, 16, -8, 32, 4, 4},
            {40, 20, 0, 32, 4, 12},
            {44, 20, -8, 32, 4, 12},
            {48, 20, -16, 32, 4, 12},
            {52, 20, -8, 32, 4, 12},
        };
        // Every entry is scaled by s. dx and dy are offsets from the source corner, so a negative
        // dx moves the copy left. The two flags request mirroring of each copied face.
        for (final int[] r : regions) {
            img.m_85025_(
                r[0] * s, r[1] * s, r[2] * s, r[3] * s, r[4] * s, r[5] * s, true, false);
        }
    }
}
