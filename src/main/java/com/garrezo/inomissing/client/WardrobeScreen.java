/*
 * Shows a client-side picker with one cell per FukuOutfit in a single row, each drawing the local
 * player dressed in that outfit. m_7856_ sizes and centres the panel from the outfit count and
 * screen size; cellX, cellY and cellAt read those fields, so hit-testing and drawing depend on it
 * having run. To draw each preview, the player's real armour slots are overwritten and then
 * restored in a finally block. A left click on a cell sends that index to the server in a
 * ChooseOutfitPacket, plays a sound and closes the screen.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.MmnmGui;
import com.garrezo.inomissing.abilities.fukufuku.FukuOutfit;
import com.garrezo.inomissing.network.ChooseOutfitPacket;
import com.garrezo.inomissing.network.MissingNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;

/**
 * The Fukufuku wardrobe: one dressed preview per outfit, pick one, see what it does. A click
 * sends the picked outfit's index to the server. Drawn fresh every frame.
 */
public class WardrobeScreen extends net.minecraft.client.gui.screens.Screen {

    private static final int CELL_W = 44;
    private static final int CELL_H = 84;
    private static final int GAP = 3;
    private static final int PAD = 12;
    private static final int TOP = 24;

    private static final int GOLD = 0xFFE2B640;

    private final int chosen;
    private final net.minecraft.world.item.ItemStack[][] pieces;

    private int left;
    private int top;
    private int panelWidth;
    private int panelHeight;

    public WardrobeScreen(int chosen) {
        super(Component.m_237115_("gui.inomissing.wardrobe"));
        FukuOutfit[] all = FukuOutfit.values();
        // Clamps the incoming index into the outfit range, so with five outfits -2 becomes 0 and 9
        // becomes 4; the gold frame and the fallback caption then always index a real outfit.
        this.chosen = Math.max(0, Math.min(all.length - 1, chosen));
        this.pieces = new net.minecraft.world.item.ItemStack[all.length][];
        for (int slot = 0; slot < all.length; slot++) {
            // Each outfit's pieces are fetched once here; drawDressed reads four entries per
            // outfit, head first.
            this.pieces[slot] = all[slot].pieces();
        }
    }

    /** Opens the wardrobe with the given outfit marked as chosen. */
    public static void open(int chosen) {
        Minecraft.m_91087_().m_91152_(new WardrobeScreen(chosen));
    }

    @Override
    protected void m_7856_() {
        int n = this.pieces.length;
        // With four outfits: 24 + 4*44 + 3*3 = 209 wide and 24 + 84 + 38 = 146 tall; on a 427-wide
        // screen left is (427-209)/2 = 109.
        this.panelWidth = PAD * 2 + n * CELL_W + (n - 1) * GAP;
        this.panelHeight = TOP + CELL_H + 38;
        this.left = (this.f_96543_ - this.panelWidth) / 2;
        this.top = (this.f_96544_ - this.panelHeight) / 2;
    }

    public int cellX(int index) {
        // Cells sit 47 pixels apart, so index 2 starts at left + 12 + 94.
        return this.left + PAD + index * (CELL_W + GAP);
    }

    public int cellY() {
        return this.top + TOP;
    }

    /** Which outfit cell is under the cursor, -1 when none. */
    public int cellAt(double mx, double my) {
        // The row is tested first so a cursor above or below skips the column scan; both bounds
        // are half-open, so an edge pixel belongs to exactly one cell.
        if (my < this.cellY() || my >= this.cellY() + CELL_H) {
            return -1;
        }
        for (int slot = 0; slot < this.pieces.length; slot++) {
            // The 3-pixel gaps between cells fall outside every range and yield -1.
            if (mx >= this.cellX(slot) && mx < this.cellX(slot) + CELL_W) {
                return slot;
            }
        }
        return -1;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        MmnmGui.parchment(graphics, this.left, this.top, this.panelWidth, this.panelHeight);

        // Title.
        graphics.m_280614_(this.f_96547_, this.f_96539_,
                this.left + (this.panelWidth - this.f_96547_.m_92852_(this.f_96539_)) / 2,
                this.top + 10, 0xFF3E2714, false);

        int hovered = this.cellAt(mouseX, mouseY);
        for (int slot = 0; slot < this.pieces.length; slot++) {
            int cx = this.cellX(slot);
            int cy = this.cellY();
            // The cell itself: the current pick gets a gold frame, hovering lightens it.
            graphics.m_280509_(cx, cy, cx + CELL_W, cy + CELL_H,
                    slot == hovered ? 0x55FFF4D0 : 0x33000000);
            if (slot == this.chosen) {
                graphics.m_280637_(cx - 1, cy - 1, CELL_W + 2, CELL_H + 2, GOLD);
                graphics.m_280637_(cx, cy, CELL_W, CELL_H, GOLD);
            }
            // The dressed model, standing its height inside the cell.
            this.drawDressed(graphics, cx + CELL_W / 2, cy + CELL_H - 8, slot, mouseX, mouseY);
        }

        // The hovered (or else chosen) outfit's name and effect, under the row.
        FukuOutfit shown = FukuOutfit.values()[hovered >= 0 ? hovered : this.chosen];
        // When nothing is hovered the caption falls back to the chosen outfit, so the text area is
        // never empty.
        Component title = shown.title();
        graphics.m_280614_(this.f_96547_, title,
                this.left + (this.panelWidth - this.f_96547_.m_92852_(title)) / 2,
                this.cellY() + CELL_H + 7, 0xFF3E2714, false);
        Component effect = shown.effect();
        graphics.m_280614_(this.f_96547_, effect,
                this.left + (this.panelWidth - this.f_96547_.m_92852_(effect)) / 2,
                this.cellY() + CELL_H + 19, 0xFF8A7560, false);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** Draw the player with one outfit's four armour pieces worn, then put the real armour back. */
    private void drawDressed(GuiGraphics graphics, int x, int y, int outfit, int mouseX, int mouseY) {
        // Without a player there is nothing to dress, so the cell is left with only its background
        // and frame.
        net.minecraft.client.player.LocalPlayer player = this.f_96541_ == null ? null : this.f_96541_.f_91074_;
        if (player == null) {
            return;
        }
        net.minecraft.core.NonNullList<net.minecraft.world.item.ItemStack> stacks = player.m_150109_().f_35975_;
        // The current stacks are kept by reference so the exact originals go back afterwards.
        net.minecraft.world.item.ItemStack[] saved = {
                stacks.get(0), stacks.get(1), stacks.get(2), stacks.get(3)
        };
        try {
            // Armour slots run from feet (0) to head (3); the pieces are listed the other way round.
            for (int slot = 0; slot < 4; slot++) {
                // Piece 0 lands in armour index 3 (head) and piece 3 in index 0 (feet).
                stacks.set(3 - slot, this.pieces[outfit][slot]);
            }
            // Passing x - mouseX makes the model turn toward the cursor horizontally; the vertical
            // turn is fixed at zero.
            InventoryScreen.m_274545_(graphics, x, y, 30, x - mouseX, 0.0f, player);
        } finally {
            // Restoring in finally means an exception during rendering still leaves the player's
            // real armour in place.
            for (int slot = 0; slot < 4; slot++) {
                stacks.set(slot, saved[slot]);
            }
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the left button picks; other buttons, or clicks outside any cell, go to the base
        // handler.
        int picked = button == 0 ? this.cellAt(mouseX, mouseY) : -1;
        if (picked < 0) {
            return super.m_6375_(mouseX, mouseY, button);
        }
        // Only the index travels; the server side decides what choosing it does.
        MissingNetwork.CHANNEL.sendToServer(new ChooseOutfitPacket(picked));
        Minecraft.m_91087_().m_91106_()
                .m_120367_(net.minecraft.client.resources.sounds.SimpleSoundInstance.m_263171_(
                        net.minecraft.sounds.SoundEvents.f_12490_, 1.0f));
        // The screen closes right after the pick, so a second click cannot send again from this
        // screen.
        this.m_7379_();
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
