/*
 * A block-shaped entity held by an owner hovers in one of six slots, two rows of three above and
 * behind the owner. Callers can steer it into a block cell with headTo and release, hurl it as a
 * projectile with hurl, or end it with fall or settle, as placed block, falling block, dropped
 * items or crumbling particles. Block state, owner id, slot, hurled flag and target cell are
 * synced, so the client runs the same hover and cell motion as the server. Flight, the owner
 * checks and every ending run only on the server. Each tick picks one mode: hurled flight,
 * falling, gliding into a cell, or gliding to the slot.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.kyubukyubu.KyubuHelper;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

public class KyubuCubeEntity extends Entity implements KyubuBlocks, TraceableEntity {

	private static final EntityDataAccessor<BlockState> STATE = SynchedEntityData.m_135353_(KyubuCubeEntity.class, EntityDataSerializers.f_135034_);
	/**
	 * Holds an entity id, not a reference; the default -1 is the value before a constructor sets
	 * an owner.
	 */
	private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(KyubuCubeEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> SLOT = SynchedEntityData.m_135353_(KyubuCubeEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Synced so the client tick also stops hovering and lerpTo starts accepting server positions.
	 */
	private static final EntityDataAccessor<Boolean> HURLED = SynchedEntityData.m_135353_(KyubuCubeEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * A present value means the cube is heading into that cell; headTo sets it, release and hurl
	 * clear it.
	 */
	private static final EntityDataAccessor<Optional<BlockPos>> CELL = SynchedEntityData.m_135353_(KyubuCubeEntity.class, EntityDataSerializers.f_135039_);
	/**
	 * Six slots are two rows of ROW (3) columns: place uses slot % 3 for the column and slot / 3
	 * for the row.
	 */
	public static final int SLOTS = 6;

	private static final float SIZE = 0.8F;
	private static final int ROW = 3;
	private static final double SPACING = 0.95;
	private static final double ABOVE = 0.7;
	private static final double BEHIND = 0.8;
	/**
	 * Fraction of the remaining gap covered each tick; one block away, the cube moves 0.3 and has
	 * 0.7 left.
	 */
	private static final double GLIDE = 0.3;
	private static final double GRAVITY = 0.015;
	private static final int FLIGHT_TICKS = 80;
	private static final float SHRINK_TICKS = 3F;
	private static final int STILL_TICKS = 1;
	private static final float FLASH_TICKS = 5F;
	/**
	 * The cell glide eases from 0.5 to 4 ticks after it starts; CELL_GIVE_UP is counted from the
	 * same start.
	 */
	private static final float CELL_FROM = 0.5F;
	private static final float CELL_TO = 4F;
	private static final int CELL_GIVE_UP = 10;
	/**
	 * Tumble rates per tick, with the first angle growing faster for higher slots.
	 */
	private static final float TUMBLE_Y = 47F;
	private static final float TUMBLE_SLOT = 20F;
	private static final float TUMBLE_X = 61F;
	private static final float TUMBLE_Z = 23F;

	/**
	 * Not in synced data, so only the side that set it in the constructor or read it from save
	 * sees it.
	 */
	private boolean ghost;
	
	/**
	 * The owner at creation; tick makes the cube fall when the resolved owner is a different
	 * entity, or when this is null after loading from save.
	 */
	private @Nullable LivingEntity body;

	/**
	 * Set only by hurl; flight hits no entity without it, since the hit filter requires it.
	 */
	private @Nullable AbilityCore<?> ability;

	private float damage;

	private int flown;
	/**
	 * Tick at which the hurled flag was first seen, -1 until then; tumble measures from it.
	 */
	private int hurledAt = -1;

	/**
	 * Tick and position where the current cell glide started, -1 and null when not heading.
	 */
	private int cellAt = -1;
	private @Nullable Vec3 cellFrom;

	public KyubuCubeEntity(EntityType<? extends KyubuCubeEntity> type, Level level) {
		super(type, level);
		// All movement in this class goes through direct position setting rather than collision
		// moves.
		this.f_19794_ = true;
	}

	public KyubuCubeEntity(EntityType<? extends KyubuCubeEntity> type, Level level, BlockPos position, BlockState state, LivingEntity owner, int slot, boolean ghost) {
		this(type, level);
		this.f_19804_.m_135381_(STATE, state);
		this.f_19804_.m_135381_(OWNER, owner.m_19879_());
		this.f_19804_.m_135381_(SLOT, slot);
		this.ghost = ghost;
		this.body = owner;
		// Centred on the block in x and z, at the block's bottom in y.
		this.m_6034_(position.m_123341_() + 0.5, position.m_123342_(), position.m_123343_() + 0.5);
	}

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(STATE, Blocks.f_50069_.m_49966_());
		this.f_19804_.m_135372_(OWNER, -1);
		this.f_19804_.m_135372_(SLOT, 0);
		this.f_19804_.m_135372_(HURLED, false);
		this.f_19804_.m_135372_(CELL, Optional.empty());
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

	public int getOwnerId() {
		return this.f_19804_.m_135370_(OWNER);
	}

	/**
	 * Resolved from the synced id on every call; null when no living entity has that id in this
	 * level.
	 */
	public @Nullable LivingEntity getOwner() {
		return this.m_9236_().m_6815_(this.getOwnerId()) instanceof LivingEntity entity ? entity : null;
	}

	public int getSlot() {
		return this.f_19804_.m_135370_(SLOT);
	}

	public boolean isHurled() {
		return this.f_19804_.m_135370_(HURLED);
	}

	public boolean isGhost() {
		return this.ghost;
	}

	public boolean isHeading() {
		return this.f_19804_.m_135370_(CELL).isPresent();
	}

	public void headTo(BlockPos cell) {
		this.f_19804_.m_135381_(CELL, Optional.of(cell));
	}

	public void release() {
		this.f_19804_.m_135381_(CELL, Optional.empty());
	}

	/**
	 * Smoothstep of time since cellAt; 2.25 ticks after the start, t = (2.25 - 0.5) / 3.5 = 0.5,
	 * eased to 0.5. It is 0 before 0.5 ticks and 1 from 4 ticks on.
	 */
	private float cellProgress(float partialTicks) {
		if (this.cellAt < 0) {
			return 0.0F;
		}
		float t = Mth.m_14036_((this.f_19797_ + partialTicks - this.cellAt - CELL_FROM) / (CELL_TO - CELL_FROM), 0.0F, 1.0F);
		return t * t * (3.0F - 2.0F * t);
	}

	/**
	 * Right after spawning, the cube shrinks from 1.0 to SIZE over SHRINK_TICKS; at 1.5 ticks t =
	 * 0.5, giving size 0.9. While heading, it grows back toward 1.0 with the cell progress.
	 */
	public float drawnSize(float partialTicks) {
		if (this.isHeading()) {
			return SIZE + (1.0F - SIZE) * this.cellProgress(partialTicks);
		}
		float t = Mth.m_14036_((this.f_19797_ + partialTicks) / SHRINK_TICKS, 0.0F, 1.0F);
		return 1.0F - (1.0F - SIZE) * t * t * (3.0F - 2.0F * t);
	}

	/**
	 * Falls linearly from 1 at spawn to 0 at 5 ticks; at tick 2 it is 0.6.
	 */
	public float flash(float partialTicks) {
		return Mth.m_14036_(1.0F - (this.f_19797_ + partialTicks) / FLASH_TICKS, 0.0F, 1.0F);
	}

	/**
	 * Angles grow linearly from hurledAt, and the first rate depends on slot: slot 2 turns 47 + 40
	 * = 87 per tick. All are zero until hurledAt is known.
	 */
	public float[] tumble(float partialTicks) {
		if (this.isHurled() && this.hurledAt >= 0) {
			float elapsed = this.f_19797_ + partialTicks - this.hurledAt;
			return new float[]{elapsed * (TUMBLE_Y + TUMBLE_SLOT * this.getSlot()), elapsed * TUMBLE_X, elapsed * TUMBLE_Z};
		}
		return new float[]{0.0F, 0.0F, 0.0F};
	}

	/**
	 * Clears any cell target so the cube leaves heading mode. The direction is normalised so speed
	 * alone sets the launch velocity. The final flag marks the new motion to be sent to clients.
	 */
	public void hurl(Vec3 direction, double speed, AbilityCore<?> ability, float damage) {
		this.release();
		this.ability = ability;
		this.damage = damage;
		this.f_19804_.m_135381_(HURLED, true);
		this.m_20256_(direction.m_82541_().m_82490_(speed));
		this.f_19812_ = true;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Each side records this separately; the client's value is the tick on which the synced
		// flag reached it.
		if (this.isHurled() && this.hurledAt < 0) {
			this.hurledAt = this.f_19797_;
		}
		// Only the server simulates flight; the client takes positions through lerpTo.
		if (this.isHurled()) {
			if (!this.m_9236_().m_5776_()) {
				this.fly();
			}
			return;
		}
		LivingEntity owner = this.getOwner();
		// The server drops the block at once; the client just waits for the removal.
		if (owner == null) {
			if (!this.m_9236_().m_5776_()) {
				this.fall();
			}
			return;
		}
		// The owner checks run only on the server: a replaced owner, a dead one, cut power or a
		// lost fruit each end the cube.
		if (!this.m_9236_().m_5776_() && (owner != this.body || !owner.m_6084_() || KyubuHelper.powerCut(owner) || !KyubuHelper.hasFruit(owner))) {
			this.fall();
			return;
		}
		if (this.isHeading()) {
			this.toCell(this.f_19804_.m_135370_(CELL).get());
			return;
		}
		// Reset so the next headTo starts its timing and start point fresh.
		this.cellAt = -1;
		// The cube holds its spawn position for ticks 0 and 1 before gliding to its slot.
		if (this.f_19797_ <= STILL_TICKS) {
			return;
		}
		Vec3 vec = this.place(owner);
		Vec3 vec1 = this.m_20182_().m_165921_(vec, GLIDE);
		this.m_6034_(vec1.f_82479_, vec1.f_82480_, vec1.f_82481_);
	}

	private void toCell(BlockPos cell) {
		if (this.cellAt < 0) {
			this.cellAt = this.f_19797_;
			this.cellFrom = this.m_20182_();
		}
		// Progress reaches 1 four ticks after the start, so the cube rests at the cell until more
		// than 10 ticks have passed. The server then clears CELL, which also ends heading on
		// clients, and the cube returns to hovering.
		if (!this.m_9236_().m_5776_() && this.f_19797_ - this.cellAt > CELL_GIVE_UP) {
			this.release();
			return;
		}
		Vec3 vec = this.cellFrom.m_165921_(Vec3.m_82539_(cell), this.cellProgress(0.0F));
		this.m_6034_(vec.f_82479_, vec.f_82480_, vec.f_82481_);
	}

	/**
	 * Facing comes from the owner's yaw, and side is that vector turned a quarter turn. Slot 4
	 * gives column 1, row 1: centred, one spacing higher. Columns 0 and 2 shift one spacing to
	 * either side. Spacing, height and back offset each pass through AkumaSpawnSize.around with
	 * the owner.
	 */
	private Vec3 place(LivingEntity owner) {
		float yawRad = owner.m_146908_() * 0.017453292F;
		Vec3 facing = new Vec3(-Mth.m_14031_(yawRad), 0.0, Mth.m_14089_(yawRad));
		Vec3 side = new Vec3(-facing.f_82481_, 0.0, facing.f_82479_);
		int column = this.getSlot() % ROW;
		int row = this.getSlot() / ROW;
		double around = AkumaSpawnSize.around(owner, null, SPACING);
		return owner.m_20182_()
				.m_82520_(0.0, owner.m_20206_() + AkumaSpawnSize.around(owner, null, ABOVE) + row * around, 0.0)
				.m_82549_(side.m_82490_((column - 1.0) * around))
				.m_82546_(facing.m_82490_(AkumaSpawnSize.around(owner, null, BEHIND)));
	}

	private void fly() {
		Vec3 start = this.m_20182_();
		Vec3 motion = this.m_20184_();
		Vec3 end = start.m_82549_(motion);
		LivingEntity owner = this.getOwner();
		// A block hit shortens the path, so the entity search cannot reach targets behind a wall.
		BlockHitResult blockHit = this.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (blockHit.m_6662_() != HitResult.Type.MISS) {
			end = blockHit.m_82450_();
		}
		// The search box is swept along the motion and inflated by the scaled reach. Candidates
		// need a living target, a known owner, an ability, and AkumaAim.mayFight approving the
		// pair.
		EntityHitResult entityHit = ProjectileUtil.m_37304_(this.m_9236_(), this, start, end, this.m_20191_().m_82369_(motion).m_82400_(AkumaSpawnSize.reach(this, 1.0)),
				candidate -> candidate instanceof LivingEntity living && owner != null && this.ability != null && AkumaAim.mayFight(owner, living, this.ability));
		if (entityHit != null && entityHit.m_82443_() instanceof LivingEntity entity) {
			if (this.ability != null) {
				AkumaAbilityHelper.hurtBurst(entity, ModDamageSources.getInstance().ability(this, owner, this.ability),
						SizeRule.damage(owner, this.ability, AkumaAbilityHelper.scaledDamage(this.damage)));
			}
			// The negated motion pushes the target along the cube's flight direction.
			entity.m_147240_(0.5, -motion.f_82479_, -motion.f_82481_);
			this.m_6034_(entityHit.m_82450_().f_82479_, entityHit.m_82450_().f_82480_, entityHit.m_82450_().f_82481_);
			this.shatter();
			this.fall();
			return;
		}
		if (blockHit.m_6662_() != HitResult.Type.MISS) {
			// Backs off 0.4 along the flight direction so the dropped or falling block starts in
			// front of the surface it hit.
			Vec3 stop = end.m_82546_(motion.m_82541_().m_82490_(0.4));
			this.m_6034_(stop.f_82479_, stop.f_82480_, stop.f_82481_);
			this.shatter();
			this.fall();
			return;
		}
		this.m_6034_(end.f_82479_, end.f_82480_, end.f_82481_);
		this.m_20334_(motion.f_82479_, motion.f_82480_ - GRAVITY, motion.f_82481_);
		// The cube falls on its 81st flight tick without a hit.
		if (++this.flown > FLIGHT_TICKS) {
			this.fall();
		}
	}

	private void shatter() {
		if (this.m_9236_() instanceof ServerLevel level) {
			ParticleBursts.burst(level, MissingParticles.KYUBU_SHARD, this.m_20185_(), this.m_20186_() + 0.4F, this.m_20189_(), 9, 0.3, 0.3, 0.3, 0.08);
		}
	}

	/** Ends the cube: a ghost crumbles away, otherwise the block falls where it can land or drops as items. */
	public void fall() {
		// The removed check keeps a second call in the same tick from dropping the block twice.
		if (!(this.m_9236_() instanceof ServerLevel level) || this.m_213877_()) {
			return;
		}
		BlockState state = this.getBlockState();
		BlockPos position = this.m_20183_();
		if (this.ghost) {
			this.crumble(level);
		} else {
			BlockPos target = landing(level, position);
			// Items drop when there is no landing spot, either position is protected, or the claim
			// check refuses. If the owner no longer resolves, the cube itself is the actor for the
			// claim check.
			if (target == null || !AkumaProtection.canAlterBlocksAt(level, position) || !AkumaProtection.canAlterBlocksAt(level, target)
					|| !ClaimEvents.allowed(this.getOwner() != null ? this.getOwner() : this, target, state)) {
				for (ItemStack stack : Block.m_49869_(state, level, position, null)) {
					Block.m_49840_(level, position, stack);
				}
			} else {
				FallingBlockEntity.m_201971_(level, position, state);
			}
		}
		this.m_146870_();
	}

	/**
	 * Returns true only when a real block was placed; a ghost crumbles and returns false.
	 */
	public boolean settle(ServerLevel level, BlockPos position) {
		if (this.m_213877_()) {
			return false;
		}
		if (this.ghost) {
			this.crumble(level);
			this.m_146870_();
			return false;
		}
		BlockState state = this.getBlockState();
		// Flag 3 updates neighbours and sends the change to clients.
		level.m_7731_(position, state, 3);
		level.m_46796_(2001, position, Block.m_49956_(state));
		this.m_146870_();
		return true;
	}

	private void crumble(ServerLevel level) {
		BlockState state = this.getBlockState();
		level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), this.m_20185_(), this.m_20186_() + 0.35, this.m_20189_(), 14, 0.2, 0.2, 0.2, 0.05);
		level.m_5594_(null, this.m_20183_(), state.m_60827_().m_56775_(), SoundSource.BLOCKS, 0.7F, 1.0F);
	}

	/**
	 * Returns null if the start is not air. Otherwise it walks down through air and replaceable
	 * blocks and returns the cell just above the first block below that passes the check. A cube
	 * over air with grass two cells down lands one cell down.
	 */
	private static @Nullable BlockPos landing(ServerLevel level, BlockPos from) {
		if (!level.m_8055_(from).m_60795_()) {
			return null;
		}
		BlockPos.MutableBlockPos cursor = from.m_122032_();
		while (cursor.m_123342_() > level.m_141937_()) {
			BlockPos below = cursor.m_7495_();
			BlockState state = level.m_8055_(below);
			if (state.m_60838_(level, below)) {
				return cursor.m_7949_();
			}
			// Any other block in the way ends the search, and the block drops as items.
			if (!state.m_60795_() && !state.m_247087_()) {
				return null;
			}
			cursor.m_122184_(0, -1, 0);
		}
		// Reaching the world's minimum build height returns that position.
		return cursor.m_7949_();
	}

	@Override
	public void m_6453_(double x, double y, double z, float yRot, float xRot, int posRotationIncrements, boolean teleport) {
		if (this.isHurled()) {
			super.m_6453_(x, y, z, yRot, xRot, posRotationIncrements, teleport);
		}
	}

	@Override
	public boolean m_20086_(CompoundTag tag) {
		// Ghost cubes are never written to chunk save data.
		return !this.ghost && super.m_20086_(tag);
	}

	@Override
	public boolean m_142391_() {
		return (!this.ghost || !TransientEntity.arrives(this)) && super.m_142391_();
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		if (tag.m_128441_("Block")) {
			this.f_19804_.m_135381_(STATE, NbtUtils.m_247651_(this.m_9236_().m_246945_(Registries.f_256747_), tag.m_128469_("Block")));
		}
		this.ghost = tag.m_128471_("Ghost");
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		tag.m_128365_("Block", NbtUtils.m_129202_(this.getBlockState()));
		tag.m_128379_("Ghost", this.ghost);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public @Nullable Entity m_19749_() {
		return this.getOwner();
	}
}
