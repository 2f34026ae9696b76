// Stand-in for Minecraft's net.minecraft.ChatFormatting (the legacy colour and format codes).
package net.minecraft;

import java.util.Locale;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

public enum ChatFormatting {
    BLACK("BLACK", '0', 0, 0),
    DARK_BLUE("DARK_BLUE", '1', 1, 170),
    DARK_GREEN("DARK_GREEN", '2', 2, 43520),
    DARK_AQUA("DARK_AQUA", '3', 3, 43690),
    DARK_RED("DARK_RED", '4', 4, 11141120),
    DARK_PURPLE("DARK_PURPLE", '5', 5, 11141290),
    GOLD("GOLD", '6', 6, 16755200),
    GRAY("GRAY", '7', 7, 11184810),
    DARK_GRAY("DARK_GRAY", '8', 8, 5592405),
    BLUE("BLUE", '9', 9, 5592575),
    GREEN("GREEN", 'a', 10, 5635925),
    AQUA("AQUA", 'b', 11, 5636095),
    RED("RED", 'c', 12, 16733525),
    LIGHT_PURPLE("LIGHT_PURPLE", 'd', 13, 16733695),
    YELLOW("YELLOW", 'e', 14, 16777045),
    WHITE("WHITE", 'f', 15, 16777215),
    OBFUSCATED("OBFUSCATED", 'k', true),
    BOLD("BOLD", 'l', true),
    STRIKETHROUGH("STRIKETHROUGH", 'm', true),
    UNDERLINE("UNDERLINE", 'n', true),
    ITALIC("ITALIC", 'o', true),
    RESET("RESET", 'r', -1, null);

    public static final char f_178509_ = '\u00a7';
    private static final Pattern STRIP_FORMATTING_PATTERN = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");

    private final String name;
    private final char code;
    private final boolean isFormat;
    private final String toString;
    private final int id;
    @Nullable
    private final Integer color;

    ChatFormatting(String name, char code, int id, @Nullable Integer color) {
        this(name, code, false, id, color);
    }

    ChatFormatting(String name, char code, boolean isFormat) {
        this(name, code, isFormat, -1, null);
    }

    ChatFormatting(String name, char code, boolean isFormat, int id, @Nullable Integer color) {
        this.name = name;
        this.code = code;
        this.isFormat = isFormat;
        this.id = id;
        this.color = color;
        this.toString = "\u00a7" + code;
    }

    /** getChar() */
    public char m_178510_() {
        return code;
    }

    /** getId() */
    public int m_126656_() {
        return id;
    }

    /** isFormat() */
    public boolean m_126661_() {
        return isFormat;
    }

    /** isColor() */
    public boolean m_126664_() {
        return !isFormat && this != RESET;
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

    /** stripFormatting(String) */
    @Nullable
    public static String m_126649_(@Nullable String text) {
        return text == null ? null : STRIP_FORMATTING_PATTERN.matcher(text).replaceAll("");
    }

    /** getByName(String) */
    @Nullable
    public static ChatFormatting m_126657_(@Nullable String name) {
        if (name == null) {
            return null;
        }
        for (ChatFormatting format : values()) {
            if (format.name.equalsIgnoreCase(name.replace(" ", "_"))) {
                return format;
            }
        }
        return null;
    }

    /** getById(int) */
    @Nullable
    public static ChatFormatting m_126647_(int id) {
        if (id < 0) {
            return RESET;
        }
        for (ChatFormatting format : values()) {
            if (format.id == id) {
                return format;
            }
        }
        return null;
    }

    /** getByCode(char) */
    @Nullable
    public static ChatFormatting m_126645_(char code) {
        char lower = Character.toString(code).toLowerCase(Locale.ROOT).charAt(0);
        for (ChatFormatting format : values()) {
            if (format.code == lower) {
                return format;
            }
        }
        return null;
    }
}
