// Stand-in for Minecraft's net.minecraft.world.item.ProjectileWeaponItem (plain: a weapon that shoots ammunition it finds).
package net.minecraft.world.item;

import java.util.function.Predicate;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

public abstract class ProjectileWeaponItem extends Item {
    public static final Predicate<ItemStack> f_43005_ = stack -> stack.m_41720_() instanceof ArrowItem;
    /**
     * Vanilla also accepts firework rockets here and tests arrows by item tag; this stub reuses
     * the class test above.
     */
    public static final Predicate<ItemStack> f_43006_ = f_43005_;

    public ProjectileWeaponItem(Item.Properties properties) {
        super(properties);
    }

    public Predicate<ItemStack> m_6442_() {
        return this.m_6437_();
    }

    public abstract Predicate<ItemStack> m_6437_();

    public static ItemStack m_43010_(LivingEntity entity, Predicate<ItemStack> isAmmo) {
        if (isAmmo.test(entity.m_21120_(InteractionHand.OFF_HAND))) {
            return entity.m_21120_(InteractionHand.OFF_HAND);
        }
        return isAmmo.test(entity.m_21120_(InteractionHand.MAIN_HAND)) ? entity.m_21120_(InteractionHand.MAIN_HAND) : ItemStack.f_41583_;
    }
}
