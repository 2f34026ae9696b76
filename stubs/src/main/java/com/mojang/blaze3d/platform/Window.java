// Stand-in for Mojang's com.mojang.blaze3d.platform.Window (plain: a window size; nothing is opened).
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width;
    private final int height;
    private double guiScale = 1.0D;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int m_85445_() {
        return (int) Math.ceil(this.width / this.guiScale);
    }

    public int m_85446_() {
        return (int) Math.ceil(this.height / this.guiScale);
    }
}
