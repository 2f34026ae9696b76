// Stand-in for Minecraft's net.minecraft.world.item.DyeColor (plain: the sixteen dye colours).
package net.minecraft.world.item;

import net.minecraft.world.level.material.MapColor;

public enum DyeColor {
    WHITE("white", 16383998, MapColor.f_283942_),
    ORANGE("orange", 16351261, MapColor.f_283750_),
    MAGENTA("magenta", 13061821, MapColor.f_283931_),
    LIGHT_BLUE("light_blue", 3847130, MapColor.f_283869_),
    YELLOW("yellow", 16701501, MapColor.f_283832_),
    LIME("lime", 8439583, MapColor.f_283916_),
    PINK("pink", 15961002, MapColor.f_283765_),
    GRAY("gray", 4673362, MapColor.f_283818_),
    LIGHT_GRAY("light_gray", 10329495, MapColor.f_283779_),
    CYAN("cyan", 1481884, MapColor.f_283772_),
    PURPLE("purple", 8991416, MapColor.f_283889_),
    BLUE("blue", 3949738, MapColor.f_283743_),
    BROWN("brown", 8606770, MapColor.f_283748_),
    GREEN("green", 6192150, MapColor.f_283784_),
    RED("red", 11546150, MapColor.f_283927_),
    BLACK("black", 1908001, MapColor.f_283875_);

    private final String name;
    private final int textureDiffuseColor;
    private final MapColor mapColor;

    DyeColor(String name, int textureDiffuseColor, MapColor mapColor) {
        this.name = name;
        this.textureDiffuseColor = textureDiffuseColor;
        this.mapColor = mapColor;
    }

    public MapColor m_284406_() {
        return this.mapColor;
    }

    public String m_41065_() {
        return this.name;
    }

    public float[] m_41068_() {
        int c = this.textureDiffuseColor;
        // This stub builds a new array on each call, where Minecraft returns the one array that
        // each colour keeps.
        return new float[] {((c >> 16) & 255) / 255.0F, ((c >> 8) & 255) / 255.0F, (c & 255) / 255.0F};
    }
}
