package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.miramira.ReflectionAbility;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Mira Mira reflection: an echo of the wielder that stands ahead of them along their facing
 * and follows them every tick; removed once the owner is gone, dead, or the reflection is down.
 */
public class MiraReflectEntity extends TransientEntity implements TraceableEntity {

    /** How far ahead of the wielder the echo stands, before size scaling. */
    private static final double AHEAD = 1.3;
    /** Lifetime of the reflection flash, in ticks. */
    public static final int FLASH_TICKS = 8;

    /** The owner's entity id. */
    private static final EntityDataAccessor<Integer> OWNER =
            SynchedEntityData.m_135353_(MiraReflectEntity.class, EntityDataSerializers.f_135028_);
    /** The {@code tickCount} at which the reflection flashed (for the render fade). */
    private static final EntityDataAccessor<Integer> FLASHED =
            SynchedEntityData.m_135353_(MiraReflectEntity.class, EntityDataSerializers.f_135028_);

    /**
     * No block collisions and no gravity, since the position is set by stand() every tick.
     */
    public MiraReflectEntity(EntityType<? extends MiraReflectEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public MiraReflectEntity(EntityType<? extends MiraReflectEntity> type, Level level, LivingEntity owner) {
        this(type, level);
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.stand(owner);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER, 0);
        // Setting it well in the past makes flash(partialTick) return 0 until flash() is called.
        this.f_19804_.m_135372_(FLASHED, -1000); // long ago: no flash until flash() is called
    }

    /** The wielder, as the entity's owner. */
    @Override
    @Nullable
    public Entity m_19749_() {
        return this.owner();
    }

    /** The wielder whose echo this is, or {@code null} once removed. */
    @Nullable
    public LivingEntity owner() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity living ? living : null;
    }

    /** Mark the moment the reflection flashes. */
    public void flash() {
        // Stores the game time, so the fade is measured from this tick on both sides.
        this.f_19804_.m_135381_(FLASHED, (int) this.m_9236_().m_46467_());
    }

    /** The flash intensity (1 just after {@link #flash()}, easing to 0 over {@link #FLASH_TICKS}). */
    public float flash(float partialTick) {
        // Ticks elapsed since the flash, counting partial ticks: 1 at 0 elapsed, 0.5 at 4, 0 after
        // 8.
        float left = ((int) this.m_9236_().m_46467_() + partialTick) - this.f_19804_.m_135370_(FLASHED);
        return (left < 0 || left > FLASH_TICKS) ? 0f : 1f - left / (float) FLASH_TICKS;
    }

    /** Places the echo at {@link #seenAt} for the owner, with the owner's yaw and level pitch. */
    private void stand(LivingEntity owner) {
        Vec3 at = this.seenAt(owner, 1f);
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        this.m_146922_(owner.m_146908_());
        // Pitch is held level, whatever the owner's pitch.
        this.m_146926_(0f);
    }

    /** The owner's yaw, interpolated. */
    public static float seenYaw(LivingEntity owner, float partialTick) {
        return Mth.m_14189_(partialTick, owner.f_19859_, owner.m_146908_());
    }

    /** The owner's interpolated position, pushed ahead along {@link #seenYaw} and raised by 0.1. */
    public Vec3 seenAt(LivingEntity owner, float partialTick) {
        // degrees to radians
        float yaw = seenYaw(owner, partialTick) * 0.017453292F;
        // The 1.3 base distance scaled by this entity's spawn size.
        double across = AkumaSpawnSize.reach(this, AHEAD);
        // For yaw 0 the offset is +z and for yaw 90 it is -x, the way the owner faces in a yaw
        // measured in degrees.
        return owner.m_20318_(partialTick).m_82520_(-Math.sin(yaw) * across, 0.1, Math.cos(yaw) * across);
    }

    @Override
    public void m_8119_() {
        // Previous position and yaw are saved before moving, so the renderer interpolates from
        // last tick's placement.
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        this.f_19859_ = this.m_146908_();
        super.m_8119_();

        LivingEntity owner = this.owner();
        if (owner != null && owner.m_6084_()) {
            // Runs on both sides, so the client places the echo itself and does not wait for
            // position updates.
            this.stand(owner); // follows the owner
        }

        // Server-side: removed once the owner is gone, dead, or the reflection is down.
        if (!this.m_9236_().m_5776_() && (owner == null || !owner.m_6084_() || !ReflectionAbility.isUp(owner))) {
            // Also removed when ReflectionAbility reports the reflection is no longer up for the
            // owner.
            this.m_146870_();
        }
    }

    @Override
    public AABB m_6921_() {
        // Wider vertically than horizontally, so the echo stays rendered while its origin is off
        // screen.
        return new AABB(this.m_20182_(), this.m_20182_()).m_82377_(1.5, 3.0, 1.5);
    }
}
