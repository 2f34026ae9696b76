// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.Variant (plain: a horse's coat colour).
package net.minecraft.world.entity.animal.horse;

public enum Variant {
    WHITE(0),
    CREAMY(1),
    CHESTNUT(2),
    BROWN(3),
    BLACK(4),
    GRAY(5),
    DARK_BROWN(6);

    private final int id;

    Variant(int id) {
        this.id = id;
    }

    public int m_30985_() {
        return this.id;
    }

    public static Variant m_30986_(int id) {
        return values()[Math.floorMod(id, values().length)];
    }
}
