package com.garrezo.akumalib.client;

import net.minecraft.client.gui.GuiGraphics;

/** Shared drawing for the library's screens. */
public final class MmnmGui {

    /** Outer border, a dark brown. */
    public static final int BORDER = 0xFF5C3418;
    /** Inner rim, a lighter brown. */
    public static final int RIM = 0xFF8A5A2B;
    /** The paper. */
    public static final int PAPER = 0xFFE9D8B0;
    /** The paper's darker edge. */
    public static final int SHADE = 0xFFD8C294;

    private MmnmGui() {
    }

    /** Draws a parchment panel: a brown frame around paper with a shaded edge. */
    public static void parchment(GuiGraphics graphics, int x, int y, int width, int height) {
        // Each fill paints over the last, inset 0, 2, 3 and 5: a 2-wide border, a 1-wide rim and a
        // 2-wide shade; a 100 by 60 panel leaves 90 by 50 of paper.
        graphics.m_280509_(x, y, x + width, y + height, BORDER);
        graphics.m_280509_(x + 2, y + 2, x + width - 2, y + height - 2, RIM);
        graphics.m_280509_(x + 3, y + 3, x + width - 3, y + height - 3, SHADE);
        graphics.m_280509_(x + 5, y + 5, x + width - 5, y + height - 5, PAPER);
    }
}
