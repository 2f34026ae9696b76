package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.abilities.beriberi.BeriHelper;
import com.garrezo.inomissing.abilities.beriberi.BerryRainAbility;
import com.garrezo.inomissing.abilities.beriberi.CannonballAbility;
import com.garrezo.inomissing.init.MissingProjectiles;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * A ball made of the owner's body parts, sent out by an ability. It flies according to its
 * {@link Kind}, then returns to its owner; it is discarded when the owner is gone, the ability is no
 * longer equipped, or its lifetime runs out. Live balls are indexed per owner so {@link #partsOut}
 * can tell which body parts are currently away.
 *
 * <p>Balls of one volley share a {@code volley} map counting the hits each body has taken. A bounce
 * ball hits a body at most twice per volley; a rain ball up to 3 times, or 6 if the body is near the
 * rain's centre.
 */
public class BeriBallEntity extends TransientEntity implements TraceableEntity
{
    /** How the ball behaves each tick. */
    public enum Kind { SWARM, BOUNCE, CANNON, RAIN }

    /** Where the ball is in its life: in flight, resting after landing, or returning to its owner. */
    public enum State { FLY, LIE, RETURN }

    private static final EntityDataAccessor<Integer> KIND = SynchedEntityData.m_135353_(BeriBallEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> STATE = SynchedEntityData.m_135353_(BeriBallEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(BeriBallEntity.class, EntityDataSerializers.f_135028_);
    /** Bitmask of the body parts this ball is made from. */
    private static final EntityDataAccessor<Integer> PARTS = SynchedEntityData.m_135353_(BeriBallEntity.class, EntityDataSerializers.f_135028_);

    /** Lifetime cap in ticks (60s); older balls are discarded. */
    private static final int MAX_LIFE = 1200;

    /** Server-side index of each owner's live balls, keyed by owner UUID. */
    private static final Map<UUID, Set<BeriBallEntity>> OUT = ServerScopedMap.create();
    /** Client-side index of live balls, keyed by the owner's entity id, so {@link #partsOut} works on the client. */
    private static final Map<Integer, Set<BeriBallEntity>> CLIENT_OUT = new ConcurrentHashMap<>();

    @Nullable private UUID ownerId;
    @Nullable private LivingEntity owner;
    @Nullable private AbilityCore<?> core;
    @Nullable private LivingEntity target;
    /** Movement per tick. */
    private Vec3 velocity = Vec3.f_82478_;
    /** Hits taken by each body, shared across the balls of one volley. */
    private Map<UUID, Integer> volley = new HashMap<>();
    /** Tick at which this ball last hit each body. */
    private final Map<UUID, Integer> lastHit = new HashMap<>();
    private int charge;
    private float angle;
    private int bounces;
    private int stateTicks;
    private boolean caught;
    @Nullable private Vec3 centre;
    private int lerpSteps;
    private double lerpX, lerpY, lerpZ;

    public BeriBallEntity(EntityType<? extends BeriBallEntity> type, Level level)
    {
        super(type, level);
        this.f_19794_ = true;
    }

    private BeriBallEntity(Level level, LivingEntity owner, AbilityCore<?> core, Kind kind, int parts, Vec3 at)
    {
        this(MissingProjectiles.BERI_BALL.get(), level);
        this.owner = owner;
        this.ownerId = owner.m_20148_();
        this.core = core;
        this.f_19804_.m_135381_(KIND, kind.ordinal());
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.f_19804_.m_135381_(PARTS, parts);
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
    }

    /** A swarm ball that circles the target until {@code charge} ticks have passed, then strikes it. */
    public static BeriBallEntity swarm(LivingEntity owner, AbilityCore<?> core, LivingEntity target, int charge, float angle, int parts)
    {
        BeriBallEntity ball = new BeriBallEntity(owner.m_9236_(), owner, core, Kind.SWARM, parts, owner.m_20182_().m_82520_(0, owner.m_20206_() * 0.6, 0));
        ball.target = target;
        ball.charge = charge;
        ball.angle = angle;
        return ball;
    }

    /** A gravity-bound ball that rebounds off terrain and bodies. */
    public static BeriBallEntity bounce(LivingEntity owner, AbilityCore<?> core, Vec3 shoot, Map<UUID, Integer> volley)
    {
        BeriBallEntity ball = new BeriBallEntity(owner.m_9236_(), owner, core, Kind.BOUNCE, 4, owner.m_146892_().m_82520_(0, -0.3, 0));
        ball.velocity = shoot;
        ball.volley = volley;
        return ball;
    }

    /** A cannonball fired along {@code shoot}; it returns after its first hit or impact. */
    public static BeriBallEntity cannon(LivingEntity owner, AbilityCore<?> core, Vec3 shoot, int parts)
    {
        BeriBallEntity ball = new BeriBallEntity(owner.m_9236_(), owner, core, Kind.CANNON, parts, owner.m_146892_().m_82520_(0, -0.3, 0));
        ball.velocity = shoot;
        return ball;
    }

    /** A ball falling from above; it splashes on landing and rests until the rain ends. */
    public static BeriBallEntity rain(LivingEntity owner, AbilityCore<?> core, Vec3 at, Vec3 centre, Map<UUID, Integer> volley, int parts)
    {
        BeriBallEntity ball = new BeriBallEntity(owner.m_9236_(), owner, core, Kind.RAIN, parts, at);
        ball.velocity = new Vec3(0, -1.1, 0);
        ball.centre = centre;
        ball.volley = volley;
        return ball;
    }

    /** Bitmask of the body parts currently away from {@code owner} in balls (server {@code OUT}, client {@code CLIENT_OUT}). */
    public static int partsOut(LivingEntity owner)
    {
        Set<BeriBallEntity> mine = owner.m_9236_().m_5776_() ? CLIENT_OUT.get(owner.m_19879_()) : OUT.get(owner.m_20148_());
        if (mine == null) return 0;
        // Removed balls are pruned here as well as on removal, so a ball that missed its removal
        // callback does not keep its parts counted.
        mine.removeIf(Entity::m_213877_);
        int parts = 0;
        // Balls left in another dimension do not count as away.
        for (BeriBallEntity ball : mine) if (ball.m_9236_() == owner.m_9236_()) parts |= ball.getBodyParts();
        return parts;
    }

    @Override
    protected void m_8097_()
    {
        this.f_19804_.m_135372_(KIND, 0);
        this.f_19804_.m_135372_(STATE, 0);
        this.f_19804_.m_135372_(OWNER, -1);
        this.f_19804_.m_135372_(PARTS, 0);
    }

    /**
     * The synced ordinal is clamped so a bad value cannot index past the enum.
     */
    public Kind getKind() { return Kind.values()[Mth.m_14045_(this.f_19804_.m_135370_(KIND), 0, Kind.values().length - 1)]; }

    public State getState() { return State.values()[Mth.m_14045_(this.f_19804_.m_135370_(STATE), 0, State.values().length - 1)]; }

    /** The body parts this ball is made from. */
    public int getBodyParts() { return this.f_19804_.m_135370_(PARTS); }

    @Nullable
    public LivingEntity getOwnerSeen()
    {
        // The server keeps the owner reference; the client falls back to the synced entity id.
        if (this.owner != null) return this.owner;
        Entity found = this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER));
        return found instanceof LivingEntity living ? living : null;
    }

    @Override
    @Nullable
    public Entity m_19749_() { return this.getOwnerSeen(); }

    private void setState(State state)
    {
        this.f_19804_.m_135381_(STATE, state.ordinal());
        this.stateTicks = 0;
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();

        if (this.m_9236_().m_5776_())
        {
            // Client side: index this ball under its owner's entity id and smooth toward the server position.
            CLIENT_OUT.computeIfAbsent(this.f_19804_.m_135370_(OWNER), id -> Collections.newSetFromMap(new ConcurrentHashMap<>())).add(this);
            if (this.lerpSteps > 0)
            {
                this.m_6034_(this.m_20185_() + (this.lerpX - this.m_20185_()) / this.lerpSteps, this.m_20186_() + (this.lerpY - this.m_20186_()) / this.lerpSteps, this.m_20189_() + (this.lerpZ - this.m_20189_()) / this.lerpSteps);
                --this.lerpSteps;
            }
            return;
        }

        if (this.owner == null && this.ownerId != null && this.m_9236_() instanceof ServerLevel server && server.m_8791_(this.ownerId) instanceof LivingEntity living)
            this.owner = living;
        // Re-added every tick so a ball loaded from disk or whose owner was found late still
        // appears in the index; the set ignores repeats.
        if (this.ownerId != null) OUT.computeIfAbsent(this.ownerId, id -> Collections.newSetFromMap(new ConcurrentHashMap<>())).add(this);

        LivingEntity owner = this.owner;
        // The equipped check runs only every 20 ticks to spare the capability lookup; the other
        // exit conditions are checked every tick.
        if (owner == null || !owner.m_6084_() || owner.m_9236_() != this.m_9236_() || this.core == null || this.f_19797_ > MAX_LIFE ||
            (this.f_19797_ % 20 == 0 && AbilityCapability.get(owner).map(data -> data.getEquippedAbility(this.core) == null).orElse(true)))
        {
            this.m_146870_();
            return;
        }

        ++this.stateTicks;

        if (this.getState() == State.RETURN)
        {
            this.tickReturn(owner);
            return;
        }

        switch (this.getKind())
        {
            case SWARM -> this.tickSwarm(owner);
            case BOUNCE -> this.tickBounce(owner);
            case CANNON -> this.tickCannon(owner);
            case RAIN -> this.tickRain(owner);
        }
    }

    private void tickSwarm(LivingEntity owner)
    {
        LivingEntity target = this.target;
        // A swarm ball gives up 25 ticks after its strike is due, even if it never reached the
        // target.
        if (target == null || !target.m_6084_() || this.f_19797_ > this.charge + 25)
        {
            this.setState(State.RETURN);
            return;
        }

        Vec3 face = target.m_20182_().m_82520_(0, target.m_20206_() * 0.55, 0);
        if (this.f_19797_ < this.charge)
        {
            // Circling phase: orbit the target with a vertical wobble.
            float t = this.angle + this.f_19797_ * 0.35F;
            double reach = AkumaSpawnSize.reach(this, 1.8) + target.m_20205_() * 0.5;
            Vec3 orbit = face.m_82520_(Mth.m_14089_(t) * reach, Mth.m_14031_(t * 1.7F) * 0.6, Mth.m_14031_(t) * reach).m_82546_(this.m_20182_());
            // Orbit steps are capped at 1.2 blocks per tick so the ball glides onto its circle
            // instead of jumping.
            this.m_146884_(this.m_20182_().m_82549_(orbit.m_82553_() > 1.2 ? orbit.m_82541_().m_82490_(1.2) : orbit));
        }
        else
        {
            Vec3 toTarget = face.m_82546_(this.m_20182_());
            // Either being within 0.9 of the aim point or touching the target's box counts as a
            // hit, so a fast target cannot slip through.
            if (toTarget.m_82553_() < 0.9 || this.m_20191_().m_82400_(0.2).m_82381_(target.m_20191_()))
            {
                BeriHelper.hit(owner, target, this, this.core, 3.0F);
                this.thud(0.9F);
                this.setState(State.RETURN);
            }
            else
            {
                this.m_146884_(this.m_20182_().m_82549_(toTarget.m_82541_().m_82490_(Math.min(toTarget.m_82553_(), 0.9))));
            }
        }
    }

    private void tickBounce(LivingEntity owner)
    {
        this.velocity = this.velocity.m_82520_(0, -0.05, 0);
        this.moveBouncing(0.8);

        // A bounce ball returns after 60 ticks or its fifth block bounce, whichever comes first.
        if (this.f_19797_ > 60 || this.bounces > 4)
        {
            this.setState(State.RETURN);
            return;
        }

        // Each body may be struck at most twice per volley, at least 10 ticks apart by this ball.
        for (LivingEntity body : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(0.3), other -> other != owner))
        {
            int last = this.lastHit.getOrDefault(body.m_20148_(), -100);
            int wall = this.volley.getOrDefault(body.m_20148_(), 0);
            // The volley count is only bumped when the hit lands, so a blocked hit does not use up
            // a body's allowance.
            if (this.f_19797_ - last >= 10 && wall < 2 && BeriHelper.hit(owner, body, this, this.core, 4.0F))
            {
                this.lastHit.put(body.m_20148_(), this.f_19797_);
                this.volley.put(body.m_20148_(), wall + 1);
                // Reverses and halves the motion, with a small upward kick, so the ball rebounds
                // off the body.
                this.velocity = this.velocity.m_82490_(-0.5).m_82520_(0, 0.3, 0);
                this.thud(0.7F);
            }
        }
    }

    private void tickCannon(LivingEntity owner)
    {
        this.velocity = this.velocity.m_82520_(0, -0.02, 0);
        boolean hitTerrain = this.moveBouncing(0.0);
        if (hitTerrain || this.stateTicks > 60)
        {
            this.setState(State.RETURN);
            return;
        }

        // Strike the first body in reach that the owner may fight.
        LivingEntity body = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(0.3),
            other -> other != owner && AkumaAim.mayFight(owner, other, this.core)).stream().findFirst().orElse(null);
        if (body != null)
        {
            BeriHelper.hit(owner, body, this, this.core, 10.0F);
            this.thud(1.2F);
            this.setState(State.RETURN);
        }
    }

    private void tickRain(LivingEntity owner)
    {
        if (this.getState() == State.LIE)
        {
            BerryRainAbility rain = BerryRainAbility.of(owner);
            // Resting balls stay down until the owner's rain stops.
            if (rain == null || !rain.isRaining()) this.setState(State.RETURN);
            return;
        }

        // A rain ball lands on a block, on touching a fightable body, or after 60 ticks of
        // falling.
        boolean landed = this.moveBouncing(0.0) || this.f_19797_ > 60 ||
            !this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(0.3), other -> other != owner && AkumaAim.mayFight(owner, other, this.core)).isEmpty();
        if (!landed) return;

        Vec3 splash = this.m_20182_();
        for (LivingEntity body : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(1.6), other -> other != owner))
        {
            // Bodies near the rain's centre may take up to 6 blows per volley, others 3.
            boolean inside = this.centre != null && body.m_20182_().m_82554_(this.centre) <= AkumaSpawnSize.reach(this, 2.0);
            int limit = inside ? 6 : 3;
            int wall = this.volley.getOrDefault(body.m_20148_(), 0);
            if (wall < limit && BeriHelper.hit(owner, body, this, this.core, 5.0F))
                this.volley.put(body.m_20148_(), wall + 1);
        }

        if (this.m_9236_() instanceof ServerLevel server) BeriHelper.burst(server, splash, 10, 0.4);
        this.thud(1.4F);
        this.velocity = Vec3.f_82478_;
        this.setState(State.LIE);
    }

    private void tickReturn(LivingEntity owner)
    {
        Vec3 pull = owner.m_20182_().m_82520_(0, owner.m_20206_() * 0.6, 0);
        Vec3 toOwner = pull.m_82546_(this.m_20182_());
        // After 100 ticks of returning the ball gives up and vanishes with a burst at the owner,
        // so it cannot get stuck behind terrain.
        if (toOwner.m_82553_() < 0.8 || this.stateTicks > 100)
        {
            if (toOwner.m_82553_() >= 0.8 && this.m_9236_() instanceof ServerLevel server) BeriHelper.burst(server, pull, 6, 0.2);
            this.m_146870_();
            return;
        }

        // Catching is signalled once per ball, within 3.6 blocks of the owner.
        if (this.getKind() == Kind.CANNON && !this.caught && toOwner.m_82553_() < 3.5999999999999996)
        {
            this.caught = true;
            AbilityCapability.get(owner).map(d -> d.getEquippedAbility(CannonballAbility.INSTANCE.get())).ifPresent(ability -> ability.catchBack(owner));
        }

        Vec3 step = toOwner.m_82541_().m_82490_(Math.min(toOwner.m_82553_(), 0.6));
        // If blocked, try climbing over the obstacle instead.
        if (!this.step(step)) this.step(new Vec3(step.f_82479_ * 0.5, 0.6, step.f_82481_ * 0.5));
    }

    private boolean step(Vec3 delta)
    {
        Vec3 from = this.m_20182_();
        BlockHitResult block = this.m_9236_().m_45547_(new ClipContext(from, from.m_82549_(delta), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (block.m_6662_() == HitResult.Type.BLOCK) return false;
        this.m_146884_(from.m_82549_(delta));
        return true;
    }

    /** Moves by the current velocity, bouncing off blocks (bounciness 0 stops dead on impact). Returns true when it hit a block. */
    private boolean moveBouncing(double bounciness)
    {
        Vec3 from = this.m_20182_();
        Vec3 to = from.m_82549_(this.velocity);
        BlockHitResult block = this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (block.m_6662_() != HitResult.Type.BLOCK)
        {
            this.m_146884_(to);
            return false;
        }

        Direction face = block.m_82434_();
        Vec3 normal = Vec3.m_82528_(face.m_122436_());
        // Placed 0.15 off the hit face so the next clip does not start inside the block.
        this.m_146884_(block.m_82450_().m_82549_(normal.m_82490_(0.15)));
        if (bounciness > 0)
        {
            Vec3 motion = this.velocity;
            this.velocity = switch (face.m_122434_())
            {
                case X -> new Vec3(-motion.f_82479_ * bounciness, motion.f_82480_, motion.f_82481_);
                // A floor or ceiling hit also damps horizontal speed by 10%, so rolling balls slow
                // down.
                case Y -> new Vec3(motion.f_82479_ * 0.9, -motion.f_82480_ * bounciness, motion.f_82481_ * 0.9);
                case Z -> new Vec3(motion.f_82479_, motion.f_82480_, -motion.f_82481_ * bounciness);
            };
            // A weak upward rebound is zeroed so the ball rests on the floor rather than
            // jittering; resting does not count as a bounce.
            if (face == Direction.UP && Math.abs(this.velocity.f_82480_) < 0.15) this.velocity = new Vec3(this.velocity.f_82479_, 0, this.velocity.f_82481_);
            else { this.bounces++; this.thud(0.5F); }
        }
        else
        {
            this.velocity = Vec3.f_82478_;
        }
        return true;
    }

    private void thud(float volume)
    {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12470_, SoundSource.PLAYERS, volume, 0.8F + this.f_19796_.m_188501_() * 0.4F);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason)
    {
        if (this.ownerId != null)
        {
            Set<BeriBallEntity> mine = OUT.get(this.ownerId);
            // The owner's entry is dropped once empty so the index does not grow with past owners.
            if (mine != null && mine.remove(this) && mine.isEmpty()) OUT.remove(this.ownerId);
        }
        Set<BeriBallEntity> client = CLIENT_OUT.get(this.f_19804_.m_135370_(OWNER));
        if (client != null && client.remove(this) && client.isEmpty()) CLIENT_OUT.remove(this.f_19804_.m_135370_(OWNER));
        super.m_142687_(reason);
    }

    @Override
    public void m_6453_(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport)
    {
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        // The server position is reached over 3 client ticks; the given step count is ignored.
        this.lerpSteps = 3;
    }
}
