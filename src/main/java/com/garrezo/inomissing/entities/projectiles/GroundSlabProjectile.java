/*
 * Throws a block-shaped slab whose block state is synced to clients, saved to NBT and used for its
 * shatter effect. Each hit on an entity or block runs the base handling and then a shatter effect
 * limited to once per tick. The first living entity other than the owner that it touches also has
 * its frames opened.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class GroundSlabProjectile extends NuProjectileEntity {

	/**
	 * Synced block state so clients know which block the slab shows.
	 */
	private static final EntityDataAccessor<BlockState> BLOCK = SynchedEntityData.m_135353_(GroundSlabProjectile.class,
			EntityDataSerializers.f_135034_);
	private static final int MAX_LIFE = 30;
	public static final float GRAVITY = 0.02F;

	public GroundSlabProjectile(EntityType<? extends GroundSlabProjectile> type, Level world) {
		super(type, world);
	}

	public GroundSlabProjectile(EntityType<? extends GroundSlabProjectile> type, Level world, LivingEntity entity, IAbility ability,
			BlockState block, float damage) {
		super(type, world, entity, ability);
		this.f_19804_.m_135381_(BLOCK, block);
		// Damage is scaled once here and applied by the base hit handling.
		this.setDamage(AkumaAbilityHelper.scaledDamage(damage));
		this.setMaxLife(MAX_LIFE);
		this.setGravity(GRAVITY);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Default state until the full constructor or loaded NBT sets the real block.
		this.f_19804_.m_135372_(BLOCK, Blocks.f_50069_.m_49966_());
	}

	public BlockState getBlock() {
		return this.f_19804_.m_135370_(BLOCK);
	}

	/**
	 * Frames open only once per slab, but base handling and shatter run on every entity hit. The
	 * `opened` flag is not saved, so it resets on reload.
	 */
	@Override
	public void m_5790_(EntityHitResult entityResult) {
		// Pierce: opening falls only on the first entity struck.
		if (!this.opened && entityResult.m_82443_() instanceof LivingEntity entity
				&& entity != this.getOwner()) {
			this.opened = true;
			AkumaAbilityHelper.openFrames(entity);
		}
		super.m_5790_(entityResult);
		this.shatter();
	}

	@Override
	public void m_8060_(BlockHitResult blockResult) {
		super.m_8060_(blockResult);
		this.shatter();
	}

	/** Tick of the last shatter effect, so it plays at most once per tick. */
	private int shattered = -1;
	/** Whether this slab has already opened a target's frames. */
	private boolean opened;

	/**
	 * Server only. The tick stamp stops an entity hit and a block hit in the same tick from
	 * playing the effect twice. Level event 2001 with the block state id plays that block's break
	 * particles and sound.
	 */
	private void shatter() {
		if (!this.m_9236_().m_5776_() && this.shattered != this.f_19797_) {
			this.shattered = this.f_19797_;
			this.m_9236_().m_46796_(2001, this.m_20183_(), Block.m_49956_(this.getBlock()));
		}
	}

	/**
	 * Saves the block under "Block" so a reloaded slab keeps its look.
	 */
	@Override
	public void m_7380_(CompoundTag nbt) {
		super.m_7380_(nbt);
		nbt.m_128365_("Block", NbtUtils.m_129202_(this.getBlock()));
	}

	@Override
	public void m_7378_(CompoundTag nbt) {
		super.m_7378_(nbt);
		// Without the key, the default block from data setup stays. The state is read against the
		// level's block registry.
		if (nbt.m_128441_("Block")) {
			this.f_19804_.m_135381_(BLOCK,
					NbtUtils.m_247651_(this.m_9236_().m_246945_(Registries.f_256747_), nbt.m_128469_("Block")));
		}
	}

}
