package com.garrezo.akumalib.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** A small number drawn over an ability's slot (a pool, a count, a share left). Client only. */
public final class AkumaGauge {
    private AkumaGauge() {
    }

    /** Draws the text centred on the 16 by 16 slot whose corner is at x, y, in the colour. */
    public static void draw(IAbility ability, GuiGraphics graphics, int x, int y, String text, int colour) {
        Font font = Minecraft.m_91087_().f_91062_;
        Component line = Component.m_237113_(text);
        // Centred horizontally: text 10 pixels wide on a slot at x 100 starts at 103. The y offset
        // of 4 lowers it toward the middle, and the last argument draws it with a shadow.
        int left = x + 8 - font.m_92852_(line) / 2;
        graphics.m_280614_(font, line, left, y + 4, colour, true);
    }
}
