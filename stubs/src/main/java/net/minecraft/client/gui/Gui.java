// Stand-in for Minecraft's net.minecraft.client.gui.Gui (plain: keeps the overlay message above the hotbar; a GUI pass posts Forge's GUI
// and overlay events in the vanilla overlay order; nothing is drawn).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

public class Gui {
    protected final Minecraft f_92986_;
    private Component f_92990_;
    private int f_92991_;

    public Gui(Minecraft minecraft) {
        this.f_92986_ = minecraft;
    }

    public void m_93063_(Component message, boolean animateColor) {
        // animateColor is ignored here. Minecraft keeps it to cycle the message's colour while it
        // shows.
        this.f_92990_ = message;
        this.f_92991_ = 60;
    }

    public void m_193832_() {
        if (this.f_92991_ > 0) {
            this.f_92991_--;
        }
    }

    public void m_280421_(GuiGraphics graphics, float partialTick) {
        if (MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(this.f_92986_.m_91268_(), graphics, partialTick))) {
            return;
        }
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(this.f_92986_.m_91268_(), graphics, partialTick, overlay.type()))) {
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(this.f_92986_.m_91268_(), graphics, partialTick, overlay.type()));
            }
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(this.f_92986_.m_91268_(), graphics, partialTick));
    }
}
