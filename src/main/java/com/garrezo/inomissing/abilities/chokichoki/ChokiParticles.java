package com.garrezo.inomissing.abilities.chokichoki;

import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfParticles;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Scissor visuals: blade flashes in front of the user, bead seams along a
 * cut and block chips. Visual only.
 */
public final class ChokiParticles {

	private static final double SHING_REACH = 1.0;
	private static final float SHING_SIZE = 0.35f;
	private static final float CUT_SIZE = 0.6f;
	private static final float CUT_SPACING = 0.5f; // blocks between beads on a cut

	private ChokiParticles() {}

	/** Blade flashes in front of the user, the first to the right side and the rest to the left, optionally delayed. */
	public static void shing(LivingEntity entity, AbilityCore<?> ability, int every, int delay) {
		if (delay > 0) {
			// This calls itself again with a delay of 0, so the checks below run at the moment of
			// emission.
			AkumaTickQueue.runIn(delay, () -> shing(entity, ability, every, 0));
			return;
		}
		if (!entity.m_6084_())
			return;
		double size = SizeRule.reach(entity, ability, SHING_REACH);
		Vec3 look = entity.m_20154_();
		// This is the look direction turned 90 degrees in the horizontal plane, with the vertical
		// look ignored.
		Vec3 side = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();
		Vec3 centre = entity.m_146892_().m_82549_(look.m_82490_(0.9 * size)).m_82492_(0, 0.35 * size, 0);
		for (int side_i = 0; side_i < every; side_i++) {
			// Only the first flash goes to the right (+0.35). Every later one lands on the same
			// left spot (-0.35), so an every of 3 or more stacks flashes there.
			Vec3 at = centre.m_82549_(side.m_82490_((side_i == 0 ? 0.35 : -0.35) * size));
			WolfParticles.one(entity, ability, MissingParticles.CHOKI_SHING, at.f_82479_, at.f_82480_, at.f_82481_, SHING_SIZE, 4);
		}
	}

	/** One blade flash at a point. */
	public static void shingAt(LivingEntity entity, AbilityCore<?> ability, Vec3 at) {
		WolfParticles.one(entity, ability, MissingParticles.CHOKI_SHING, at.f_82479_, at.f_82480_, at.f_82481_, SHING_SIZE, 4);
	}

	/** A bead seam from {@code a} to {@code b}, drawn progressively over {@code total} ticks. */
	public static void cut(LivingEntity entity, AbilityCore<?> ability, Vec3 a, Vec3 b, int total) {
		// There is at least one segment, so the division below is safe. A length of 2.2 gives
		// ceil(4.4) = 5 segments and 6 beads (i = 0..5). A zero-length cut draws two beads at the
		// same point.
		int beads = Math.max(1, (int) Math.ceil(a.m_82554_(b) / CUT_SPACING));
		for (int i = 0; i <= beads; i++) {
			Vec3 at = a.m_165921_(b, (double) i / beads).m_82520_(0, 0.05, 0);
			// With total = 10 and 5 segments, the beads appear at ticks 0, 2, 4, 6, 8 and 10. Only
			// the first bead is emitted right away.
			int delay = total * i / beads;
			Runnable emit = () -> WolfParticles.one(entity, ability, MissingParticles.CHOKI_CUT, at.f_82479_, at.f_82480_, at.f_82481_, CUT_SIZE, 4);
			if (delay > 0) {
				AkumaTickQueue.runIn(delay, emit);
			} else {
				emit.run();
			}
		}
	}

	/** Block chips scattered at random points between {@code a} and {@code b}, at least {@code every} of them. */
	public static void chips(LivingEntity entity, BlockState state, Vec3 a, Vec3 b, int every) {
		// Nothing is emitted on the client or for a state that reports true here.
		if (!(entity.m_9236_() instanceof ServerLevel level) || state.m_60795_())
			return;
		// The count is `every` per block of length, never below `every`. A length of 3 with every
		// = 2 gives 6 chips.
		int count = Math.max(every, (int) Math.round(a.m_82554_(b) * every));
		for (int i = 0; i < count; i++) {
			Vec3 at = a.m_165921_(b, level.m_213780_().m_188500_());
			level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), at.f_82479_, at.f_82480_ + 0.1, at.f_82481_, 1, 0.15, 0.1, 0.15, 0.1);
		}
	}

	/** {@link #chips} on top of a single block. */
	public static void chips(LivingEntity entity, BlockState state, BlockPos pos, int every) {
		// Both ends are the same point, so all chips fall at the centre of the block above pos.
		Vec3 at = Vec3.m_82539_(pos.m_7494_());
		chips(entity, state, at, at, every);
	}
}
