/*
 * Spawns the net abilities' particle effects on the server. Each public method takes randomness
 * from the level's RandomSource, fills a SimpleParticleData with motion, size and life, and passes
 * it with a position to ParticleMath.send. The private staged helper does this for the effects
 * that use a single particle type, and it ties animation speed to life. crowns works only through
 * threads, one strand per point, so its strands get the same tint and jitter as any other strand.
 * The scale argument multiplies motion, size and positional scatter together, so a single value
 * resizes a whole effect.
 */
package com.garrezo.inomissing.abilities.amiami;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.ParticleMath;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Server-side particle effects for the net abilities.
 */
public final class AmiParticles {

	private AmiParticles() {
	}

	/**
	 * Builds a new three-value array on each call, and threads passes the values in order to
	 * setColor. The default branch covers every kind not named here, such as STICKY.
	 */
	private static float[] tint(NetKind kind) {
		return switch (kind) {
			case BARBED -> new float[] { 0.43137255F, 0.4392157F, 0.47058824F };
			case FIRE -> new float[] { 1.0F, 0.6666667F, 0.3529412F };
			case BOILING -> new float[] { 0.8235294F, 0.9254902F, 1.0F };
			default -> new float[] { 0.9411765F, 0.9098039F, 0.78431374F };
		};
	}

	/** Strands moving along {@code direction}, tinted by the net kind. {@code scale} scales motion, size and spread. */
	public static void threads(ServerLevel level, Vec3 origin, Vec3 direction, int count, NetKind kind, float scale) {
		RandomSource random = level.m_213780_();
		float[] tint = tint(kind);
		for (int i = 0; i < count; i++) {
			Vec3 velocity = direction.m_82549_(ParticleMath.jitter(random, 0.06D)).m_82490_(scale);
			// A particle type is picked again for each strand through ParticleMath.pick, so one
			// burst can mix the AMI_THREADS types.
			SimpleParticleData particle = new SimpleParticleData(ParticleMath.pick(MissingParticles.AMI_THREADS, random).get());
			particle.setColor(tint[0], tint[1], tint[2])
					.setMotion(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_)
					.setSize(ParticleMath.size(random, 0.1F, 0.2F) * scale).setLife(8 + random.m_188503_(3));
			ParticleMath.send(level, particle, origin.m_82549_(ParticleMath.jitter(random, 0.1D * scale)));
		}
	}

	/** Three rings of four outward strands around the entity, at a quarter, half and three quarters of its height. */
	public static void crowns(ServerLevel level, Entity entity, NetKind kind, float scale) {
		// The radius sits 0.1 beyond half of m_20205_. For example, if that returns 0.6, the
		// strands start 0.4 out from the m_20185_/m_20189_ column.
		double r = entity.m_20205_() / 2.0D + 0.1D;
		for (int ring = 1; ring <= 3; ring++) {
			// ring / 4.0D is double arithmetic, so rings 1, 2 and 3 sit 0.25, 0.5 and 0.75 of
			// m_20206_ above m_20186_, with no integer truncation.
			double y = entity.m_20186_() + entity.m_20206_() * ring / 4.0D;
			for (int p = 0; p < 4; p++) {
				// The ring * 0.5 term turns each ring by half a step. Ring 1 puts strands at 45,
				// 135, 225 and 315 degrees, and ring 2 puts them at 90, 180, 270 and 0. Ring 3
				// returns to ring 1's angles, so neighbouring rings interleave.
				double ang = (p + ring * 0.5D) * Math.PI / 2.0D;
				Vec3 radial = new Vec3(Math.cos(ang), 0, Math.sin(ang));
				// Each point calls threads with count 1 and the radial direction, so every strand
				// heads away from the body.
				threads(level, new Vec3(entity.m_20185_() + radial.f_82479_ * r, y, entity.m_20189_() + radial.f_82481_ * r),
						radial.m_82490_(0.08D), 1, kind, scale);
			}
		}
	}

	/** A single motionless glue particle at {@code pos}. */
	public static void glue(ServerLevel level, Vec3 pos, float scale) {
		RandomSource random = level.m_213780_();
		// staged turns the life of 14 into an animation speed of 14 / 4 = 3.
		staged(level, MissingParticles.AMI_GLUE.get(), pos, Vec3.f_82478_,
				ParticleMath.size(random, 0.09F, 0.13F) * scale, 14);
	}

	/** Rising steam wisps. */
	public static void steam(ServerLevel level, Vec3 pos, Vec3 direction, int count, double spread, float scale) {
		RandomSource random = level.m_213780_();
		for (int i = 0; i < count; i++) {
			Vec3 velocity = direction.m_82549_(ParticleMath.jitter(random, spread)).m_82520_(0.0D, 0.02D, 0.0D).m_82490_(scale);
			// staged turns a life of 12 into an animation speed of 3. Embers start from a base
			// life of 10, which gives 10 / 4 = 2 after integer division.
			staged(level, MissingParticles.AMI_STEAM.get(), pos, velocity,
					ParticleMath.size(random, 0.18F, 0.28F) * scale, 12 + random.m_188503_(4));
		}
	}

	/** Rising embers. */
	public static void embers(ServerLevel level, Vec3 pos, Vec3 direction, int count, double spread, float scale) {
		RandomSource random = level.m_213780_();
		for (int i = 0; i < count; i++) {
			// The fixed 0.04 in the second component is twice steam's 0.02.
			Vec3 velocity = direction.m_82549_(ParticleMath.jitter(random, spread)).m_82520_(0.0D, 0.04D, 0.0D).m_82490_(scale);
			staged(level, MissingParticles.AMI_EMBER.get(), pos, velocity,
					ParticleMath.size(random, 0.16F, 0.26F) * scale, 10 + random.m_188503_(4));
		}
	}

	/** Short-lived sparks bursting upward from {@code pos}. */
	public static void sparks(ServerLevel level, Vec3 pos, int count, float scale) {
		RandomSource random = level.m_213780_();
		for (int i = 0; i < count; i++) {
			// Sparks take no direction argument, only jitter plus a fixed lift, and unlike threads
			// they get no setColor call.
			Vec3 velocity = ParticleMath.jitter(random, 0.1D).m_82520_(0.0D, 0.06D, 0.0D).m_82490_(scale);
			SimpleParticleData particle = new SimpleParticleData(ParticleMath.pick(MissingParticles.AMI_SPARKS, random).get());
			particle.setMotion(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_)
					.setSize(ParticleMath.size(random, 0.1F, 0.16F) * scale).setLife(5 + random.m_188503_(2));
			ParticleMath.send(level, particle, pos);
		}
	}

	/** Impact ring: dust moving outward from a circle of radius {@code reach}. */
	public static void dust(ServerLevel level, Vec3 pos, int count, double reach, float scale) {
		RandomSource random = level.m_213780_();
		for (int i = 0; i < count; i++) {
			// The index i splits the full circle into count equal slices, and the random term
			// moves each point partway along its slice. With count 8, each slice is 45 degrees
			// wide. If count is zero or less, the loop never runs.
			double angle = (i + random.m_188500_() * 0.5D) * Math.PI * 2.0D / count;
			Vec3 away = new Vec3(Math.cos(angle), 0, Math.sin(angle));
			Vec3 velocity = away.m_82490_(0.04D).m_82520_(0.0D, 0.02D, 0.0D).m_82490_(scale);
			// Particles start on a circle of radius reach around pos, not at pos itself.
			staged(level, MissingParticles.AMI_DUST.get(), pos.m_82549_(away.m_82490_(reach)), velocity,
					ParticleMath.size(random, 0.4F, 0.9F) * scale, 12 + random.m_188503_(3));
		}
	}

	/** Three motionless knot particles scattered around {@code pos}. */
	public static void knots(ServerLevel level, Vec3 pos, float scale) {
		RandomSource random = level.m_213780_();
		for (int i = 0; i < 3; i++) {
			SimpleParticleData particle = new SimpleParticleData(MissingParticles.AMI_KNOT.get());
			particle.setColor(0.78431374F, 0.5882353F, 0.43137255F).setMotion(0, 0, 0)
					.setSize(ParticleMath.size(random, 0.25F, 0.4F) * scale).setLife(10);
			// The speed is set directly, because staged would give 10 / 4 = 2 for this life.
			particle.setAnimationSpeed(3);
			ParticleMath.send(level, particle, pos.m_82549_(ParticleMath.jitter(random, 0.15D * scale)));
		}
	}

	/** Animated particle whose animation speed follows its lifetime. */
	private static void staged(ServerLevel level, ParticleType<SimpleParticleData> type, Vec3 pos, Vec3 velocity, float size, int life) {
		SimpleParticleData particle = new SimpleParticleData(type);
		particle.setMotion(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_).setSize(size).setLife(life);
		// This is integer division followed by a clamp. A life of 14 gives 3, a life of 10 gives
		// 2, and any life under 4 gives 0, which is raised to 1.
		particle.setAnimationSpeed(Math.max(1, life / 4));
		ParticleMath.send(level, particle, pos);
	}
}
