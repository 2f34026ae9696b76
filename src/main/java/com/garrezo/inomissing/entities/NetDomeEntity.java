/*
 * Throws a net that flies in an arc and then closes into a dome, which slows and pens in living
 * entities under it. It runs on the server only. The synced radius and throw offset drive both the
 * particles and the dome's size. From the closing tick on, each tick finds the entities the owner
 * may fight near the dome. Those that pass the height check get the dome's UUID in their
 * persistent data and are pulled back inside its reach. Removing the dome clears that tag from
 * entities still near it.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.amiami.AmiParticles;
import com.garrezo.inomissing.abilities.amiami.NetKind;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * A thrown net that closes into a dome. Once closed, living entities the owner may fight that
 * get under it are marked as caught, slowed and kept within its radius until the dome is gone.
 */
public class NetDomeEntity extends TransientEntity implements TraceableEntity {
    /**
     * Synced so the client can draw the dome at its size. It defaults to 4.0 until a radius is
     * set.
     */
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(NetDomeEntity.class,
            EntityDataSerializers.f_135029_);
    /**
     * Ticks spent in flight before the dome closes and starts catching.
     */
    public static final int CLOSE_TICKS = 4;
    /**
     * Peak height of the throw arc, in blocks, scaled by spawn size.
     */
    private static final float ARC = 4.0F;
    /**
     * Offset from the dome's position back to where it was thrown from. It is synced because the
     * flight path is computed from it.
     */
    private static final EntityDataAccessor<Vector3f> FROM = SynchedEntityData.m_135353_(NetDomeEntity.class,
            EntityDataSerializers.f_268676_);
    /**
     * Key of a UUID in an entity's persistent data. Only one UUID fits under it, so a second dome
     * that catches an entity takes it over from the first.
     */
    private static final String CAUGHT_TAG = "inomissing:net_dome";
    /** Extra distance beyond the radius searched for entities. */
    private static final double SEARCH_MARGIN = 10.0;
    /** How far below the dome's center an entity may stand and still count as under the net. */
    private static final double BELOW = 1.0;
    /** Up to this height above the center no line-of-sight check is needed. */
    private static final double ABOVE = 1.5;

    @Nullable private LivingEntity owner;
    /**
     * Kept so the owner can be looked up again as a player if the held entity object is removed.
     */
    @Nullable private UUID ownerId;
    /**
     * Together with owner, needed for the fight check. If either is null once the dome has closed,
     * the dome removes itself.
     */
    @Nullable private AbilityCore<?> core;
    /**
     * Ticks the closed dome lasts after CLOSE_TICKS.
     */
    private int hold;

    public NetDomeEntity(EntityType<? extends NetDomeEntity> type, Level level) {
        super(type, level);
        // The dome has no physics of its own and stays where it is placed.
        this.f_19794_ = true;
    }

    public NetDomeEntity(EntityType<? extends NetDomeEntity> type, Level level, Vec3 pos, float radius,
            int hold, @Nullable LivingEntity owner, @Nullable AbilityCore<?> core) {
        this(type, level);
        this.f_19804_.m_135381_(RADIUS, radius);
        this.hold = hold;
        this.owner = owner;
        // The UUID is taken at construction so a later re-lookup does not depend on the owner
        // object still being valid.
        this.ownerId = owner == null ? null : owner.m_20148_();
        this.core = core;
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS, 4.0F);
        this.f_19804_.m_135372_(FROM, new Vector3f());
    }

    public NetDomeEntity thrownFrom(Vec3 origin) {
        // Stores origin minus the dome's position, so the synced value is relative and flight()
        // can scale it down to zero.
        this.f_19804_.m_135381_(FROM, origin.m_82546_(this.m_20182_()).m_252839_());
        return this;
    }

    public Vec3 flight(float progress) {
        // Interpolates from the throw origin (progress 0) to the dome (progress 1), adding a sine
        // lift. At progress 0.5 with spawn size 1, the point is half the offset plus 4 blocks up.
        return new Vec3(this.f_19804_.m_135370_(FROM))
                .m_82490_(1.0F - progress)
                .m_82520_(0.0, ARC * AkumaSpawnSize.get(this) * Mth.m_14031_((float) Math.PI * progress), 0.0);
    }

    public float getRadius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    @Override
    @Nullable
    public Entity m_19749_() {
        // Returns the live owner field, which may have been swapped for a re-fetched player or
        // cleared in tick.
        return this.owner;
    }

    /** The radius grows while the net closes, then holds at full size. */
    public float getRadius(float partialTick) {
        // With radius 8 at tick 2 and partialTick 0, phase is 0.5 and the result is 8 * 0.35 =
        // 2.8. From tick 4 on, the full radius is returned.
        float phase = (this.f_19797_ + partialTick) / CLOSE_TICKS;
        return phase >= 1.0F ? this.getRadius() : this.getRadius() * (0.25F + 0.2F * phase);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // The last tick that still runs is CLOSE_TICKS + hold, so a hold of 20 means discarding on
        // tick 25.
        if (this.f_19797_ > CLOSE_TICKS + this.hold) {
            this.m_146870_();
            return;
        }
        // Particles run every tick, including in flight. Catching starts only at CLOSE_TICKS.
        this.particles((ServerLevel) this.m_9236_());
        if (this.f_19797_ < CLOSE_TICKS) {
            return;
        }
        // A removed owner is replaced by a living player with the same UUID, if one is in this
        // level. Otherwise the owner is dropped, which ends the dome below.
        if (this.owner != null && this.owner.m_213877_()) {
            Player live = this.ownerId == null ? null : this.m_9236_().m_46003_(this.ownerId);
            this.owner = live != null && live.m_6084_() ? live : null;
        }
        if (this.owner == null || this.core == null) {
            this.m_146870_();
            return;
        }
        LivingEntity owner = this.owner;
        AbilityCore<?> core = this.core;
        float radius = this.getRadius();
        Vec3 rim = this.m_20182_();
        // The extra margin lets entities a little outside reach still be found. Those already
        // caught can then be pulled back in.
        double search = radius + SEARCH_MARGIN;
        List<LivingEntity> candidates = this.m_9236_().m_6443_(LivingEntity.class,
                new AABB(rim, rim).m_82377_(search, search, search),
                e -> e != owner && AkumaAim.mayFight(owner, e, core));
        // The catch distance is the radius as adjusted by AkumaSpawnSize.reach. The same value is
        // used for both catching and the pull-back limit.
        float reach = (float) AkumaSpawnSize.reach(this, radius);
        for (LivingEntity entity : candidates) {
            this.keepInside(entity, rim, reach);
        }
    }

    private void particles(ServerLevel level) {
        float spawnSize = AkumaSpawnSize.get(this);
        if (this.f_19797_ < CLOSE_TICKS) {
            // Still in flight: threads trail along the throw arc.
            for (int i = 0; i < 2; i++) {
                // Two points half a tick apart along the arc: progress (tick)/4 and (tick +
                // 0.5)/4.
                AmiParticles.threads(level, this.m_20182_().m_82549_(
                        this.flight((this.f_19797_ + i * 0.5F) / CLOSE_TICKS)),
                        new Vec3(0.0, -0.05, 0.0), 1, NetKind.STICKY, spawnSize);
            }
            return;
        }
        float radius = this.getRadius() * spawnSize;
        // Runs once, on the exact closing tick.
        if (this.f_19797_ == CLOSE_TICKS) {
            // The net has just closed.
            AmiParticles.dust(level, this.m_20182_().m_82520_(0.0, 0.1, 0.0), 12, radius, spawnSize);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_12392_,
                    SoundSource.PLAYERS, 1.2F, 0.6F);
        } else if (this.f_19797_ % 3 == 0 && this.f_19797_ > CLOSE_TICKS + 3) {
            // Glue drips from around the top of the dome.
            double phase = this.f_19797_ * 2.1;
            AmiParticles.glue(level, this.m_20182_().m_82520_(Math.cos(phase) * radius * 0.5, radius * 0.9,
                    Math.sin(phase) * radius * 0.5), spawnSize);
        }
    }

    private boolean caughtBy(LivingEntity entity) {
        // True only if the tag exists and holds this dome's own UUID.
        return entity.getPersistentData().m_128403_(CAUGHT_TAG)
                && this.m_20148_().equals(entity.getPersistentData().m_128342_(CAUGHT_TAG));
    }

    /**
     * Whether an entity is under the net: standing near the dome's height, or higher up with a
     * clear line from the dome's center to its middle.
     */
    private boolean underTheNet(LivingEntity entity, Vec3 rim) {
        double dy = entity.m_20186_() - rim.f_82480_;
        // More than one block below the center never counts.
        if (dy < -BELOW) {
            return false;
        }
        if (dy < ABOVE) {
            return true;
        }
        Vec3 head = entity.m_20182_().m_82520_(0.0, entity.m_20206_() / 2.0, 0.0);
        // The ray starts half a block above the center and stops only on block colliders, ignoring
        // fluids. A miss means a clear line.
        return this.m_9236_().m_45547_(new ClipContext(rim.m_82520_(0.0, 0.5, 0.0), head,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    private void keepInside(LivingEntity entity, Vec3 rim, float reach) {
        Vec3 center = entity.m_20182_().m_82520_(0.0, entity.m_20206_() / 2.0, 0.0);
        Vec3 offset = center.m_82546_(rim);
        double distance = offset.m_82553_();
        // How far from the dome's center the entity may stay, allowing for its width.
        double limit = Math.max(0.5, reach - entity.m_20205_() / 2.0 - 0.3);
        boolean caught = this.caughtBy(entity);

        if (!caught) {
            // Catching needs both being within reach and passing the height check. Once caught,
            // both checks are skipped and only the tag matters.
            if (distance > reach || !this.underTheNet(entity, rim)) {
                return; // outside the dome and not caught yet
            }
            entity.getPersistentData().m_128362_(CAUGHT_TAG, this.m_20148_());
        }

        // Slowness amplifier 1 for 5 ticks, hidden. It is renewed every tick while the entity
        // stays caught.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 1, false, false, false));
        // The near-zero check also avoids dividing by a zero distance below.
        if (distance <= limit || distance < 1.0E-3) {
            return;
        }
        // Scales the offset onto the sphere of radius limit around the center, then lowers it by
        // half the entity's height to get a feet position.
        Vec3 pulledTo = rim.m_82549_(offset.m_82490_(limit / distance)).m_82492_(0.0, entity.m_20206_() / 2.0, 0.0);
        // The feet are placed at least as high as the pulled point. They also go no lower than the
        // lower of the current height and the dome's height.
        entity.m_6021_(pulledTo.f_82479_, Math.max(pulledTo.f_82480_, Math.min(entity.m_20186_(), rim.f_82480_)),
                pulledTo.f_82481_);
        Vec3 velocity = entity.m_20184_();
        Vec3 away = offset.m_82541_();
        // Only the outward component of motion is removed. With velocity (0.4, 0, 0) pointing
        // straight away, outward is 0.4 and the motion becomes zero; inward motion is kept.
        double outward = velocity.m_82526_(away);
        if (outward > 0.0) {
            entity.m_20256_(velocity.m_82546_(away.m_82490_(outward)));
        }
        // Marks the entity so its new motion is sent to the client.
        entity.f_19864_ = true;
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (!this.m_9236_().m_5776_()) {
            // Release everything this dome caught.
            float radius = this.getRadius();
            for (LivingEntity entity : this.m_9236_().m_45976_(LivingEntity.class,
                    this.m_20191_().m_82400_(radius + SEARCH_MARGIN + 4.0))) {
                if (this.caughtBy(entity)) {
                    entity.getPersistentData().m_128473_(CAUGHT_TAG);
                }
            }
        }
        super.m_142687_(reason);
    }

    @Override
    public boolean m_6783_(double distance) {
        // The argument is a squared distance, so the dome renders out to 96 blocks.
        return distance < 96.0 * 96.0;
    }
}
