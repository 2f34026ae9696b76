// Stand-in for Minecraft's net.minecraft.SharedConstants (plain: the constants and text filter the files use).
package net.minecraft;

public class SharedConstants {
    public static boolean m_136188_(char c) {
        return c != 167 && c >= ' ' && c != 127;
    }

    public static String m_136190_(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (m_136188_(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
