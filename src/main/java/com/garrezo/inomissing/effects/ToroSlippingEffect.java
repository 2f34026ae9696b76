/*
 * Harmful marker effect that keeps whatever the superclass applies, adds a fixed HOLD modifier to
 * the mod's FRICTION attribute when applied, and removes that modifier by UUID when removed.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class ToroSlippingEffect extends MarkerEffect
{
    /**
     * The fixed UUID lets removal find the same modifier later and shows whether it is already
     * present.
     */
    private static final UUID SLIPPING = UUID.fromString("3b7e5c1a-9d24-4f68-a1c3-6e0f8b2d4a57");

    private static final double HOLD = 0.98D;

    public ToroSlippingEffect()
    {
	super(MobEffectCategory.HARMFUL, 0xD9A6F0, false);
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier)
    {
	super.m_6385_(entity, attributes, amplifier);

	AttributeInstance friction = attributes.m_22146_(ModAttributes.FRICTION.get());
	// Skips entities that lack FRICTION and never adds the UUID twice, which the attribute
	// instance would reject.
	if (friction != null && friction.m_22111_(SLIPPING) == null)
	{
	    // ADDITION adds 0.98 to FRICTION whatever the amplifier.
	    friction.m_22118_(new AttributeModifier(SLIPPING, "Slipping", HOLD, AttributeModifier.Operation.ADDITION));
	}
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier)
    {
	super.m_6386_(entity, attributes, amplifier);

	AttributeInstance friction = attributes.m_22146_(ModAttributes.FRICTION.get());
	if (friction != null)
	{
	    // Removal goes by UUID alone, so no modifier instance needs to be kept between the two
	    // calls.
	    friction.m_22120_(SLIPPING);
	}
    }
}
