package com.garrezo.inomissing.entities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A wave that spreads outward to a set radius at a set speed; the server
 * discards it once it has run its course.
 */
public class NemuWaveEntity extends Entity {
	private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(NemuWaveEntity.class,
			EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Float> SPEED = SynchedEntityData.m_135353_(NemuWaveEntity.class,
			EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Boolean> DREAM = SynchedEntityData.m_135353_(NemuWaveEntity.class,
			EntityDataSerializers.f_135035_);

	public NemuWaveEntity(EntityType<? extends NemuWaveEntity> entityType, Level level) {
		super(entityType, level);
		this.f_19794_ = true;
	}

	public void set(double x, double y, double z, float radius, float speed, boolean dream) {
		this.m_7678_(x, y, z, 0.0F, 0.0F);
		this.f_19804_.m_135381_(RADIUS, radius);
		this.f_19804_.m_135381_(SPEED, speed);
		this.f_19804_.m_135381_(DREAM, dream);
	}

	public float radius() {
		return this.f_19804_.m_135370_(RADIUS);
	}

	public float speed() {
		return this.f_19804_.m_135370_(SPEED);
	}

	public boolean dream() {
		return this.f_19804_.m_135370_(DREAM);
	}

	/**
	 * Ticks until the wave has reached its radius — its reach divided by its
	 * speed, plus a small margin.
	 */
	public int life() {
		// Speed is floored at 0.05 so a zero or negative speed cannot divide to infinity; radius 6
		// at speed 0.75 gives 8 + 2 = 10 ticks.
		return (int) Math.ceil(this.radius() / Math.max(0.05F, this.speed())) + 2;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().m_5776_()) {
			return;
		}
		// The server alone ends the wave; the client only sees it disappear.
		if (this.f_19797_ > this.life()) {
			this.m_146870_();
		}
	}

	@Override
	protected void m_8097_() {
		// Defaults used when set was never called: radius 6, speed 0.75, not dreaming.
		this.f_19804_.m_135372_(RADIUS, 6.0F);
		this.f_19804_.m_135372_(SPEED, 0.75F);
		this.f_19804_.m_135372_(DREAM, false);
	}

	/**
	 * No state is read or written, as the wave is never saved.
	 */
	@Override
	protected void m_7378_(CompoundTag tag) {
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
	}

	/** Never saved with the world. */
	@Override
	public boolean m_20086_(CompoundTag tag) {
		return false;
	}

	@Override
	public boolean m_142391_() {
		// Not persisted while still arriving.
		return !TransientEntity.arrives(this) && super.m_142391_();
	}
}
