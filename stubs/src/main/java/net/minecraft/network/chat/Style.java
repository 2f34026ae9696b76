// Stand-in for Minecraft's net.minecraft.network.chat.Style (immutable text style: colour, flags, events).
package net.minecraft.network.chat;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null, null, null, null, null, null, null, null, null);

    @Nullable
    final TextColor color;
    @Nullable
    final Boolean bold;
    @Nullable
    final Boolean italic;
    @Nullable
    final Boolean underlined;
    @Nullable
    final Boolean strikethrough;
    @Nullable
    final Boolean obfuscated;
    @Nullable
    final ClickEvent clickEvent;
    @Nullable
    final HoverEvent hoverEvent;
    @Nullable
    final String insertion;

    Style(@Nullable TextColor color, @Nullable Boolean bold, @Nullable Boolean italic, @Nullable Boolean underlined,
          @Nullable Boolean strikethrough, @Nullable Boolean obfuscated, @Nullable ClickEvent clickEvent,
          @Nullable HoverEvent hoverEvent, @Nullable String insertion) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
        this.insertion = insertion;
    }

    /** withColor(TextColor) */
    public Style m_131148_(@Nullable TextColor value) {
        return new Style(value, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** withColor(ChatFormatting) */
    public Style m_131140_(@Nullable ChatFormatting value) {
        return m_131148_(value != null ? TextColor.m_131270_(value) : null);
    }

    /** withBold(Boolean) */
    public Style m_131136_(@Nullable Boolean value) {
        return new Style(color, value, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** withItalic(Boolean) */
    public Style m_131155_(@Nullable Boolean value) {
        return new Style(color, bold, value, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** withUnderlined(Boolean) */
    public Style m_131162_(@Nullable Boolean value) {
        return new Style(color, bold, italic, value, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** withStrikethrough(Boolean) */
    public Style m_178522_(@Nullable Boolean value) {
        return new Style(color, bold, italic, underlined, value, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** withObfuscated(Boolean) */
    public Style m_178524_(@Nullable Boolean value) {
        return new Style(color, bold, italic, underlined, strikethrough, value, clickEvent, hoverEvent, insertion);
    }

    /** withHoverEvent(HoverEvent) */
    public Style m_131144_(@Nullable HoverEvent value) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, value, insertion);
    }

    /** withInsertion(String) */
    public Style m_131138_(@Nullable String value) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, value);
    }

    /** applyFormat(ChatFormatting) */
    public Style m_131157_(ChatFormatting format) {
        return switch (format) {
            case OBFUSCATED -> m_178524_(true);
            case BOLD -> m_131136_(true);
            case STRIKETHROUGH -> m_178522_(true);
            case UNDERLINE -> m_131162_(true);
            case ITALIC -> m_131155_(true);
            case RESET -> f_131099_;
            default -> m_131140_(format);
        };
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Style style && Objects.equals(color, style.color)
                && Objects.equals(bold, style.bold) && Objects.equals(italic, style.italic)
                && Objects.equals(underlined, style.underlined) && Objects.equals(strikethrough, style.strikethrough)
                && Objects.equals(obfuscated, style.obfuscated) && Objects.equals(clickEvent, style.clickEvent)
                && Objects.equals(hoverEvent, style.hoverEvent) && Objects.equals(insertion, style.insertion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    @Override
    public String toString() {
        // Only colour, bold and italic are printed, unlike Minecraft, whose Style text lists every
        // field.
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + "}";
    }
}
