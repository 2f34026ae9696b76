package com.garrezo.inomissing.abilities.kumokumoonigumo;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared particles for the Onigumo techniques.
 */
final class OnigumoParticles {

	/** Dust-kick color. */
	private static final float[] DUST = {0.80784315F, 0.69803923F, 0.5411765F};

	/** Pale and red thrust tints. */
	private static final float[] THRUST_PALE = {0.9411765F, 0.93333334F, 0.972549F};
	private static final float[] THRUST_RED = {1.0F, 0.5882353F, 0.50980395F};

	private OnigumoParticles() {
	}

	/** A cloud puff {@code reach} blocks ahead of the user along the horizontal look. */
	static void sweep(ServerLevel level, LivingEntity entity, AbilityCore<?> ability, double reach) {
		// Every offset and size below is multiplied by this scale, so effects grow with the user's
		// size.
		double scale = SizeRule.reach(entity, ability, 1D);
		// The vertical part is dropped before normalizing, so the puff stays level whatever the
		// pitch. Looking straight up or down leaves a zero vector, and the puff lands over the
		// user's own position.
		Vec3 look = entity.m_20154_().m_82542_(1D, 0D, 1D).m_82541_();
		Vec3 origin = entity.m_20182_().m_82549_(look.m_82490_(reach * scale)).m_82520_(0D, entity.m_20206_() * 0.7D, 0D);
		level.m_8767_(ParticleTypes.f_123766_, origin.f_82479_, origin.f_82480_, origin.f_82481_, 1, 0.6D * scale, 0.4D * scale, 0.6D * scale, 0D);
	}

	/** A ring of cloud puffs around the user. {@code phase} offsets the starting angle. */
	static void ring(ServerLevel level, LivingEntity entity, AbilityCore<?> ability, double radius, int count, double phase) {
		// Here the scaled value is the radius itself, not a multiplier on it.
		double scale = SizeRule.reach(entity, ability, radius);
		double y = entity.m_20186_() + entity.m_20206_() * 0.6D;
		// With count 0 the loop never runs, so the division by count is never reached.
		for (int i = 0; i < count; i++) {
			// Puffs are spread evenly: count 8 puts them 45 degrees apart, starting at phase.
			double angle = phase + (Math.PI * 2D * i) / count;
			level.m_8767_(ParticleTypes.f_123766_, entity.m_20185_() + Math.cos(angle) * scale, y,
					entity.m_20189_() + Math.sin(angle) * scale, 1, 0D, 0D, 0D, 0D);
		}
	}

	/** One thrust flash {@code step} blocks out along the look, just below eye height. */
	static void thrust(ServerLevel level, LivingEntity entity, AbilityCore<?> ability, int step) {
		double scale = SizeRule.reach(entity, ability, 1D);
		Vec3 look = entity.m_20154_();
		Vec3 at = entity.m_146892_().m_82492_(0D, 0.4D * scale, 0D).m_82549_(look.m_82490_(step * scale));
		// Steps 0 and 1 are red; farther steps are pale.
		float[] color = step <= 1 ? THRUST_RED : THRUST_PALE;
		var data = new SimpleParticleData(MissingParticles.ONIGUMO_THRUST.get());
		data.setColor(color[0], color[1], color[2]).setMotion(0D, 0D, 0D).setSize(7F * (float) scale).setLife(8);
		level.m_8767_(data, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0D, 0D, 0D, 0D);
	}

	/** Dust kicked up around the user — {@code size} scales the puffs, {@code count} how many. */
	static void dust(ServerLevel level, LivingEntity entity, AbilityCore<?> ability, int count, float size) {
		float scale = (float) SizeRule.reach(entity, ability, 1D);
		var rand = level.m_213780_();
		// The spread is at least half the entity's width, so dust clears the body of wide forms.
		double radius = Math.max(entity.m_20205_() / 2D, 1.5D * scale);
		for (int i = 0; i < count; i++) {
			var data = new SimpleParticleData(AkumaParticles.PUFF.get());
			data.setColor(DUST[0], DUST[1], DUST[2]).setMotion(0D, 0.05D, 0D).setSize(size * 5F * scale).setLife(14);
			level.m_8767_(data, entity.m_20185_() + (rand.m_188500_() - 0.5D) * 2D * radius, entity.m_20186_() + 0.1D,
					entity.m_20189_() + (rand.m_188500_() - 0.5D) * 2D * radius, 1, 0D, 0D, 0D, 0D);
		}
	}

	/** Burst of crit particles around a struck target — {@code intensity} scales it. */
	static void hit(ServerLevel level, LivingEntity victim, int intensity) {
		// Count is intensity * 4: a normal blow gives 4 particles, the final flurry blow (3) gives
		// 12. The spread follows the victim's size.
		level.m_8767_(ParticleTypes.f_123797_, victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.6D, victim.m_20189_(),
				intensity * 4, victim.m_20205_() * 0.3D, victim.m_20206_() * 0.2D, victim.m_20205_() * 0.3D, 0.2D);
	}
}
