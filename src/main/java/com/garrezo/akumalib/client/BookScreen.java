package com.garrezo.akumalib.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * A two-page book on parchment: the subclass says how many pages there are and draws the open one;
 * this class draws the book, the page arrows and the back arrow, and turns the pages.
 */
public abstract class BookScreen extends Screen {

    /** The open book's size. */
    public static final int WIDTH = 300;
    public static final int HEIGHT = 190;
    private static final int ARROW = 12;
    private static final int INK = 0xFF3E2714;
    private static final int HOVER = 0xFFB07A3A;

    @Nullable
    protected final Screen parent;
    /** The open page, from 0. */
    protected int page;

    protected BookScreen(Component title, @Nullable Screen parent) {
        super(title);
        this.parent = parent;
    }

    /** How many pages the book has. */
    protected abstract int pages();

    protected int left() {
        // The book is centred. In a window narrower than the book, left is negative.
        return (this.f_96543_ - WIDTH) / 2;
    }

    protected int top() {
        return (this.f_96544_ - HEIGHT) / 2;
    }

    /** The y of the arrows' top edge. */
    protected int arrowY() {
        // With HEIGHT 190 and ARROW 12 the arrows start 170 below the top, leaving 8 below them.
        return this.top() + HEIGHT - ARROW - 8;
    }

    /** Draws the open book: parchment with a fold down the middle. */
    protected void drawBook(GuiGraphics graphics) {
        int left = this.left();
        int top = this.top();
        MmnmGui.parchment(graphics, left, top, WIDTH, HEIGHT);
        graphics.m_280509_(left + WIDTH / 2 - 1, top + 5, left + WIDTH / 2 + 1, top + HEIGHT - 5, MmnmGui.SHADE);
    }

    /** Draws the back arrow (bottom left), lit under the mouse. */
    protected void drawBackArrow(GuiGraphics graphics, int mouseX, int mouseY) {
        int x = this.left() + 8;
        this.arrow(graphics, x, this.arrowY(), false, this.over(mouseX, mouseY, x, this.arrowY()));
    }

    /** Draws the previous and next page arrows that apply, lit under the mouse. */
    protected void drawPageArrows(GuiGraphics graphics, int mouseX, int mouseY) {
        int y = this.arrowY();
        if (this.page > 0) {
            // The previous arrow ends 6 left of the fold and the next one starts 6 right of it.
            int x = this.left() + WIDTH / 2 - ARROW - 6;
            this.arrow(graphics, x, y, false, this.over(mouseX, mouseY, x, y));
        }
        // With no pages, or on the last page, no next arrow is drawn.
        if (this.page < this.pages() - 1) {
            int x = this.left() + WIDTH / 2 + 6;
            this.arrow(graphics, x, y, true, this.over(mouseX, mouseY, x, y));
        }
    }

    /**
     * Turns the page or goes back when the click is on an arrow.
     *
     * @return whether the click was on an arrow
     */
    protected boolean clickArrows(double mouseX, double mouseY) {
        int y = this.arrowY();
        if (this.over(mouseX, mouseY, this.left() + 8, y)) {
            // With no parent this passes null.
            this.f_96541_.m_91152_(this.parent);
            return true;
        }
        // Page arrows answer clicks only where drawPageArrows drew them.
        if (this.page > 0 && this.over(mouseX, mouseY, this.left() + WIDTH / 2 - ARROW - 6, y)) {
            this.page--;
            return true;
        }
        if (this.page < this.pages() - 1 && this.over(mouseX, mouseY, this.left() + WIDTH / 2 + 6, y)) {
            this.page++;
            return true;
        }
        return false;
    }

    /** Draws a line of text in the given colour, without shadow. */
    protected void small(GuiGraphics graphics, FormattedCharSequence line, int x, int y, int colour) {
        graphics.m_280649_(this.f_96547_, line, x, y, colour, false);
    }

    @Override
    public void m_7379_() {
        // Closing goes back to the parent instead of leaving no screen.
        this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private boolean over(double mouseX, double mouseY, int x, int y) {
        // The box is half open: ARROW pixels wide and high, starting at x and y.
        return mouseX >= x && mouseX < x + ARROW && mouseY >= y && mouseY < y + ARROW;
    }

    /** A small triangle pointing right or left. */
    private void arrow(GuiGraphics graphics, int x, int y, boolean right, boolean lit) {
        int colour = lit ? HOVER : INK;
        // ARROW 12 gives 6 rows a half, 2 to 12 wide, mirrored top and bottom. A right arrow is
        // anchored at x and a left one at its right edge.
        for (int row = 0; row < ARROW / 2; row++) {
            int length = 2 * (row + 1);
            int from = right ? x : x + ARROW - length;
            graphics.m_280509_(from, y + row, from + length, y + row + 1, colour);
            graphics.m_280509_(from, y + ARROW - 1 - row, from + length, y + ARROW - row, colour);
        }
    }
}
