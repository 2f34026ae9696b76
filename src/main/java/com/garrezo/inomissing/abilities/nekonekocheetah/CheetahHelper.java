package com.garrezo.inomissing.abilities.nekonekocheetah;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/** Shared checks for the Neko Neko no Mi: Model Cheetah. */
public final class CheetahHelper {

	/**
	 * Holds only static checks and is never instantiated.
	 */
	private CheetahHelper() {}

	// Usable in either Cheetah form.
	public static final Ability.ICanUseEvent EITHER_POINT = MorphGates
			.requiring(MissingMorphs.NEKO_NEKO_CHEETAH_HEAVY, MissingMorphs.NEKO_NEKO_CHEETAH_WALK);

	// Usable only in the Walk Point.
	public static final Ability.ICanUseEvent WALK_POINT = MorphGates
			.requiring(MissingMorphs.NEKO_NEKO_CHEETAH_WALK);

	public static boolean hasFruit(LivingEntity entity) {
		// Checks the fruit by its item id, so it holds whether or not a form is active.
		return AkumaDevilFruits.hasFruit(entity, MissingItems.NEKO_NEKO_NO_MI_MODEL_CHEETAH.getId());
	}

	public static boolean isHeavy(LivingEntity entity) {
		return MissingMorphs.NEKO_NEKO_CHEETAH_HEAVY.get().isActive(entity);
	}

	public static boolean isWalk(LivingEntity entity) {
		return MissingMorphs.NEKO_NEKO_CHEETAH_WALK.get().isActive(entity);
	}

	/**
	 * Whether the entity is sprinting or running with the rocket dash.
	 */
	public static boolean isRunning(LivingEntity entity) {
		// Ordinary sprinting or the rocket dash's run state; either one counts.
		return entity.m_20142_() || RocketDashAbility.isRunning(entity);
	}
}
