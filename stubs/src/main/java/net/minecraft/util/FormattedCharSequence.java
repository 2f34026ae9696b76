// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence (styled text handed out one character at a time).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence f_13691_ = sink -> true;

    boolean m_13731_(FormattedCharSink sink);

    static FormattedCharSequence m_13714_(String text, Style style) {
        return text.isEmpty() ? f_13691_ : sink -> {
            for (int i = 0; i < text.length(); ) {
                // Lone surrogates pass through as is; the game sends the replacement character.
                int cp = text.codePointAt(i);
                if (!sink.m_6411_(i, style, cp)) {
                    return false;
                }
                i += Character.charCount(cp);
            }
            return true;
        };
    }
}
