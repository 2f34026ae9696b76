package com.garrezo.akumalib.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * A screen that asks the player to pick one row. While the mouse is on a row, a dresser registered
 * for the screen's name may show that choice on the player; it is undone when the mouse leaves the row
 * or the screen closes. A click answers with the row's index.
 */
public class ChoiceScreen extends Screen {

    /** Shows a choice on the player and answers with how to undo it. */
    @FunctionalInterface
    public interface Dresser {
        Runnable dress(LocalPlayer player, int choice);
    }

    /** One row: its title and the line under it. */
    public record Row(Component title, Component text) {
    }

    /**
     * One dresser per screen name, shared by every screen. Registering a name again replaces its
     * dresser.
     */
    private static final Map<ResourceLocation, Dresser> DRESSERS = new HashMap<>();
    private static final int ROW = 24;
    private static final int WIDTH = 220;
    private static final int INK = 0xFF3E2714;
    private static final int FAINT = 0xFF6B5034;
    private static final int RING = 0xFFB07A3A;

    private final ResourceLocation name;
    /**
     * The row drawn ringed; an index outside the rows rings none.
     */
    private final int ringed;
    private final List<Row> rows;
    private final IntConsumer answer;

    private int dressed = -1;
    @Nullable
    private Runnable undo;

    public ChoiceScreen(ResourceLocation name, Component title, int ringed, List<Row> rows, IntConsumer answer) {
        super(title);
        this.name = name;
        this.ringed = ringed;
        // A copy, so later changes to the caller's list do not change the rows.
        this.rows = List.copyOf(rows);
        this.answer = answer;
    }

    /** Registers how choices of the named screen are shown on the player. */
    public static void dresser(ResourceLocation screen, Dresser dresser) {
        DRESSERS.put(screen, dresser);
    }

    /** Opens a choice screen; {@code answer} gets the index of the row picked. */
    public static void open(ResourceLocation name, Component title, int ringed, List<Row> rows, IntConsumer answer) {
        net.minecraft.client.Minecraft.m_91087_().m_91152_(new ChoiceScreen(name, title, ringed, rows, answer));
    }

    /** The row under the mouse, or -1. */
    public int rowAt(double mouseX, double mouseY) {
        int left = this.left();
        // Rows start 24 below the top. For example, 30 pixels into the rows is row 1 with ROW 24.
        int top = this.top() + 24;
        // The 8-pixel margins on either side and anything above the rows give -1, and so does any
        // spot below the last row.
        if (mouseX < left + 8 || mouseX >= left + WIDTH - 8 || mouseY < top) {
            return -1;
        }
        int row = (int) ((mouseY - top) / ROW);
        return row < this.rows.size() ? row : -1;
    }

    /** Shows the given row on the player (undoing the last one); -1 shows none. */
    public void preview(int row) {
        // Called every frame, so the dresser runs once per row entered, not once a frame.
        if (row == this.dressed) {
            return;
        }
        this.undress();
        Dresser dresser = DRESSERS.get(this.name);
        LocalPlayer player = this.f_96541_ == null ? null : this.f_96541_.f_91074_;
        // Without a dresser or a player nothing is shown and dressed stays -1.
        if (row >= 0 && dresser != null && player != null) {
            this.undo = dresser.dress(player, row);
            this.dressed = row;
        }
    }

    /** Answers with a row and closes. */
    public void choose(int row) {
        // The preview is undone before answering, so the answer sees the player as it was.
        this.undress();
        this.answer.accept(row);
        this.f_96541_.m_91152_(null);
    }

    private void undress() {
        if (this.undo != null) {
            this.undo.run();
        }
        this.undo = null;
        this.dressed = -1;
    }

    private int left() {
        return (this.f_96543_ - WIDTH) / 2;
    }

    private int top() {
        return (this.f_96544_ - this.height()) / 2;
    }

    private int height() {
        // For example, 3 rows give 32 + 72 = 104.
        return 32 + this.rows.size() * ROW;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        int left = this.left();
        int top = this.top();
        MmnmGui.parchment(graphics, left, top, WIDTH, this.height());
        graphics.m_280614_(this.f_96547_, this.f_96539_, left + 10, top + 10, INK, false);
        int hovered = this.rowAt(mouseX, mouseY);
        // Leaving every row hovers -1, which undoes the preview.
        this.preview(hovered);
        for (int i = 0; i < this.rows.size(); i++) {
            int y = top + 24 + i * ROW;
            if (i == this.ringed || i == hovered) {
                // A ringed row keeps its ring colour even while hovered.
                int colour = i == this.ringed ? RING : MmnmGui.SHADE;
                graphics.m_280509_(left + 8, y, left + WIDTH - 8, y + ROW - 2, colour);
            }
            Row row = this.rows.get(i);
            graphics.m_280614_(this.f_96547_, row.title(), left + 12, y + 2, INK, false);
            graphics.m_280614_(this.f_96547_, row.text(), left + 12, y + 12, FAINT, false);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int row = this.rowAt(mouseX, mouseY);
        // Only the left button picks a row.
        if (button == 0 && row >= 0) {
            this.choose(row);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_7379_() {
        // Closing without a pick also undoes the preview.
        this.undress();
        super.m_7379_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
