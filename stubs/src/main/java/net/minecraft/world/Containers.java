// Stand-in for Minecraft's net.minecraft.world.Containers (plain: drops item stacks into the level as item entities).
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void m_19002_(Level level, net.minecraft.world.entity.Entity entity, Container container) {
        m_18998_(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), container);
    }

    private static void m_18998_(Level level, double x, double y, double z, Container container) {
        for (int i = 0; i < container.m_6643_(); ++i) {
            m_18992_(level, x, y, z, container.m_8020_(i));
        }
    }

    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        double width = 0.25D;
        double offset = 0.375D;
        // The game's drops span 0.125 to 0.875 in x and z and 0 to 0.75 in y; here each span is a
        // third as wide.
        double px = Math.floor(x) + level.f_46441_.m_188500_() * width + offset;
        double py = Math.floor(y) + level.f_46441_.m_188500_() * width;
        double pz = Math.floor(z) + level.f_46441_.m_188500_() * width + offset;
        while (!stack.m_41619_()) {
            ItemEntity item = new ItemEntity(level, px, py, pz, stack.m_41620_(level.f_46441_.m_188503_(21) + 10));
            item.m_20334_(level.f_46441_.m_216328_(0.0D, 0.11485000171139836D), level.f_46441_.m_216328_(0.2D, 0.11485000171139836D), level.f_46441_.m_216328_(0.0D, 0.11485000171139836D));
            level.m_7967_(item);
        }
    }
}
