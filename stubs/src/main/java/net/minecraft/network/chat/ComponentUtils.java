// Stand-in for Minecraft's net.minecraft.network.chat.ComponentUtils (joining components).
package net.minecraft.network.chat;

import java.util.Collection;
import java.util.function.Function;

public class ComponentUtils {
    private ComponentUtils() {
    }

    /** formatList(Collection, Function) */
    public static <T> Component m_178440_(Collection<? extends T> elements, Function<T, Component> toComponent) {
        return m_178436_(elements, Component.m_237113_(", "), toComponent);
    }

    /** formatList(Collection, Component, Function) */
    public static <T> MutableComponent m_178436_(Collection<? extends T> elements, Component separator, Function<T, Component> toComponent) {
        // Even a single element ends up as a sibling of an empty component, whereas Minecraft
        // returns a copy of that element itself.
        MutableComponent result = Component.m_237119_();
        boolean first = true;
        for (T element : elements) {
            if (!first) {
                result.m_7220_(separator);
            }
            result.m_7220_(toComponent.apply(element));
            first = false;
        }
        return result;
    }
}
