package com.garrezo.inomissing.util;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;

import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Wraps an ability goal with its own start check. When the mob's target is a monster, the
 * ability is used only while the mob is alive, not a baby, not in an event and not hand-bound;
 * otherwise the wrapped goal's own check decides. The wrapped goal's flags are copied onto this
 * goal, and every other hook delegates to it.
 */
public final class BeastAbilityGoal extends Goal {

    private final Mob mob;
    private final AbilityWrapperGoal<Mob, ?> inner;

    public BeastAbilityGoal(Mob mob, AbilityWrapperGoal<Mob, ?> inner) {
        this.mob = mob;
        this.inner = inner;
        // Copying the flags makes this goal claim the same controls, so the goal selector excludes
        // the same conflicting goals.
        this.m_7021_(inner.m_7684_());
    }

    /** The wrapped ability goal. */
    public AbilityWrapperGoal<Mob, ?> inner() {
        return this.inner;
    }

    @Override
    public boolean m_8036_() {
        //target is not a monster: the wrapped goal decides
        if (!(this.mob.m_5448_() instanceof Monster)) {
            // Against non-monsters the wrapped goal's own start check decides, with none of the
            // extra conditions below.
            return this.inner.m_8036_();
        }
        //alive, adult, not in an event, and not bound by an effect that blocks swings
        if (!this.mob.m_6084_() || this.mob.m_6162_() || this.mob.m_21023_(ModEffects.IN_EVENT.get())) {
            return false;
        }
        // Any active effect that binds the hands and blocks swings stops the ability.
        for (MobEffectInstance inst : this.mob.m_21220_()) {
            if (inst.m_19544_() instanceof IBindHandsEffect bind && bind.isBlockingSwings()) {
                return false;
            }
        }
        // The monster-target path calls the wrapper's own check and the ability's canUse directly
        // instead of the inner start method.
        return this.inner.canUseWrapper() && !this.inner.getAbility().canUse(this.mob).isFail();
    }

    @Override
    public boolean m_8045_() { return this.inner.m_8045_(); }

    @Override
    public boolean m_6767_() { return this.inner.m_6767_(); }

    @Override
    public void m_8056_() { this.inner.m_8056_(); }

    @Override
    public void m_8041_() { this.inner.m_8041_(); }

    @Override
    public boolean m_183429_() { return this.inner.m_183429_(); }

    @Override
    public void m_8037_() { this.inner.m_8037_(); }
}
