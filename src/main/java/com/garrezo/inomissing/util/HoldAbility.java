package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.Holds;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.akumalib.util.SizeScale;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;

/**
 * An ability that takes a living thing in hand and does something to it for as long as the grab lasts.
 *
 * <p>The use event only picks the target and starts the continuous window; carrying and acting on the held body happen in the
 * window's ticks.
 *
 * <p>Subclasses say what to take ({@link #target}), how long to hold it ({@link #holdTime}), what to do each tick
 * ({@link #carryTo} + {@link #onHold}), and when the hold fails ({@link #holds}). The window ends with the hold time, by release,
 * or when either side dies.
 */
public abstract class HoldAbility extends Ability {
    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this)
        .addStartEvent(this::onStart)
        .addTickEvent(this::onTick)
        .addEndEvent(this::onEnd);
    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    private final float cooldown;
    private final String noTarget;
    private final boolean missCooldown;
    private final boolean moreBodies;

    /** The held body, while the window runs. */
    @Nullable
    protected LivingEntity held;

    /** Other bodies taken along with the held one; they ride the carry. */
    private final SizeGrabs.Held others = new SizeGrabs.Held();
    /**
     * Counts the beats already given in this window; reset in onStart so each window paces from
     * zero.
     */
    private int beats;

    protected HoldAbility(
        AbilityCore<? extends HoldAbility> builder,
        float cooldown,
        String noTarget) {
        // The short form lets the class add its own components, starts a cooldown on a miss and
        // takes other bodies along.
        this(builder, cooldown, noTarget, false, true, true);
    }

    /**
     * @param manualComponents true when the subclass adds the components itself
     * @param missCooldown     whether a miss starts a short cooldown
     * @param moreBodies       whether other bodies caught with the target are taken along
     */
    protected HoldAbility(
        AbilityCore<? extends HoldAbility> builder,
        float cooldown,
        String noTarget,
        boolean manualComponents,
        boolean missCooldown,
        boolean moreBodies) {
        super(builder);
        this.cooldown = cooldown;
        this.noTarget = noTarget;
        this.missCooldown = missCooldown;
        this.moreBodies = moreBodies;

        // Subclasses that pass true must add the continuous and damage components themselves, or
        // the window never runs.
        if (!manualComponents) {
            this.addComponents(this.continuousComponent, this.dealDamageComponent);
        }

        this.addUseEvent(this::onUseEvent);
    }

    /** The nearest entity along the look that fits the (size-scaled) reach and height limits. */
    @Nullable
    public static LivingEntity inFront(LivingEntity entity, AbilityCore<?> core, double baseReach, double baseArea) {
        boolean scaled = !AkumaSize.isExempt(core);
        // Reach scales with size unless the core is exempt; the look trace itself still uses the
        // unscaled reach, so a larger scaled reach only loosens the distance filter.
        double reach = scaled ? baseReach * AkumaSize.factorOf(AkumaSize.playSize(entity), AkumaSize.Family.REACH) : baseReach;
        // The height limit never shrinks below its base, since the form factor is floored at 1.
        double area = scaled ? baseArea * Math.max(1.0F, SizeScale.outsideForm(entity)) : baseArea;
        return (LivingEntity) AkumaAim.alongLook(entity, baseReach, 1, core).stream()
            .filter(e -> e.m_20206_() <= area + 0.01
                && e.m_20270_(entity) <= reach + e.m_20205_() / 2 + entity.m_20205_() / 2)
            .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
            .orElse(null);
    }

    /** What the cast is aimed at; null = nothing there, a miss. */
    @Nullable
    protected abstract LivingEntity target(LivingEntity entity);

    /** How long the grab lasts. */
    protected abstract float holdTime(LivingEntity entity, LivingEntity target);

    /** Whether the hold still holds; the window ends when it doesn't. */
    protected abstract boolean holds(LivingEntity entity);

    /** Where to carry the target (null = let go). */
    @Nullable
    protected abstract Vec3 carryTo(LivingEntity entity, LivingEntity target);

    /** The per-tick action on the held body. */
    protected abstract void onHold(LivingEntity entity, LivingEntity target, ServerLevel level);

    /** Extra permission on the cast. */
    protected boolean mayTake(LivingEntity entity) {
        return true;
    }

    /** Called when the hold window starts. */
    protected void onHoldStart(LivingEntity entity) {
    }

    /** Called when the hold window ends, with the body that was held (if any). */
    protected void onHoldEnd(LivingEntity entity, @Nullable LivingEntity target) {
    }

    /** Let go mid-window. */
    public void release(LivingEntity entity) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    /** Beat pacing for strikes: true once for every {@code interval} ticks the window has run. */
    protected boolean beat(int interval) {
        // Example with interval 10: true at continue time 10, 20, 30, and false in between; each
        // true advances the beat count by one.
        if (this.continuousComponent.getContinueTime() < (this.beats + 1) * interval) return false;
        ++this.beats;
        return true;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Using the ability again while holding lets go instead of grabbing anew.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (entity.m_9236_().m_5776_() || !this.mayTake(entity)) return;

        final LivingEntity target = this.target(entity);
        if (target == null) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_(this.noTarget), true);
            }

            if (this.missCooldown) {
                // A miss gets a fixed short cooldown rather than the full one, so a failed grab
                // can be retried soon.
                this.cooldownComponent.startCooldown(entity, 10);
            }

            return;
        }

        // The target is stored before the window starts, because onStart and the first tick read
        // it.
        this.held = target;
        if (this.moreBodies) this.others.take(entity, this.getCore(), target);
        this.continuousComponent.startContinuity(entity, this.holdTime(entity, target));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.beats = 0;
        this.onHoldStart(entity);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // All carrying and actions run on the server only.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        final LivingEntity target = this.held;
        // The window ends on the first tick where either side is dead, the target is gone, or the
        // subclass says the hold failed.
        if (target == null || !target.m_6084_() || !entity.m_6084_() || !this.holds(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        final Vec3 carryTo = this.carryTo(entity, target);
        // A null destination or a failed carry both release the target.
        if (carryTo == null || !Holds.carry(entity, target, carryTo)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Other bodies are moved after the held one, so they follow its new position.
        this.others.tick(entity, target);
        this.onHold(entity, target, level);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        final LivingEntity target = this.held;
        // Cleared before the hook runs, so a later tick or use cannot see a stale body; the hook
        // still receives it as a parameter.
        this.held = null;
        this.onHoldEnd(entity, target);
        this.others.release();
        // The full cooldown starts on every end, whether by time, release or death.
        this.cooldownComponent.startCooldown(entity, this.cooldown);
    }
}
