// Stand-in for Minecraft's net.minecraft.network.chat.CommonComponents (shared text constants).
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component f_237098_ = Component.m_237119_();

    private CommonComponents() {
    }
}
