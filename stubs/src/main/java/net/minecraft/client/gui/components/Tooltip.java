// Stand-in for Minecraft's net.minecraft.client.gui.components.Tooltip (plain: keeps its message).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Tooltip {
    private final Component f_256766_;
    private final Component f_256974_;

    private Tooltip(Component message, Component narration) {
        this.f_256766_ = message;
        this.f_256974_ = narration;
    }

    public static Tooltip m_257550_(Component message) {
        return new Tooltip(message, message);
    }

    public Component message() {
        return this.f_256766_;
    }
}
