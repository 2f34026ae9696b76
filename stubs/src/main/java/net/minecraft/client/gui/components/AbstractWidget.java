// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget (plain: keeps position, size, message and state; a click runs onClick; draws nothing).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    protected int f_93618_;
    protected int f_93619_;
    private int f_93620_;
    private int f_93621_;
    private Component f_93614_;
    protected boolean f_93622_;
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    protected float f_93625_ = 1.0F;
    private boolean f_93616_;
    private Tooltip f_256816_;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.f_93620_ = x;
        this.f_93621_ = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.f_93614_ = message;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (this.f_93624_) {
            this.f_93622_ = mouseX >= this.m_252754_() && mouseY >= this.m_252907_() && mouseX < this.m_252754_() + this.f_93618_ && mouseY < this.m_252907_() + this.f_93619_;
            // The tooltip set by m_257544_ is never shown or updated here, unlike Minecraft's
            // render.
            this.m_87963_(graphics, mouseX, mouseY, partialTick);
        }
    }

    public void m_257544_(Tooltip tooltip) {
        this.f_256816_ = tooltip;
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    public void m_5716_(double mouseX, double mouseY) {
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (this.f_93623_ && this.f_93624_) {
            if (this.m_7972_(button) && this.m_93680_(mouseX, mouseY)) {
                // No button sound plays before onClick here, unlike Minecraft's mouseClicked.
                this.m_5716_(mouseX, mouseY);
                return true;
            }
        }
        return false;
    }

    protected boolean m_7972_(int button) {
        return button == 0;
    }

    protected boolean m_93680_(double mouseX, double mouseY) {
        return this.f_93623_ && this.f_93624_ && mouseX >= (double) this.m_252754_() && mouseY >= (double) this.m_252907_() && mouseX < (double) (this.m_252754_() + this.f_93618_) && mouseY < (double) (this.m_252907_() + this.f_93619_);
    }

    public boolean m_198029_() {
        return this.f_93622_ || this.f_93616_;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return this.m_93680_(mouseX, mouseY);
    }

    public Component m_6035_() {
        return this.f_93614_;
    }

    @Override
    public boolean m_93696_() {
        return this.f_93616_;
    }

    @Override
    public void m_93692_(boolean focused) {
        this.f_93616_ = focused;
    }

    public int m_252754_() {
        return this.f_93620_;
    }

    public int m_252907_() {
        return this.f_93621_;
    }
}
