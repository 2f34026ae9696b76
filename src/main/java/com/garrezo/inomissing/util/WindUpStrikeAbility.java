package com.garrezo.inomissing.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DisableComponent;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Strike at the wind-up point, not the release.
 *
 * useEvent → windUp → strike at {@link #strikeAt} ticks in → linger out to {@link #length}.
 *
 * The blow fires once the continuity time reaches the wind-up point. {@link #windUp} is
 * checked every tick; while it returns false the strike is held, and it is delivered on a
 * later tick once it returns true. Leaving the form stops the continuity.
 */
public abstract class WindUpStrikeAbility extends Ability {

    protected final ContinuousComponent continuousComponent;

    private final float length;

    private final int strikeAt;

    private final float cooldown;

    private boolean struck;

    protected WindUpStrikeAbility(AbilityCore<? extends IAbility> core, float length, int strikeAt, float cooldown) {
        this(core, length, strikeAt, cooldown, false);
    }

    protected WindUpStrikeAbility(AbilityCore<? extends IAbility> core, float length, int strikeAt, float cooldown,
                                  boolean multitasked) {
        super(core);

        this.length = length;
        this.strikeAt = strikeAt;
        this.cooldown = cooldown;
        this.continuousComponent = new ContinuousComponent(this, multitasked)
                .addTickEvent(this::onTick)
                .addEndEvent((entity, ability) -> {
                    this.onEnd(entity);

                    this.cooldownComponent.startCooldown(entity, this.cooldown(entity));
                });

        this.addUseEvent(this::onUseEvent);
    }

    /** Whether {@code entity} currently holds the form this ability belongs to. */
    protected abstract boolean inForm(LivingEntity entity);

    /** Deliver the blow. Called once per use, at the wind-up point, on the server side. */
    protected abstract void strike(LivingEntity entity, ServerLevel level);

    /** Gate checks evaluated when the ability is used. */
    protected boolean mayStart(LivingEntity entity) {
        return true;
    }

    /** Fired when the wind-up starts. */
    protected void onStart(LivingEntity entity) {
    }

    /**
     * Runs every tick until the blow is delivered. The blow is only delivered if this returns
     * true at or after the wind-up point — return false to hold the charge.
     */
    protected boolean windUp(LivingEntity entity, ServerLevel level) {
        return true;
    }

    /** Fired when the continuity ends, before the cooldown starts. */
    protected void onEnd(LivingEntity entity) {
    }

    /** Total hold time in ticks. */
    protected float length(LivingEntity entity) {
        return this.length;
    }

    /** Cooldown started at the end of the hold. */
    protected float cooldown(LivingEntity entity) {
        return this.cooldown;
    }

    /** Strike delay in ticks. */
    protected int strikeAt(LivingEntity entity) {
        return this.strikeAt;
    }

    /** Re-checks the strike gate before a late blow lands: alive, in form, not disabled. */
    protected final boolean mayStrikeLate(LivingEntity entity) {
        return entity.m_6084_()
                && this.inForm(entity)
                && !this.getComponent(ModAbilityComponents.DISABLE.get()).map(DisableComponent::isDisabled).orElse(false);
    }

    protected final boolean struck() {
        return this.struck;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while already continuous does nothing, so the wind-up cannot be restarted
        // mid-hold.
        if (this.continuousComponent.isContinuous() || !this.mayStart(entity)) {
            return;
        }

        // Reset only here, so each use delivers at most one strike.
        this.struck = false;

        this.continuousComponent.startContinuity(entity, this.length(entity));

        this.onStart(entity);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) {
            return;
        }

        if (!this.inForm(entity)) {
            // Leaving the form stops the continuity, which runs the end event and so starts the
            // cooldown.
            this.continuousComponent.stopContinuity(entity);

            return;
        }

        // windUp runs before the time check, so it is called every tick until the strike,
        // including before the wind-up point.
        if (this.struck || !this.windUp(entity, level) || this.continuousComponent.getContinueTime() < this.strikeAt(entity)) {
            return;
        }

        // Set before strike so the blow cannot repeat if strike itself triggers another tick.
        this.struck = true;

        this.strike(entity, level);
    }
}
