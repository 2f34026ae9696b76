// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractButton (plain: a click or Enter runs onPress; draws nothing).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void m_5691_();

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    public void m_280139_(GuiGraphics graphics, Font font, int color) {
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        this.m_5691_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (this.f_93623_ && this.f_93624_) {
            // Enter, Space and keypad Enter press the button, but without the click sound
            // Minecraft plays.
            if (keyCode == 257 || keyCode == 32 || keyCode == 335) {
                this.m_5691_();
                return true;
            }
        }
        return false;
    }
}
