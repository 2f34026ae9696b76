/*
 * Holds shared helpers for the paint abilities: the see-through and ally tests, the packed colours
 * and the particle effects. jet stores one timed Jet per entity UUID in JETS, and
 * IroEvents.onIroTick calls tickJet on every server tick of a living entity. tickJet emits mist
 * while the level time lies between the jet's start and end times, and drops the entry once past
 * the end. splats bursts a ring of tinted drops at a point, or at mid-height of a victim.
 */
package com.garrezo.inomissing.abilities.iroiro;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.abilities.inuinudalmatian.DalmatianHelper;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.abilities.haki.KenbunshokuHakiAuraAbility;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Iro Iro helpers: who sees through the paint, the spray jets and the paint splats. */
public final class IroHelper {
	/** NBT key of the paint look. */
	public static final String PAINT = "inomissing:paint";

	/** Entity types that see through the paint. */
	public static final TagKey<EntityType<?>> SEES_THROUGH = TagKey.m_203882_(
		Registries.f_256939_, new ResourceLocation("inomissing", "iro_sees_through"));

	/**
	 * Colours are packed 0xRRGGBB; tinted splits HADE 0xFF40BE into red 255/255 = 1.0, green
	 * 64/255 ≈ 0.25 and blue 190/255 ≈ 0.75.
	 */
	public static final int CAMO = 0x78D68C;
	public static final int HADE = 0xFF40BE;
	public static final int URAGIRI = 0xD62828;
	public static final int COPY = 0x5096F0;
	public static final int DECOY = 0xC8463C;
	public static final int WHITE = 0xFFFFFF;

	private IroHelper() {}

	public static boolean hasFruit(LivingEntity entity) {
		// False when the capability is absent.
		return DevilFruitCapability.get(entity).map(df -> df.hasDevilFruit(MissingItems.IRO_IRO_NO_MI)).orElse(false);
	}

	public static boolean seesThrough(LivingEntity entity) {
		// True for entity types in the iro_sees_through tag, or while the Kenbunshoku aura
		// technique is running.
		return entity.m_6095_().m_204039_(SEES_THROUGH) || Techniques.isRunning(entity, KenbunshokuHakiAuraAbility.INSTANCE.get());
	}

	public static boolean isAlly(LivingEntity caster, LivingEntity other) {
		// Either the Dalmatian ally rule holds, or the other is a different OPEntity that passes
		// m_6084_ and is not an enemy of the caster.
		return DalmatianHelper.isAlly(caster, other)
			|| (other != caster && other.m_6084_() && other instanceof OPEntity && !AkumaTargeting.isEnemy(caster, other));
	}

	/** Whether the paint fools this mob. */
	public static boolean fooled(Mob mob) {
		return !seesThrough(mob);
	}

	/** Where the spray goes. */
	public enum Aim { AHEAD, UP, FACE }

	/**
	 * from and to are absolute level times, not offsets.
	 */
	private record Jet(long from, long to, int colour, Aim aim) {}

	/**
	 * One jet per entity; starting a new jet replaces the running one.
	 */
	private static final Map<UUID, Jet> JETS = ServerScopedMap.create();

	/**
	 * Starts the spray: mist streams out from the given tick offset until the end offset, with a spray sound
	 * played at once.
	 */
	public static void jet(LivingEntity entity, int from, int to, int colour, Aim aim) {
		// Offsets are added to the current level time: jet(…, 5, 15, …) at time 1000 emits from
		// 1005 through 1015.
		long now = entity.m_9236_().m_46467_();
		JETS.put(entity.m_20148_(), new Jet(now + from, now + to, colour, aim));
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 0.5F, 1.8F);
	}

	static void tickJet(ServerLevel level, LivingEntity entity) {
		Jet jet = JETS.get(entity.m_20148_());
		if(jet == null)
			return;
		long tick = level.m_46467_();
		// The comparison is strict, so the tick equal to the end time still emits; the entry also
		// goes when the m_6084_ check fails.
		if(tick > jet.to() || !entity.m_6084_()) {
			JETS.remove(entity.m_20148_());
			return;
		}
		// Before the start time the entry is kept but nothing is emitted.
		if(tick < jet.from())
			return;
		// the mist scales with the user's reach size
		float s = AkumaSize.factor(entity, AkumaSize.Family.REACH);
		Vec3 look = entity.m_20154_();
		// right is look crossed with straight up; looking straight up or down makes it nearly zero
		// (squared length under 1.0E-4), so the x axis is used instead of normalising a zero
		// vector.
		Vec3 right = look.m_82537_(new Vec3(0, 1, 0));
		right = right.m_82556_() < 1.0E-4 ? new Vec3(1, 0, 0) : right.m_82541_();
		// upWay is perpendicular to both right and look, giving a frame that follows the head's
		// pitch.
		Vec3 upWay = right.m_82537_(look).m_82541_();
		if(jet.aim() == Aim.FACE) {
			// sprayed back at the user's own face from just in front of the eyes
			mist(level, entity.m_146892_().m_82549_(look.m_82490_(0.6 * s)).m_82546_(upWay.m_82490_(0.1 * s)), look.m_82548_(), jet.colour(), 4, s);
		} else if(jet.aim() == Aim.UP) {
			// UP emits two mists, at side -1 and +1, 0.45·s to either side and 2.2·s above the
			// entity position, each living 12 ticks.
			for(int side = -1; side <= 1; side += 2)
				mist(level, entity.m_20182_().m_82549_(right.m_82490_(0.45 * side * s)).m_82520_(0, 2.2 * s, 0), new Vec3(0, 1, 0), jet.colour(), 12, s);
		} else {
			// AHEAD starts 0.9·s along look, 0.35·s to the right and 0.25·s against upWay, with a
			// 7-tick life.
			mist(level, entity.m_146892_().m_82549_(look.m_82490_(0.9 * s)).m_82549_(right.m_82490_(0.35 * s)).m_82546_(upWay.m_82490_(0.25 * s)), look, jet.colour(), 7, s);
		}
	}

	private static void mist(ServerLevel level, Vec3 from, Vec3 dir, int colour, int life, float s) {
		RandomSource r = level.m_213780_();
		// Three particles per call: each jitters the direction by up to ±0.18 per axis, is
		// normalised to speed 0.45·s and gets a size between 0.18·s and 1.0·s.
		for(int i = 0; i < 3; i++) {
			Vec3 spray = dir.m_82520_((r.m_188500_() - 0.5) * 0.36, (r.m_188500_() - 0.5) * 0.36, (r.m_188500_() - 0.5) * 0.36).m_82541_().m_82490_(0.45 * s);
			SimpleParticleData p = tinted(new SimpleParticleData(MissingParticles.IRO_MIST.get()), colour)
				.setSize((0.18F + r.m_188501_() * 0.82F) * s).setLife(life).setHasMotionDecay(true);
			p.setMotion(spray.f_82479_, spray.f_82480_, spray.f_82481_);
			// A count of 1 with zero spread sends exactly one particle whose motion comes from the
			// particle data.
			level.m_8767_(p, from.f_82479_, from.f_82480_, from.f_82481_, 1, 0, 0, 0, 0);
		}
	}

	/** A ring of paint drops bursting out from a point, cycling through the given colours. */
	public static void splats(ServerLevel level, Vec3 at, float s, int count, int... colours) {
		RandomSource r = level.m_213780_();
		for(int i = 0; i < count; i++) {
			// Drops are spaced evenly round a circle: count 8 gives 45° steps, each rising 0.4 to
			// 0.8 before scaling by 0.12·s.
			double angle = Math.PI * 2 * i / count;
			Vec3 burst = new Vec3(Math.cos(angle), 0.4 + r.m_188500_() * 0.4, Math.sin(angle)).m_82490_(0.12 * s);
			// colours must hold at least one value, since i % colours.length is taken.
			SimpleParticleData p = tinted(new SimpleParticleData(MissingParticles.ATO_PAINT.get()), colours[i % colours.length])
				.setSize(0.35F * s).setLife(20);
			p.setMotion(burst.f_82479_, burst.f_82480_, burst.f_82481_);
			level.m_8767_(p, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
		}
	}

	public static void splats(ServerLevel level, LivingEntity victim, LivingEntity caster, int count, int... colours) {
		// The burst starts at half the victim's height, but its size comes from the caster's reach
		// factor, not the victim's.
		splats(level, victim.m_20182_().m_82520_(0, victim.m_20206_() * 0.5, 0), AkumaSize.factor(caster, AkumaSize.Family.REACH), count, colours);
	}

	private static SimpleParticleData tinted(SimpleParticleData particle, int color) {
		return particle.setColor(((color >> 16) & 0xFF) / 255F, ((color >> 8) & 0xFF) / 255F, (color & 0xFF) / 255F);
	}
}
