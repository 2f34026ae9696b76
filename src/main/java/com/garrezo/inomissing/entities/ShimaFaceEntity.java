package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.shimashima.ShimaHelper;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * A face raised from the ground by a Shima user. It can bite whatever stands in front of it, moves
 * its jaw while speaking, and keeps a {@link ShimaLureEntity} standing in its place to draw mobs
 * away from the owner.
 */
public class ShimaFaceEntity extends ShimaRockEntity {

	/** Whether it was raised as part of a wall. */
	private static final EntityDataAccessor<Boolean> WALL = SynchedEntityData.m_135353_(ShimaFaceEntity.class, EntityDataSerializers.f_135035_);
	/** Game time until which the jaw moves as if speaking. */
	private static final EntityDataAccessor<Integer> SPEAK_UNTIL =
			SynchedEntityData.m_135353_(ShimaFaceEntity.class, EntityDataSerializers.f_135028_);
	/** Game time of the last bite; far in the past so the jaw starts shut. */
	private static final EntityDataAccessor<Integer> BITE_AT =
			SynchedEntityData.m_135353_(ShimaFaceEntity.class, EntityDataSerializers.f_135028_);

	/** Ticks from a bite to the snap landing, when the jaw is fully open. */
	public static final int BITE_OPEN = 6;

	/**
	 * Padding, in blocks, added to the face's half width when checking who the bite can reach;
	 * snap uses the bite's own reach instead.
	 */
	private static final double MOUTH = 0.5;
	public static final float HEALTH = 40f;
	/**
	 * Share of the owner's max health taken when the face breaks, as 0.10 of it; a 20-health owner
	 * loses 2.
	 */
	public static final float BROKEN = 0.10f;

	/** The bite's parameters, kept until the snap lands. */
	private float biteDamage;
	private double biteReach;
	@Nullable
	private AbilityCore<?> biteCore;

	/** The lure standing in for this face. */
	@Nullable
	private ShimaLureEntity lure;

	public ShimaFaceEntity(EntityType<? extends ShimaFaceEntity> type, Level level) {
		super(type, level);
	}

	/** Raises the face like any rock, marking whether it belongs to a wall. */
	public void raiseBy(LivingEntity owner, Vec3 place, float yaw, boolean wall) {
		raise(owner, place, yaw);
		this.f_19804_.m_135381_(WALL, wall);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(WALL, false);
		this.f_19804_.m_135372_(SPEAK_UNTIL, 0);
		// Starting at -100 keeps the bite window closed at spawn: jaw() only opens while the tick
		// minus this value is below BITE_OPEN + 1.
		this.f_19804_.m_135372_(BITE_AT, -100);
	}

	@Override
	protected float maxHealth() {
		// Health grows with size relative to bigness, so a face at scale 2.0 (its own bigness)
		// gets exactly 40.
		return HEALTH * lifeTimes();
	}

	@Override
	protected float bigness() {
		return 2.0f;
	}

	@Override
	protected float brokenCost() {
		return BROKEN;
	}

	public boolean isWall() {
		return this.f_19804_.m_135370_(WALL);
	}

	/** Moves the jaw as if speaking for the given number of ticks. */
	public void speak(int ticks) {
		// Stored as an absolute game time so clients compare it with the level's game time; a later
		// call replaces the earlier end rather than adding to it.
		this.f_19804_.m_135381_(SPEAK_UNTIL, (int) this.m_9236_().m_46467_() + ticks);
	}

	public void bite(float yaw, float damage, double reach, AbilityCore<?> core) {
		this.m_146922_(yaw);
		this.biteDamage = damage;
		this.biteReach = reach;
		this.biteCore = core;
		// The parameters above are held until the snap tick; a new bite before then overwrites
		// them and restarts the BITE_OPEN delay.
		this.f_19804_.m_135381_(BITE_AT, (int) this.m_9236_().m_46467_());
	}

	/** Whether the entity is within the face's half width plus the padding, and vertically alongside it. */
	public boolean inReach(LivingEntity entity, double pad) {
		// Horizontal distance between the two positions only; height is checked separately below.
		double horiz = entity.m_20182_().m_82546_(m_20182_()).m_165924_();
		return horiz <= this.m_20205_() / 2.0 + pad
				&& entity.m_20186_() <= m_20186_() + m_20206_()
				&& entity.m_20186_() + entity.m_20206_() >= m_20186_() - 1.0;
	}

	/** Whether the entity is in reach and in front of the face, not behind it. */
	public boolean beforeMouth(LivingEntity entity, double pad) {
		Vec3 toward = entity.m_20182_().m_82546_(m_20182_()).m_82542_(1.0, 0.0, 1.0);
		// A target almost exactly above the face has no usable direction and counts as in front;
		// otherwise the dot of 0.5 allows up to 60 degrees either side of facing.
		return inReach(entity, pad) && (toward.m_82556_() < 1.0E-6
				|| toward.m_82541_().m_82526_(this.facing()) >= 0.5);
	}

	@Nullable
	public ShimaLureEntity lure() {
		// A removed lure is treated as absent, so the next tick spawns a fresh one.
		return this.lure != null && !this.lure.m_213877_() ? this.lure : null;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!(this.m_9236_() instanceof ServerLevel)) {
			return;
		}
		// Keeps a lure standing in for the face.
		if (!this.m_213877_() && this.lure() == null) {
			// Only on the server, and only while the face itself is not removed, so a dying face
			// never leaves a new lure behind.
			this.lure = ShimaLureEntity.standIn(this);
		}
		if (this.m_9236_() instanceof ServerLevel level && !this.m_213877_()
				&& (int) level.m_46467_() == this.f_19804_.m_135370_(BITE_AT) + BITE_OPEN) {
			this.snap(level);
		}
	}

	/** Hurts every player or mob in front of the mouth once the bite lands. */
	private void snap(ServerLevel level) {
		LivingEntity self = this.owner();
		// With no owner or no bite recorded yet there is nothing to attribute damage to, so the
		// snap does nothing, not even the sound.
		if (self == null || this.biteCore == null) {
			return;
		}
		float damage = AkumaAbilityHelper.scaledDamage(this.biteDamage);
		for (LivingEntity target : level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(this.biteReach),
				candidate -> candidate != self && (candidate instanceof Player || candidate instanceof Mob)
						&& this.beforeMouth(candidate, this.biteReach)
						&& AkumaAim.mayFight(self, candidate, this.biteCore))) {
			if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(self, this.biteCore),
					SizeRule.damage(self, this.biteCore, damage))) {
				AkumaMotion.shoveAlong(target, this.facing(), 0.6, 0.3);
			}
		}
		ShimaHelper.sound(level, self, this.m_20182_(), SoundEvents.f_11865_, 2.0f, 0.5f);
	}

	/** How far the jaw is open, 0 to 1: it opens over a bite, snaps shut, and otherwise moves while speaking. */
	public float jaw(float partialTick) {
		// Ticks since the bite, smoothed by partialTick; over 0 to 6 the jaw opens linearly, then
		// closes from 6 to 7, e.g. 6.5 gives 0.5.
		int now = (int) this.m_9236_().m_46467_();
		float rise = now - this.f_19804_.m_135370_(BITE_AT) + partialTick;
		if (rise >= 0.0f && rise < BITE_OPEN + 1) {
			return rise < BITE_OPEN ? rise / BITE_OPEN : (BITE_OPEN + 1.0f - rise);
		}
		if (now >= this.f_19804_.m_135370_(SPEAK_UNTIL)) {
			return 0.0f;
		}
		// While speaking the jaw swings between 0 and 1 on a sine of the game time.
		return 0.5f + 0.5f * (float) Math.sin((now + partialTick) * 0.9f);
	}
}
