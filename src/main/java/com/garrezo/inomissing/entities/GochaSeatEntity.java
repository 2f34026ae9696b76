/*
 * Provides an invisible seat that follows an owner, tracked through the owner's synced network id.
 * The owner constructor records that id and places the seat below the owner's eyes, and each tick
 * repositions it. stays keeps the seat only while the base rule holds, the owner is alive and
 * GochaHelper.gattai returns non-null.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.UnseenSeat;
import com.garrezo.inomissing.abilities.gochagocha.GochaHelper;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class GochaSeatEntity extends UnseenSeat {

	/**
	 * Drop from the owner's eye level to the seat: an owner at y 64 with eye height 1.62 puts the
	 * seat at 64.35.
	 */
	private static final double RIDER_EYES = 1.27;

	/**
	 * A network id rather than a UUID, so both client and server can resolve the owner.
	 */
	private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(GochaSeatEntity.class, EntityDataSerializers.f_135028_);

	public GochaSeatEntity(EntityType<? extends GochaSeatEntity> type, Level level) {
		super(type, level);
		this.m_20242_(true);
	}

	public GochaSeatEntity(EntityType<? extends GochaSeatEntity> type, Level level, LivingEntity owner) {
		this(type, level);
		this.f_19804_.m_135381_(OWNER, owner.m_19879_());
		this.place();
	}

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(OWNER, 0);
	}

	@Nullable
	public LivingEntity owner() {
		// Returns null when the id resolves to nothing or to a non-living entity.
		return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity owner ? owner : null;
	}

	private void place() {
		LivingEntity owner = this.owner();
		if (owner != null) this.m_6034_(owner.m_20185_(), owner.m_20186_() + owner.m_20192_() - RIDER_EYES, owner.m_20189_());
	}

	@Override
	public double m_6048_() {
		// Zero riding offset, so the seat's own position decides where passengers sit.
		return 0;
	}

	@Override
	protected boolean stays() {
		LivingEntity owner = this.owner();
		return super.stays() && owner != null && owner.m_6084_() && GochaHelper.gattai(owner) != null;
	}

	@Override
	public void m_8119_() {
		// The previous position is recorded before the parent tick and place runs after it, so
		// clients interpolate across the move toward the owner.
		this.f_19854_ = this.m_20185_();
		this.f_19855_ = this.m_20186_();
		this.f_19856_ = this.m_20189_();
		super.m_8119_();
		this.place();
	}

}
