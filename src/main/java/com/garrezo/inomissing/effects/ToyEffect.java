/*
 * Harmful effect that combines two modifiers registered in the constructor with a third,
 * TOY_PUNCH, which it adds and removes by hand on the mod's PUNCH_DAMAGE attribute and skips on
 * entities that lack that attribute. It returns no curative items.
 */
package com.garrezo.inomissing.effects;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Lowers attack damage, movement speed and punching power.
 * <p>
 * The punch reduction is a multiplier on {@link ModAttributes#PUNCH_DAMAGE}; movement uses the
 * vanilla speed attribute.
 */
public class ToyEffect extends MobEffect
{
    public ToyEffect()
    {
	super(MobEffectCategory.HARMFUL, 0xDD5943);
	// A -0.70 MULTIPLY_TOTAL modifier leaves 30 percent, so a value of 10 drops to 3.
	this.m_19472_(Attributes.f_22281_, "3b1f6a52-94d0-4c7e-8b53-2f4e1a9d6c01", -0.70, AttributeModifier.Operation.MULTIPLY_TOTAL);
	// -0.15 leaves 85 percent, so 0.1 becomes 0.085.
	this.m_19472_(Attributes.f_22279_, "3b1f6a52-94d0-4c7e-8b53-2f4e1a9d6c02", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    /**
     * One shared instance serves every entity; its UUID is what the apply and remove methods look
     * up.
     */
    private static final AttributeModifier TOY_PUNCH = new AttributeModifier(UUID.fromString("3b1f6a52-94d0-4c7e-8b53-2f4e1a9d6c03"), "Toy punch", -0.70, AttributeModifier.Operation.MULTIPLY_TOTAL);

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier)
    {
	super.m_6385_(entity, attributeMap, amplifier);

	AttributeInstance punch = attributeMap.m_22146_(ModAttributes.PUNCH_DAMAGE.get());
	// Entities without PUNCH_DAMAGE are skipped, and the UUID check keeps the modifier from being
	// added a second time.
	if (punch != null && punch.m_22111_(TOY_PUNCH.m_22209_()) == null)
	{
	    punch.m_22118_(TOY_PUNCH);
	}
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier)
    {
	super.m_6386_(entity, attributeMap, amplifier);

	AttributeInstance punch = attributeMap.m_22146_(ModAttributes.PUNCH_DAMAGE.get());
	if (punch != null)
	{
	    // Removes by UUID, matching the lookup in the apply method.
	    punch.m_22120_(TOY_PUNCH.m_22209_());
	}
    }

    @Override
    public List<ItemStack> getCurativeItems()
    {
	// An empty list, so no curative item removes this effect.
	return new ArrayList<>();
    }
}
