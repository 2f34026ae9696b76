package com.garrezo.akumalib.api.abilities;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.CombatHelper;

/**
 * Seizing a body and carrying it along: after an optional windup the user seizes the target it
 * finds (unless the target refuses the grip), holds it at the hold point each tick for the hold
 * time, and lets it go when used again, when the target slips too far away, or when the carrier
 * has taken enough damage for the target to escape. Both sides are told the seconds left.
 */
public abstract class CarryAbility extends Ability {
    /** Why a carry ended. */
    public enum End {
        /** The carrier used the ability again. */
        LET_GO,
        /** The carrier's ability let go by itself. */
        RELEASED,
        /** The hold time ran out. */
        TIME_UP,
        /** The body got too far from the carrier. */
        SLIPPED,
        /** The body broke free after the carrier was hurt enough. */
        ESCAPED,
        /** The body died, or left the carrier's level. */
        LOST
    }

    /** When a carried body breaks free. */
    public static final class Escape {
        private final float damage;

        private Escape(float damage) {
            this.damage = damage;
        }

        /** Breaks free once the carrier has taken this much damage since the seize. */
        public static Escape afterDamage(float damage) {
            return new Escape(damage);
        }

        /** Never breaks free. */
        public static Escape none() {
            // No finite damage total reaches infinity, so a carry with this escape never ends
            // ESCAPED.
            return new Escape(Float.POSITIVE_INFINITY);
        }

        public boolean escapes(float damageTaken) {
            // The damage taken is healthAtSeize minus the carrier's m_21223_ value now, so healing
            // during the carry lowers it. Example: afterDamage(6), 20 at the seize and 13 now
            // gives 7, which escapes.
            return damageTaken >= this.damage;
        }
    }

    protected final ContinuousComponent continuousComponent;
    /** Plays the carrier's holding and throwing poses. */
    protected final AnimationComponent animationComponent;
    /** Deals the blows the carrier lands on the carried body. */
    protected final DealDamageComponent dealDamageComponent;
    @Nullable
    private LivingEntity target;
    private float healthAtSeize;
    /**
     * -1 means no windup is pending; 0 or more is the ticks left before the seize.
     */
    private int windupLeft = -1;
    /**
     * Set to the cause just before stopping; carryEnd reads it and resets it, so an end the
     * component reaches by itself is reported as TIME_UP.
     */
    private End ending = End.TIME_UP;

    protected CarryAbility(AbilityCore<? extends IAbility> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::carryTick)
                .addEndEvent(this::carryEnd);
        this.animationComponent = new AnimationComponent(this);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.addComponents(this.continuousComponent, this.animationComponent, this.dealDamageComponent);
        this.addUseEvent(this::onUse);
        this.addTickEvent(this::windupTick);
    }

    /** Whether the body is guarding itself (a raised shield): a guarded blow pushes harder. */
    public static boolean isGuarding(LivingEntity entity) {
        return CombatHelper.isShieldBlocking(entity) || CombatHelper.isGuardBlocking(entity);
    }

    @Nullable
    public LivingEntity getCarried() {
        return this.target;
    }

    /** The body carried now, or null. */
    @Nullable
    public LivingEntity carried() {
        return this.target;
    }

    /** Whether the body slips any grip now: blocking with a shield or a guard, dodging, or logia-intangible. */
    public static boolean refusesGrab(LivingEntity entity) {
        return CombatHelper.isShieldBlocking(entity) || CombatHelper.isGuardBlocking(entity)
                || CombatHelper.isDodging(entity) || CombatHelper.isLogiaBlocking(entity);
    }

    protected abstract float getHoldTime();

    protected abstract float getCooldown();

    /** How far the body may get from its hold point before it slips away. */
    protected double getLostDistance() {
        return 4.0D;
    }

    protected abstract Escape getEscape();

    /** The body to seize, or null when there is none. */
    @Nullable
    protected abstract LivingEntity findTarget(LivingEntity entity);

    /** Where the body is held. */
    protected abstract Vec3 holdPoint(LivingEntity entity, LivingEntity target);

    protected abstract void onSeized(LivingEntity entity, LivingEntity target);

    protected abstract void onCarryTick(LivingEntity entity, LivingEntity target, int ticks);

    protected abstract void onCarryEnd(LivingEntity entity, @Nullable LivingEntity target, End how);

    protected abstract Component carrierLine(LivingEntity entity, LivingEntity target, int seconds);

    protected abstract Component carriedLine(LivingEntity entity, LivingEntity target, int seconds);

    /** Ticks between the use and the seize. */
    protected int getWindup() {
        return 0;
    }

    /** Whether the body refuses the grip (it is not seized). */
    protected boolean isRefused(LivingEntity entity, LivingEntity target) {
        return false;
    }

    /** Lets the carried body go. */
    protected void release(LivingEntity entity) {
        this.end(entity, End.RELEASED);
    }

    private void end(LivingEntity entity, End how) {
        // Acts only while a carry runs, so a second end in the same tick keeps the first cause.
        if (this.continuousComponent.isContinuous()) {
            this.ending = how;
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Using again while carrying lets go; using during a windup is ignored.
        if (this.continuousComponent.isContinuous()) {
            this.end(entity, End.LET_GO);
            return;
        }
        if (this.windupLeft >= 0) {
            return;
        }
        // With a windup the seize waits for windupTick.
        if (this.getWindup() > 0) {
            this.windupLeft = this.getWindup();
            return;
        }
        this.seize(entity);
    }

    private void windupTick(LivingEntity entity, IAbility ability) {
        if (this.windupLeft < 0 || entity.m_9236_().m_5776_()) {
            return;
        }
        // Post-decrement: a windup of 3 seizes on the fourth tick event that sees it. The count is
        // set back to -1 before seizing, so a failed seize leaves no windup pending.
        if (this.windupLeft-- <= 0) {
            this.windupLeft = -1;
            this.seize(entity);
        }
    }

    private void seize(LivingEntity entity) {
        LivingEntity found = this.findTarget(entity);
        // No target, or a refused grip, starts no carry but a 10-tick cooldown; a player is told
        // which of the two it was.
        if (found == null || this.isRefused(entity, found)) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_(found == null ? "ability.akumalib.needs_target" : "ability.akumalib.refused"), true);
            }
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        this.target = found;
        // Taken from the carrier, not the target: escapes count what the carrier loses.
        this.healthAtSeize = entity.m_21223_();
        this.ending = End.TIME_UP;
        this.onSeized(entity, found);
        // Continuity starts last, so the first tick event finds the target set and onSeized done.
        this.continuousComponent.startContinuity(entity, this.getHoldTime());
    }

    private void carryTick(LivingEntity entity, IAbility ability) {
        LivingEntity held = this.target;
        if (held == null || entity.m_9236_().m_5776_()) {
            return;
        }
        // Checks run LOST, then ESCAPED, then SLIPPED; the first that holds ends the carry for
        // this tick.
        if (!held.m_6084_() || held.m_9236_() != entity.m_9236_()) {
            this.end(entity, End.LOST);
            return;
        }
        if (this.getEscape().escapes(this.healthAtSeize - entity.m_21223_())) {
            this.end(entity, End.ESCAPED);
            return;
        }
        Vec3 point = this.holdPoint(entity, held);
        // Measured against the new hold point before the body is moved, so a hold point that jumps
        // more than getLostDistance() (4 by default) in one tick also ends the carry as SLIPPED.
        if (held.m_20182_().m_82554_(point) > this.getLostDistance()) {
            this.end(entity, End.SLIPPED);
            return;
        }
        held.m_6021_(point.f_82479_, point.f_82480_, point.f_82481_);
        held.m_20256_(Vec3.f_82478_);
        held.f_19789_ = 0.0F;
        held.f_19864_ = true;
        int ticks = (int) this.continuousComponent.getContinueTime();
        this.onCarryTick(entity, held, ticks);
        // onCarryTick may have ended the carry, for example by release; then no lines are sent.
        if (!this.continuousComponent.isContinuous()) {
            return;
        }
        // Seconds left, rounded up and never below 0. Example: hold time 100 and 41 ticks in gives
        // ceil(59 / 20) = 3.
        int seconds = Math.max(0, (int) Math.ceil((this.getHoldTime() - ticks) / 20.0F));
        if (entity instanceof Player carrier) {
            carrier.m_5661_(this.carrierLine(entity, held, seconds), true);
        }
        if (held instanceof Player carried) {
            carried.m_5661_(this.carriedLine(entity, held, seconds), true);
        }
    }

    private void carryEnd(LivingEntity entity, IAbility ability) {
        LivingEntity held = this.target;
        // Cleared before onCarryEnd, so getCarried() is already null there; the body is passed in
        // as held.
        this.target = null;
        End how = this.ending;
        this.ending = End.TIME_UP;
        this.onCarryEnd(entity, held, how);
        // The cooldown starts on every end, whatever the cause.
        this.cooldownComponent.startCooldown(entity, this.getCooldown());
    }
}
