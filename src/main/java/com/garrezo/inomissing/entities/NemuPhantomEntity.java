package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.DecoyEntity;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A decoy that stands in for a player and vanishes in a puff of smoke when it
 * fades or is struck down.
 */
public class NemuPhantomEntity extends DecoyEntity {
	public static final float HEALTH = 6.0F;

	public NemuPhantomEntity(EntityType<? extends NemuPhantomEntity> entityType, Level level) {
		super(entityType, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return DecoyEntity.createDecoyAttributes(HEALTH);
	}

	/**
	 * Makes this phantom stand in for the player at the given position, facing
	 * the way the player faces.
	 */
	public void make(Player player, Vec3 position, int duration) {
		// The phantom copies the player's current yaw.
		this.standFor(player, position, player.m_146908_(), duration);
		this.m_6593_(null);
		this.m_20340_(false);
	}

	/**
	 * Shared by fading and being struck down; the burst is centred one block above the feet, then
	 * the phantom is discarded.
	 */
	private void smoke(ServerLevel level) {
		ParticleBursts.burst(level, MissingParticles.NEMU_SMOKE,
				this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(),
				14, 0.3D, 0.6D, 0.3D, 0.02D);
		this.m_146870_();
	}

	@Override
	protected void fade(ServerLevel level) {
		this.smoke(level);
	}

	@Override
	protected void struckDown(ServerLevel level) {
		// Being struck down adds a sound before the same smoke as fading.
		level.m_5594_(null, this.m_20183_(), SoundEvents.f_215675_, SoundSource.PLAYERS, 0.8F, 0.6F);
		this.smoke(level);
	}

	@Override
	public boolean m_142391_() {
		// Not persisted once added to the world or while still arriving, so a restart does not
		// leave stale phantoms.
		return !this.isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
	}

	@Override
	public boolean m_20086_(CompoundTag tag) {
		// Saving is refused before the entity has joined the world.
		return this.isAddedToWorld() && super.m_20086_(tag);
	}
}
