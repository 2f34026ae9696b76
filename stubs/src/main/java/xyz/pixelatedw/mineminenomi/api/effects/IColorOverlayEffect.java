// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.effects.IColorOverlayEffect (plain: an effect shown as a colour over the body or the view; nothing is drawn).
package xyz.pixelatedw.mineminenomi.api.effects;

import java.awt.Color;

import javax.annotation.Nullable;

public interface IColorOverlayEffect {
    /** The tint over the holder's body; null draws none. */
    @Nullable
    default Color getBodyOverlayColor(int duration, int amplifier) {
        return null;
    }

    /** The tint over the holder's view; null draws none. */
    @Nullable
    default Color getViewOverlayColor(int duration, int amplifier) {
        return null;
    }
}
