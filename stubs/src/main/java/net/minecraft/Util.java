// Stand-in for Minecraft's net.minecraft.Util (plain: the small helpers the files call).
package net.minecraft;

import java.util.function.Consumer;

public class Util {
    public static <T> T m_137469_(T object, Consumer<? super T> initializer) {
        initializer.accept(object);
        return object;
    }

    public static long m_137550_() {
        return System.nanoTime() / 1000000L;
    }
}
