package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.aroaro.AroHelper;
import com.garrezo.inomissing.abilities.aroaro.ArrowFistAbility;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Arrow Fist's ranged strike: after a short wait the fist travels out from its start along {@link #way()}
 * and lands once it has covered its set length, meets a block or reaches a foe, hurting and shoving the
 * foes around the landing spot. The judgement runs server-side only.
 */
public class AroFistEntity extends TransientEntity implements TraceableEntity {

    /** Tick at which the fist starts travelling. */
    private static final EntityDataAccessor<Integer> LAUNCH_AT = SynchedEntityData.m_135353_(AroFistEntity.class, EntityDataSerializers.f_135028_);
    /** Distance the fist travels before landing, in blocks. */
    private static final EntityDataAccessor<Float> LENGTH = SynchedEntityData.m_135353_(AroFistEntity.class, EntityDataSerializers.f_135029_);

    @Nullable private LivingEntity owner;
    /** Where the fist was cast; it travels out along {@link #way()} from here. */
    private Vec3 start = Vec3.f_82478_;
    private boolean landed;

    public AroFistEntity(EntityType<? extends AroFistEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public AroFistEntity(EntityType<? extends AroFistEntity> type, Level level, LivingEntity owner, Vec3 start, float yaw, float pitch, float length, int launchAt) {
        this(type, level);
        this.owner = owner;
        this.start = start;
        this.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
        this.m_146922_(yaw);
        this.m_146926_(pitch);
        this.f_19859_ = yaw;
        this.f_19860_ = pitch;
        this.f_19804_.m_135381_(LAUNCH_AT, launchAt);
        this.f_19804_.m_135381_(LENGTH, length);
    }

    @Override
    protected void m_8097_() {
        // Defaults: launch at tick 20 and a length of 30 blocks, used when no values were passed
        // to the constructor.
        this.f_19804_.m_135372_(LAUNCH_AT, 20);
        this.f_19804_.m_135372_(LENGTH, 30.0F);
    }

    public int getLaunchAt() {
        return (Integer)this.f_19804_.m_135370_(LAUNCH_AT);
    }

    public float getLength() {
        return (Float)this.f_19804_.m_135370_(LENGTH);
    }

    /** Where the fist was cast; it travels out along {@link #way()} from here. */
    public Vec3 start() {
        return this.start;
    }

    /** The direction the fist travels, from its pitch and yaw. */
    public Vec3 way() {
        return Vec3.m_82498_(this.m_146909_(), this.m_146908_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Reference check for the unset start: a fist made through the two-argument constructor
        // takes its position on the first tick as its start.
        if (this.start == Vec3.f_82478_) {
            this.start = this.m_20182_();
        }
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        LivingEntity owner = this.owner;
        // Once landed it is discarded on the next server tick, so each fist strikes only once.
        if (owner == null || !owner.m_6084_() || this.landed) {
            this.m_146870_();
            return;
        }

        // Negative until the launch tick; with the default launch tick of 20, ticks 0 to 19 are
        // waiting.
        int waiting = this.f_19797_ - this.getLaunchAt();
        if (waiting < 0) {
            // While waiting, every third tick it shows a strip at a random point along its path,
            // between 0 and its length from the start.
            if (this.f_19797_ % 3 == 0) {
                AroHelper.strips(level, start.m_82549_(way().m_82490_(level.m_213780_().m_188500_() * this.getLength())), 1, 0.2);
            }
            return;
        }

        /*
         * The fist moves one step ahead each tick; a block in the way stops it at the hit point. It lands
         * once it has covered its length, met a block or has a foe within reach of the step.
         */
        double step = 2.0 * AkumaSpawnSize.get(this);
        Vec3 vec = this.m_20182_();
        Vec3 vec1 = vec.m_82549_(this.way().m_82490_(step));
        // True when this step would reach or pass the set length, measured in a straight line from
        // the start.
        boolean blocked = vec.m_82554_(this.start) + step >= this.getLength();
        HitResult impact = level.m_45547_(new ClipContext(vec, vec1, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        double reach = AkumaSpawnSize.reach(this, 1.2);
        // Foes are looked for in the box swept by this step, widened by the reach, so a fast fist
        // cannot pass between them.
        boolean hurtable = !level.m_6443_(LivingEntity.class, new AABB(vec, vec1).m_82400_(reach),
            entity -> entity != owner && entity.m_6084_() && AkumaAim.mayFight(owner, entity, ArrowFistAbility.INSTANCE.get())).isEmpty();
        // A block hit cuts the step short, so the fist stops and lands at the block face instead
        // of passing through it.
        if (impact.m_6662_() != HitResult.Type.MISS) {
            vec1 = impact.m_82450_();
        }
        this.m_6034_(vec1.f_82479_, vec1.f_82480_, vec1.f_82481_);
        if (blocked || hurtable || impact.m_6662_() != HitResult.Type.MISS) {
            this.land(level, owner, vec1);
        }
    }

    /** The fist strikes: one AoE hit on the foes around the tip, plus the landing effects. */
    private void land(ServerLevel level, LivingEntity owner, Vec3 tip) {
        // Set before the hit so any later tick discards the fist instead of striking again.
        this.landed = true;
        double reach = AkumaSpawnSize.reach(this, 4.0);
        for (LivingEntity target : AroHelper.foesAround(owner, ArrowFistAbility.INSTANCE.get(), tip, reach)) {
            // Only foes that the hit actually landed on are shoved along the fist's direction.
            if (AroHelper.hurt(owner, ArrowFistAbility.INSTANCE.get(), target, 36.0F)) {
                AkumaMotion.shoveAlong(target, this.way(), 1.2, 0.5);
            }
        }
        AroHelper.ring(level, tip, reach);
        AroHelper.puff(level, tip, 20, reach * 0.5);
        AroHelper.strips(level, tip, 24, reach * 0.5);
        AroHelper.sound(level, tip, SoundEvents.f_11913_, 1.0F, 1.1F);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    /** The caster who fired it; null if it was not set. */
    @Nullable
    @Override
    public Entity m_19749_() {
        return this.owner;
    }
}
