package com.garrezo.inomissing.util;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * An ability cast by a gesture: play the gesture, and once the charge reaches its key tick, cast the attack.
 *
 * <p>The gesture animation runs for {@code poseTicks}; the cast fires when the charge of {@code keyTick} ends.
 */
public abstract class GestureCastAbility extends Ability {
    protected final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The end event fires the payload, so cast runs only when the charge completes, not on use.
     */
    protected final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::cast);

    private final AnimationId<? extends Animation<?, ?>> gesture;
    private final int poseTicks;
    private final float keyTick;

    protected GestureCastAbility(
        AbilityCore<? extends IAbility> core,
        AnimationId<? extends Animation<?, ?>> gesture,
        int poseTicks,
        float keyTick) {
        super(core);
        this.gesture = gesture;
        this.poseTicks = poseTicks;
        this.keyTick = keyTick;

        this.addUseEvent(this::onUseEvent);
    }

    /** The gesture to play: defaults to the constructor's, override for gestures that depend on who is using the ability. */
    protected AnimationId<? extends Animation<?, ?>> gesture(LivingEntity entity) {
        return this.gesture;
    }

    /** The payload, fired once the charge ends. */
    protected abstract void cast(LivingEntity entity, IAbility ability);

    /** Checked before the gesture starts (server side). */
    protected boolean mayStart(LivingEntity entity) {
        return true;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Starts only on the server, and a second use while charging is ignored so the gesture and
        // cast are never doubled.
        if (entity.m_9236_().m_5776_() || this.castComponent.isCharging()) return;
        if (!this.mayStart(entity)) return;

        // The animation and the charge start on the same tick, so keyTick counts from the start of
        // the gesture.
        this.animationComponent.start(entity, this.gesture(entity), this.poseTicks);
        this.castComponent.startCharging(entity, this.keyTick);
    }
}
