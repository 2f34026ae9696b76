package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.inomissing.abilities.fuwafuwa.FuwaHelper;
import com.garrezo.inomissing.abilities.kotekote.TenseiHoshiAbility;
import com.garrezo.inomissing.util.SizeRule;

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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

public class FuwaBlockEntity extends Entity {
    private static final EntityDataAccessor<BlockState> STATE =
            SynchedEntityData.m_135353_(FuwaBlockEntity.class, EntityDataSerializers.f_135034_);
    private static final EntityDataAccessor<Integer> OWNER =
            SynchedEntityData.m_135353_(FuwaBlockEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> SLOT =
            SynchedEntityData.m_135353_(FuwaBlockEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> FIRED =
            SynchedEntityData.m_135353_(FuwaBlockEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> WHIRLING =
            SynchedEntityData.m_135353_(FuwaBlockEntity.class, EntityDataSerializers.f_135035_);

    /** Number of orbit slots around the owner. */
    public static final int SLOTS = 6;

    /** Base orbit radius, turn per game tick, and extra turn per whirling tick. */
    private static final double RADIUS = 1.7;
    private static final double TURN = 0.08;
    private static final double WHIRL = 0.9;

    /** Ticks spent easing from the starting position into the orbit. */
    private static final int RISE_TICKS = 12;

    /** Gravity while flying, and the block's lifetime without hitting anything. */
    public static final double GRAVITY = 0.015;
    private static final int FLIGHT_TICKS = 80;

    /** Ghost blocks are never saved and leave no block behind when they fall. */
    private boolean ghost;
    /** Lent blocks ignore the owner's fruit state and ricochet on hit. */
    private boolean lent;
    /** The entity it was created for; the block falls if its owner is anyone else. */
    @Nullable private LivingEntity body;
    @Nullable private Vec3 start;
    @Nullable private AbilityCore<?> ability;
    private float damage;
    private int flown;
    private int whirled;

    public FuwaBlockEntity(EntityType<? extends FuwaBlockEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public FuwaBlockEntity(EntityType<? extends FuwaBlockEntity> type, Level level, BlockPos from,
            BlockState state, LivingEntity user, int slot, boolean ghost) {
        this(type, level);
        this.f_19804_.m_135381_(STATE, state);
        this.f_19804_.m_135381_(OWNER, user.m_19879_());
        this.f_19804_.m_135381_(SLOT, slot);
        this.ghost = ghost;
        this.body = user;

        // Starts where the block was.
        m_6034_(from.m_123341_() + 0.5, from.m_123342_() + 0.15, from.m_123343_() + 0.5);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(STATE, Blocks.f_50069_.m_49966_());
        this.f_19804_.m_135372_(OWNER, -1);
        this.f_19804_.m_135372_(SLOT, 0);
        this.f_19804_.m_135372_(FIRED, false);
        this.f_19804_.m_135372_(WHIRLING, false);
    }

    // --- Witness ---

    public BlockState getBlockState() {
        return this.f_19804_.m_135370_(STATE);
    }

    public int getOwnerId() {
        return this.f_19804_.m_135370_(OWNER);
    }

    @Nullable
    public LivingEntity getOwner() {
        return this.m_9236_().m_6815_(getOwnerId()) instanceof LivingEntity e ? e : null;
    }

    public int getSlot() {
        return this.f_19804_.m_135370_(SLOT);
    }

    public boolean isFired() {
        return this.f_19804_.m_135370_(FIRED);
    }

    public void setWhirling(boolean whirling) {
        this.f_19804_.m_135381_(WHIRLING, whirling);
    }

    public boolean isGhost() {
        return this.ghost;
    }

    /** Marks the block as lent. */
    public FuwaBlockEntity lent() {
        this.lent = true;
        return this;
    }

    // --- Life ---

    /** Launches the block as a projectile; once fired it no longer orbits. */
    public void fire(Vec3 direction, double speed, AbilityCore<?> ability, float damage) {
        this.ability = ability;
        this.damage = damage;
        this.f_19804_.m_135381_(FIRED, true);
        m_20256_(direction.m_82541_().m_82490_(speed));
        this.f_19812_ = true;
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Ghost blocks are never saved.
        return !this.ghost && super.m_20086_(tag);
    }

    @Override
    public boolean m_142391_() {
        // Blocks still arriving are not pushed by other entities.
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.f_19804_.m_135381_(STATE,
                NbtUtils.m_247651_(this.m_9236_().m_246945_(Registries.f_256747_), tag.m_128469_("Block")));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Block", NbtUtils.m_129202_(getBlockState()));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // --- Behaviour ---

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (isFired()) {
            if (!this.m_9236_().m_5776_()) fly();
            return;
        }

        LivingEntity owner = getOwner();
        if (owner == null) {
            if (!this.m_9236_().m_5776_()) fall();
            return;
        }

        // Only the server decides to drop the block; the client keeps orbiting until the server's
        // removal arrives.
        if (!this.m_9236_().m_5776_()
                && (owner != body || !owner.m_6084_()
                    || (!lent && (FuwaHelper.powerCut(owner) || !FuwaHelper.hasFruit(owner))))) {
            fall();
            return;
        }

        // The first orbiting tick records where easing starts from.
        if (start == null) start = m_20182_();
        if (this.f_19804_.m_135370_(WHIRLING)) whirled++;

        Vec3 target = orbit(owner);
        if (this.f_19797_ < RISE_TICKS) {
            // Ease smoothly from the starting position into the orbit.
            double t = this.f_19797_ / (double) RISE_TICKS;
            // Smoothstep: eases in and out, so t = 0.25 gives 0.156 and t = 0.5 gives 0.5.
            t = t * t * (3 - 2 * t);
            target = start.m_165921_(target, t);
        }

        m_6034_(target.f_82479_, target.f_82480_, target.f_82481_);
    }

    /** The block's position on its orbit around the owner. */
    private Vec3 orbit(LivingEntity owner) {
        // Game time is reduced modulo 100000 before scaling, keeping the angle small enough for
        // doubles to stay precise; the slot term spaces the six blocks 60 degrees apart.
        double angle = this.m_9236_().m_46467_() % 100_000L * TURN
                + whirled * WHIRL + getSlot() * (Math.PI * 2 / SLOTS);
        // Radius grows with the owner's reach factor, plus half the owner's width so blocks clear
        // the body.
        double radius = RADIUS * AkumaSize.factor(owner, AkumaSize.Family.REACH) + owner.m_20205_() * 0.5;

        return new Vec3(owner.m_20185_() + Math.cos(angle) * radius,
                owner.m_20186_() + owner.m_20206_() * 0.45 + Math.sin(angle * 0.5 + getSlot()) * 0.2,
                owner.m_20189_() + Math.sin(angle) * radius);
    }

    /** One tick of flight: hits a living entity or a block, or moves on under gravity. */
    private void fly() {
        Vec3 from = m_20182_();
        Vec3 motion = m_20184_();
        Vec3 to = from.m_82549_(motion);
        LivingEntity owner = getOwner();

        BlockHitResult clip = this.m_9236_().m_45547_(
                new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        // The entity search is cut short at the block impact, so nothing behind a wall is hit.
        if (clip.m_6662_() != HitResult.Type.MISS) to = clip.m_82450_();

        EntityHitResult hit = ProjectileUtil.m_37304_(this.m_9236_(), this, from, to,
                this.m_20191_().m_82369_(motion).m_82400_(1.0),
                e -> e instanceof LivingEntity living && owner != null && ability != null
                        && AkumaAim.mayFight(owner, living, ability));

        // Hitting a living entity damages and knocks it back, then the block falls.
        if (hit != null && hit.m_82443_() instanceof LivingEntity victim) {
            if (ability != null) {
                AbilityDamageSource source = ModDamageSources.getInstance().ability(this, owner, ability);
                if (AkumaAbilityHelper.hurtBurst(victim, source, SizeRule.damage(owner, ability,
                        AkumaAbilityHelper.scaledDamage(damage))) && lent) {
                    // Lent blocks also ricochet.
                    TenseiHoshiAbility.ricochet(owner, victim, source,
                            AkumaAbilityHelper.scaledDamage(damage), null, 0, true);
                }
            }
            // Knockback is opposite to the horizontal motion components passed in, as the vanilla
            // method expects.
            victim.m_147240_(0.6, -motion.f_82479_, -motion.f_82481_);
            m_6034_(hit.m_82450_().f_82479_, hit.m_82450_().f_82480_, hit.m_82450_().f_82481_);
            fall();
            return;
        }

        if (clip.m_6662_() != HitResult.Type.MISS) {
            // Hit a block: back off slightly from the impact and fall there.
            Vec3 impact = to.m_82546_(motion.m_82541_().m_82490_(0.4));
            m_6034_(impact.f_82479_, impact.f_82480_, impact.f_82481_);
            fall();
            return;
        }

        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        m_20334_(motion.f_82479_, motion.f_82480_ - GRAVITY, motion.f_82481_);

        // After more than 80 ticks without a hit the block falls wherever it is.
        if (++flown > FLIGHT_TICKS) fall();
    }

    /**
     * Ends the block: a ghost just bursts into particles; otherwise it becomes a falling
     * block where it may land, or drops its items.
     */
    public void fall() {
        // A second call does nothing once the entity is removed, so no block or drops are made
        // twice.
        if (!(this.m_9236_() instanceof ServerLevel level) || this.m_213877_()) return;

        BlockState state = getBlockState();
        BlockPos at = m_20183_();
        if (ghost) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                    m_20185_(), m_20186_() + 0.35, m_20189_(), 14, 0.2, 0.2, 0.2, 0.05);
            level.m_5594_(null, at, state.m_60827_().m_56775_(), SoundSource.BLOCKS, 0.7F, 1.0F);
        } else {
            BlockPos landing = landing(level, at);
            // A falling block is spawned only when there is a landing spot and both the current
            // and landing positions may be altered; otherwise its drops are spawned instead.
            if (landing != null && AkumaProtection.canAlterBlocksAt(level, at)
                    && AkumaProtection.canAlterBlocksAt(level, landing)
                    && ClaimEvents.allowed(getOwner() != null ? getOwner() : this, landing, state)) {
                FallingBlockEntity.m_201971_(level, at, state);
            } else {
                Block.m_49869_(state, level, at, null).forEach(stack -> Block.m_49840_(level, at, stack));
            }
        }

        m_146870_();
    }

    /**
     * Where a block dropped at {@code at} would come to rest falling straight down
     * through air or replaceable blocks. Null if {@code at} is not air or the fall is
     * blocked by anything else.
     */
    @Nullable
    private static BlockPos landing(ServerLevel level, BlockPos at) {
        // Only a block at an air position can fall from there.
        if (!level.m_8055_(at).m_60795_()) return null;

        BlockPos.MutableBlockPos cursor = at.m_122032_();
        while (cursor.m_123342_() > level.m_141937_()) {
            BlockPos below = cursor.m_7495_();
            BlockState state = level.m_8055_(below);
            // Comes to rest on the first block below whose top face is sturdy.
            if (state.m_60838_(level, below)) return cursor.m_7949_();
            if (!state.m_60795_() && !state.m_247087_()) return null; // neither air nor replaceable
            cursor.m_122184_(0, -1, 0);
        }

        // Reaching the world's minimum height counts as landing at the bottom.
        return cursor.m_7949_();
    }

    @Override
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        // Orbiting blocks compute their own position each tick; only fired ones follow the server.
        if (isFired()) super.m_6453_(x, y, z, yRot, xRot, steps, teleport);
    }
}
