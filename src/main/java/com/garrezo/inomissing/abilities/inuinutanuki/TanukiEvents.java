package com.garrezo.inomissing.abilities.inuinutanuki;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event hooks for the tanuki transformations: mobs can't target a hidden
 * tanuki, a hidden tanuki's own attacks are cancelled, and a burrowed entity
 * only takes damage that bypasses invulnerability.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class TanukiEvents
{
    private TanukiEvents()
    {
    }

    // Mobs ignore a hidden tanuki.
    @SubscribeEvent
    public static void onTanukiTargeted(LivingChangeTargetEvent event)
    {
        LivingEntity target = event.getNewTarget();
        // Only server-side retargeting is blocked; a null target means the mob is dropping its
        // target, which is always allowed.
        if (target == null || target.m_9236_().m_5776_())
            return;

        if (TanukiHelper.isHidden(target))
            event.setCanceled(true);
    }

    // Burrowed entities are shielded, and hidden attackers deal no hits.
    @SubscribeEvent
    public static void onTanukiAttack(LivingAttackEvent event)
    {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_())
            return;

        // While burrowed, only damage that bypasses invulnerability gets through.
        if (!event.getSource().m_269533_(DamageTypeTags.f_268738_) && BurrowAbility.isBurrowed(victim))
        {
            event.setCanceled(true);
            return;
        }

        // A self-inflicted source is excluded so a hidden tanuki can still take damage it caused
        // itself.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && attacker != victim && TanukiHelper.isHidden(attacker))
            event.setCanceled(true);
    }
}
