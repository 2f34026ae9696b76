package com.garrezo.inomissing.entities;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Mira Mira hand: pulls its target in toward the hand during the pull ticks, then is removed
 * once it reaches {@link #LIFE}.
 */
public class MiraHandEntity extends TransientEntity {

    /** Age in ticks at which the hand is removed. */
    public static final int LIFE = 14;
    /** The target is pulled from tick {@code PULL_FROM} (inclusive) to {@code PULL_TO} (exclusive). */
    public static final int PULL_FROM = 6;
    /**
     * Must stay at most LIFE, or the pull window would outlast the hand; with 6 and 10 the target
     * moves on ticks 6 through 9.
     */
    public static final int PULL_TO = 10;
    /**
     * Synced so the client can read the wielder's UUID as well; empty until the spawning
     * constructor sets it.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.m_135353_(MiraHandEntity.class, EntityDataSerializers.f_135041_);
    /** The pulled target's entity id. */
    private static final EntityDataAccessor<Integer> TARGET =
            SynchedEntityData.m_135353_(MiraHandEntity.class, EntityDataSerializers.f_135028_);

    /**
     * The hand ignores block collisions and gravity, so it stays exactly where it was placed.
     */
    public MiraHandEntity(EntityType<? extends MiraHandEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /** Spawned at {@code at}, facing {@code facing}, gripping {@code target}. */
    public MiraHandEntity(EntityType<? extends MiraHandEntity> type, Level level, UUID owner, Vec3 at,
                          Direction facing, LivingEntity target) {
        this(type, level);
        this.f_19804_.m_135381_(OWNER, Optional.of(owner));
        this.f_19804_.m_135381_(TARGET, target.m_19879_());
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        // Copying the yaw into the previous-yaw field keeps the first rendered frame from swinging
        // in from zero.
        this.m_146922_(facing.m_122435_());
        this.f_19859_ = this.m_146908_();
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER, Optional.empty());
        // Id 0 is the default; target() returns null whenever no loaded entity has the stored id.
        this.f_19804_.m_135372_(TARGET, 0);
    }

    /** The wielder's UUID, or {@code null}. */
    @Nullable
    public UUID owner() {
        return this.f_19804_.m_135370_(OWNER).orElse(null);
    }

    /** The pulled target, or {@code null} once it is gone. */
    @Nullable
    public LivingEntity target() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(TARGET)) instanceof LivingEntity loaded ? loaded : null;
    }

    /** The entity's interpolated chest point, at 65% of its height. */
    public static Vec3 chest(Entity foe, float partialTick) {
        // Interpolated with partialTick, so renderers get a smooth point between ticks, not the
        // last tick's position.
        return foe.m_20318_(partialTick).m_82520_(0.0, foe.m_20206_() * 0.65, 0.0);
    }
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server moves the target and removes the hand; clients just render the synced
        // state.
        if (this.m_9236_().m_5776_()) return;

        var target = this.target();
        // During the pull ticks, move the target part of the way toward the hand, never lowering it.
        if (target != null && target.m_6084_() && this.f_19797_ >= PULL_FROM && this.f_19797_ < PULL_TO) {
            // Aims so the target's mid-height lands on the hand, by lowering the goal by half the
            // target's height.
            Vec3 chestNow = this.m_20182_().m_82492_(0.0, target.m_20206_() * 0.5, 0.0);
            // The fraction grows as the window closes: 1/4, 1/3, 1/2, 1 on ticks 6 to 9, so each
            // step covers an even share of what is left and the last step ends at the hand.
            Vec3 pulled = target.m_20182_().m_165921_(chestNow, 1.0 / (PULL_TO - this.f_19797_));
            // Taking the larger of the new and current y keeps the pull from dragging the target
            // down.
            target.m_6021_(pulled.f_82479_, Math.max(pulled.f_82480_, target.m_20186_()), pulled.f_82481_);
        }

        // The hand is removed on the first tick its age reaches LIFE, after that tick's pull
        // check.
        if (this.f_19797_ >= LIFE) this.m_146870_();
    }

    @Override
    public AABB m_6921_() {
        return new AABB(this.m_20182_(), this.m_20182_()).m_82400_(3.0);
    }
}
