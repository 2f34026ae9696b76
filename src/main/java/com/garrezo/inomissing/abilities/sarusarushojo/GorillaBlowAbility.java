package com.garrezo.inomissing.abilities.sarusarushojo;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Base for the Saru Saru no Mi: Shojo wind-up strikes. Before the wind-up the
 * user is put into a fitting form, and the given animation plays for the whole
 * hold. The strike itself lives on the subclasses.
 */
public abstract class GorillaBlowAbility extends WindUpStrikeAbility {

    protected final AnimationComponent animationComponent = new AnimationComponent(this);
    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final MorphComponent morphComponent = new MorphComponent(this);

    private final AnimationId<?> animation;
    /**
     * Kept for the animation length, because the animation component takes whole ticks.
     */
    private final float hold;

    protected GorillaBlowAbility(AbilityCore<? extends IAbility> core, float hold, int strikeTick, float cooldown, AnimationId<?> animation) {
        super(core, hold, strikeTick, cooldown);
        this.hold = hold;
        this.animation = animation;
        addComponents(this.animationComponent, this.morphComponent, this.dealDamageComponent, this.continuousComponent);
    }

    @Override
    protected boolean mayStart(LivingEntity entity) {
        // Form changes happen on the server only.
        if (!entity.m_9236_().m_5776_()) {
            // Falls back to the heavy morph for the strike when no form was set.
            if (!SaruHelper.ensureForm(entity)) {
                this.morphComponent.startMorph(entity, MissingMorphs.SARU_SHOJO_HEAVY.get());
            }
        }
        return true;
    }

    @Override
    protected void onStart(LivingEntity entity) {
        // The hold is cut to whole ticks, so a hold of 20.7 plays a 20-tick animation.
        this.animationComponent.start(entity, this.animation, (int) this.hold);
    }

    @Override
    protected boolean inForm(LivingEntity entity) { return SaruHelper.inForm(entity);}

    @Override
    protected void onEnd(LivingEntity entity) {
        // Only undoes the fallback morph this ability started; a form set by ensureForm stays.
        if (this.morphComponent.isMorphed()) {
            this.morphComponent.stopMorph(entity);
        }
        this.animationComponent.stop(entity);
    }
}
