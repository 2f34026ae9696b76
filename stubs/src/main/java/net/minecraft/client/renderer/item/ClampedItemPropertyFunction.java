// Stand-in for Minecraft's net.minecraft.client.renderer.item.ClampedItemPropertyFunction (plain: an item model property's value for a stack).
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * No clamping to 0..1 here, unlike Minecraft.
 */
public interface ClampedItemPropertyFunction extends ItemPropertyFunction {
    float m_142187_(ItemStack stack, ClientLevel level, LivingEntity entity, int seed);
}
