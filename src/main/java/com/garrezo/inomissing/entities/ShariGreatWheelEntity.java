/*
 * Rolls a wheel out along a direction until it has gone its set distance or is blocked, then
 * steers it back toward its owner each tick and removes it once it is within catching range. Each
 * server tick syncs the back flag, checks the owner and lifetime, moves one step with rollOut or
 * rollBack, then damages overlapping targets. On the client, the tick only adds the horizontal
 * distance moved to rolled. The synced data carries the diameter, the owner id and the back flag.
 * launch must run before the first server tick, because a null owner removes the wheel at once.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.sharishari.GreatWheelAbility;
import com.garrezo.inomissing.abilities.sharishari.ShariHelper;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Great Wheel: a wheel that rolls out along a direction, then rolls back to its owner, hurting
 * living entities it passes on each leg. Movement and damage run on the server; the client only
 * accumulates the distance moved to spin the wheel.
 */
public class ShariGreatWheelEntity extends Entity {
    private static final EntityDataAccessor<Float> DIAMETER = SynchedEntityData.m_135353_(
            ShariGreatWheelEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(
            ShariGreatWheelEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> BACK = SynchedEntityData.m_135353_(
            ShariGreatWheelEntity.class, EntityDataSerializers.f_135035_);

    private static final int CATCH_AHEAD = 4;
    /** Ticks after which the wheel is removed. */
    private static final int LIFE = 200;
    /** Height the wheel can step up per stride, as a fraction of its diameter. */
    private static final double CLIMB = 1.0 / 3.0;

    @Nullable
    private LivingEntity owner;
    /**
     * Step direction: each tick moves by way scaled by speed, so a step is speed blocks long only
     * when way has length 1. rollBack normalizes it, but launch stores it as given.
     */
    private Vec3 way = Vec3.f_82478_;
    private double speed;
    private double distance;
    /**
     * Counts speed once per outward step, so a climb or drop does not add to it.
     */
    private double travelled;
    private boolean back;
    /**
     * Makes sure GreatWheelAbility.braceFor is called at most once per wheel.
     */
    private boolean caught;
    /** Total distance rolled — read client-side as the spoke spin. */
    public float rolled;
    /**
     * One set per leg, so a target can be hit once going out and once more coming back.
     */
    private final Set<UUID> struckOut = new HashSet<>();
    private final Set<UUID> struckBack = new HashSet<>();

    public ShariGreatWheelEntity(EntityType<? extends ShariGreatWheelEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public void launch(LivingEntity owner, Vec3 start, Vec3 way, float diameter, double distance, double speed) {
        this.owner = owner;
        this.way = way;
        this.distance = distance;
        this.speed = speed;
        this.f_19804_.m_135381_(DIAMETER, diameter);
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.m_6210_();
        // Yaw is atan2(z, x) in degrees minus 90. For example, way (0, 0, 1) gives 90 − 90 = 0.
        this.m_7678_(start.f_82479_, start.f_82480_, start.f_82481_,
                (float) (Mth.m_14136_(way.f_82481_, way.f_82479_) * (180.0 / Math.PI)) - 90.0F, 0.0F);
    }

    public float diameter() {
        return this.f_19804_.m_135370_(DIAMETER);
    }

    public boolean back() {
        return this.f_19804_.m_135370_(BACK);
    }

    @Nullable
    public LivingEntity owner() {
        if (this.owner != null) return this.owner;
        // The owner field is set only by launch, so the client finds the owner through the synced
        // id. The default of -1 finds nothing and returns null.
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity entity ? entity : null;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        float diameter = this.diameter();
        // The default diameter of 4 gives a box 2.8 wide and 4 tall.
        return EntityDimensions.m_20395_(diameter * 0.7F, diameter);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (DIAMETER.equals(key)) this.m_6210_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            // Client: the horizontal distance moved drives the spin.
            this.rolled += (float) Math.sqrt((this.m_20185_() - this.f_19854_) * (this.m_20185_() - this.f_19854_)
                    + (this.m_20189_() - this.f_19856_) * (this.m_20189_() - this.f_19856_));
            return;
        }

        // Copied from the server-only field every tick so that back() reads the current leg on the
        // client.
        this.f_19804_.m_135381_(BACK, this.back);
        LivingEntity owner = this.owner;
        // The wheel is removed if the owner is gone, dead, in another level, or the wheel is older
        // than 200 ticks.
        if (owner == null || !owner.m_6084_() || owner.m_9236_() != level || this.f_19797_ > LIFE) {
            this.m_146870_();
            return;
        }

        if (!this.back) {
            this.rollOut();
        } else if (this.rollBack(owner)) {
            this.m_146870_();
            return;
        }
        this.grind(level, owner);
        if (this.f_19797_ % 4 == 0) {
            ShariHelper.sparks(level, this.m_20182_(), 6, (double) this.diameter() * 0.25);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11998_, SoundSource.PLAYERS, 1.2F, 0.6F);
        }
    }

    private void rollOut() {
        Vec3 ahead = this.m_20182_().m_82549_(this.way.m_82490_(this.speed));
        // A default diameter of 4 gives a step-up of about 1.33 blocks.
        double climb = this.diameter() * CLIMB; // the wheel steps up over what blocks it
        // Tries the spot straight ahead, then that spot raised by climb. If neither is free, the
        // wheel turns back without moving.
        Vec3 next = this.free(ahead) ? ahead
                : this.free(ahead.m_82520_(0.0, climb, 0.0)) ? ahead.m_82520_(0.0, climb, 0.0) : null;
        if (next == null) {
            this.back = true; // blocked: start rolling back
            return;
        }
        double drop = 0.25; // settle down in quarter-block steps
        // Each pass lowers the wheel a quarter block while the probe below is free. Total descent
        // never exceeds climb, so the wheel drops no more in one tick than it could step up.
        while (drop <= climb && this.free(next.m_82520_(0.0, -drop, 0.0))) {
            next = next.m_82520_(0.0, -0.25, 0.0);
            drop += 0.25;
        }

        this.m_146884_(next);
        this.travelled += this.speed;
        // For example, distance 20 at speed 1 turns back after 20 outward steps.
        if (this.travelled >= this.distance) this.back = true;
    }

    /** @return true once the wheel has come back into catching distance and should vanish */
    private boolean rollBack(LivingEntity owner) {
        Vec3 toHand = owner.m_20182_().m_82546_(this.m_20182_());
        // For example, an owner 0.6 wide and a diameter of 4 give a range of 2.0. The wheel
        // vanishes once it is within speed + 2.0.
        double catchRange = owner.m_20205_() + (double) this.diameter() * 0.35;
        if (toHand.m_82553_() <= this.speed + catchRange) return true;
        // Within five steps of the catch distance, the owner is braced once.
        if (!this.caught && toHand.m_82553_() <= this.speed * 5.0 + catchRange) {
            this.caught = true;
            GreatWheelAbility.braceFor(owner);
        }
        // Recomputed every tick, so the wheel homes in on an owner who is moving.
        this.way = toHand.m_82541_();
        this.m_146922_((float) (Mth.m_14136_(this.way.f_82481_, this.way.f_82479_) * (180.0 / Math.PI)) - 90.0F);
        this.m_146884_(this.m_20182_().m_82549_(this.way.m_82490_(this.speed)));
        return false;
    }

    /** Whether the wheel's box, slightly shrunk, is free of collisions at {@code at}. */
    private boolean free(Vec3 at) {
        // Shrinking the box by 0.05 on each side keeps surfaces that only touch the box from
        // counting as collisions.
        AABB box = this.m_6972_(Pose.STANDING).m_20393_(at).m_82406_(0.05);
        return this.m_9236_().m_45756_(this, box);
    }

    private void grind(ServerLevel level, LivingEntity owner) {
        Set<UUID> set = this.back ? this.struckBack : this.struckOut;
        for (LivingEntity target : level.m_6443_(LivingEntity.class, this.m_20191_(),
                candidate -> candidate != owner && AkumaAim.mayFight(owner, candidate, GreatWheelAbility.INSTANCE.get()))) {
            // add returns false for a target already hit on this leg, which skips it.
            if (!set.add(target.m_20148_())) continue;
            if (!AkumaAbilityHelper.openFrames(target)) continue;
            if (SizeRule.hurt(owner, GreatWheelAbility.INSTANCE.get(), target,
                    TechniqueSource.of(this, owner, GreatWheelAbility.INSTANCE.get()),
                    AkumaAbilityHelper.scaledDamage(14.0F))) {
                // The grind effect plays only when SizeRule.hurt reports that damage landed.
                ShariHelper.grind(level, target, 10);
            }
        }
    }

    @Override
    protected void m_8097_() {
        // Defaults: diameter 4, owner -1 for none, rolling outward.
        this.f_19804_.m_135372_(DIAMETER, 4.0F);
        this.f_19804_.m_135372_(OWNER, -1);
        this.f_19804_.m_135372_(BACK, false);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Returns false, and the tag methods above do nothing, so none of the server-only fields
        // are written to a tag.
        return false;
    }

    @Override
    public boolean m_142391_() {
        return !TransientEntity.arrives(this) && super.m_142391_();
    }
}
