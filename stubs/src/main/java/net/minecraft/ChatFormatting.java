// Stand-in for Minecraft's net.minecraft.ChatFormatting (the legacy colour and format codes).
package net.minecraft;

import java.util.Locale;

import javax.annotation.Nullable;

public enum ChatFormatting {
    BLACK("BLACK", '0', 0),
    DARK_BLUE("DARK_BLUE", '1', 170),
    DARK_GREEN("DARK_GREEN", '2', 43520),
    DARK_AQUA("DARK_AQUA", '3', 43690),
    DARK_RED("DARK_RED", '4', 11141120),
    DARK_PURPLE("DARK_PURPLE", '5', 11141290),
    GOLD("GOLD", '6', 16755200),
    GRAY("GRAY", '7', 11184810),
    DARK_GRAY("DARK_GRAY", '8', 5592405),
    BLUE("BLUE", '9', 5592575),
    GREEN("GREEN", 'a', 5635925),
    AQUA("AQUA", 'b', 5636095),
    RED("RED", 'c', 16733525),
    LIGHT_PURPLE("LIGHT_PURPLE", 'd', 16733695),
    YELLOW("YELLOW", 'e', 16777045),
    WHITE("WHITE", 'f', 16777215),
    OBFUSCATED("OBFUSCATED", 'k', null),
    BOLD("BOLD", 'l', null),
    STRIKETHROUGH("STRIKETHROUGH", 'm', null),
    UNDERLINE("UNDERLINE", 'n', null),
    ITALIC("ITALIC", 'o', null),
    RESET("RESET", 'r', null);

    public static final char f_178509_ = '\u00a7';

    private final String name;
    private final String toString;
    @Nullable
    private final Integer color;

    ChatFormatting(String name, char code, @Nullable Integer color) {
        this.name = name;
        this.color = color;
        this.toString = "\u00a7" + code;
    }

    /** getColor() */
    @Nullable
    public Integer m_126665_() {
        return color;
    }

    /** getName() */
    public String m_126666_() {
        return name().toLowerCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        return toString;
    }

    /** getByName(String) */
    @Nullable
    public static ChatFormatting m_126657_(@Nullable String name) {
        if (name == null) {
            return null;
        }
        for (ChatFormatting format : values()) {
            // Names match ignoring case once spaces become underscores, so "darkblue" gives null
            // here. Minecraft's getByName drops every non-letter first and finds DARK_BLUE.
            if (format.name.equalsIgnoreCase(name.replace(" ", "_"))) {
                return format;
            }
        }
        return null;
    }
}
