/*
 * Harmful effect that scales f_22279_ and f_22280_ by an amplifier-dependent factor and, from
 * amplifier GROUNDED upward, also acts on its holder on every tick. For a player it first clears
 * the f_35935_ flag and calls m_36321_ on a server player where m_21255_ holds. It then takes the
 * entity being ridden, if any. If that entity is living, is not a server player and passes
 * m_6109_, the effect cancels its upward velocity and moves it down by PULL while it is airborne
 * and out of water and lava. The grounded method lets other code test the same amplifier
 * threshold.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.inomissing.init.MissingEffects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class TonWeighedEffect extends MobEffect
{
    public static final int GROUNDED = 1;

    /**
     * One entry per amplifier level: 0 gives -0.30, 1 gives -0.50, and 2 and above give -0.80.
     */
    private static final double[] SLOWER = {-0.30, -0.50, -0.80};

    private static final double PULL = 3.0;

    public TonWeighedEffect()
    {
	super(MobEffectCategory.HARMFUL, 0x5A5148);
	// The amount passed here is SLOWER[0], while m_7048_ below returns the entry for the actual
	// amplifier.
	this.m_19472_(Attributes.f_22279_, "8d0b6f52-3c74-4be9-9a1f-61c5e7d2a0f4", SLOWER[0], AttributeModifier.Operation.MULTIPLY_TOTAL);
	this.m_19472_(Attributes.f_22280_, "1f7a93ce-58d6-4a0b-b2e8-0c9d4f6b7a35", SLOWER[0], AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public double m_7048_(int amplifier, AttributeModifier modifier)
    {
	// Amplifier 1 reads SLOWER[1] = -0.50, halving the value; the bounds 0 and length - 1 keep the
	// index inside the table.
	return SLOWER[Mth.m_14045_(amplifier, 0, SLOWER.length - 1)];
    }

    @Override
    public boolean m_6584_(int duration, int amplifier)
    {
	// Amplifier 0 only slows; it returns false at any duration.
	return amplifier >= GROUNDED;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier)
    {
	if (entity instanceof Player player)
	{
	    if (player.m_7500_() || player.m_5833_())
	    {
		return;
	    }
	    if (player.m_150110_().f_35935_)
	    {
		player.m_150110_().f_35935_ = false;
		player.m_6885_();
	    }
	    if (player.m_21255_() && player instanceof ServerPlayer serverPlayer)
	    {
		serverPlayer.m_36321_();
	    }
	}

	Entity rootEntity = entity.m_20159_() ? entity.m_275832_() : entity;

	// Server players are excluded here, so for them only the player branch above runs.
	if (!(rootEntity instanceof LivingEntity livingRoot) || rootEntity.f_19794_ || rootEntity instanceof ServerPlayer)
	{
	    return;
	}
	if (!livingRoot.m_6109_())
	{
	    return;
	}

	Vec3 velocity = rootEntity.m_20184_();
	// Only upward motion is zeroed; downward and horizontal speed are kept.
	if (velocity.f_82480_ > 0)
	{
	    rootEntity.m_20334_(velocity.f_82479_, 0, velocity.f_82481_);
	}

	// Drag the entity (or what it rides) down while it is airborne and not in water or lava.
	if (!rootEntity.m_20096_() && !rootEntity.m_20069_() && !rootEntity.m_20077_())
	{
	    // PULL is 3.0, so each call asks for a move of three blocks straight down.
	    rootEntity.m_6478_(MoverType.SELF, new Vec3(0, -PULL, 0));
	}
    }

    public static boolean grounded(LivingEntity entity)
    {
	MobEffectInstance instance = entity.m_21124_(MissingEffects.TON_WEIGHED.get());
	// No instance, or amplifier 0, gives false.
	return instance != null && instance.m_19564_() >= GROUNDED;
    }

    @Override
    public List<ItemStack> getCurativeItems()
    {
	// A fresh empty list, so no curative item clears this effect.
	return new ArrayList<>();
    }
}
