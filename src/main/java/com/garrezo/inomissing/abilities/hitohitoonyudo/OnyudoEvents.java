package com.garrezo.inomissing.abilities.hitohitoonyudo;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side hooks for Monk's Guard. Damage taken by a guarding entity from a source in front of it is scaled
 * by {@link MonksGuardAbility#FRONT_FACTOR}, unless the damage type is tagged as bypassing it. Direct attacks of
 * the checked damage types made by a guarding entity are cancelled.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class OnyudoEvents {

    private OnyudoEvents() {
    }

    @SubscribeEvent
    public static void onOnyudoDamaged(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();
        // Does nothing on the client side, for damage tagged as bypassing it, or when the entity
        // is not guarding.
        if (entity.m_9236_().m_5776_()
                || source.m_269533_(DamageTypeTags.f_268738_)
                || !MonksGuardAbility.isGuarding(entity)) {
            return;
        }

        // A source with no position, such as environmental damage, is never reduced.
        Vec3 sourcePos = source.m_7270_();
        if (sourcePos != null && MonksGuardAbility.fromFront(entity, sourcePos)) {
            // Scales the final damage after other reductions. Example: 20 from the front becomes
            // 6.
            event.setAmount(event.getAmount() * MonksGuardAbility.FRONT_FACTOR);
        }
    }

    @SubscribeEvent
    public static void onOnyudoStrikes(LivingAttackEvent event) {
        DamageSource source = event.getSource();
        if (event.getEntity().m_9236_().m_5776_()
                || !(source.m_7639_() instanceof LivingEntity attacker)
                || source.m_7640_() != attacker
                || (!source.m_276093_(DamageTypes.f_268464_) && !source.m_276093_(DamageTypes.f_268566_))) {
            return;
        }

        if (MonksGuardAbility.isGuarding(attacker)) {
            event.setCanceled(true);
        }
    }
}
