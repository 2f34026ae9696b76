// Stand-in for Minecraft's net.minecraft.util.FormattedCharSink (takes characters one by one with their style).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    boolean m_6411_(int position, Style style, int codePoint);
}
