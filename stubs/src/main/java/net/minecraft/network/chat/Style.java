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

    /** getColor() */
    @Nullable
    public TextColor m_131135_() {
        return color;
    }

    /** isBold() */
    public boolean m_131154_() {
        return bold == Boolean.TRUE;
    }

    /** isItalic() */
    public boolean m_131161_() {
        return italic == Boolean.TRUE;
    }

    /** isStrikethrough() */
    public boolean m_131171_() {
        return strikethrough == Boolean.TRUE;
    }

    /** isUnderlined() */
    public boolean m_131168_() {
        return underlined == Boolean.TRUE;
    }

    /** isObfuscated() */
    public boolean m_131176_() {
        return obfuscated == Boolean.TRUE;
    }

    /** isEmpty() */
    public boolean m_131179_() {
        return this == f_131099_ || equals(f_131099_);
    }

    /** getClickEvent() */
    @Nullable
    public ClickEvent m_131182_() {
        return clickEvent;
    }

    /** getHoverEvent() */
    @Nullable
    public HoverEvent m_131186_() {
        return hoverEvent;
    }

    /** getInsertion() */
    @Nullable
    public String m_131187_() {
        return insertion;
    }

    /** withColor(TextColor) */
    public Style m_131148_(@Nullable TextColor value) {
        return new Style(value, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** withColor(ChatFormatting) */
    public Style m_131140_(@Nullable ChatFormatting value) {
        return m_131148_(value != null ? TextColor.m_131270_(value) : null);
    }

    /** withColor(int) */
    public Style m_178520_(int rgb) {
        return m_131148_(TextColor.m_131266_(rgb));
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

    /** withClickEvent(ClickEvent) */
    public Style m_131142_(@Nullable ClickEvent value) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, value, hoverEvent, insertion);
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

    /** applyFormats(ChatFormatting...) */
    public Style m_131152_(ChatFormatting... formats) {
        Style style = this;
        for (ChatFormatting format : formats) {
            style = style.m_131157_(format);
        }
        return style;
    }

    /** applyTo(Style): this style's set values over the given one's. */
    public Style m_131146_(Style other) {
        if (this == f_131099_) {
            return other;
        }
        if (other == f_131099_) {
            return this;
        }
        return new Style(color != null ? color : other.color, bold != null ? bold : other.bold,
                italic != null ? italic : other.italic, underlined != null ? underlined : other.underlined,
                strikethrough != null ? strikethrough : other.strikethrough,
                obfuscated != null ? obfuscated : other.obfuscated, clickEvent != null ? clickEvent : other.clickEvent,
                hoverEvent != null ? hoverEvent : other.hoverEvent, insertion != null ? insertion : other.insertion);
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
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + "}";
    }
}
