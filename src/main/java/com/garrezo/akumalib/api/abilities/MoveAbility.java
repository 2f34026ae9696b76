package com.garrezo.akumalib.api.abilities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.TechniqueSource;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;

/**
 * A rushing move: for its hold time the user dashes along its facing at its speed, striking
 * everyone it may fight within range of its body once (or only those in its path); the dash
 * cooldown starts when it ends. Subclasses hook the start, each tick and the end.
 */
public abstract class MoveAbility extends Ability {
    protected final ContinuousComponent continuousComponent;
    protected final DealDamageComponent dealDamageComponent;
    protected final HitTrackerComponent hitTrackerComponent;
    /** Finds the bodies around a point of the move. */
    protected final RangeComponent rangeComponent;
    /**
     * The rush direction is fixed when the move starts and stays the same even if the user turns.
     */
    private Vec3 heading = Vec3.f_82478_;

    protected MoveAbility(AbilityCore<? extends IAbility> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::startContinuityEvent)
                .addTickEvent(this::duringContinuity)
                .addEndEvent(this::endContinuityEvent);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.hitTrackerComponent = new HitTrackerComponent(this);
        this.rangeComponent = new RangeComponent(this);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.hitTrackerComponent,
                this.rangeComponent);
        this.addUseEvent((entity, ability) -> {
            if (this.continuousComponent.isContinuous()) {
                this.continuousComponent.stopContinuity(entity);
            } else {
                // The move also ends by itself after the hold time; using it again ends it early.
                this.continuousComponent.startContinuity(entity, this.getHoldTime());
            }
        });
    }

    /** Ticks the move lasts. */
    public int getHoldTime() {
        return 10;
    }

    /** How far past the user's body a strike reaches. */
    public float getRange() {
        return 1.5F;
    }

    public float getDashCooldown() {
        return 100.0F;
    }

    public float getDamage() {
        return 0.0F;
    }

    /** Blocks a tick the user rushes. */
    public double getSpeed() {
        return 1.0D;
    }

    public DamageSource getDamageSource(LivingEntity entity) {
        return TechniqueSource.of(entity, this.getCore());
    }

    /** Whether only those in the user's path are struck (rather than anyone in range). */
    protected boolean strikesInPath() {
        return false;
    }

    /** Called for each target struck. */
    public void onTargetHit(LivingEntity caster, LivingEntity target, float amount, DamageSource source) {
    }

    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // The hit list is cleared per rush, so each target is struck at most once per use.
        this.hitTrackerComponent.clearHits();
        this.heading = AkumaAim.facing(entity);
    }

    protected void duringContinuity(LivingEntity entity, IAbility ability) {
        // Only the server moves and strikes.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        double speed = this.getSpeed();
        Vec3 motion = entity.m_20184_();
        // Horizontal motion is set every tick from the heading at the given blocks per tick.
        // Vertical motion is kept, so falling and jumping go on.
        entity.m_20334_(this.heading.f_82479_ * speed, motion.f_82480_, this.heading.f_82481_ * speed);
        // The motion is marked as changed so the new velocity is sent on.
        entity.f_19864_ = true;
        float damage = this.getDamage();
        // With no damage the move is only a dash: nothing is looked up or struck.
        if (damage <= 0.0F) {
            return;
        }
        double reach = AkumaSize.reach(entity, this, this.getRange());
        float dealt = AkumaSize.damage(entity, this, damage);
        for (LivingEntity target : entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(reach),
                target -> target != entity && AkumaAim.mayFight(entity, target, this.getCore())
                        && (!this.strikesInPath() || AkumaAim.inPath(entity, target, this.heading, true))
                        && this.hitTrackerComponent.canHit(target))) {
            // Each target gets its own damage source.
            DamageSource source = this.getDamageSource(entity);
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, dealt, source)) {
                // onTargetHit follows only a hurt that landed.
                this.onTargetHit(entity, target, dealt, source);
            }
        }
    }

    protected void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // The cooldown starts however the rush ends, whether by time or by using it again.
        this.cooldownComponent.startCooldown(entity, this.getDashCooldown());
    }
}
