/*
 * Moves a mass of torn-up blocks through a climb, then a flight toward a living target or a fixed
 * point, and ends it either quietly or with a burst. The constructor puts the owner, footprint and
 * block pieces into synced data so clients can draw them. The builder methods set server-side
 * flight settings that the tick reads. Each server tick plans a step, checks blocks, riders and
 * victims, and stores the step as motion; the next tick, on both sides, adds that motion to the
 * position. end, burst and both removal hooks go through closeHole, which releases the hole's
 * temporary blocks at most once.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.api.entities.TornGroundEntity;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.matomato.MatoMarks;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * A mass of blocks torn from the ground that first rises, then flies toward a living target or a
 * fixed point. A crushing mass hurts what it meets and bursts; an ordinary one ends on arrival or
 * when it is blocked. The temporary blocks filling the hole it was torn from are removed whenever
 * the mass goes away, see {@link #closeHole(int)}.
 */
public class MatoMassEntity extends Entity
{
    /**
     * Synced to clients: the owner's entity id, or -1 for none, which owner() resolves through the
     * level each call.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(MatoMassEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds a list under "b" with one compound per piece (ints x, y, z plus the block state under
     * "s"); pieces() decodes it.
     */
    private static final EntityDataAccessor<CompoundTag> BLOCKS = SynchedEntityData.m_135353_(MatoMassEntity.class, EntityDataSerializers.f_135042_);
    /**
     * Half-width of the square footprint; the footprint spans 2*half+1 blocks, so half 1 gives a 3
     * by 3 base.
     */
    private static final EntityDataAccessor<Integer> HALF = SynchedEntityData.m_135353_(MatoMassEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> HIGH = SynchedEntityData.m_135353_(MatoMassEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Ordinal of a MatoMarks.Hand, or -1 when no hand was set.
     */
    private static final EntityDataAccessor<Integer> HAND = SynchedEntityData.m_135353_(MatoMassEntity.class, EntityDataSerializers.f_135028_);

    /** Ticks before the hole closes after a crushing mass bursts or is removed. */
    public static final int CLOSES = 20 * 20;
    /** Distance from the owner past which a crushing mass falls. */
    private static final double LEASH = 96.0D;
    /**
     * Subtracted from vertical motion each falling tick, after the 0.98 vertical drag.
     */
    private static final double GRAVITY = 0.08D;

    /**
     * Decoded from BLOCKS on first use and cleared when BLOCKS changes.
     */
    private @Nullable List<TornGroundEntity.Piece> pieces;
    /** The temporary blocks filling the hole this mass was torn from. */
    private @Nullable TemporaryBlocks.Group group;
    /**
     * Server-side only; none of these flight settings are synced, so clients just replay the
     * motion they receive.
     */
    private @Nullable LivingEntity target;
    /** Ability the crush damage is dealt as. */
    private @Nullable Supplier<? extends AbilityCore<?>> core;
    private double speed = 1.0D;
    private double riseSpeed = 0.3D;
    /**
     * Ticks spent climbing at riseSpeed before the flight starts; the flight then lasts up to
     * flight more ticks.
     */
    private int rise = 8;
    /**
     * An ordinary mass ends once its centre is within this distance plus half the target's width.
     */
    private double stop = 3.0D;
    private int flight = 200;
    private boolean crushing;
    private float damage;
    private double push = 2.0D;
    private double lift = 0.6D;
    private boolean falling;
    private boolean ended;
    /**
     * Server ticks since spawn; compared against rise and flight + rise to switch phases and time
     * out.
     */
    private int flown;
    /**
     * Sum of the motion applied each tick, including the climb and any fall.
     */
    private double travelled;
    private @Nullable Vec3 goal;
    /** Distance a crushing mass may fly before it bursts. */
    private double reach = Double.MAX_VALUE;
    /**
     * Sum of the planned flight steps only; reach is measured against this, not travelled.
     */
    private double course;
    /** Entities this mass has already hit. */
    private final Set<UUID> struck = new HashSet<>();

    public MatoMassEntity(EntityType<? extends MatoMassEntity> type, Level level)
    {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * The pieces are copied into synced NBT, while the hole's group stays server-side so only the
     * server can close it.
     */
    public MatoMassEntity(Level level, LivingEntity owner, List<TornGroundEntity.Piece> pieces, int half, int high, Vec3 from, TemporaryBlocks.Group group)
    {
        this(MissingMobs.MATO_MASS.get(), level);
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.f_19804_.m_135381_(HALF, half);
        this.f_19804_.m_135381_(HIGH, high);
        ListTag list = new ListTag();
        for (TornGroundEntity.Piece piece : pieces)
        {
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("x", piece.x());
            entry.m_128405_("y", piece.y());
            entry.m_128405_("z", piece.z());
            entry.m_128365_("s", NbtUtils.m_129202_(piece.state()));
            list.add(entry);
        }
        CompoundTag blocks = new CompoundTag();
        blocks.m_128365_("b", list);
        this.f_19804_.m_135381_(BLOCKS, blocks);
        this.group = group;
        this.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
    }

    /**
     * Call after construction; without seeking or straight the first tick finds neither target nor
     * goal and ends or drops the mass.
     */
    public MatoMassEntity seeking(LivingEntity target, double speed, int rise, double riseSpeed, int maxFlyTicks)
    {
        this.target = target;
        this.speed = speed;
        this.rise = rise;
        this.riseSpeed = riseSpeed;
        this.flight = maxFlyTicks;
        return this;
    }

    /** Flies toward a fixed point instead of a living target. */
    public MatoMassEntity straight(Vec3 goal, double speed, int rise, double riseSpeed, int maxFlyTicks)
    {
        this.goal = goal;
        this.speed = speed;
        this.rise = rise;
        this.riseSpeed = riseSpeed;
        this.flight = maxFlyTicks;
        return this;
    }

    /** A crushing mass that has flown {@code distance} bursts where it is. */
    public MatoMassEntity reaching(double distance)
    {
        this.reach = distance;
        return this;
    }

    /**
     * Only the ordinal is stored, so hand() maps it back through the current enum order.
     */
    public MatoMassEntity guidedBy(MatoMarks.Hand hand)
    {
        this.f_19804_.m_135381_(HAND, hand.ordinal());
        return this;
    }

    public @Nullable MatoMarks.Hand hand()
    {
        int h = this.f_19804_.m_135370_(HAND);
        // The default -1 from defineSynchedData yields null.
        return h < 0 ? null : MatoMarks.Hand.values()[h];
    }

    public MatoMassEntity stopping(double stopDistance)
    {
        this.stop = stopDistance;
        return this;
    }

    /** Turns the flight into a crash: living entities in the way take {@code damage}, and
     * {@code push} and {@code lift} are the knockback they get. */
    public MatoMassEntity crushing(Supplier<? extends AbilityCore<?>> core, float damage, double push, double lift)
    {
        // A crushing mass cannot take riders and falls rather than ending when the owner is lost.
        this.crushing = true;
        this.core = core;
        this.damage = damage;
        this.push = push;
        this.lift = lift;
        return this;
    }

    @Override
    protected void m_8097_()
    {
        // These defaults stand until the full constructor overwrites them; HIGH 1 keeps a bare
        // mass one block tall.
        this.f_19804_.m_135372_(OWNER, -1);
        this.f_19804_.m_135372_(BLOCKS, new CompoundTag());
        this.f_19804_.m_135372_(HALF, 0);
        this.f_19804_.m_135372_(HIGH, 1);
        this.f_19804_.m_135372_(HAND, -1);
    }

    public @Nullable LivingEntity owner()
    {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity living ? living : null;
    }

    public int half()
    {
        return this.f_19804_.m_135370_(HALF);
    }

    public int high()
    {
        return this.f_19804_.m_135370_(HIGH);
    }

    public boolean isFalling()
    {
        return this.falling;
    }

    public double travelled()
    {
        return this.travelled;
    }

    public boolean ended()
    {
        return this.ended;
    }

    public List<TornGroundEntity.Piece> pieces()
    {
        if (this.pieces == null)
        {
            List<TornGroundEntity.Piece> list = new ArrayList<>();
            // Tag type 10 selects compound entries; a missing "b" gives an empty list, so the mass
            // has no pieces.
            ListTag stored = this.f_19804_.m_135370_(BLOCKS).m_128437_("b", 10);
            for (int i = 0; i < stored.size(); i++)
            {
                CompoundTag entry = stored.m_128728_(i);
                // Block states are read through the level's block registry lookup, so it works on
                // either side.
                BlockState state = NbtUtils.m_247651_(this.m_9236_().m_246945_(Registries.f_256747_), entry.m_128469_("s"));
                list.add(new TornGroundEntity.Piece(entry.m_128451_("x"), entry.m_128451_("y"), entry.m_128451_("z"), state));
            }
            this.pieces = list;
        }
        return this.pieces;
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key)
    {
        super.m_7350_(key);
        if (BLOCKS.equals(key))
        {
            // Dropping the cache makes the next pieces() call rebuild from the newly synced
            // blocks.
            this.pieces = null;
        }
    }

    /** Lets go of the target so the mass falls until it hits something. */
    public void drop()
    {
        this.falling = true;
    }

    public AABB mass()
    {
        int half = this.half();
        return new AABB(this.m_20185_() - half - 0.5D, this.m_20186_(), this.m_20189_() - half - 0.5D,
                this.m_20185_() + half + 0.5D, this.m_20186_() + this.high(), this.m_20189_() + half + 0.5D).m_82406_(0.2D);
    }

    @Override
    public void m_8119_()
    {
        // Records the position before this tick's move; riderBlocked later subtracts it to find
        // how far the mass just moved.
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        super.m_8119_();
        Vec3 motion = this.m_20184_();
        // Applies the motion stored by move() on the previous tick; clients do the same with
        // synced motion, so they follow the server without running the logic.
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);

        if (!(this.m_9236_() instanceof ServerLevel level))
        {
            return;
        }
        this.travelled += motion.m_82553_();
        this.flown++;

        LivingEntity owner = this.owner();
        // The leash only matters for crushing masses; LEASH is squared to match the squared
        // distance, so 96 blocks.
        boolean ownerLost = owner == null || !owner.m_6084_() || owner.m_9236_() != level
                || (this.crushing && owner.m_20280_(this) > LEASH * LEASH);
        // An ordinary mass ends with its owner, a crushing one falls instead.
        if (ownerLost && !this.crushing)
        {
            this.end(level);
            return;
        }
        if (ownerLost)
        {
            this.falling = true;
        }

        if (this.falling)
        {
            // Falls until it hits a block or has been out too long, then bursts.
            Vec3 drop = motion.m_82542_(0.9D, 0.98D, 0.9D).m_82520_(0.0D, -GRAVITY, 0.0D);
            // The extra 200 ticks past flight keep a fall that never lands from lasting forever.
            if (this.blocked(level, drop) || this.flown > this.flight + 200)
            {
                this.burst(level);
            }
            else
            {
                this.move(drop);
            }
            return;
        }

        LivingEntity target = this.target;
        // Centre of the mass.
        Vec3 at = this.m_20182_().m_82520_(0.0D, this.high() * 0.5D, 0.0D);
        if (target != null && (!target.m_6084_() || target.m_9236_() != level))
        {
            // A crushing mass keeps flying toward where the lost target was.
            if (!this.crushing)
            {
                this.end(level);
                return;
            }
            // Turns the lost target into a fixed goal straight ahead. Example: speed 1, flight
            // 200, rise 8, flown 50 and no reach gives left = min(huge, 1*158) = 158, so the goal
            // is 158 blocks along the old aim line. The floor of 1 keeps the goal ahead; a
            // zero-length aim leaves the goal at the centre, which bursts on the next check.
            Vec3 toward = this.aimPoint(target).m_82546_(at);
            double left = Math.max(1.0D, Math.min(this.reach - this.course, this.speed * (this.flight + this.rise - this.flown)));
            this.target = null;
            target = null;
            this.goal = at.m_82549_(toward.m_82556_() > 1.0E-4D ? toward.m_82541_().m_82490_(left) : Vec3.f_82478_);
        }
        if (target == null && this.goal == null)
        {
            if (this.crushing)
            {
                this.falling = true;
            }
            else
            {
                this.end(level);
            }
            return;
        }

        // A rider hitting the ceiling during the climb ends the climb.
        if (this.flown <= this.rise && !this.crushing && this.riderBlocked(level, new Vec3(0.0D, this.riseSpeed, 0.0D)))
        {
            // Skipping flown past rise sends the mass straight into the flight phase on this same
            // tick.
            this.flown = this.rise + 1;
        }

        Vec3 step;
        if (this.flown <= this.rise)
        {
            step = new Vec3(0.0D, this.riseSpeed, 0.0D);
        }
        else
        {
            Vec3 toward = (target != null ? this.aimPoint(target) : this.goal).m_82546_(at);
            // An ordinary mass stops once it is close enough to its target.
            if (!this.crushing && target != null && toward.m_82553_() <= this.stop + target.m_20205_() * 0.5D)
            {
                this.ended = true;
                this.end(level);
                return;
            }
            // A crushing mass bursts once its reach is used up or its goal is reached.
            if (this.crushing && (this.course >= this.reach || (target == null && toward.m_82553_() < 0.1D)))
            {
                this.burst(level);
                return;
            }
            // The step is capped at the remaining distance so the mass doesn't overshoot: 0.4
            // blocks left at speed 1 gives a 0.4 step.
            step = toward.m_82553_() < 1.0E-4D ? Vec3.f_82478_ : toward.m_82541_().m_82490_(Math.min(this.speed, toward.m_82553_()));
            this.course += step.m_82553_();
        }

        // Past the climb an ordinary mass ends when it or a rider would hit a block.
        if (!this.crushing && this.flown > this.rise && (this.blocked(level, step) || this.riderBlocked(level, step)))
        {
            this.end(level);
            return;
        }

        if (this.crushing && this.flown % 2 == 0)
        {
            this.dust(level);
        }

        // crush runs before the move, so a hit bursts the mass where it stands instead of moving
        // it further.
        if (this.crushing && owner != null && this.crush(level, owner, step, target))
        {
            this.burst(level);
        }
        else if (this.flown > this.flight + this.rise)
        {
            if (this.crushing)
            {
                this.burst(level);
            }
            else
            {
                this.end(level);
            }
        }
        else
        {
            this.move(step);
        }
    }

    /** A few block particles of the mass's own blocks just below it. */
    private void dust(ServerLevel level)
    {
        List<TornGroundEntity.Piece> pool = this.pieces();
        if (pool.isEmpty())
        {
            return;
        }
        int half = this.half();
        for (int i = 0; i < 3; i++)
        {
            // Three random pieces per call, scattered over the footprint just under its base.
            TornGroundEntity.Piece piece = pool.get(this.f_19796_.m_188503_(pool.size()));
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123814_, piece.state()),
                    this.m_20185_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * (half + 0.5D), this.m_20186_() - 0.1D,
                    this.m_20189_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * (half + 0.5D), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    private void move(Vec3 motion)
    {
        this.m_20256_(motion);
        // Marks the new motion for sending to clients, which move by it on their next tick.
        this.f_19812_ = true;
    }

    /** Whether the mass would hit a block when moved by {@code motion}. */
    private boolean blocked(ServerLevel level, Vec3 motion)
    {
        // Any non-empty collision shape in the moved box counts, whatever block it belongs to.
        AABB next = this.mass().m_82383_(motion);
        for (VoxelShape shape : level.m_186434_(this, next))
        {
            if (!shape.m_83281_())
            {
                return true;
            }
        }
        return false;
    }

    /** Whether any rider would hit a block when carried along by {@code motion}. */
    private boolean riderBlocked(ServerLevel level, Vec3 motion)
    {
        // Movement already made this tick plus the next step, so a rider is checked where it will
        // be after both.
        Vec3 riderMotion = this.m_20182_().m_82492_(this.f_19854_, this.f_19855_, this.f_19856_).m_82549_(motion);
        for (Entity passenger : this.m_20197_())
        {
            // Each rider's box is shrunk by 0.001 so resting against a surface isn't counted as a
            // hit.
            for (VoxelShape shape : level.m_186434_(passenger, passenger.m_20191_().m_82383_(riderMotion).m_82406_(1.0E-3D)))
            {
                if (!shape.m_83281_())
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean m_7310_(Entity passenger)
    {
        // At most one rider, and none on a crushing mass.
        return this.m_20197_().isEmpty() && !this.crushing;
    }

    @Override
    public double m_6048_()
    {
        // Riders are placed at the top of the mass.
        return this.high();
    }

    @Override
    public boolean shouldRiderSit()
    {
        return false;
    }

    @Override
    public AABB m_6921_()
    {
        // The rendering bounds reach one block past the mass so it isn't culled while still on
        // screen.
        return this.mass().m_82400_(1.0D);
    }

    /** The point the mass's centre flies to above the target's feet. */
    private Vec3 aimPoint(LivingEntity target)
    {
        double up = this.crushing ? 0.3D : 0.5D;
        // Aims the centre slightly above the feet, 0.3 for crushing and 0.5 otherwise, plus half
        // the mass height so the base sits near the target's feet.
        return target.m_20182_().m_82520_(0.0D, up + this.high() * 0.5D, 0.0D);
    }

    /** Hurts and knocks back living entities in the path, each only once. Returns true once the
     * intended target, or anyone when there is none, has been met. */
    private boolean crush(ServerLevel level, LivingEntity caster, Vec3 direction, @Nullable LivingEntity intended)
    {
        // Without an ability core nothing is hurt and no hit is reported, so the mass flies on
        // until a burst or time-out.
        AbilityCore<?> core = this.core == null ? null : this.core.get();
        if (core == null)
        {
            return false;
        }
        boolean hit = false;
        // The box covers the mass and the space it sweeps this step, widened by 0.3.
        AABB box = this.mass().m_82369_(direction).m_82400_(0.3D);
        for (LivingEntity victim : level.m_6443_(LivingEntity.class, box, other -> other != caster && !this.m_20363_(other) && AkumaAim.mayFight(caster, other, core)))
        {
            // struck lasts the whole flight, so each entity is damaged at most once per mass.
            if (!this.struck.add(victim.m_20148_()))
            {
                continue;
            }
            float damage = SizeRule.damage(caster, core, AkumaAbilityHelper.scaledDamage(this.damage));
            if (AkumaAbilityHelper.hurtBurst(victim, TechniqueSource.of(this, caster, core), damage))
            {
                // Knockback away from the mass and along its flight.
                Vec3 out = victim.m_20182_().m_82546_(this.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
                Vec3 along = direction.m_82542_(1.0D, 0.0D, 1.0D);
                // Adds the horizontal push-out from the mass to the flight direction. Example: a
                // victim due east of a mass flying north gives (1, 0, -1), normalised to about
                // (0.71, 0, -0.71), so push 2 yields velocity (1.41, lift, -1.41).
                Vec3 heading = (out.m_82556_() > 1.0E-4D ? out.m_82541_() : Vec3.f_82478_)
                        .m_82549_(along.m_82556_() > 1.0E-4D ? along.m_82541_() : Vec3.f_82478_);
                if (heading.m_82556_() < 1.0E-4D)
                {
                    // When both directions vanish, the knockback falls back to +X so the victim is
                    // still pushed.
                    heading = new Vec3(1.0D, 0.0D, 0.0D);
                }
                Vec3 impulse = heading.m_82541_();
                victim.m_20334_(impulse.f_82479_ * this.push, this.lift, impulse.f_82481_ * this.push);
                // Marks the new velocity to be sent to the victim's client.
                victim.f_19864_ = true;
            }
            // Meeting the intended target counts even if the damage failed; with no intended
            // target any newly struck victim counts.
            if (victim == intended || intended == null)
            {
                hit = true;
            }
        }
        return hit;
    }

    private void end(ServerLevel level)
    {
        // Riders are put off before the mass is discarded.
        this.m_20153_();
        Vec3 at = this.m_20182_().m_82520_(0.0D, this.high() * 0.5D, 0.0D);
        for (TornGroundEntity.Piece piece : this.pieces())
        {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, piece.state()), at.f_82479_, at.f_82480_, at.f_82481_, 12, 0.3D, 0.3D, 0.3D, 0.1D);
        }
        level.m_5594_(null, BlockPos.m_274446_(at), SoundEvents.f_12442_, SoundSource.PLAYERS, 1.0F, 0.8F);
        // An ordinary ending refills the hole at once.
        this.closeHole(0);
        this.m_146870_();
    }

    /** Scatters the blocks with an explosion effect; the hole closes {@link #CLOSES} ticks later. */
    private void burst(ServerLevel level)
    {
        this.m_20153_();
        Vec3 at = this.m_20182_().m_82520_(0.0D, this.high() * 0.5D, 0.0D);
        for (TornGroundEntity.Piece piece : this.pieces())
        {
            // Particles come out at each piece's own offset, so the burst keeps the shape of the
            // mass.
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, piece.state()), at.f_82479_ + piece.x(), this.m_20186_() + piece.y() + 0.5D, at.f_82481_ + piece.z(), 4, 0.4D, 0.4D, 0.4D, 0.2D);
        }
        level.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_, at.f_82481_, 3, 1.5D, 0.8D, 1.5D, 0.0D);
        level.m_5594_(null, BlockPos.m_274446_(at), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F, 0.6F);
        this.closeHole(CLOSES);
        this.m_146870_();
    }

    private void closeHole(int delay)
    {
        TemporaryBlocks.Group active = this.group;
        // Clearing the group before removing it makes later calls do nothing, e.g. the removal
        // hooks that fire after end or burst discard the mass.
        this.group = null;
        if (active == null)
        {
            return;
        }
        if (delay <= 0)
        {
            active.remove();
        }
        else
        {
            // A delayed close keeps the hole open for delay ticks; CLOSES is 400, about 20 seconds
            // at 20 ticks per second.
            AkumaTickQueue.runIn(delay, active::remove);
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason)
    {
        this.closeHole(this.crushing ? CLOSES : 0);
        super.m_142687_(reason);
    }

    @Override
    public void onRemovedFromWorld()
    {
        // Only acts if neither end, burst nor remove has already closed the hole; an ordinary mass
        // then closes it one tick later instead of at once.
        this.closeHole(this.crushing ? CLOSES : 1);
        TransientEntity.setRidersDown(this);
        super.onRemovedFromWorld();
    }

    @Override
    public boolean m_20086_(CompoundTag tag)
    {
        // Returning false keeps the mass out of saved data, which is why the two save hooks below
        // store nothing.
        return false;
    }

    @Override
    public boolean m_6087_()
    {
        // Not pickable, so players cannot target or hit the mass directly.
        return false;
    }

    @Override
    public boolean m_142391_()
    {
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    protected void m_7378_(CompoundTag tag)
    {
    }

    @Override
    protected void m_7380_(CompoundTag tag)
    {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        // The Forge spawn packet is used to create the mass on clients.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
