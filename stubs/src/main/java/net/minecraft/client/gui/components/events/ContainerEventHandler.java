// Stand-in for Minecraft's net.minecraft.client.gui.components.events.ContainerEventHandler (plain: hands input to the child under the mouse or in focus).
package net.minecraft.client.gui.components.events;

import java.util.List;
import java.util.Optional;

public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> m_6702_();

    default Optional<GuiEventListener> m_94729_(double mouseX, double mouseY) {
        for (GuiEventListener child : this.m_6702_()) {
            if (child.m_5953_(mouseX, mouseY)) {
                return Optional.of(child);
            }
        }
        return Optional.empty();
    }

    @Override
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : this.m_6702_()) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                this.m_7522_(child);
                if (button == 0) {
                    this.m_7897_(true);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return this.m_94729_(mouseX, mouseY).filter(child -> child.m_6050_(mouseX, mouseY, delta)).isPresent();
    }

    @Override
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return this.m_7222_() != null && this.m_7222_().m_7933_(keyCode, scanCode, modifiers);
    }

    void m_7897_(boolean dragging);

    GuiEventListener m_7222_();

    void m_7522_(GuiEventListener focused);
}
