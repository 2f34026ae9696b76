package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.ZoanMounts;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;

/**
 * A kick aimed behind the caster: toward a mob's living target if it has one, otherwise opposite
 * the caster's facing. It hits everything within reach inside a cone around that direction.
 */
public final class BackKick {

	/** Half-angle of the hit cone, in degrees. */
	public static final double CONE = 70.0;

	/**
	 * Horizontal shove strength and upward lift given to each target that is hit.
	 */
	private static final double PUSH = 1.8;
	private static final double LIFT = 0.5;

	private BackKick() {
	}

	/** The horizontal kick direction: toward the mob's living target when there is one, else straight back. */
	public static Vec3 behind(LivingEntity caster) {
		if (caster instanceof Mob mob && mob.m_5448_() != null && mob.m_5448_().m_6084_()) {
			// Vertical difference is dropped so the kick direction stays horizontal.
			Vec3 toward = mob.m_5448_().m_20182_().m_82546_(mob.m_20182_()).m_82542_(1, 0, 1);
			// A target standing almost directly above or below gives a near-zero vector, so fall
			// back to straight back instead of normalizing it.
			if (toward.m_82556_() > 1.0E-4) return toward.m_82541_();
		}
		return AkumaAim.facing(caster).m_82490_(-1);
	}

	/**
	 * Turns a mob with a target so that its back faces the kick direction ({@link #behind}).
	 * Players and mobs without a target are left alone.
	 */
	public static void turnBack(LivingEntity caster) {
		if (!(caster instanceof Mob mob) || mob.m_5448_() == null) return;
		Vec3 behind = behind(caster);
		// Converts the kick direction to a yaw in degrees and adds 180, so the mob faces away from
		// where it will kick.
		float yaw = (float) (Mth.m_14136_(-behind.f_82479_, behind.f_82481_) * 57.2957763671875) + 180.0F;
		mob.m_146922_(yaw);
		mob.m_5616_(yaw);
		// Body, head and rotation yaw are all set so the turn shows at once instead of easing in.
		mob.f_20883_ = yaw;
	}

	/**
	 * Performs the kick: a sweep particle and sound behind the caster, then damages every valid
	 * living entity within reach and inside the cone, pushing each one hit along the kick direction.
	 */
	public static void strike(LivingEntity caster, ServerLevel level, AbilityCore<?> ability, DealDamageComponent damage, double baseReach, float baseHurt) {
		// Reach is measured from the caster's edge, so half its width is added.
		double reach = SizeRule.reach(caster, ability, baseReach) + caster.m_20205_() / 2.0;
		Vec3 behind = behind(caster);
		// The sweep particle appears at 60 percent of reach along the kick, lifted 0.6 above the
		// feet.
		Vec3 swing = caster.m_20182_().m_82549_(behind.m_82490_(reach * 0.6)).m_82520_(0, 0.6, 0);
		level.m_8767_(ParticleTypes.f_123766_, swing.f_82479_, swing.f_82480_, swing.f_82481_, 1, 0, 0, 0, 0);
		level.m_5594_(null, caster.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.4F, 0.6F);

		float hurt = AkumaAbilityHelper.scaledDamage(baseHurt);
		double depth = reach;
		// Vertical search half-height, scaled by the same size rule as the reach.
		double halfHeight = SizeRule.reach(caster, ability, 1.5);
		List<LivingEntity> hit = AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class,
				caster.m_20191_().m_82377_(depth, halfHeight, depth),
				e -> ZoanMounts.mayStrike(caster, e, ability)));
		for (LivingEntity target : hit) {
			Vec3 rel = target.m_20182_().m_82546_(caster.m_20182_()).m_82542_(1, 0, 1);
			double dist = rel.m_82553_();
			// Skip targets beyond reach plus half their width, and, unless point-blank, those outside the cone.
			if (dist > reach + target.m_20205_() / 2.0) continue;
			// The dot product is clamped to [-1, 1] before acos so rounding cannot give NaN.
			// Targets within 0.5 blocks skip the cone test, since their direction is unreliable.
			if (dist > 0.5 && Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, rel.m_82541_().m_82526_(behind))))) > CONE) continue;
			// Only targets the damage actually landed on get pushed.
			if (!AkumaAbilityHelper.hurtBurst(damage, caster, target, hurt)) continue;
			AkumaMotion.shoveAlong(target, behind, PUSH, LIFT);
		}
	}
}
