// Part of the stand-in for the base mod (plain: a Forge-bus subscriber that hands Forge's damage and swing events to the ability components that react to them).
package xyz.pixelatedw.mineminenomi.api.events.ability;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SwingTriggerComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

@Mod.EventBusSubscriber(modid = "mineminenomi")
public final class AbilityComponentEvents
{
    private AbilityComponentEvents()
    {
    }

    @SubscribeEvent
    public static void onSwing(AttackEntityEvent event)
    {
        swing(event.getEntity());
    }

    @SubscribeEvent
    public static void onSwing(PlayerInteractEvent.LeftClickEmpty event)
    {
        swing(event.getEntity());
    }

    private static List<IAbility> abilities(LivingEntity entity)
    {
        List<IAbility> all = new ArrayList<>();
        AbilityCapability.get(entity).ifPresent(data -> all.addAll(data.getEquippedAndPassiveAbilities()));
        return all;
    }

    /**
     * The attacked entity's damage-taken components may stop the attack (by bringing it to 0), and the attacker's
     * hit triggers may refuse it (FAIL).
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAttack(LivingAttackEvent event)
    {
        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();
        float amount = event.getAmount();
        for (IAbility ability : abilities(target))
        {
            DamageTakenComponent component = ability.getComponent(DamageTakenComponent.KEY).orElse(null);
            if (component != null)
            {
                amount = component.onAttack(target, source, amount);
            }
        }
        if (amount <= 0)
        {
            event.setCanceled(true);
            return;
        }
        if (source.m_7639_() instanceof LivingEntity attacker && attacker != target)
        {
            for (IAbility ability : abilities(attacker))
            {
                HitTriggerComponent component = ability.getComponent(HitTriggerComponent.KEY).orElse(null);
                if (component == null)
                {
                    continue;
                }
                HitTriggerComponent.HitResult result = component.tryHit(attacker, target, source);
                if (result == HitTriggerComponent.HitResult.FAIL)
                {
                    event.setCanceled(true);
                    return;
                }
                if (result == HitTriggerComponent.HitResult.HIT)
                {
                    component.onHit(attacker, target, source);
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onHurt(LivingHurtEvent event)
    {
        LivingEntity target = event.getEntity();
        float amount = event.getAmount();
        for (IAbility ability : abilities(target))
        {
            DamageTakenComponent component = ability.getComponent(DamageTakenComponent.KEY).orElse(null);
            if (component != null)
            {
                amount = component.onHurt(target, event.getSource(), amount);
            }
        }
        event.setAmount(Math.max(0, amount));
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onDamage(LivingDamageEvent event)
    {
        LivingEntity target = event.getEntity();
        float amount = event.getAmount();
        for (IAbility ability : abilities(target))
        {
            DamageTakenComponent component = ability.getComponent(DamageTakenComponent.KEY).orElse(null);
            if (component != null)
            {
                amount = component.onDamage(target, event.getSource(), amount);
            }
        }
        event.setAmount(Math.max(0, amount));
    }

    /**
     * The swinging entity's swing triggers run.
     */
    public static void swing(LivingEntity entity)
    {
        if (entity == null)
        {
            return;
        }
        for (IAbility ability : abilities(entity))
        {
            ability.getComponent(SwingTriggerComponent.KEY).ifPresent(component -> component.swing(entity));
        }
    }
}
