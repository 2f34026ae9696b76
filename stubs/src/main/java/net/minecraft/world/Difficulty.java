// Stand-in for Minecraft's net.minecraft.world.Difficulty (plain: the four difficulties).
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD;

    public int m_19028_() {
        return this.ordinal();
    }
}
