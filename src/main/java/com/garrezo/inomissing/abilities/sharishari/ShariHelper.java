package com.garrezo.inomissing.abilities.sharishari;

import com.garrezo.akumalib.api.morph.ExternalMorphs;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public final class ShariHelper
{
	public static final double METAL_ARMOUR = 15.0D;
	// Bitmask of the wheel techniques a player currently has out: 1 = arms, 2 = feet, 4 = spinning top.
	public static final int ARMS = 1;
	/**
	 * Values are powers of two so each technique takes its own bit and the bits can be ORed
	 * together.
	 */
	public static final int FEET = 2;
	public static final int TOP = 4;
	private ShariHelper() {}

	// Whether the entity's armour is high enough to count as metal.
	public static boolean metal(LivingEntity entity)
	{
		// Any entity whose armour attribute reaches 15 counts, whatever it is wearing.
		return entity.m_21133_(Attributes.f_22284_) >= METAL_ARMOUR;
	}

	public static void sparks(ServerLevel level, Vec3 at, int count, double spread)
	{
		ParticleBursts.burst(level, MissingParticles.SHARI_SPARK, at.f_82479_, at.f_82480_, at.f_82481_, count, spread, spread * 0.5, spread, 0.25D);
		// Embers are a third of the sparks but at least one, so a small burst still shows an
		// ember.
		ParticleBursts.burst(level, MissingParticles.SHARI_EMBER, at.f_82479_, at.f_82480_, at.f_82481_, Math.max(1, count / 3), spread, spread * 0.3, spread, 0.05D);
	}

	// Sparks and a grinding sound at the target.
	public static void grind(ServerLevel level, LivingEntity target, int count)
	{
		sparks(level, target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.6D, 0.0D), count, target.m_20205_() * 0.4D);
		level.m_5594_(null, target.m_20183_(), SoundEvents.f_11998_, SoundSource.PLAYERS, 0.7f, 1.4f + level.m_213780_().m_188501_() * 0.3f);
	}

	// The bitmask of wheels currently out, stored as the wheels effect's amplifier plus one.
	public static int wheels(LivingEntity entity)
	{
		MobEffectInstance effect = entity.m_21124_(MissingEffects.SHARI_WHEELS.get());
		// The amplifier holds mask minus one, so a missing effect reads 0 and amplifier 0 reads 1,
		// arms only.
		return effect == null ? 0 : effect.m_19564_() + 1;
	}

	// Syncs the wheels effect and the wheels morph with the wheel techniques that are running.
	// skill is the technique whose state just changed and running is its new state.
	public static void refresh(LivingEntity subject, AbilityCore<?> skill, boolean running)
	{
		if (subject.m_9236_().m_5776_())
			return;
		// The technique that just changed is read from the running argument, since its own state
		// may not be updated yet.
		int mask = (running(subject, WheelArmsAbility.INSTANCE.get(), skill, running) ? ARMS : 0)
				| (running(subject, WheelFeetAbility.INSTANCE.get(), skill, running) ? FEET : 0)
				| (running(subject, SpinningTopAbility.INSTANCE.get(), skill, running) ? TOP : 0);
		if (mask != wheels(subject))
		{
			// The effect is removed and added again because its amplifier carries the mask and a
			// changed mask needs a new instance.
			subject.m_21195_(MissingEffects.SHARI_WHEELS.get());
			if (mask != 0)
				subject.m_7292_(new MobEffectInstance(MissingEffects.SHARI_WHEELS.get(), -1, mask - 1, false, false, false));
		}
		MorphInfo wheelsMorph = MissingMorphs.SHARI_WHEELS.get();
		// The morph is touched only when its state differs from whether any wheel is out, which
		// avoids setting it again each time.
		if (mask != 0 != wheelsMorph.isActive(subject))
			ExternalMorphs.set(subject, wheelsMorph, mask != 0);
	}

	// The given state for the technique that just changed, the current state for the others.
	private static boolean running(LivingEntity subject, AbilityCore<?> technique, AbilityCore<?> skill, boolean running)
	{
		return technique == skill ? running : Techniques.isRunning(subject, technique);
	}
}
