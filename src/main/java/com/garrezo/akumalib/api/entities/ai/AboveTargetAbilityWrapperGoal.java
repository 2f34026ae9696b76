/*
 * Gates an ability on position. The goal may start only when the mob has a living target within
 * reach plus half the target's width horizontally, at least minDrop below the mob, and the ability
 * reports it can be used; starting uses it once.
 */
package com.garrezo.akumalib.api.entities.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

/** An NPC uses the ability when it is above its target: within the reach across, and at least the drop higher. */
public class AboveTargetAbilityWrapperGoal<A extends IAbility> extends AbilityWrapperGoal<Mob, A> {
    private float reach = 2.0F;
    private float minDrop = 2.0F;

    public AboveTargetAbilityWrapperGoal(Mob entity, AbilityCore<A> core) {
        super(entity, core);
    }

    public AboveTargetAbilityWrapperGoal<A> setReach(float reach) {
        this.reach = reach;
        return this;
    }

    public AboveTargetAbilityWrapperGoal<A> setMinDrop(float minDrop) {
        this.minDrop = minDrop;
        return this;
    }

    @Override
    public boolean canUseWrapper() {
        LivingEntity target = this.entity.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        double dx = target.m_20185_() - this.entity.m_20185_();
        double dz = target.m_20189_() - this.entity.m_20189_();
        double across = Math.sqrt(dx * dx + dz * dz);
        // Drop is the mob's height minus the target's, so with the default 2 a mob at y 70 fires
        // at a target at y 68 or lower but not at y 69.
        double drop = this.entity.m_20186_() - target.m_20186_();
        A ability = this.getAbility();
        return ability != null && across <= this.reach + target.m_20205_() / 2.0D && drop >= this.minDrop
                && ability.canUse(this.entity).isSuccess();
    }

    @Override
    public void startWrapper() {
        A ability = this.getAbility();
        if (ability != null) {
            ability.use(this.entity);
        }
    }
}
