package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.shimashima.ShimaHelper;
import com.garrezo.inomissing.abilities.shimashima.ShimaMergeAbility;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A piece of ground raised by a Shima user. It takes the colours of the ground it rose from, scales
 * with its owner, and has its own health; damage taken is partly shared with the owner, and it
 * crumbles when broken or when the owner is gone.
 */
public abstract class ShimaRockEntity extends Entity implements ShimaHelper.ShimaPart {

	private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(ShimaRockEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> TINT = SynchedEntityData.m_135353_(ShimaRockEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> UNDER = SynchedEntityData.m_135353_(ShimaRockEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Float> HEALTH = SynchedEntityData.m_135353_(ShimaRockEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.m_135353_(ShimaRockEntity.class, EntityDataSerializers.f_135029_);

	public static final int RISE_TICKS = 10;

	protected ShimaRockEntity(EntityType<? extends ShimaRockEntity> type, Level level) {
		super(type, level);
		this.f_19794_ = true;
		this.m_20242_(true);
	}

	/** Size multiplier of this kind of rock. */
	protected float bigness() {
		return 1.0f;
	}

	/** How many times the base health this rock gets, by its size. */
	protected float lifeTimes() {
		return this.scale() / this.bigness();
	}

	protected void raise(LivingEntity owner, Vec3 place, float yaw) {
		this.f_19804_.m_135381_(OWNER, owner.m_19879_());
		this.f_19804_.m_135381_(TINT, ShimaHelper.tint(this.m_9236_(), place));
		this.f_19804_.m_135381_(UNDER, ShimaHelper.under(this.m_9236_(), place));
		// Scales with the owner's size.
		this.f_19804_.m_135381_(SCALE, ShimaHelper.size(owner).scale * this.bigness() * AkumaSpawnSize.of(owner, null));
		this.f_19804_.m_135381_(HEALTH, this.maxHealth());
		// Refreshes dimensions before positioning so the hitbox is placed at the new scale.
		this.m_6210_();
		this.m_6034_(place.f_82479_, place.f_82480_, place.f_82481_);
		this.m_146922_(yaw);
		// Setting the previous yaw too stops clients interpolating a turn from zero on the first
		// frame.
		this.f_19859_ = yaw;
	}

	/** Takes on the colours of the ground at the given point. */
	public void tintFrom(Vec3 atFeet) {
		this.f_19804_.m_135381_(TINT, ShimaHelper.tint(this.m_9236_(), atFeet));
		this.f_19804_.m_135381_(UNDER, ShimaHelper.under(this.m_9236_(), atFeet));
	}

	protected abstract float maxHealth();

	/** Share of the owner's max health taken when this rock breaks. */
	protected abstract float brokenCost();

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(OWNER, 0);
		this.f_19804_.m_135372_(TINT, 0x8F8F8F);
		this.f_19804_.m_135372_(UNDER, 0x8F8F8F);
		this.f_19804_.m_135372_(HEALTH, 1.0f);
		this.f_19804_.m_135372_(SCALE, 1.0f);
	}

	/** Size multiplier applied to the hitbox. */
	public float scale() {
		return this.f_19804_.m_135370_(SCALE);
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		super.m_7350_(key);
		if (SCALE.equals(key)) {
			// Clients receive scale through synced data, so dimensions must be recomputed here or
			// the client hitbox keeps the old size.
			this.m_6210_();
		}
	}

	/** The base dimensions scaled by {@link #scale()}. */
	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(this.scale());
	}

	@Nullable
	public LivingEntity owner() {
		return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity living ? living : null;
	}

	public int tint() {
		return this.f_19804_.m_135370_(TINT);
	}

	/** Colour of the ground beneath the point it rose from. */
	public int under() {
		return this.f_19804_.m_135370_(UNDER);
	}

	public boolean isCracked() {
		// Cracked below half of max health; since max health depends on the current scale, this
		// threshold moves if scale changes.
		return this.f_19804_.m_135370_(HEALTH) < this.maxHealth() * 0.5f;
	}

	/** Horizontal unit vector the rock faces. */
	public Vec3 facing() {
		float yaw = this.m_146908_() * 0.017453292F;
		return new Vec3(-Mth.m_14031_(yaw), 0.0, Mth.m_14089_(yaw));
	}

	/** 0 at the start of the rise, 1 once it is standing clear. */
	public float rise(float partialTick) {
		return Math.min(1.0f, (this.f_19797_ + partialTick) / RISE_TICKS);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().m_5776_()) {
			return;
		}
		LivingEntity owner = this.owner();
		// Crumbles once the owner is gone, elsewhere, without the fruit or too far away.
		if (owner == null || !owner.m_6084_() || owner.m_9236_() != this.m_9236_()
				|| !ShimaHelper.hasFruit(owner)
				|| owner.m_20182_().m_82554_(this.m_20182_()) > 256.0) {
			this.crumble();
		}
	}

	@Override
	public boolean m_6087_() {
		return !this.m_213877_();
	}

	public boolean m_6469_(DamageSource source, float amount) {
		if (this.m_9236_().m_5776_() || this.m_213877_() || this.m_6673_(source)) {
			return false;
		}
		LivingEntity owner = this.owner();
		// Only living attackers other than the owner, who are allowed to fight the owner, can harm
		// the rock; everything else is refused without effect.
		if (owner == null || !(source.m_7639_() instanceof LivingEntity attacker) || attacker == owner
				|| !AkumaAim.mayFight(attacker, owner, ShimaMergeAbility.INSTANCE.get())) {
			return false;
		}
		// Half the damage the rock absorbs is shared with the owner.
		float health = this.f_19804_.m_135370_(HEALTH);
		float remaining = health - amount;
		this.f_19804_.m_135381_(HEALTH, remaining);
		// Only damage the rock could absorb is shared: with 5 health left and a hit of 8, the
		// owner takes 2.5, not 4; once health is below zero nothing is shared.
		ShimaHelper.share(owner, Math.min(amount, Math.max(0.0f, health)) * 0.5f, this, attacker);
		if (this.m_9236_() instanceof ServerLevel level) {
			level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
							level.m_8055_(BlockPos.m_274561_(this.m_20185_(), this.m_20186_() - 0.5, this.m_20189_()))),
					this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(), 12, 0.5, 0.8, 0.5, 0.1);
			ShimaHelper.sound(level, owner, this.m_20182_(), SoundEvents.f_12446_, 1.2f, 0.8f);
		}
		if (remaining <= 0.0f) {
			// Breaking costs the owner a fixed share of max health on top of the shared damage,
			// before onBroken and the crumble.
			ShimaHelper.share(owner, owner.m_21233_() * this.brokenCost(), this, attacker);
			this.onBroken(owner);
			this.crumble();
		}
		return true;
	}

	/** Called when the rock is broken, before it crumbles. */
	protected void onBroken(LivingEntity owner) {
	}

	public void crumble() {
		// Guards against crumbling twice, for instance when breaking and the owner check both fire
		// in the same tick.
		if (this.m_213877_()) {
			return;
		}
		if (this.m_9236_() instanceof ServerLevel level) {
			level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
							level.m_8055_(BlockPos.m_274561_(this.m_20185_(), this.m_20186_() - 0.5, this.m_20189_()))),
					this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.4, this.m_20189_(), 50, 0.8,
					this.m_20206_() * 0.3, 0.8, 0.1);
			ShimaHelper.sound(level, this.owner(), this.m_20182_(), SoundEvents.f_144206_, 1.4f, 0.7f);
		}
		this.m_146870_();
	}

	@Override
	public boolean m_20086_(CompoundTag tag) {
		return false;
	}

	@Override
	public boolean m_142391_() {
		// Not saved, like the lure; read and write below are empty for the same reason.
		return !TransientEntity.arrives(this) && super.m_142391_();
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
	}
}
