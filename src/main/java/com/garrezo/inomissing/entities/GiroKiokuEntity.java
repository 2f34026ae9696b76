/*
 * Extends the silk prison with a lid whose state (shut, quivering or open) is set on the server,
 * synced, and animated on the client. setLid writes the synced integer. Each client tick eases a
 * local lid value toward that state's target, and lid(partialTicks) interpolates between the
 * previous and current values for rendering.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class GiroKiokuEntity extends SilkPrisonEntity {

	public static final int SHUT = 0;

	public static final int QUIVERS = 1;

	public static final int OPEN = 2;

	private static final EntityDataAccessor<Integer> LID = SynchedEntityData.m_135353_(GiroKiokuEntity.class, EntityDataSerializers.f_135028_);

	private float lid;

	private float lidBefore;

	public GiroKiokuEntity(EntityType<? extends GiroKiokuEntity> type, Level level) {
		super(type, level);
	}

	public GiroKiokuEntity(EntityType<? extends GiroKiokuEntity> type, Level level, Vec3 pos, float yaw) {
		super(type, level, pos, yaw);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(LID, SHUT);
	}

	public void setLid(int state) {
		this.f_19804_.m_135381_(LID, state);
	}

	public int getLid() {
		return this.f_19804_.m_135370_(LID);
	}

	public float lid(float partialTicks) {
		// Blends last tick's value into the current one; 0 is closed and 1 is fully open.
		return Mth.m_14179_(partialTicks, this.lidBefore, this.lid);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// The animation values live only on the client, so server ticks stop after the parent's
		// logic.
		if (!this.m_9236_().m_5776_()) return;
		this.lidBefore = this.lid;
		float target = switch (this.getLid()) {
			case OPEN -> 1.0f;
			// Quivering oscillates between 0.14 and 0.42.
			case QUIVERS -> 0.28f + 0.14f * Mth.m_14031_(this.f_19797_ * 1.9f);
			default -> 0.0f;
		};
		// Closes 55% of the remaining gap each tick: going from 0 toward 1 gives 0.55, then about
		// 0.80, then about 0.91.
		this.lid += (target - this.lid) * 0.55f;
	}

}
