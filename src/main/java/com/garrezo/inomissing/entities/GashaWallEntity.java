/*
 * Builds a temporary wall of a synced block state that stays fixed in place for a set number of
 * ticks and then crumbles. The full constructor stores the block state and lifetime and places the
 * wall. tick kills it once its age reaches life, and kill plays the block's break particles and
 * sound on the server before discarding. The wall blocks movement and can be targeted, but ignores
 * all damage.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class GashaWallEntity extends TransientEntity {

	private static final EntityDataAccessor<BlockState> STATE = SynchedEntityData.m_135353_(GashaWallEntity.class, EntityDataSerializers.f_135034_);

	public static final int HEIGHT = 6;

	public static final int RISE_TICKS = 5;

	/**
	 * Age in ticks at which the wall falls; the short constructor leaves it at 0.
	 */
	private int life;

	public GashaWallEntity(EntityType<? extends GashaWallEntity> type, Level level) {
		super(type, level);
		// No physics and no gravity keep the wall where it was placed.
		this.f_19794_ = true;
		this.m_20242_(true);
	}

	public GashaWallEntity(EntityType<? extends GashaWallEntity> type, Level level, double x, double y, double z, BlockState state, int life) {
		this(type, level);
		this.f_19804_.m_135381_(STATE, state);
		this.life = life;
		this.m_6034_(x, y, z);
	}

	@Override
	protected void m_8097_() {
		// Default state until the full constructor sets the real one; syncing lets clients render
		// the right block.
		this.f_19804_.m_135372_(STATE, Blocks.f_50652_.m_49966_());
	}

	public BlockState getBlockState() {
		return this.f_19804_.m_135370_(STATE);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.f_19797_ >= this.life) this.m_6074_();
	}

	@Override
	public void m_6074_() {
		if (!(this.m_9236_() instanceof ServerLevel server) || this.m_213877_()) return;
		BlockState state = this.getBlockState();
		// Forty block particles centred at y+3, half of HEIGHT, spread 1.8 vertically (HEIGHT ×
		// 0.3).
		server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), this.m_20185_(), this.m_20186_() + 3.0, this.m_20189_(), 40, 0.3, HEIGHT * 0.3, 0.3, 0.05);
		server.m_5594_(null, this.m_20183_(), state.m_60827_().m_56775_(), SoundSource.BLOCKS, 0.8f, 0.8f);
		this.m_146870_();
	}

	@Override
	public boolean m_5829_() {
		return true;
	}

	@Override
	public boolean m_6087_() {
		return true;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

}
