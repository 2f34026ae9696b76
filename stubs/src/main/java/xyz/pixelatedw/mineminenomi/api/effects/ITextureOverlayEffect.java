// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.effects.ITextureOverlayEffect (plain: an effect drawn as a texture over the body; nothing is drawn).
package xyz.pixelatedw.mineminenomi.api.effects;

import java.awt.Color;

import net.minecraft.resources.ResourceLocation;

public interface ITextureOverlayEffect {
    ResourceLocation getBodyTexture(int duration, int amplifier);

    default Color getTextureOverlayColor() {
        return Color.WHITE;
    }
}
