package com.garrezo.inomissing.abilities.beriberi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.KeyMoments;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/** Beri Beri shared bits: grape state (single + scattered), hit pass-through, damage and particles. */
public final class BeriHelper {

	private BeriHelper() {}

	/** Whether the user is in grape form, single or scattered. */
	public static boolean isGrape(LivingEntity user) {
		return MissingMorphs.BERI_GRAPE.get().isActive(user) || isScattered(user);
	}

	/** Whether the user is in the scattered grape form. */
	public static boolean isScattered(LivingEntity user) {
		return MissingMorphs.BERI_GRAPE_SCATTERED.get().isActive(user);
	}

	/**
	 * Whether a hit passes through the grape body: projectiles only in the scattered form,
	 * otherwise fist, blunt and slash hits and direct hits from a living attacker.
	 */
	public static boolean passesThrough(LivingEntity victim, DamageSource src) {
		// Hits with this tag never pass through, matching the Berry Rain exception.
		if (!isGrape(victim) || src.m_269533_(DamageTypeTags.f_268738_)) return false;
		IDamageSourceHandler handler = IDamageSourceHandler.getHandler(src);
		// Without an initialized handler, the source is judged only by its entities.
		boolean categorized = handler != null && handler.isInitialized();
		Entity mid = src.m_7640_();
		// The projectile test comes before fist, blunt and slash, so a projectile also typed as
		// slash passes only through the scattered form.
		if (mid instanceof Projectile || (categorized && (handler.hasType(SourceType.PROJECTILE)
				|| handler.hasType(SourceType.BULLET)))) {
			// Projectiles pass through only the scattered form.
			return isScattered(victim);
		}
		if (categorized && (handler.hasType(SourceType.FIST) || handler.hasType(SourceType.BLUNT)
				|| handler.hasType(SourceType.SLASH))) return true;
		// Otherwise only a direct hit from a living attacker passes through.
		return src.m_7639_() instanceof LivingEntity attacker
				&& src.m_7640_() == attacker
				&& !src.m_269533_(DamageTypeTags.f_268415_);
	}

	/**
	 * Hurts the target with the given technique, through the projectile when one is given,
	 * provided the user may fight it.
	 */
	public static boolean hit(LivingEntity grapes, LivingEntity hit, @Nullable Entity projectile,
							   AbilityCore<?> skill, float design) {
		// Returns false without any damage when the user may not fight the target.
		if (!AkumaAim.mayFight(grapes, hit, skill)) return false;
		// With a projectile it becomes the direct source and grapes its owner; the damage is
		// scaled from design, then adjusted by size.
		return AkumaAbilityHelper.hurtBurst(hit, projectile != null
						? TechniqueSource.of(projectile, grapes, skill)
						: TechniqueSource.of(grapes, skill),
				SizeRule.damage(grapes, skill, AkumaAbilityHelper.scaledDamage(design)));
	}

	/** Key moment reached by a user who holds the Beri Beri fruit. */
	public static void atKeyMoment(LivingEntity user, int tick, Runnable action) {
		// The action runs only if the user holds the Beri Beri fruit when the moment is reached.
		KeyMoments.at(user, tick, e -> DevilFruitCapability.get(e)
				.map(c -> c.hasDevilFruit(MissingItems.BERI_BERI_NO_MI)).orElse(false), action);
	}

	/** Berry burst — the shared particle helper, pinned to the grape's particle. */
	public static void burst(net.minecraft.server.level.ServerLevel level, net.minecraft.world.phys.Vec3 at, int count, double spread) {
		// The same spread is used on all three axes.
		com.garrezo.akumalib.util.ParticleBursts.burst(level, com.garrezo.inomissing.init.MissingParticles.BERI,
				at.f_82479_, at.f_82480_, at.f_82481_, count, spread, spread, spread, 0.08);
	}

}
