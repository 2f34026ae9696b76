// Stand-in for Minecraft's net.minecraft.world.item.ArrowItem (plain: ammunition that makes an arrow entity).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.level.Level;

public class ArrowItem extends Item {
    public ArrowItem(Item.Properties properties) {
        super(properties);
    }

    public AbstractArrow m_6394_(Level level, ItemStack stack, LivingEntity shooter) {
        // This stub picks the spectral arrow inside ArrowItem itself, while Minecraft leaves that
        // to the SpectralArrowItem subclass's override.
        if (stack.m_150930_(Items.f_42737_)) {
            return new SpectralArrow(level, shooter);
        }
        Arrow arrow = new Arrow(level, shooter);
        arrow.m_36878_(stack);
        return arrow;
    }
}
