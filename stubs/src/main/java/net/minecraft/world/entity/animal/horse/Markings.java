// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.Markings (plain: a horse's markings).
package net.minecraft.world.entity.animal.horse;

public enum Markings {
    NONE(0),
    WHITE(1),
    WHITE_FIELD(2),
    WHITE_DOTS(3),
    BLACK_DOTS(4);

    private final int id;

    Markings(int id) {
        this.id = id;
    }

    public int m_30869_() {
        return this.id;
    }

    public static Markings m_30870_(int id) {
        return values()[Math.floorMod(id, values().length)];
    }
}
