// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay (plain: the texture and colour laid over a body; draws nothing).
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class AbilityOverlay
{
    public enum RenderType
    {
        NORMAL,
        ENERGY;
    }

    public enum OverlayPart
    {
        BODY,
        LIMB;
    }

    @Nullable
    private final ResourceLocation texture;
    private final Color color;

    private AbilityOverlay(Builder builder)
    {
        this.texture = builder.texture;
        this.color = builder.color;
    }

    @Nullable
    public ResourceLocation getTexture()
    {
        return this.texture;
    }

    public Color getColor()
    {
        return this.color;
    }

    public static class Builder
    {
        private ResourceLocation texture;
        private Color color = new Color(0xFFFFFFFF, true);
        private RenderType renderType = RenderType.NORMAL;
        private OverlayPart overlayPart = OverlayPart.BODY;

        public Builder setTexture(ResourceLocation texture)
        {
            this.texture = texture;
            return this;
        }

        /**
         * The colour as 0xAARRGGBB.
         */
        public Builder setColor(int argb)
        {
            this.color = new Color(argb, true);
            return this;
        }

        public Builder setColor(Color color)
        {
            this.color = color;
            return this;
        }

        public Builder setRenderType(RenderType renderType)
        {
            this.renderType = renderType;
            return this;
        }

        public Builder setOverlayPart(OverlayPart overlayPart)
        {
            this.overlayPart = overlayPart;
            return this;
        }

        /**
         * The render type and overlay part set on this builder are dropped here, so the built
         * overlay keeps only its texture and colour, unlike the base mod's overlay, which keeps
         * both.
         */
        public AbilityOverlay build()
        {
            return new AbilityOverlay(this);
        }
    }
}
