// Stand-in for the base mod's ability use rules (plain: no ability under an effect that disables it, nor where a protected area forbids it).
package xyz.pixelatedw.mineminenomi.handlers.ability;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DisableComponent;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityCanUseEvent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.handlers.protection.AbilityProtectionHandler;

public class AbilityRulesHandler {
    /** The abilities whose disable was started by an effect (and is stopped when no effect disables them). */
    private final Set<IAbility> disabledByEffect = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * On every tick of an entity, the abilities an effect disables are disabled through their DisableComponent
     * (until stopped), and those it disabled before are enabled again once no effect disables them.
     */
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        AbilityCapability.get(entity).ifPresent(data -> {
            for (Object each : data.getEquippedAndPassiveAbilities()) {
                IAbility ability = (IAbility) each;
                DisableComponent disable = ability.getComponent(DisableComponent.KEY).orElse(null);
                if (disable == null) {
                    continue;
                }
                boolean byEffect = isDisabledByEffect(entity, ability);
                if (byEffect && !disable.isDisabled()) {
                    disable.startDisable(entity, 0);
                    this.disabledByEffect.add(ability);
                } else if (!byEffect && this.disabledByEffect.remove(ability) && disable.isDisabled()) {
                    disable.stopDisable(entity);
                }
            }
        });
    }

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
