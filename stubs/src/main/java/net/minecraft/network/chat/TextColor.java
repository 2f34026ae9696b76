// Stand-in for Minecraft's net.minecraft.network.chat.TextColor (an RGB text colour).
package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    @Nullable
    private final String name;

    private TextColor(int value, @Nullable String name) {
        this.value = value;
        this.name = name;
    }

    /** serialize() */
    public String m_131274_() {
        return name != null ? name : String.format("#%06X", value);
    }

    /** fromLegacyFormat(ChatFormatting) */
    @Nullable
    public static TextColor m_131270_(ChatFormatting format) {
        Integer color = format.m_126665_();
        // A new instance on every call, where the game returns one cached colour per format.
        return color == null ? null : new TextColor(color, format.m_126666_());
    }

    /** fromRgb(int) */
    public static TextColor m_131266_(int rgb) {
        return new TextColor(rgb, null);
    }

    /** parseColor(String) */
    @Nullable
    public static TextColor m_131268_(String text) {
        if (text.startsWith("#")) {
            try {
                return m_131266_(Integer.parseInt(text.substring(1), 16));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        ChatFormatting format = ChatFormatting.m_126657_(text);
        return format == null ? null : m_131270_(format);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof TextColor color && value == color.value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return m_131274_();
    }
}
