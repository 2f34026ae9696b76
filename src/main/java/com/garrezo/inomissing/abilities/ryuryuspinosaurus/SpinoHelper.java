/*
 * Gathers the Spinosaurus checks that other abilities build on. It offers two ready-made can-use
 * gates, each requiring one morph, and boolean tests that ask each morph whether it is active on
 * an entity. It also offers a blood particle burst drawn at the entity.
 */
package com.garrezo.inomissing.abilities.ryuryuspinosaurus;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Shared Spinosaurus helpers: the two transformation gates and a blood-burst
 * effect.
 */
public final class SpinoHelper {

	/**
	 * Pass to addCanUseCheck so an ability works only while the heavy morph is active; WALK_POINT
	 * below does the same for the walk morph.
	 */
	public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates
			.requiring( MissingMorphs.RYU_RYU_SPINOSAURUS_HEAVY );
	public static final Ability.ICanUseEvent WALK_POINT = MorphGates
			.requiring( MissingMorphs.RYU_RYU_SPINOSAURUS_WALK );

	private static final int BLOOD_DROPS = 7;

	private SpinoHelper() {
	}

	/**
	 * A short burst of blood drops from the entity.
	 */
	public static void bleed(ServerLevel level, LivingEntity entity) {
		// Needs a ServerLevel, so call it only on the server side; it always spawns BLOOD_DROPS
		// particles in one burst.
		ParticleBursts.burst( level, MissingParticles.SPINO_BLOOD,
				entity.m_20185_(), entity.m_20227_( 0.6 ), entity.m_20189_(),
				BLOOD_DROPS, 0.25, 0.2, 0.25, 0.05 );
	}

	public static boolean isHeavy(LivingEntity entity) {
		return MissingMorphs.RYU_RYU_SPINOSAURUS_HEAVY.get().isActive( entity );
	}

	public static boolean isWalk(LivingEntity entity) {
		return MissingMorphs.RYU_RYU_SPINOSAURUS_WALK.get().isActive( entity );
	}

	public static boolean isSpino(LivingEntity entity) {
		return isHeavy( entity ) || isWalk( entity );
	}

}
