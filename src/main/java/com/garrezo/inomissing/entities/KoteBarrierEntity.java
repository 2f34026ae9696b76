/*
 * Keeps a wall standing at a set position and yaw, and while turnsBack is set it reflects hostile
 * projectiles that pass through its plane. The server tick first removes the wall once its owner
 * is missing, dead or in another level, or once its age passes life. It then tests each nearby
 * projectile against a vertical plane through the wall's position, facing its yaw. A hit calls
 * Shots.turnBack and then flash, which stamps the synced game time and plays a sound. place can
 * move and re-aim the wall between ticks.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.Shots;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A flat wall that stays for {@code life} ticks while its owner lives. When {@code turnsBack} is set it
 * turns hostile projectiles that meet its plane back on their shooter, flashing on each deflection.
 */
public class KoteBarrierEntity extends TransientEntity implements TraceableEntity {

    /**
     * Synced game time of the last deflection; clients can compare it with the level's game time to
     * time the flash.
     */
    private static final EntityDataAccessor<Integer> FLASH_AT = SynchedEntityData.m_135353_(KoteBarrierEntity.class,
            EntityDataSerializers.f_135028_);

    /**
     * Half-width and half-height of the wall; with 0.3 added, it goes through AkumaSpawnSize.reach
     * to give the lateral and vertical limits of the hit test.
     */
    private static final double HALF = 1D;
    /**
     * Distance from the plane, passed through AkumaSpawnSize.reach, within which a projectile
     * counts as crossing even if it stays on one side this tick.
     */
    private static final double NEAR = 0.6D;

    @Nullable
    private LivingEntity owner;
    private int life = 100;
    private boolean turnsBack;

    public KoteBarrierEntity(EntityType<? extends KoteBarrierEntity> type, Level level) {
        super(type, level);
        // Disables block collision and gravity so the wall stays exactly where it is positioned.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public KoteBarrierEntity(EntityType<? extends KoteBarrierEntity> type, Level level, LivingEntity owner,
            Vec3 center, float yaw, int life, boolean turnsBack) {
        this(type, level);
        this.owner = owner;
        this.life = life;
        this.turnsBack = turnsBack;
        this.m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
        this.m_146922_(yaw);
        // Setting the previous yaw as well keeps the first rendered frame from turning in from a
        // yaw of zero.
        this.f_19859_ = yaw;
    }

    @Override
    protected void m_8097_() {
        // The -100 default keeps lastFlash well behind the current game time until the first
        // deflection.
        this.f_19804_.m_135372_(FLASH_AT, -100);
    }

    public int lastFlash() {
        return this.f_19804_.m_135370_(FLASH_AT);
    }

    public void flash() {
        // Game time is cast to int to fit the synced integer.
        this.f_19804_.m_135381_(FLASH_AT, (int) this.m_9236_().m_46467_());
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12089_, SoundSource.PLAYERS, 0.4F, 1.8F);
    }

    /** Moves and re-aims the existing wall. */
    public void place(Vec3 center, float yaw) {
        this.m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
        this.m_146922_(yaw);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Removal and deflection run on the server only; clients just run the base tick.
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // Example: with life 100, the wall is removed on the first tick its age reads 101.
        if (this.owner == null || !this.owner.m_6084_() || this.owner.m_9236_() != this.m_9236_() || this.f_19797_ > this.life) {
            this.m_146870_();
            return;
        }
        if (!this.turnsBack) {
            return; // without turnsBack the wall only shows; it stops nothing
        }

        Vec3 center = this.m_20182_();
        // Horizontal unit vector for the yaw at zero pitch, used as the wall's normal; for yaw 0
        // it is (0, 0, 1).
        Vec3 forward = net.minecraft.world.phys.Vec3.m_82498_(0, this.m_146908_());
        // Horizontal perpendicular to forward, running along the wall's face; for forward (0, 0,
        // 1) it is (-1, 0, 0).
        Vec3 side = new Vec3(-forward.f_82481_, 0, forward.f_82479_);

        // Only projectiles within 2 blocks of the center on every axis, and accepted by
        // Shots.hostile for the owner, are tested.
        for (Projectile projectile : this.m_9236_().m_6443_(Projectile.class,
                new AABB(center, center).m_82400_(2D), shot -> Shots.hostile(this.owner, shot))) {
            Vec3 rel = projectile.m_20182_().m_82546_(center);
            // Position after one more tick of the projectile's current motion, taken relative to
            // the center.
            Vec3 ahead = projectile.m_20182_().m_82549_(projectile.m_20184_()).m_82546_(center);
            // A change of sign in the distance along forward means the shot passes through the
            // plane this tick. Example: with forward (0, 0, 1), an offset z of -0.8 and a velocity
            // z of 1.5 give -0.8 and then 0.7, so the shot crosses.
            boolean crossing = Math.signum(rel.m_82526_(forward)) != Math.signum(ahead.m_82526_(forward))
                    || Math.abs(rel.m_82526_(forward)) <= AkumaSpawnSize.reach(this, NEAR);
            // The lateral offset along side and the vertical offset from the center must both be
            // within the reach of HALF plus 0.3, so the wall is centered on its position in both
            // directions.
            boolean insideWall = Math.abs(rel.m_82526_(side)) <= AkumaSpawnSize.reach(this, HALF + 0.3D)
                    && Math.abs(rel.f_82480_) <= AkumaSpawnSize.reach(this, HALF + 0.3D);
            if (crossing && insideWall) {
                Shots.turnBack(projectile, this.owner);
                // Flashes once for each deflected projectile, so several shots in one tick play
                // several sounds.
                this.flash();
            }
        }
    }

    @Override
    @Nullable
    public Entity m_19749_() {
        return this.owner;
    }
}
