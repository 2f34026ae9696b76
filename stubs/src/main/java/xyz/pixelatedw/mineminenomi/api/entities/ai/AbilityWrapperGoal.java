// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal (plain: an NPC goal that uses one of the mob's abilities; the goal hooks call the wrapper methods).
package xyz.pixelatedw.mineminenomi.api.entities.ai;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

public abstract class AbilityWrapperGoal<E extends Mob, A extends IAbility> extends Goal {
    protected final E entity;
    private final AbilityCore<A> core;
    @Nullable
    private A ability;

    public AbilityWrapperGoal(E entity, AbilityCore<A> core) {
        this.entity = entity;
        this.core = core;
    }

    public AbilityCore<A> getCore() {
        return this.core;
    }

    /** The mob's own instance of the ability; it is given (equipped) to the mob when it has none. */
    public A getAbility() {
        IAbilityData data = AbilityCapability.get(this.entity).orElse(null);
        if (data == null) {
            if (this.ability == null) {
                this.ability = this.core.createAbility();
            }
            return this.ability;
        }
        A owned = data.getEquippedOrPassiveAbility(this.core);
        if (owned == null) {
            owned = this.ability != null ? this.ability : this.core.createAbility();
            data.addUnlockedAbility(this.core);
            if (data.getEquippedOrPassiveAbility(this.core) == null) {
                data.addEquippedAbility(owned);
            }
            owned = data.getEquippedOrPassiveAbility(this.core);
        }
        this.ability = owned;
        return owned;
    }

    public boolean canUseWrapper() {
        return false;
    }

    public boolean canContinueToUseWrapper() {
        return false;
    }

    public void startWrapper() {
    }

    public void tickWrapper() {
    }

    public void stopWrapper() {
    }

    @Override
    public boolean m_8036_() {
        return this.canUseWrapper();
    }

    @Override
    public boolean m_8045_() {
        return this.canContinueToUseWrapper();
    }

    @Override
    public void m_8056_() {
        this.startWrapper();
    }

    @Override
    public void m_8037_() {
        this.tickWrapper();
    }

    @Override
    public void m_8041_() {
        this.stopWrapper();
    }
}
