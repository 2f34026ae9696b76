/*
 * A ridable block platform carries one living rider along the rider's look direction each server
 * tick. It removes itself once it has no living rider. It has no gravity and syncs only its block
 * state for rendering. Because it reports no controlling passenger, its only movement is the
 * tick's look-based velocity.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSpawnSize;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class KyubuPlatformEntity extends TransientEntity implements KyubuBlocks {

	private static final EntityDataAccessor<BlockState> STATE = SynchedEntityData.m_135353_(KyubuPlatformEntity.class, EntityDataSerializers.f_135034_);

	private static final float SIZE = 0.9F;
	private static final double SPEED = 0.45;

	public KyubuPlatformEntity(EntityType<? extends KyubuPlatformEntity> type, Level level) {
		super(type, level);
		// Without gravity, only the velocity set in tick moves it.
		this.m_20242_(true);
	}

	public KyubuPlatformEntity(EntityType<? extends KyubuPlatformEntity> type, Level level, Vec3 position, BlockState state) {
		this(type, level);
		this.f_19804_.m_135381_(STATE, state);
		this.m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
	}

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(STATE, Blocks.f_50470_.m_49966_());
	}

	public BlockState getBlockState() {
		return this.f_19804_.m_135370_(STATE);
	}

	public float getStack(float partialTicks) {
		return 1.0F;
	}

	public float getSize() {
		return SIZE;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().m_5776_()) {
			return;
		}
		LivingEntity rider = this.m_146895_() instanceof LivingEntity living ? living : null;
		// No passenger, a non-living one or a dead rider discards the platform on the server.
		if (rider == null || !rider.m_6084_()) {
			this.m_146870_();
			return;
		}
		// Looking straight ahead horizontally moves it 0.45 blocks per tick, times the movement
		// size factor.
		this.m_20256_(rider.m_20154_().m_82490_(SPEED * AkumaSpawnSize.factor(this, AkumaSize.Family.MOVEMENT)));
		this.m_6478_(MoverType.SELF, this.m_20184_());
		// Reset every tick so the rider never builds up fall distance while carried.
		rider.f_19789_ = 0.0F;
	}

	public boolean shouldRiderSit() {
		return false;
	}

	@Override
	public double m_6048_() {
		Entity rider = this.m_146895_();
		// Puts the rider's feet on the platform's top: its scaled height minus the rider's own
		// riding offset.
		return SIZE * AkumaSpawnSize.get(this) - (rider != null ? rider.m_6049_() : 0.0);
	}

	@Override
	public @Nullable LivingEntity m_6688_() {
		return null;
	}
}
