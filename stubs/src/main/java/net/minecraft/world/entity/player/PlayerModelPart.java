// Stand-in for Minecraft's net.minecraft.world.entity.player.PlayerModelPart (plain: the skin layers a player shows).
package net.minecraft.world.entity.player;

public enum PlayerModelPart {
    CAPE(0, "cape"),
    JACKET(1, "jacket"),
    LEFT_SLEEVE(2, "left_sleeve"),
    RIGHT_SLEEVE(3, "right_sleeve"),
    LEFT_PANTS_LEG(4, "left_pants_leg"),
    RIGHT_PANTS_LEG(5, "right_pants_leg"),
    HAT(6, "hat");

    private final int bit;
    private final int mask;
    private final String id;

    PlayerModelPart(int bit, String id) {
        this.bit = bit;
        this.mask = 1 << bit;
        this.id = id;
    }

    public int m_36445_() {
        return this.mask;
    }

    public int m_150106_() {
        return this.bit;
    }

    public String m_36446_() {
        return this.id;
    }
}
