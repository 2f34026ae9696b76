// Stand-in for Minecraft's net.minecraft.client.gui.components.events.AbstractContainerEventHandler (plain: keeps the focused child and dragging state).
package net.minecraft.client.gui.components.events;

public abstract class AbstractContainerEventHandler implements ContainerEventHandler {
    private GuiEventListener f_94697_;
    private boolean f_94698_;

    @Override
    public final void m_7897_(boolean dragging) {
        this.f_94698_ = dragging;
    }

    @Override
    public GuiEventListener m_7222_() {
        return this.f_94697_;
    }

    @Override
    public void m_7522_(GuiEventListener focused) {
        if (this.f_94697_ != null) {
            this.f_94697_.m_93692_(false);
        }
        if (focused != null) {
            focused.m_93692_(true);
        }
        this.f_94697_ = focused;
    }

    @Override
    public void m_93692_(boolean focused) {
    }

    @Override
    public boolean m_93696_() {
        return this.f_94697_ != null;
    }
}
