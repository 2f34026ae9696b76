// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.Variant (plain: a horse's coat colour).
package net.minecraft.world.entity.animal.horse;

public enum Variant implements net.minecraft.util.StringRepresentable {
    WHITE("white"),
    CREAMY("creamy"),
    CHESTNUT("chestnut"),
    BROWN("brown"),
    BLACK("black"),
    GRAY("gray"),
    DARK_BROWN("dark_brown");

    private final String name;

    Variant(String name) {
        this.name = name;
    }

    @Override
    public String m_7912_() {
        return this.name;
    }

    public static Variant m_30986_(int id) {
        return values()[Math.floorMod(id, values().length)];
    }
}
