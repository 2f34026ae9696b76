// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.Markings (plain: a horse's markings).
package net.minecraft.world.entity.animal.horse;

public enum Markings {
    NONE,
    WHITE,
    WHITE_FIELD,
    WHITE_DOTS,
    BLACK_DOTS;

    public static Markings m_30870_(int id) {
        return values()[Math.floorMod(id, values().length)];
    }
}
