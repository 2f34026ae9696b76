package com.garrezo.inomissing.abilities.toritorinue;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** The particle effects of the Nue forms: flight trail, breath beam, cry, cloud, flash and landing impact. */
final class NueParticles {

	private NueParticles() {
	}

	static final int DUST = com.garrezo.inomissing.util.BeastFx.rgb(206, 178, 138);

	// Scales effects to the user's height relative to the current form's base height.
	private static float scale(LivingEntity user) {
		// Each form divides by its own base height, so a user at base height gets 1; for example a
		// walk-form user 4.8 tall gets 2. An untransformed user falls back to 1.8.
		return user.m_20206_() / (NueHelper.isWalk(user) ? 2.4f : NueHelper.isHeavy(user) ? 2.25f : 1.8f);
	}

	static void trail(ServerLevel world, LivingEntity user) {
		var rand = world.m_213780_();
		float s = scale(user);

		// Spawn along the body axis, spread further in the walk form.
		var back = Vec3.m_82498_(0, user.f_20883_).m_82490_(-1);
		// The offset runs from -1.6 to 1.2 body lengths along the facing axis, reaching further
		// behind than ahead, then scaled by size.
		double out = Mth.m_14139_(rand.m_188500_(), -1.6, 1.2) * s;
		double reach = NueHelper.isWalk(user) ? 1.0 : 0.4;
		// The height is taken as 40 to 80 percent of the user's current height, so the trail stays
		// on the body at any scale.
		Vec3 at = user.m_20182_().m_82546_(back.m_82490_(out * reach)).m_82520_(0, Mth.m_14139_(rand.m_188500_(), 0.4, 0.8) * user.m_20206_(), 0);

		// One in four is a rainbow glint instead of a flame.
		if (rand.m_188503_(4) == 0)
			BeastFx.glint(world, at.f_82479_, at.f_82480_, at.f_82481_, RAINBOW[rand.m_188503_(RAINBOW.length)], 1, 0.5f * s);
		else {
			var flame = new SimpleParticleData(MissingParticles.NUE_FLAME.get());
			// The flame drifts backwards along the body axis and rises slightly, both scaled with
			// the user.
			flame.setMotion(back.f_82479_ * 0.11 * s, 0.03 * s, back.f_82481_ * 0.11 * s).setSize(4.5f * s).setLife(16);
			world.m_8767_(flame, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
		}
	}

	/**
	 * The rainbow glints pick from these five colours at random.
	 */
	private static final int[] RAINBOW = { com.garrezo.inomissing.util.BeastFx.rgb(255, 120, 120), com.garrezo.inomissing.util.BeastFx.rgb(255, 226, 110),
			com.garrezo.inomissing.util.BeastFx.rgb(130, 230, 170), com.garrezo.inomissing.util.BeastFx.rgb(130, 190, 255),
			com.garrezo.inomissing.util.BeastFx.rgb(200, 160, 255) };

	static Vec3 mouth(LivingEntity user) {
		// Starts at eye height and steps forward half the body width plus a margin that grows with
		// size, so the breath leaves from in front of the face.
		return user.m_146892_().m_82549_(user.m_20154_().m_82490_(user.m_20205_() / 2.0 + 0.3 * scale(user)));
	}

	/** The breath: flames along the line between the two points, with an extra burst and dark smoke at the end when it hits. */
	static void beam(ServerLevel world, Vec3 from, Vec3 to, float width, boolean impact, int ticks) {
		var rand = world.m_213780_();
		Vec3 dir = to.m_82546_(from);
		// Flames spawn only on even ticks, and the impact burst only every fourth tick, to limit
		// the particle count.
		if (ticks % 2 == 0)
			for (int i = 0; i < 3; i++) {
				// Points are placed from 15 to 100 percent of the way along the beam, leaving the
				// first stretch near the mouth empty.
				Vec3 at = from.m_82549_(dir.m_82490_(0.15 + rand.m_188500_() * 0.85));
				var flame = new SimpleParticleData(MissingParticles.NUE_FLAME.get());
				flame.setMotion((rand.m_188500_() - 0.5) * 0.2, 0.06 + rand.m_188500_() * 0.08, (rand.m_188500_() - 0.5) * 0.2).setSize((width * 1.6f + 0.6f) * 5)
						.setLife(12 + rand.m_188503_(6));
				world.m_8767_(flame, at.f_82479_, at.f_82480_, at.f_82481_, 1, width, width, width, 0);
			}
		if (impact && ticks % 4 == 0) {
			var ember = new SimpleParticleData(MissingParticles.NUE_FLAME.get());
			ember.setSize((width * 4 + 2f) * 5).setLife(14);
			// Four embers are spread wider sideways than upwards around the hit point.
			world.m_8767_(ember, to.f_82479_, to.f_82480_ + width, to.f_82481_, 4, width * 1.5, width, width * 1.5, 0);
			// Dark smoke rising from the point of impact.
			var shade = new SimpleParticleData(AkumaParticles.PUFF.get());
			shade.setColor(0.16f, 0.13f, 0.2f).setSize(width * 5 + 2f).setLife(30);
			shade.setMotion(0, 0.12, 0);
			world.m_8767_(shade, to.f_82479_, to.f_82480_ + width * 2, to.f_82481_, 3, width * 2, width, width * 2, 0);
		}
	}

	/** The cry: three waves from the mouth, each faster and larger than the last, scaled by the user's reach. */
	static void cry(ServerLevel world, LivingEntity user, AbilityCore<?> core) {
		int flight = 14;
		float reach = (float) SizeRule.reach(user, core, 1.0);
		Vec3 look = user.m_20154_();
		// Unlike the mouth point, this margin is a fixed 0.3 and not scaled with size.
		Vec3 at = user.m_146892_().m_82549_(look.m_82490_(user.m_20205_() / 2.0 + 0.3));
		// speed and points must be the same length; each index gives one wave.
		double[] speed = { 0.2, 0.35, 0.5 };
		float[] points = { 1, 2.75f, 4.5f };
		for (int i = 0; i < speed.length; i++) {
			var wave = new SimpleParticleData(MissingParticles.NUE_CRY.get());
			wave.setMotion(look.f_82479_ * speed[i] * reach, look.f_82480_ * speed[i] * reach, look.f_82481_ * speed[i] * reach)
					.setSize(points[i] * 5 * reach).setLife(flight);
			world.m_8767_(wave, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
		}
	}

	/** A sinking cloud: puffs scattered over a disc of the given radius around the center, slightly below it. */
	static void cloud(ServerLevel world, Vec3 center, double radius, float blend, int rounds) {
		var rand = world.m_213780_();
		for (int i = 0; i < rounds; i++) {
			double angle = rand.m_188500_() * Math.PI * 2;
			// The square root spreads puffs evenly over the disc area instead of crowding them
			// toward the centre.
			double spread = Math.sqrt(rand.m_188500_()) * radius;
			var smoke = new SimpleParticleData(MissingParticles.NUE_CLOUD.get());
			smoke.setMotion(0, -0.02, 0).setSize(20 * blend).setLife(24);
			// Each puff starts up to twice the blend value below the centre and sinks further.
			far(world, smoke, center.f_82479_ + Math.cos(angle) * spread, center.f_82480_ - rand.m_188500_() * 2 * blend,
					center.f_82481_ + Math.sin(angle) * spread);
		}
	}

	static void flash(ServerLevel world, Vec3 at) {
		world.m_8767_(ParticleTypes.f_123747_, at.f_82479_, at.f_82480_ + 0.2, at.f_82481_, 1, 0, 0, 0, 0);
	}

	// Sends the particle to every player in the level with long-distance rendering.
	private static void far(ServerLevel world, SimpleParticleData data, double x, double y, double z) {
		// Sends one packet per player, ignoring the usual particle distance limit, so the cloud
		// shows from afar.
		for (ServerPlayer p : world.m_6907_())
			world.m_8624_(p, data, true, x, y, z, 1, 0, 0, 0, 0);
	}

	static void impact(ServerLevel world, LivingEntity user, double radius) {
		for (int i = 0; i < 16; i++) {
			// Sixteen puffs spaced 22.5 degrees apart form a ring at half the radius.
			double a = i * Math.PI / 8;
			BeastFx.puff(world, user.m_20185_() + Math.cos(a) * radius * 0.5, user.m_20186_() + 0.2, user.m_20189_() + Math.sin(a) * radius * 0.5,
					DUST, 1, 0.3, 1.4f);
		}
		// A central cluster of eight fills the ring's middle.
		BeastFx.puff(world, user.m_20185_(), user.m_20186_() + 0.2, user.m_20189_(), DUST, 8, radius * 0.3, 1.4f);
	}
}
