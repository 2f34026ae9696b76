package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.shimashima.IslandArmAbility;
import com.garrezo.inomissing.abilities.shimashima.IslandHandAbility;
import com.garrezo.inomissing.abilities.shimashima.ShimaHelper;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * A stone arm or hand rising from the ground: it can smash an area ahead of it, or grab an entity
 * (or a boat with its passengers) and throw it.
 *
 * Pose convention: strike and grab start their pose at {@code Math.max(tickCount, 10)}, so the
 * pose clock ({@link #swing}) never starts below zero.
 */
public class ShimaArmEntity extends ShimaRockEntity {
    /**
     * The pose and its start tick are synced so clients compute swing from their own tick count.
     */
    private static final EntityDataAccessor<Integer> POSE = SynchedEntityData.m_135353_(ShimaArmEntity.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> POSE_START = SynchedEntityData.m_135353_(ShimaArmEntity.class,
            EntityDataSerializers.f_135028_);
    /** Entity id of the held entity, or -1. */
    private static final EntityDataAccessor<Integer> HELD = SynchedEntityData.m_135353_(ShimaArmEntity.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> SMALL = SynchedEntityData.m_135353_(ShimaArmEntity.class,
            EntityDataSerializers.f_135035_);

    public static final int POSE_IDLE = 0;
    public static final int POSE_STRIKE = 1;
    public static final int POSE_GRAB = 3;

    /** Distance ahead of the arm where a strike lands, before scaling. */
    public static final double REACH = 5.7;
    /** Length of the strike pose, in ticks. */
    public static final int STRIKE_TICKS = 14;
    /**
     * Ticks after the strike pose ends before the arm goes idle. A strike started at tick 10 goes
     * idle at tick 29.
     */
    private static final int STRIKE_REST = 5;
    /** Tick of the smash within the strike pose. */
    private static final int STRIKE_HIT = 13;
    /** Length of the grab pose, in ticks. */
    public static final int GRAB_TICKS = 8;
    /** Hold point offsets: forward, to the side, and up from the limb's position, before scaling. */
    private static final double HOLD_FORWARD = 6.16;
    private static final double HOLD_SIDE = 0.93;
    private static final double HOLD_UP = 2.26;
    /** Horizontal distance from the limb to the hold point. */
    public static final double HOLD_REACH = Math.hypot(HOLD_FORWARD, HOLD_SIDE);
    /**
     * The hold point's angle off the facing is atan2(0.93, 6.16), about 8.6 degrees. HOLD_REACH is
     * about 6.23.
     */
    public static final float HOLD_TURN = (float) Math.toDegrees(Math.atan2(HOLD_SIDE, HOLD_FORWARD));

    /** Health of a full-size limb. */
    public static final float HEALTH = 30.0F;
    /** Cost charged when a full-size limb is broken. */
    public static final float BROKEN = 0.15F;
    /** Cooldown added to the limb abilities when a full-size limb is broken. */
    private static final float BROKEN_COOLDOWN = 300.0F;
    /** Scale of a small limb. */
    public static final float SMALL_BIGNESS = 0.3F;
    private static final float SMALL_HEALTH = 8.0F;

    /**
     * NaN means no ground height was given. land then uses the height of the point ahead of the
     * arm.
     */
    private double strikeY = Double.NaN;
    private float strikeDamage;
    private double strikeRadius;
    /** Entities this strike already hit. */
    private Set<UUID> struck = new HashSet<>();
    /** Tick after which the held entity is released. */
    private int holdUntil;
    /** Where the seized entity was when grabbed; it is moved from here toward the hold point. */
    private Vec3 seized = Vec3.f_82478_;
    /** Set once this limb has grabbed something. */
    private boolean hand;
    /** Tick at which the limb sinks home, or -1. */
    private int sinkAt = -1;
    /** Ability the strike belongs to, recorded for damage attribution. */
    @Nullable
    private AbilityCore<?> core;

    public ShimaArmEntity(EntityType<? extends ShimaArmEntity> type, Level level) {
        super(type, level);
    }

    /** Call before {@link #raise} — shrinks the limb and its health. */
    public void makeSmall() {
        this.f_19804_.m_135381_(SMALL, true);
    }

    public boolean isSmall() {
        return this.f_19804_.m_135370_(SMALL);
    }

    /** {@link #raise} plus the ability the limb is answering for. */
    public void raiseBy(LivingEntity owner, Vec3 facing, float scale, AbilityCore<?> core) {
        // The core is set after raise. Without a core, a strike deals nothing and a throw only
        // shoves.
        this.raise(owner, facing, scale);
        this.core = core;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(POSE, POSE_IDLE);
        this.f_19804_.m_135372_(POSE_START, 0);
        this.f_19804_.m_135372_(HELD, -1);
        this.f_19804_.m_135372_(SMALL, false);
    }

    @Override
    protected float bigness() {
        return this.isSmall() ? SMALL_BIGNESS : 1.0F;
    }

    @Override
    protected float maxHealth() {
        // A small limb has 8 against 30, times lifeTimes.
        return (this.isSmall() ? SMALL_HEALTH : HEALTH) * this.lifeTimes();
    }

    @Override
    protected float brokenCost() {
        // Breaking a small limb costs nothing.
        return this.isSmall() ? 0.0F : BROKEN;
    }

    /** Render bounds stretched over the arm's reach. */
    @Override
    public AABB m_6921_() {
        // The box is stretched REACH * scale along the facing, 5.7 blocks at scale 1, so the arm
        // still renders while its base is off screen.
        return this.m_20191_().m_82369_(this.facing().m_82490_(REACH * this.scale())).m_82400_(2.0 * this.scale());
    }

    public int pose() {
        return this.f_19804_.m_135370_(POSE);
    }

    /** Progress through the current pose, from 0 to 1. */
    public float swing(float partialTick) {
        int pose = this.pose();
        float length = pose == POSE_STRIKE ? STRIKE_TICKS : pose == POSE_GRAB ? GRAB_TICKS : 1.0F;
        // A strike started at tick 10, read at tick 17 with no partial tick, gives 7/14 = 0.5.
        // Idle uses length 1, so it reaches 1 one tick after it starts.
        return Mth.m_14036_((this.f_19797_ - this.f_19804_.m_135370_(POSE_START) + partialTick) / length, 0.0F, 1.0F);
    }

    public boolean holds() {
        return this.f_19804_.m_135370_(HELD) >= 0;
    }

    @Nullable
    public Entity held() {
        int id = this.f_19804_.m_135370_(HELD);
        Entity entity = id >= 0 ? this.m_9236_().m_6815_(id) : null;
        // Any other entity under the id reads as null. holds() is still true, so the next tick
        // releases it.
        if (entity instanceof LivingEntity || entity instanceof Boat) return entity;
        return null;
    }

    private void setPose(int pose, int start) {
        this.f_19804_.m_135381_(POSE, pose);
        this.f_19804_.m_135381_(POSE_START, start);
    }

    /** Ground height the next strike lands at. */
    public void strikeAt(double groundY) {
        this.strikeY = groundY;
    }

    /** Start a smash; damage lands on the ground point at {@link #STRIKE_HIT}. */
    public void strike(float damage, double reach) {
        this.strike(damage, reach, new HashSet<>());
    }

    /** As {@link #strike}, against a shared set so several limbs hit each target only once. */
    public void strike(float damage, double reach, Set<UUID> already) {
        this.struck = already;
        this.strikeDamage = damage;
        this.strikeRadius = reach;
        // The start tick is never below 10, so the smash at start + 13 lands no earlier than tick
        // 23.
        this.setPose(POSE_STRIKE, Math.max(this.f_19797_, 10));
    }

    /** Grab {@code target} for {@code hold} ticks. */
    public void grab(Entity target, int hold) {
        target.m_8127_(); // the grabbed entity dismounts
        this.hand = true;
        this.seized = target.m_20182_();
        this.f_19804_.m_135381_(HELD, target.m_19879_());
        // Counted from the same floored tick as the pose. A grab at tick 3 with hold 40 releases
        // after tick 50.
        this.holdUntil = Math.max(this.f_19797_, 10) + hold;
        // Starting four ticks early puts swing at 4/8 = 0.5 on the grab tick.
        this.setPose(POSE_GRAB, Math.max(this.f_19797_, 10) - 4); // the fist was closing while it rose
    }

    /** Throw the held entity along {@code way}. A held boat is broken and its passengers are thrown. */
    public void throwHeld(Vec3 way, float damage) {
        Entity held = this.held();
        // The hold is cleared first, so the entity is let go even when there is no owner or
        // nothing to throw.
        this.f_19804_.m_135381_(HELD, -1);
        this.setPose(POSE_IDLE, this.f_19797_);
        LivingEntity owner = this.owner();
        if (held == null || owner == null) return;

        List<LivingEntity> crew = new ArrayList<>();
        if (held instanceof Boat boat) {
            // Riders are collected before the boat is emptied and removed, so they are still
            // thrown.
            for (Entity rider : boat.m_20197_()) {
                if (rider instanceof LivingEntity living) crew.add(living);
            }
            boat.m_20153_();
            // Drop the boat as an item when the game rule allows entity drops.
            if (this.m_9236_() instanceof ServerLevel level && level.m_46469_().m_46207_(GameRules.f_46137_)) {
                boat.m_19998_(boat.m_38369_());
            }
            boat.m_146870_();
        } else if (held instanceof LivingEntity living) {
            crew.add(living);
        }

        for (LivingEntity target : crew) {
            // Damage needs a recorded core and a fight the owner may start. Every rider is shoved
            // either way.
            if (this.core != null && AkumaAim.mayFight(owner, target, this.core)) {
                AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(owner, this.core),
                        SizeRule.damage(owner, this.core, AkumaAbilityHelper.scaledDamage(damage)));
            }
            // The shove scales with the limb. A small limb at 0.3 gives 0.66 forward and 0.12 up.
            AkumaMotion.shoveAlong(target, way.m_82541_(), 2.2 * this.scale(), 0.4 * this.scale());
        }
        ShimaHelper.sound(this.m_9236_(), owner, this.holdPoint(), SoundEvents.f_12317_, 1.4F, 0.6F);
    }

    /** Let go of the held entity without throwing it. */
    public void release() {
        this.f_19804_.m_135381_(HELD, -1);
        this.setPose(POSE_IDLE, this.f_19797_);
    }

    /** Whether this limb has grabbed something. */
    public boolean isHand() {
        return this.hand;
    }

    /** Schedule the limb to sink eight ticks from now, unless it is already scheduled. */
    public void sinkSoon() {
        // A repeated call does not push back an existing sink tick.
        if (this.sinkAt < 0) this.sinkAt = this.f_19797_ + 8;
    }

    /** Where a held entity hangs. */
    public Vec3 holdPoint() {
        Vec3 facing = this.facing();
        // Facing turned 90 degrees in the horizontal plane. Facing (1, 0, 0) gives side (0, 0, 1).
        Vec3 side = new Vec3(-facing.f_82481_, 0.0, facing.f_82479_);
        return this.m_20182_()
                .m_82549_(facing.m_82490_(HOLD_FORWARD * this.scale()))
                .m_82549_(side.m_82490_(HOLD_SIDE * this.scale()))
                .m_82520_(0.0, HOLD_UP * this.scale(), 0.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Poses, strikes and holds advance only on the server and stop once the limb is removed.
        if (this.m_9236_().m_5776_() || this.m_213877_()) return;

        // A due sink takes priority over any strike or hold in progress.
        if (this.sinkAt >= 0 && this.f_19797_ >= this.sinkAt) {
            this.crumble();
            return;
        }

        // The strike lands, then after a short rest the arm returns to idle and sinks.
        if (this.pose() == POSE_STRIKE && this.f_19797_ == this.f_19804_.m_135370_(POSE_START) + STRIKE_HIT) {
            this.land();
        }
        if (this.pose() == POSE_STRIKE && this.f_19797_ >= this.f_19804_.m_135370_(POSE_START) + STRIKE_TICKS + STRIKE_REST) {
            this.setPose(POSE_IDLE, this.f_19797_);
            this.sinkSoon();
        }

        Entity held = this.held();
        // A null held() with HELD still set falls through to release below.
        if (!this.holds()) return;
        if (held == null || !held.m_6084_() || this.f_19797_ > this.holdUntil) {
            this.release();
            return;
        }

        // Move the held entity from where it was seized toward the hold point, only if it fits there.
        float walk = this.swing(0.0F);
        // The point is lowered by half the entity's height so its middle hangs at the hold point.
        Vec3 point = this.holdPoint().m_82492_(0.0, held.m_20206_() * 0.5, 0.0);
        // Smoothstep gives 0.5 at 0.5 and 0.15625 at 0.25, easing both ends of the move.
        float eased = walk * walk * (3.0F - 2.0F * walk); // smoothstep ease
        Vec3 target = this.seized.m_165921_(point, eased);
        held.m_20256_(Vec3.f_82478_);
        held.f_19789_ = 0.0F; // no fall distance builds up while held
        // If the box does not fit at the target, the entity stays put this tick and is tried again
        // at the next step.
        if (this.m_9236_().m_45756_(held, held.m_20191_().m_82383_(target.m_82546_(held.m_20182_())))) {
            // A player's position follows its client, so a player is moved through its connection.
            // Other entities are set directly.
            if (held instanceof ServerPlayer player) {
                player.f_8906_.m_9774_(target.f_82479_, target.f_82480_, target.f_82481_, player.m_146908_(), player.m_146909_());
            } else {
                held.m_6021_(target.f_82479_, target.f_82480_, target.f_82481_);
            }
        }
    }

    /** Deals the strike's damage around the ground point ahead of the arm. */
    private void land() {
        LivingEntity owner = this.owner();
        if (owner == null || this.core == null || !(this.m_9236_() instanceof ServerLevel level)) return;

        Vec3 center = this.m_20182_().m_82549_(this.facing().m_82490_(REACH * this.scale()));
        double ledgerY = Double.isNaN(this.strikeY) ? center.f_82480_ : this.strikeY;
        Vec3 point = new Vec3(center.f_82479_, ledgerY, center.f_82481_);
        float amount = AkumaAbilityHelper.scaledDamage(this.strikeDamage);

        // The box is max(3 * scale, 2) tall, so a small limb still reaches 2 up and down. Only
        // players and mobs within the radius plus half their width count.
        for (LivingEntity target : level.m_6443_(LivingEntity.class,
                new AABB(point, point).m_82377_(this.strikeRadius, Math.max(3.0 * this.scale(), 2.0), this.strikeRadius),
                candidate -> candidate != owner && (candidate instanceof Player || candidate instanceof Mob)
                        && candidate.m_20182_().m_82554_(point) <= this.strikeRadius + candidate.m_20205_() / 2.0
                        && AkumaAim.mayFight(owner, candidate, this.core))) {
            // The id is recorded before hurting, so a target whose hit fails is not retried by any
            // limb sharing the set.
            if (!this.struck.add(target.m_20148_())) continue;
            if (!AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(owner, this.core),
                    SizeRule.damage(owner, this.core, amount))) continue;
            Vec3 from = target.m_20182_().m_82546_(point).m_82542_(1.0, 0.0, 1.0);
            // A target standing on the point has no horizontal offset and is pushed along the
            // facing instead.
            Vec3 way = from.m_82556_() > 1.0E-4 ? from.m_82541_() : this.facing();
            AkumaMotion.shoveAlong(target, way, 0.8 * this.scale(), 0.3 * this.scale());
        }

        // Particles take the block half a block below the point, the ground under the strike.
        BlockPos pos = BlockPos.m_274561_(point.f_82479_, point.f_82480_ - 0.5, point.f_82481_);
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, level.m_8055_(pos)),
                point.f_82479_, point.f_82480_ + 0.2, point.f_82481_,
                (int) (60.0F * this.scale()), this.strikeRadius * 0.5, 0.3, this.strikeRadius * 0.5, 0.15);
        if (this.isSmall()) {
            ShimaHelper.sound(level, owner, point, SoundEvents.f_12446_, 1.0F, 0.7F);
            return;
        }
        BeastFx.puff(level, point.f_82479_, point.f_82480_ + 0.4, point.f_82481_, this.tint(),
                (int) (6.0F * this.scale()), this.strikeRadius * 0.5, 1.2F * this.scale());
        ShimaHelper.sound(level, owner, point, SoundEvents.f_11913_, 1.0F, 0.6F);
    }

    /** Breaking a full-size limb adds cooldown to the owner's equipped arm and hand abilities. */
    @Override
    protected void onBroken(LivingEntity owner) {
        // Any hold is dropped first, including for small limbs, which then skip the cooldown.
        this.release();
        if (this.isSmall()) return;

        AbilityCapability.get(owner).ifPresent(data -> {
            AbilityCore<?>[] limbs = {IslandArmAbility.INSTANCE.get(), IslandHandAbility.INSTANCE.get()};
            for (AbilityCore<?> limb : limbs) {
                IAbility ability = data.getEquippedAbility(limb);
                if (ability != null) addCooldown(owner, ability, BROKEN_COOLDOWN);
            }
        });
    }

    /** Push an ability's cooldown out by {@code amount}, preserving what it already owed. */
    public static void addCooldown(LivingEntity owner, IAbility ability, float amount) {
        ability.getComponent(ModAbilityComponents.COOLDOWN.get()).ifPresent(component -> {
            // With 100 owed and 300 added, the cooldown restarts at 400.
            float owed = component.isOnCooldown() ? component.getCooldown() : 0.0F;
            component.stopCooldown(owner);
            component.startCooldown(owner, owed + amount);
        });
    }

    /** The limb sinks now, releasing anything it holds. */
    @Override
    public void crumble() {
        this.release();
        super.crumble();
    }
}
