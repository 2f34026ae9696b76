// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModRenderTypes (plain: the render types the base mod adds, built from vanilla ones; nothing is drawn).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class ModRenderTypes {
    /** Flat translucent colour without a texture. */
    public static final RenderType TRANSPARENT_COLOR = RenderType.m_110473_(new ResourceLocation("mineminenomi", "textures/blank.png"));

    /** A see-through coating drawn over an arm (haki hardening, a fruit's overlay). */
    public static RenderType getAbilityHand(ResourceLocation texture) {
        return RenderType.m_110473_(texture);
    }
}
