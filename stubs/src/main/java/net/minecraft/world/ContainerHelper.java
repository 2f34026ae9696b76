// Stand-in for Minecraft's net.minecraft.world.ContainerHelper (plain: counts or removes matching items from a container).
package net.minecraft.world;

import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    public static int m_18956_(Container container, Predicate<ItemStack> predicate, int max, boolean countOnly) {
        int found = 0;
        for (int i = 0; i < container.m_6643_(); ++i) {
            ItemStack stack = container.m_8020_(i);
            int count = m_18961_(stack, predicate, max - found, countOnly);
            if (count > 0 && !countOnly && stack.m_41619_()) {
                container.m_6836_(i, ItemStack.f_41583_);
            }
            found += count;
        }
        return found;
    }

    public static int m_18961_(ItemStack stack, Predicate<ItemStack> predicate, int max, boolean countOnly) {
        if (stack.m_41619_() || !predicate.test(stack)) {
            return 0;
        }
        if (countOnly) {
            return stack.m_41613_();
        }
        int count = max < 0 ? stack.m_41613_() : Math.min(max, stack.m_41613_());
        stack.m_41774_(count);
        return count;
    }
}
