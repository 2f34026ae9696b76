/*
 * Picks one RGB colour to stand for an item worn as chest armour by reading its armour textures
 * from the client's resources. The plain texture and four numbered layers are each sampled for
 * opaque pixels, and the one covering the most pixels decides the colour; measure runs only on a
 * cache miss.
 */
package com.garrezo.inomissing.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.items.IMultiChannelColorItem;

/**
 * The dominant colour of a stack's chest armour texture. For a colourable item the layer covering
 * the most pixels is tinted by its layer colour, scaled by that layer's mean grey. Results are
 * cached per item and layer colours.
 */
final class CapeColours {
    /**
     * Returned for an empty stack and when no texture has any opaque pixel.
     */
    static final int STEEL = 13225169;
    private static final int MAX_LAYERS = 4;
    /**
     * Keyed by registry name and layer colours only, so the wearer given on a miss fixes the
     * result for that key.
     */
    private static final Map<String, Integer> CACHE = new HashMap<>();

    private CapeColours() {
    }

    static int of(ItemStack stack, LivingEntity wearer) {
        if (stack.m_41619_())
            return STEEL;
        IMultiChannelColorItem colored = stack.m_41720_() instanceof IMultiChannelColorItem m ? m : null;

        StringBuilder key = new StringBuilder(""+ForgeRegistries.ITEMS.getKey(stack.m_41720_()));

        if (colored != null)
            for (int i = 0; i < MAX_LAYERS; i++)
                key.append('|').append(colored.getLayerColor(stack, i));

        return CACHE.computeIfAbsent(key.toString(), k -> measure(stack, wearer, colored));
    }

    private static int measure(ItemStack stack, LivingEntity wearer, @Nullable IMultiChannelColorItem colored) {
        // A candidate must strictly beat bestCount, so on a tie the plain texture wins, then the
        // lower layer.
        int best = STEEL, bestCount = 0;

        CapeColours.Sample plain = sample(stack, wearer, null);
        if (plain != null && plain.count > bestCount) {
            best = plain.mode;
            bestCount = plain.count;
        }

        for (int i = 0; i < MAX_LAYERS; i++) {
            CapeColours.Sample s = sample(stack, wearer, String.valueOf(i));
            if (s == null || s.count <= bestCount)
                continue;

            // A layer texture acts as a grey mask: its layer colour, or white when the item has
            // none, is scaled by the mask's mean grey.
            best = scale(colored != null ? colored.getLayerColor(stack, i) & 0xFFFFFF : 0xFFFFFF, s.meanGrey);
            bestCount = s.count;
        }

        return best;
    }

    /**
     * Scales each channel separately and clamps at 255, so 0xFF8000 scaled by 0.5 gives 128, 64
     * and 0, which is 0x804000.
     */
    private static int scale(int colour, float by) {
        return Math.min(255, Math.round(((colour >> 16) & 0xFF) * by)) << 16
                | Math.min(255, Math.round(((colour >> 8) & 0xFF) * by)) << 8
                | Math.min(255, Math.round((colour & 0xFF) * by));
    }

    @Nullable
    private static CapeColours.Sample sample(ItemStack stack, LivingEntity wearer, @Nullable String layer) {
        String texture = stack.m_41720_().getArmorTexture(stack, wearer, EquipmentSlot.CHEST, layer);
        if (texture == null)
            return null;

        ResourceLocation loc = ResourceLocation.m_135820_(texture);
        if (loc == null)
            return null;

        Optional<Resource> res = Minecraft.m_91087_().m_91098_().m_213713_(loc);
        if (res.isEmpty())
            return null;

        // The stream and the image are both closed on exit, and any read or decode failure makes
        // this layer count as absent.
        try (InputStream in = res.get().m_215507_();
             NativeImage img = NativeImage.m_85058_(in)) {
            Map<Integer, Integer> shades = new HashMap<>();
            long greySum = 0;
            int count = 0;

            for (int y = 0; y < img.m_85084_(); y++) {
                for (int x = 0; x < img.m_84982_(); x++) {
                    // Pixels are packed ABGR, so red is the low byte and blue sits in bits 16 to
                    // 23.
                    int abgr = img.m_84985_(x, y);

                    // Pixels below half opacity count toward nothing.
                    if (abgr >>> 24 < 128)
                        continue;

                    int r = abgr & 0xFF, g = abgr >> 8 & 0xFF, b = abgr >> 16 & 0xFF;

                    shades.merge(r << 16 | g << 8 | b, 1, Integer::sum);

                    // Each pixel's grey is an integer from 0 to 255, and dividing the sum by 255
                    // times count gives a mean from 0 to 1.
                    greySum += (r + g + b) / 3;
                    count++;
                }
            }

            // A texture with no pixel at half opacity or more counts as missing.
            if (count == 0)
                return null;

            int mode = shades.entrySet().stream().max(Map.Entry.comparingByValue())
                    .map(Map.Entry::getKey).orElse(STEEL);
            return new CapeColours.Sample(count, mode, greySum / (255f * count));
        } catch (Exception e) {
            return null;
        }
    }

    private record Sample(int count, int mode, float meanGrey) {
    }
}
