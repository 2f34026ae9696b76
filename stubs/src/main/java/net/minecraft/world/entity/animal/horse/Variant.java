// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.Variant (plain: a horse's coat colour).
package net.minecraft.world.entity.animal.horse;

public enum Variant implements net.minecraft.util.StringRepresentable {
    WHITE(0, "white"),
    CREAMY(1, "creamy"),
    CHESTNUT(2, "chestnut"),
    BROWN(3, "brown"),
    BLACK(4, "black"),
    GRAY(5, "gray"),
    DARK_BROWN(6, "dark_brown");

    private final int id;
    private final String name;

    Variant(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String m_7912_() {
        return this.name;
    }

    public int m_30985_() {
        return this.id;
    }

    public static Variant m_30986_(int id) {
        return values()[Math.floorMod(id, values().length)];
    }
}
