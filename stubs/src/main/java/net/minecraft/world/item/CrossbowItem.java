// Stand-in for Minecraft's net.minecraft.world.item.CrossbowItem (plain: a weapon that is loaded, then fires its charged projectiles).
package net.minecraft.world.item;

import java.util.function.Predicate;
import net.minecraft.nbt.CompoundTag;

/**
 * The use duration is inherited from Item in this stub, so it is 0, where Minecraft gives the
 * charge time plus three ticks.
 */
public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Item.Properties properties) {
        super(properties);
    }

    public static boolean m_40932_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_("Charged");
    }

    @Override
    public Predicate<ItemStack> m_6442_() {
        return f_43006_;
    }

    @Override
    public Predicate<ItemStack> m_6437_() {
        return f_43005_;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.CROSSBOW;
    }
}
