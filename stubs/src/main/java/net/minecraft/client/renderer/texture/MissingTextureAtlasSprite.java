// Stand-in for Minecraft's net.minecraft.client.renderer.texture.MissingTextureAtlasSprite (plain: the missing texture's location and its checkered pixels).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.resources.ResourceLocation;

public final class MissingTextureAtlasSprite {
    private static final ResourceLocation f_118059_ = new ResourceLocation("missingno");

    public static ResourceLocation m_118071_() {
        return f_118059_;
    }

    public static SpriteContents m_246104_() {
        NativeImage image = new NativeImage(16, 16, false);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.m_84988_(x, y, (y < 8 ^ x < 8) ? 0xFFF800F8 : 0xFF000000);
            }
        }
        return new SpriteContents(f_118059_, image);
    }
}
