/*
 * Pins a living body to the point where it stood when the four-argument constructor ran. On each
 * server tick it checks that the synced target id still resolves to that same body, alive and
 * within the hold time, and discards itself otherwise. While holding, it snaps the body back if it
 * drifts, reapplies a short movement block and the ART effect, hurts the body every 20 ticks
 * through SizeRule, and bursts paint on tick 1. An instance built only with the two-argument
 * constructor has no anchor, so it discards itself on its first server tick.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.atoato.AtoHelper;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.SizeRule;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Pins a body to the spot it stood on when the mural was made and holds it
 * there for the hold time, dealing damage once per second while it does.
 */
public class MuralEntity extends TransientEntity implements TraceableEntity {
	/**
	 * Entity id of the held body; it stays -1 from the data defaults until the four-argument
	 * constructor sets it.
	 */
	private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.m_135353_(MuralEntity.class,
			EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> HOLD = SynchedEntityData.m_135353_(MuralEntity.class,
			EntityDataSerializers.f_135028_);

	/** How long the body is held, in ticks. */
	public static final int HOLD_TICKS = 2 * 60;

	/** The damage dealt per second of holding. */
	public static final float DAMAGE_PER_SECOND = 1.5F;

	/** Slack allowed before the anchor snaps the body back. */
	private static final double SLACK = 0.3D;

	/** Paint particles burst around the body on the first tick. */
	private static final int PAINT_SPLASH = 12;
	private static final Vector3f[] PAINT = { new Vector3f(0.94F, 0.82F, 0.25F), new Vector3f(0.38F, 0.78F, 0.90F),
			new Vector3f(0.90F, 0.35F, 0.67F), new Vector3f(0.47F, 0.82F, 0.43F) };

	@Nullable
	private LivingEntity owner;
	@Nullable
	private UUID ownerId;
	@Nullable
	private AbilityCore<?> ability;
	@Nullable
	private Vec3 anchor;
	@Nullable
	private LivingEntity body;
	private float damagePerSecond = DAMAGE_PER_SECOND;

	public MuralEntity(EntityType<? extends MuralEntity> entityType, Level level) {
		super(entityType, level);
		// Turns off collision physics for this entity, so it can sit inside the body it holds.
		this.f_19794_ = true;
	}

	public MuralEntity(EntityType<? extends MuralEntity> entityType, Level level, LivingEntity body,
			LivingEntity owner, AbilityCore<?> ability) {
		this(entityType, level);
		this.f_19804_.m_135381_(TARGET, body.m_19879_());
		this.owner = owner;
		this.ownerId = owner.m_20148_();
		this.ability = ability;
		// Captured once here; every later snap-back returns the body to this exact point.
		this.anchor = body.m_20182_();
		this.body = body;
		this.m_6034_(body.m_20185_(), body.m_20186_(), body.m_20189_());
		// The result of atan2 is in radians, and the multiplier converts it to degrees so the
		// mural faces the owner; an owner due +z of the body gives atan2(0, dz) = 0, a yaw of 0.
		this.m_146922_((float) (Mth.m_14136_(-(owner.m_20185_() - body.m_20185_()),
				owner.m_20189_() - body.m_20189_()) * 57.2957763671875));
	}

	public void setDamagePerSecond(float damagePerSecond) {
		this.damagePerSecond = damagePerSecond;
	}

	/**
	 * The tick check ends the hold once age exceeds this value, so a hold of 120 still runs on
	 * tick 120.
	 */
	public void setHold(int hold) {
		this.f_19804_.m_135381_(HOLD, hold);
	}

	public int getHold() {
		return this.f_19804_.m_135370_(HOLD);
	}

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(TARGET, -1);
		this.f_19804_.m_135372_(HOLD, HOLD_TICKS);
	}

	@Nullable
	public LivingEntity getTarget() {
		// Resolved from the id on every call, so it is null while the entity is not loaded or is
		// not living.
		return this.m_9236_().m_6815_(this.f_19804_.m_135370_(TARGET)) instanceof LivingEntity living ? living : null;
	}

	@Nullable
	@Override
	public Entity m_19749_() {
		return this.owner;
	}

	@Nullable
	public UUID getOwnerId() {
		return this.ownerId;
	}

	/** Lets go of the body and removes the art effect from it. */
	public void release() {
		LivingEntity target = this.getTarget();
		if (target != null) {
			target.m_21195_(MissingEffects.ART.get());
		}
		this.m_146870_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().m_5776_()) {
			return;
		}

		LivingEntity target = this.getTarget();
		// Comparing with the stored body catches an id that now resolves to a different entity.
		if (target == null || target != this.body || !target.m_6084_() || this.anchor == null
				|| this.f_19797_ > this.getHold()) {
			this.m_146870_();
			return;
		}

		// Compares squared distances, so SLACK 0.3 becomes 0.09 and a drift of more than 0.3
		// blocks teleports the body back and clears its velocity.
		if (target.m_20182_().m_82557_(this.anchor) > SLACK * SLACK) {
			target.m_6021_(this.anchor.f_82479_, this.anchor.f_82480_, this.anchor.f_82481_);
			target.m_20256_(Vec3.f_82478_);
		}
		// Lasts only 3 ticks, so it is renewed every tick and lapses soon after the mural goes.
		target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 3, 0, false, false, false));
		if (!target.m_21023_(MissingEffects.ART.get())) {
			// Covers the remaining hold plus 20 ticks; at tick 30 of a 120-tick hold that is 110
			// ticks. It is added only when absent, not refreshed.
			target.m_7292_(new MobEffectInstance(MissingEffects.ART.get(), this.getHold() - this.f_19797_ + 20, 0,
					false, true, true));
		}
		// With the default 120-tick hold, hits land on ticks 20, 40, and so on up to 120.
		if (this.f_19797_ % 20 == 0 && this.ability != null) {
			SizeRule.hurt(this.owner, this.ability, target,
					ModDamageSources.getInstance().ability(this, this.owner, this.ability),
					AkumaAbilityHelper.scaledDamage(this.damagePerSecond));
		}
		if (this.f_19797_ == 1 && this.m_9236_() instanceof ServerLevel server) {
			float scale = AkumaSpawnSize.get(this);
			for (int i = 0; i < PAINT_SPLASH; i++) {
				// i % 4 cycles through the colours, so 12 particles use each colour three times.
				server.m_8767_(AtoHelper.paint(PAINT[i % PAINT.length], 1.2F * scale),
						this.m_20185_(), this.m_20186_() + 0.1D, this.m_20189_(), 1,
						0.9D * scale, 0.05D, 0.9D * scale, 0.0D);
			}
		}
	}

	@Override
	public void onRemovedFromWorld() {
		// Uses the stored body instead of the id lookup, so the effect can be stripped even when
		// getTarget returns null.
		if (!this.m_9236_().m_5776_() && !this.m_213877_() && this.body != null) {
			this.body.m_21195_(MissingEffects.ART.get());
		}
		super.onRemovedFromWorld();
	}

	@Override
	public void m_142687_(RemovalReason reason) {
		// Plays only for DISCARDED removals, such as the ones made by tick and release.
		if (!this.m_9236_().m_5776_() && reason == RemovalReason.DISCARDED) {
			this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12175_, SoundSource.PLAYERS, 0.8F,
					1.2F);
		}
		super.m_142687_(reason);
	}
}
