// Stand-in for the base mod's ability use rules (plain: no ability under an effect that disables it, nor where a protected area forbids it).
package xyz.pixelatedw.mineminenomi.handlers.ability;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityCanUseEvent;
import xyz.pixelatedw.mineminenomi.handlers.protection.AbilityProtectionHandler;

public class AbilityRulesHandler {

    @SubscribeEvent
    public void onCanUse(AbilityCanUseEvent event) {
        LivingEntity entity = event.getEntity();
        IAbility ability = event.getAbility();
        if (isDisabledByEffect(entity, ability) || !AbilityProtectionHandler.canUseAbility(entity, ability.getCore())) {
            event.setCanceled(true);
        }
    }

    public static boolean isDisabledByEffect(LivingEntity entity, IAbility ability) {
        for (MobEffectInstance instance : entity.m_21220_()) {
            if (instance.m_19544_() instanceof IDisableAbilitiesEffect disable && disable.getDisabledAbilities().test(ability)) {
                return true;
            }
        }
        return false;
    }
}
