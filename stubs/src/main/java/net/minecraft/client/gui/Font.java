// Stand-in for Minecraft's net.minecraft.client.gui.Font (plain: measures text at one width per character; draws nothing).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int f_92710_ = 9;

    /** How wide each character is: the stand-in has no glyphs, so every character takes the same room. */
    private static final int ADVANCE = 6;

    /**
     * Every character except a § code pair counts 6 pixels, so "ab" is 12 wide. Minecraft uses
     * each glyph's own width.
     */
    public int m_92895_(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        boolean formatting = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (formatting) {
                formatting = false;
            } else if (c == '\u00a7') {
                formatting = true;
            } else {
                width += ADVANCE;
            }
        }
        return width;
    }

    public int m_92852_(FormattedText text) {
        return this.m_92895_(text.getString());
    }

    public int m_92724_(FormattedCharSequence text) {
        int[] width = new int[1];
        text.m_13731_((position, style, codePoint) -> {
            width[0] += ADVANCE;
            return true;
        });
        return width[0];
    }

    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            int lineWidth = 0;
            for (String word : paragraph.split(" ", -1)) {
                int wordWidth = this.m_92895_(word);
                int spaceWidth = line.length() == 0 ? 0 : ADVANCE;
                // A word wider than maxWidth stays whole on its own line here, where Minecraft
                // breaks it inside the word.
                if (line.length() > 0 && lineWidth + spaceWidth + wordWidth > maxWidth) {
                    lines.add(FormattedCharSequence.m_13714_(line.toString(), Style.f_131099_));
                    line.setLength(0);
                    lineWidth = 0;
                    spaceWidth = 0;
                }
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
                lineWidth += spaceWidth + wordWidth;
            }
            lines.add(FormattedCharSequence.m_13714_(line.toString(), Style.f_131099_));
        }
        return lines;
    }

    public String m_92834_(String text, int maxWidth) {
        int width = 0;
        // § codes count 6 pixels each here, unlike m_92895_ and Minecraft, which skip formatting
        // codes.
        for (int i = 0; i < text.length(); i++) {
            width += ADVANCE;
            if (width > maxWidth) {
                return text.substring(0, i);
            }
        }
        return text;
    }

    public int m_272077_(Component text, float x, float y, int color, boolean dropShadow, Matrix4f matrix, MultiBufferSource buffer, DisplayMode displayMode, int backgroundColor, int packedLight) {
        return (int) x + this.m_92852_(text) + (dropShadow ? 1 : 0);
    }

    public static enum DisplayMode {
        NORMAL,
        SEE_THROUGH,
        POLYGON_OFFSET;
    }
}
