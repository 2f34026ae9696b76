// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions (plain: the use checks abilities share).
package xyz.pixelatedw.mineminenomi.api.helpers;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.effects.IBindBodyEffect;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

public class AbilityUseConditions {

    public static Result requiresOnGround(LivingEntity entity, IAbility ability) {
        return entity.m_20096_() ? Result.success() : Result.fail(Component.m_237115_("ability.message.need_ground"));
    }

    public static Result requiresAirTime(LivingEntity entity, IAbility ability) {
        return !entity.m_20096_() ? Result.success() : Result.fail(Component.m_237115_("ability.message.need_air"));
    }

    public static Result requiresSword(LivingEntity entity, IAbility ability) {
        return ItemsHelper.isSword(entity.m_21205_()) ? Result.success() : Result.fail(Component.m_237115_("ability.message.need_sword"));
    }

    /** Momentum abilities (dashes, leaps) cannot start while the body is bound. */
    public static Result canUseMomentumAbilities(LivingEntity entity, IAbility ability) {
        for (MobEffectInstance instance : entity.m_21220_()) {
            if (instance.m_19544_() instanceof IBindBodyEffect) {
                return Result.fail(Component.m_237115_("ability.message.cannot_move"));
            }
        }
        return Result.success();
    }

    /** The other ability must be equipped and running. */
    public static Result requiresActiveAbility(LivingEntity entity, IAbility ability, AbilityCore<?> core) {
        boolean active = AbilityCapability.get(entity)
                .map(data -> data.getEquippedOrPassiveAbility(core))
                .flatMap(other -> other.getComponent(ContinuousComponent.KEY))
                .map(ContinuousComponent::isContinuous)
                .orElse(false);
        return active ? Result.success() : Result.fail(Component.m_237110_("ability.message.need_active_ability", core.getLocalizedName()));
    }
}
