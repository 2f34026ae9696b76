package com.garrezo.inomissing.abilities.bukubuku;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps entities shut in a book out of fights: they can't be struck or
 * targeted, and can't strike others themselves.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class BukuEvents {
    private BukuEvents() {
    }

    /** Shut-in entities only take damage of the tagged types; shut-in attackers deal none. */
    @SubscribeEvent
    public static void onShutInStruck(LivingAttackEvent event) {
        // Damage of the tagged types still reaches shut-in entities; any other damage is
        // cancelled.
        if (BukuHelper.isShut(event.getEntity()) && !event.getSource().m_269533_(DamageTypeTags.f_268738_)
                || event.getSource().m_7640_() instanceof LivingEntity attacker && attacker == event.getSource().m_7639_() && BukuHelper.isShut(attacker)) {
            event.setCanceled(true);
        }
    }

    /** Shut-in entities cannot be picked as targets. */
    @SubscribeEvent
    public static void onShutInTargeted(LivingChangeTargetEvent event) {
        // A null new target clears the target and is always allowed.
        if (event.getNewTarget() != null && BukuHelper.isShut(event.getNewTarget())) {
            event.setCanceled(true);
        }
    }
}
