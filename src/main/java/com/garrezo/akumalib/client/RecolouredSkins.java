package com.garrezo.akumalib.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Recoloured copies of players' skins, built once per recipe and skin and then reused. The copies are
 * dynamic textures named {@code akumalib:recoloured/<id>/<skin hash>}.
 */
public final class RecolouredSkins {

    /** Recolours one visible texel: channels 0..255 in, 0xRRGGBB out. */
    @FunctionalInterface
    public interface Matter {
        /**
         * Alpha is not passed in or out; the caller keeps the texel's own.
         */
        int colour(int red, int green, int blue);
    }

    /**
     * A fixed tint: the whole skin takes {@code skin}'s colour at each texel's own brightness; where the
     * mask (in the skin's layout) is opaque, {@code second} is used instead; with {@code hair} the
     * hair (top of the head and the hat layer) takes {@code second} as well.
     */
    public record SkinTint(int skin, @Nullable ResourceLocation mask, int second, boolean hair) {

        /** The whole skin in one colour. */
        public static SkinTint skin(int skin) {
            // second equals skin, so with no mask and no hair the whole skin is one colour.
            return new SkinTint(skin, null, skin, false);
        }

        /** The skin in one colour and the hair in another. */
        public static SkinTint skinAndHair(int skin, int hair) {
            return new SkinTint(skin, null, hair, true);
        }

        /** The skin in one colour with the mask's spots in another. */
        public static SkinTint spotted(int skin, ResourceLocation mask, int spots) {
            return new SkinTint(skin, mask, spots, false);
        }
    }

    /** Built textures by id and source skin; a source mapped to null could not be read yet. */
    private static final Map<String, ResourceLocation> BUILT = new HashMap<>();
    /** Hair colours by source skin. */
    private static final Map<ResourceLocation, Integer> HAIR = new HashMap<>();

    private RecolouredSkins() {
    }

    /** Packs channels (clamped to 0..255) as 0xRRGGBB. */
    public static int rgb(float red, float green, float blue) {
        return channel(red) << 16 | channel(green) << 8 | channel(blue);
    }

    private static int channel(float value) {
        // Rounded, then clamped: 300.4 gives 255, -3 gives 0.
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Perceived brightness of a colour, 0..255. */
    public static float luminance(float red, float green, float blue) {
        // The weights sum to 1, so white gives 255 and black 0.
        return 0.299F * red + 0.587F * green + 0.114F * blue;
    }

    /**
     * The entity's skin passed through {@code matter}, under the recipe name {@code id}; null for an
     * entity without a player skin, or while the skin can't be read.
     */
    @Nullable
    public static ResourceLocation of(LivingEntity entity, String id, Matter matter) {
        if (!(entity instanceof AbstractClientPlayer player)) {
            return null;
        }
        ResourceLocation source = player.m_108560_();
        return build(id, source, (x, y, width, argb) -> {
            int colour = matter.colour((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF);
            return (argb & 0xFF000000) | (colour & 0xFFFFFF);
        });
    }

    /** The player's skin under a fixed tint named {@code name}; the plain skin while it can't be built. */
    public static ResourceLocation tinted(AbstractClientPlayer player, String name, SkinTint tint) {
        ResourceLocation source = player.m_108560_();
        NativeImage mask = tint.mask() == null ? null : SkinPixels.load(tint.mask());
        ResourceLocation built = build(name, source, (x, y, width, argb) -> {
            int colour = tint.skin();
            // Positions are scaled to a 64-wide layout by the width on both axes: on a 128-wide
            // skin, texel (40, 6) is read as (20, 3).
            if (tint.hair() && isHair(x * 64 / width, y * 64 / width)) {
                colour = tint.second();
            } else if (mask != null) {
                // The mask is scaled by its own width; the height check covers a mask shorter than
                // the skin, such as 64 by 32 on a 64 by 64 skin.
                int mx = x * mask.m_84982_() / width;
                int my = y * mask.m_84982_() / width;
                if (my < mask.m_85084_() && SkinPixels.argb(mask, mx, my) >>> 24 != 0) {
                    colour = tint.second();
                }
            }
            // A texel of brightness 160 takes the tint exactly; brightness 80 halves it, so
            // 0xFF8000 becomes 0x804000; brighter texels go over and rgb clamps them.
            float shade = luminance((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF) / 160.0F;
            return (argb & 0xFF000000) | rgb(((colour >> 16) & 0xFF) * shade, ((colour >> 8) & 0xFF) * shade,
                    (colour & 0xFF) * shade);
        });
        // The recolour runs inside build, so the mask can be closed once build returns.
        if (mask != null) {
            mask.close();
        }
        return built != null ? built : source;
    }

    /** Whether a texel of a 64-wide skin is hair: the head's top face, its upper sides and the hat layer. */
    private static boolean isHair(int x, int y) {
        boolean headTop = y < 8 && x >= 8 && x < 16;
        boolean headUpperSides = y >= 8 && y < 10 && x < 32;
        boolean hat = y < 16 && x >= 32 && x < 64;
        return headTop || headUpperSides || hat;
    }

    /**
     * The colour of the entity's hair, 0xRRGGBB: the average of the visible hair texels of its player
     * skin, or {@code noHair} when it has none (or no player skin, or it can't be read yet).
     */
    public static int hairColour(LivingEntity entity, int noHair) {
        if (!(entity instanceof AbstractClientPlayer player)) {
            return noHair;
        }
        ResourceLocation source = player.m_108560_();
        Integer known = HAIR.get(source);
        if (known != null) {
            // A cached -1 stands for no hair, so a hairless skin is not read again; a real colour
            // is never negative.
            return known < 0 ? noHair : known;
        }
        // Nothing is cached when the skin can't be read, so a later call tries again.
        NativeImage skin = SkinPixels.download(source);
        if (skin == null) {
            return noHair;
        }
        long red = 0, green = 0, blue = 0, count = 0;
        int width = skin.m_84982_();
        try (skin) {
            for (int y = 0; y < skin.m_85084_(); y++) {
                for (int x = 0; x < width; x++) {
                    if (!isHair(x * 64 / width, y * 64 / width)) {
                        continue;
                    }
                    int argb = SkinPixels.argb(skin, x, y);
                    if (argb >>> 24 == 0) {
                        continue;
                    }
                    red += (argb >> 16) & 0xFF;
                    green += (argb >> 8) & 0xFF;
                    blue += argb & 0xFF;
                    count++;
                }
            }
        }
        // Integer division truncates each channel's average.
        int colour = count == 0 ? -1 : (int) (red / count) << 16 | (int) (green / count) << 8 | (int) (blue / count);
        HAIR.put(source, colour);
        return colour < 0 ? noHair : colour;
    }

    @Nullable
    private static ResourceLocation build(String id, ResourceLocation source, SkinPixels.Texel recolour) {
        // Keyed by recipe and source skin, so one recipe on two skins builds two textures.
        String key = id + "|" + source;
        ResourceLocation known = BUILT.get(key);
        if (known != null) {
            return known;
        }
        // ':' is not allowed in a path, so a namespaced id becomes two path segments.
        ResourceLocation name = new ResourceLocation("akumalib",
                "recoloured/" + id.replace(':', '/') + "/" + Integer.toHexString(source.hashCode()));
        ResourceLocation made = SkinPixels.recolour(source, name, recolour);
        // A failed build is not cached, so it is retried on a later call.
        if (made != null) {
            BUILT.put(key, made);
        }
        return made;
    }
}
