package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.kyubukyubu.KyubuHelper;
import com.garrezo.inomissing.abilities.moamoa.MoaHelper;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * An air cube. It is held at a spot in front of its body until it is thrown,
 * then it flies forward until it strikes a block or anyone it may hit and bursts.
 */
public class KyubuAirCubeEntity extends TransientEntity implements TraceableEntity {

    /**
     * Entity id of the body that made the cube, synced so clients can find it; -1 when there is
     * none.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(KyubuAirCubeEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Set only on the server when the release countdown ends; clients read it to stop easing the
     * cube and start following server motion.
     */
    private static final EntityDataAccessor<Boolean> THROWN = SynchedEntityData.m_135353_(KyubuAirCubeEntity.class, EntityDataSerializers.f_135035_);
    /** The game tick the cube burst on, or -1 while it is still whole. */
    private static final EntityDataAccessor<Integer> BURST = SynchedEntityData.m_135353_(KyubuAirCubeEntity.class, EntityDataSerializers.f_135028_);

    /** How long the burst is shown before the entity is discarded. */
    public static final int BURST_TICKS = 2;

    /** Ticks the cube lingers after release before it begins to fly. */
    private static final int LEAVE_TICKS = 2;

    /**
     * Distances from the eye position, each scaled to the body's size: ahead, to the right and
     * downward.
     */
    private static final double FORWARD = 1.2;
    private static final double RIGHT = 0.55;
    private static final double BELOW = 0.75;

    /**
     * Unused by the shown code.
     */
    private static final double GLIDE = 0.5;
    /** Ticks it may fly before bursting on its own. */
    private static final int FLIGHT_TICKS = 50;

    /**
     * The body this cube was placed for, kept apart from the synced id so a cube whose id resolves
     * to another entity is dissipated.
     */
    @Nullable private LivingEntity body;
    @Nullable private AbilityCore<?> ability;
    private float damage;
    private float blast;
    private double blastRadius;
    private int flown;
    /** Ticks until the cube is let go and flies off, counted down from its release. */
    private int leaving;
    /**
     * Launch velocity worked out at release and held until the countdown ends; null until hurl is
     * called.
     */
    @Nullable private Vec3 leaveMotion;

    public KyubuAirCubeEntity(EntityType<? extends KyubuAirCubeEntity> type, Level level) {
        super(type, level);
        // The cube moves by setting its position directly, so it ignores block collision.
        this.f_19794_ = true;
    }

    /** Places a cube in front of and close to {@code body}'s torso. */
    public KyubuAirCubeEntity(EntityType<? extends KyubuAirCubeEntity> type, Level level, LivingEntity body) {
        this(type, level);
        this.f_19804_.m_135381_(OWNER, body.m_19879_());
        this.body = body;
        Vec3 anchor = place(body);
        this.m_6034_(anchor.f_82479_, anchor.f_82480_, anchor.f_82481_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER, -1);
        this.f_19804_.m_135372_(THROWN, false);
        this.f_19804_.m_135372_(BURST, -1);
    }

    public int getBurstTick() {
        return this.f_19804_.m_135370_(BURST);
    }

    @Nullable
    public LivingEntity getOwner() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity living ? living : null;
    }

    public boolean isThrown() {
        return this.f_19804_.m_135370_(THROWN);
    }

    /** Releases the cube so it flies off along {@code direction} after a short delay. */
    public void hurl(Vec3 direction, double speed, AbilityCore<?> ability, float damage, float blast, double blastRadius) {
        this.ability = ability;
        this.damage = damage;
        this.blast = blast;
        this.blastRadius = blastRadius;
        // Direction is normalised first, so speed alone sets distance per tick, e.g. (0, 0, 3) at
        // speed 1.5 gives (0, 0, 1.5).
        this.leaveMotion = direction.m_82541_().m_82490_(speed);
        this.leaving = LEAVE_TICKS;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // A burst cube only waits out its burst display; the server discards it once BURST_TICKS
        // have passed since the burst tick.
        if (this.getBurstTick() >= 0) {
            if (!this.m_9236_().m_5776_() && (int) this.m_9236_().m_46467_() - this.getBurstTick() >= BURST_TICKS) {
                this.m_146870_();
            }
            return;
        }

        // When the release countdown runs out, the stored launch motion is applied.
        if (!this.m_9236_().m_5776_() && this.leaving > 0 && --this.leaving == 0) {
            this.f_19804_.m_135381_(THROWN, true);
            this.m_20256_(this.leaveMotion);
            // Forces the new motion to be sent to clients on this tick.
            this.f_19812_ = true;
        }

        if (this.isThrown()) {
            if (!this.m_9236_().m_5776_()) {
                this.fly();
            }
            return;
        }

        LivingEntity owner = this.getOwner();
        // The held cube only lasts while its own body is alive and still has its power.
        if (!this.m_9236_().m_5776_() && (owner == null || owner != this.body || !owner.m_6084_() || KyubuHelper.powerCut(owner) || !KyubuHelper.hasFruit(owner))) {
            this.dissipate();
            return;
        }

        // Eases halfway towards the spot ahead of the body each tick.
        if (owner != null) {
            Vec3 anchor = place(owner);
            // Halfway each tick closes the gap to 1/2, 1/4, 1/8 of the first offset, so the cube
            // trails the body smoothly.
            Vec3 held = this.m_20182_().m_165921_(anchor, 0.5);
            this.m_6034_(held.f_82479_, held.f_82480_, held.f_82481_);
        }
    }

    /** Where a cube should sit in front of {@code entity}'s torso. */
    private static Vec3 place(LivingEntity entity) {
        // Degrees to radians; with the right vector taken as forward turned a quarter about Y,
        // both stay unit length.
        float yaw = entity.m_146908_() * 0.017453292F;
        Vec3 forward = new Vec3(-Mth.m_14031_(yaw), 0.0D, Mth.m_14089_(yaw));
        Vec3 right = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_);

        return entity.m_146892_()
                .m_82549_(forward.m_82490_(AkumaSpawnSize.around(entity, null, FORWARD)))
                .m_82549_(right.m_82490_(AkumaSpawnSize.around(entity, null, RIGHT)))
                .m_82520_(0.0D, -AkumaSpawnSize.around(entity, null, BELOW), 0.0D);
    }

    /** Moves the cube forward, bursting it on anything it strikes. */
    private void fly() {
        Vec3 from = this.m_20182_();
        Vec3 to = from.m_82549_(this.m_20184_());
        LivingEntity owner = this.getOwner();

        BlockHitResult block = this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (block.m_6662_() != HitResult.Type.MISS) {
            // Entities are searched only up to the block hit, so a cube cannot strike anyone
            // behind a wall.
            to = block.m_82450_();
        }

        // The search box is the cube's box swept by this tick's motion and widened by a
        // size-scaled reach.
        EntityHitResult hit = ProjectileUtil.m_37304_(this.m_9236_(), this, from, to,
                this.m_20191_().m_82369_(this.m_20184_()).m_82400_(AkumaSpawnSize.reach(this, 0.6D)),
                target -> target instanceof LivingEntity living && owner != null && this.ability != null && AkumaAim.mayFight(owner, living, this.ability));

        if (hit != null && hit.m_82443_() instanceof LivingEntity living) {
            if (owner != null && this.ability != null) {
                // Damage is applied only when both the owner and the ability are known; the burst
                // still happens either way.
                AkumaAbilityHelper.hurtBurst(living, ModDamageSources.getInstance().ability(this, owner, this.ability), SizeRule.damage(owner, this.ability, AkumaAbilityHelper.scaledDamage(this.damage)));
            }
            // The burst is centred at half the target's height.
            this.burst(living.m_20182_().m_82520_(0.0D, living.m_20206_() * 0.5D, 0.0D), living);
        } else if (block.m_6662_() != HitResult.Type.MISS) {
            // Backs off 0.4 blocks along the flight path so the burst sits outside the struck
            // block.
            this.burst(to.m_82546_(this.m_20184_().m_82541_().m_82490_(0.4D)), null);
        } else {
            this.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
            // Counts only open-air ticks, so the cube bursts on its own at the 51st tick without
            // hitting anything.
            if (++this.flown > FLIGHT_TICKS) {
                this.burst(this.m_20182_(), null);
            }
        }
    }

    /** Bursts the cube at {@code at}, blasting around it and marking the burst tick. */
    private void burst(Vec3 at, @Nullable LivingEntity direct) {
        LivingEntity owner = this.getOwner();
        if (owner != null && this.ability != null) {
            MoaHelper.burst(owner, this.ability, at, this.blastRadius, this.blast, direct);
        }

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            ParticleBursts.burst(serverLevel, MissingParticles.KYUBU_SHARD, at.f_82479_, at.f_82480_, at.f_82481_, 20,
                    this.blastRadius * 0.4D, this.blastRadius * 0.3D, this.blastRadius * 0.4D, 0.15D);
        }

        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        this.m_20256_(Vec3.f_82478_);
        // Recording the tick both stops further flight and starts the BURST_TICKS countdown to
        // removal.
        this.f_19804_.m_135381_(BURST, (int) this.m_9236_().m_46467_());
    }

    /** The cube dissolves into harmless wisps. */
    public void dissipate() {
        // The removed check keeps wisps from spawning twice for a cube already discarded.
        if (this.m_9236_() instanceof ServerLevel serverLevel && !this.m_213877_()) {
            ParticleBursts.burst(serverLevel, MissingParticles.KYUBU_AIR, this.m_20185_(), this.m_20186_() + 0.2D, this.m_20189_(), 8,
                    0.15D, 0.15D, 0.15D, 0.0D);
            this.m_146870_();
        }
    }

    @Override
    public void m_6453_(double x, double y, double z, float yaw, float pitch, int lerpSteps, boolean teleport) {
        // Client position updates are ignored while the cube is held, since the client places it
        // by easing after the owner itself.
        if (this.isThrown()) {
            super.m_6453_(x, y, z, yaw, pitch, lerpSteps, teleport);
        }
    }

    @Override
    @Nullable
    public Entity m_19749_() {
        return this.getOwner();
    }
}
