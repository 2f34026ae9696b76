package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.inomissing.abilities.gorugoru.GoruGold;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.IFlexibleSizeProjectile;

/**
 * <p>A Goru gold spike. It strikes the first body it hits and is spent; when it
 * is removed for good it drops its gold, at the point where it struck or, if it
 * hit nothing, just behind where it ended up.</p>
 *
 * <p>Its collision box scales with {@code size}, which is synced to the client
 * in the spawn data.</p>
 */
public class GoruSpikeProjectile extends RealDamageProjectile implements IFlexibleSizeProjectile {

    private static final int MAX_LIFE = 30;
    private static final double GIRTH = 0.30;

    /** The amount of gold dropped on removal (0 = none). */
    private int gold;
    /** Size multiplier, at least 1. */
    private float size = 1.0F;
    /** Where the spike struck — the gold is dropped at this point on the target. */
    private @Nullable Vec3 landed;

    public GoruSpikeProjectile(EntityType<? extends GoruSpikeProjectile> type, Level level) {
        super(type, level);
    }

    public GoruSpikeProjectile(EntityType<? extends GoruSpikeProjectile> type, Level level,
                               LivingEntity thrower, IAbility ability, float realDamage,
                               int gold, float initialSize) {
        super(type, level, thrower, ability, realDamage);
        this.gold = gold;
        this.setSize(initialSize);
        this.setDamage(0);
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0.005F);

        this.addEntityHitEvent(100, result -> {
            LivingEntity owner = this.getOwner();
            LivingEntity hit = firstBody(result);
            if (hit != null) {
                // Gold point is the middle of the target's height, not its feet.
                this.landed = hit.m_20182_().m_82520_(0, hit.m_20206_() * 0.5, 0);
                this.strike(owner, hit);
                // Spent on the hit; the gold drops at the struck point on removal.
                this.m_146870_();
            }
        });
    }

    /* ------------------------------------------------------------------ */
    /*  Size / gold management                                              */
    /* ------------------------------------------------------------------ */

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        super.writeSpawnData(buffer);
        // Must stay in the same order as readSpawnData reads it.
        buffer.writeFloat(this.size);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buffer) {
        super.readSpawnData(buffer);
        this.setSize(buffer.readFloat());
    }

    public void setSize(float size) {
        // Sizes below 1 are raised to 1; collision box side is 0.30 times the size.
        this.size = Math.max(1.0F, size);
        this.setEntityCollisionSize(GIRTH * this.size, GIRTH * this.size, GIRTH * this.size);
    }

    public float getSize() {
        return this.size;
    }

    /* ------------------------------------------------------------------ */
    /*  Removal-driven gold drop                                            */
    /* ------------------------------------------------------------------ */

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (this.gold > 0
                && reason.m_146965_()
                && this.m_9236_() instanceof ServerLevel level) {
            // Without a hit point, step back one girth against the motion so the
            // gold drops just behind the spike's final position.
            Vec3 vel = this.m_20184_();
            // A near-still spike has no direction to step back along, so it drops in place.
            Vec3 back = vel.m_82556_() > 1.0e-4 ? vel.m_82541_().m_82490_(GIRTH) : Vec3.f_82478_;
            Vec3 spawnAt = this.landed != null ? this.landed : this.m_20182_().m_82546_(back);
            GoruGold.drop(level, spawnAt, this.gold, this.getOwner());
            // Cleared so a repeated removal call drops nothing more.
            this.gold = 0;
        }
        super.m_142687_(reason);
    }
}
