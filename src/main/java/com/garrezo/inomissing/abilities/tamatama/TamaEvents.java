/*
 * Hooks the life-saving ability into living death and attack events. At highest priority a death
 * is checked for an extra life; at lowest priority the ability resets. Attacks are canceled while
 * the target is spared or when the attacker carries the yolk effect.
 */
package com.garrezo.inomissing.abilities.tamatama;

import com.garrezo.akumalib.api.abilities.ExtraLivesAbility;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class TamaEvents {
    private TamaEvents() {}

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onTamaKilled(LivingDeathEvent event) {
        // Runs before other death handlers so a remaining life can stop the death first.
        ExtraLivesAbility.savesFromDeath(event, TamaHelper.lives(event.getEntity()), 1.0F);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onTamaDead(LivingDeathEvent event) {
        var entity = event.getEntity();
        var ability = entity.m_9236_().m_5776_() ? null : TamaHelper.lives(entity);
        if (ability != null) ability.reset(entity);
    }

    @SubscribeEvent
    public static void onTamaAttacked(LivingAttackEvent event) {
        var entity = event.getEntity();
        // Sources tagged f_268738_ are never canceled here.
        if (entity.m_9236_().m_5776_() || event.getSource().m_269533_(DamageTypeTags.f_268738_)) return;
        var ability = TamaHelper.lives(entity);
        // Cancel while spared, or when the direct attacker itself carries the yolk effect
        if (ability != null && ability.isSpared(entity.m_9236_().m_46467_())
                || event.getSource().m_7640_() instanceof LivingEntity hit
                && hit == event.getSource().m_7639_()
                && hit.m_21023_(MissingEffects.TAMA_YOLK.get())) {
            event.setCanceled(true);
        }
    }
}
