/*
 * A read-only book screen with one page per SatelliteRole and then one rules page. Page indices
 * below the role count are role pages, and the last index is the rules page. shown maps role ids
 * to compound tags. When a tag is present, a non-empty "Name" replaces the role's default name and
 * the portrait replaces the plain shape. The recorded lines come from PunkRecordsScreen.lines.
 * Frame, arrows and small text are drawn with BookScreen helpers.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.BookScreen;
import com.garrezo.inomissing.abilities.nominomi.SatelliteRole;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Read-only records book: one page per satellite role (name, portrait,
 * role text and the lines recorded for it), followed by a rules page.
 */
public final class PunkRecordsBook extends BookScreen {

    /**
     * Each portrait cell is drawn as a 3 by 3 block of screen pixels inside the 57-pixel frame.
     */
    private static final int SCALE = 3;
    /**
     * Vertical step in pixels between wrapped lines.
     */
    private static final int LINE = 8;
    /**
     * Number of rule paragraphs, read from the keys book.rules.0 to book.rules.5.
     */
    private static final int RULES = 6;

    private final CompoundTag shown;

    PunkRecordsBook(Screen parent, CompoundTag shown) {
        super(PunkRecordsScreen.text("title"), parent);
        this.shown = shown;
    }

    /**
     * With, say, 4 roles there are 5 pages: 0 to 3 for roles and 4 for the rules.
     */
    protected int pages() { return SatelliteRole.values().length + 1; }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A left click that hits a page arrow is consumed here; any other click goes to the parent
        // screen.
        if (button == 0 && clickArrows(mouseX, mouseY)) return true;
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        drawBook(g);
        int x = left() + 22;
        int x2 = left() + 156;
        int y = top() + 14;
        if (page < SatelliteRole.values().length) {
            SatelliteRole role = SatelliteRole.values()[page];
            // A missing tag becomes null, which picks the default name and the plain shape below.
            CompoundTag t = shown.m_128441_(role.id()) ? shown.m_128469_(role.id()) : null;
            Component name = t != null && !t.m_128461_("Name").isEmpty()
                    ? Component.m_237113_(t.m_128461_("Name")) : role.displayName();
            g.m_280614_(f_96547_, name, x, y, 0xFF3E2714, false);
            // Framed portrait: the role's plain shape until a record for it
            // is shown, then its portrait.
            int px = x + 27, py = y + 2 * 7;
            // The outer fill is 2 pixels larger on every side than the 57 by 57 inner fill, which
            // leaves a border.
            g.m_280509_(px - 2, py - 2, px + 57 + 2, py + 57 + 2, 0xFF5C3418);
            g.m_280509_(px, py, px + 57, py + 57, 0xFF3A342C);
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(px, py, 0);
            // The fills use cell coordinates from the origin, so the translate and scale place
            // them in the frame; the pop restores the pose for the text that follows.
            g.m_280168_().m_85841_(SCALE, SCALE, 1);
            PunkRecordsScreen.fills(g, 0, 0, t != null ? PunkRecordsScreen.PORTRAIT.get(role)
                    : PunkRecordsScreen.SHAPE.get(role));
            g.m_280168_().m_85849_();
            paragraph(g, PunkRecordsScreen.text("role." + role.id()), x, py + 57 + 8);
            // The recorded lines fill the right column from the top, with 3 extra pixels after
            // each paragraph.
            int ty = y;
            for (Component line : PunkRecordsScreen.lines(shown, role))
                ty = paragraph(g, line, x2, ty) + 3;
        } else {
            g.m_280614_(f_96547_, PunkRecordsScreen.text("book.rules"), x, y, 0xFF3E2714, false);
            // Rules that would reach the page arrows continue at the top
            // of the right column.
            int ry = y + 2 * 7, col = x;
            for (int i = 0; i < RULES; i++) {
                List<FormattedCharSequence> para = f_96547_.m_92923_(
                        PunkRecordsScreen.text("book.rules." + i), 149);
                // Only the left column is checked. For example, with arrowY() at 200, a 3-line
                // rule starting at 180 would end at 204, which is past 196, so it and every later
                // rule go to the right column from the top.
                if (col == x && ry + para.size() * LINE > arrowY() - 4) {
                    col = x2;
                    ry = y;
                }
                ry = paragraph(g, PunkRecordsScreen.text("book.rules." + i), col, ry) + 4;
            }
        }
        drawBackArrow(g, mouseX, mouseY);
        drawPageArrows(g, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Wraps the text at 149 pixels and returns the y just below its last line; text that wraps to
     * no lines returns y unchanged.
     */
    private int paragraph(GuiGraphics g, Component text, int x, int y) {
        for (FormattedCharSequence line : f_96547_.m_92923_(text, 149)) {
            small(g, line, x, y, 0xFF3E2714);
            y += LINE;
        }
        return y;
    }
}
