package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Mori Mori no Mi's event handling, gathered in one file: the regrowth
 * death-save, the sapling end on login/respawn, Konwan's follow-up on the user's
 * own strikes, the sapling attack block, and the fire rules — Hanaguruma's stop,
 * Wakagi's burn and the extra fire damage unless Bokarin protects.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class MoriEvents {
    private MoriEvents() {}

    /**
     * Highest priority, so the regrowth save can cancel the death before other handlers act on it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onMoriDeath(LivingDeathEvent event) {
        if (WakagiAbility.tryRegrow(event.getEntity(), event.getSource())) {
            event.setCanceled(true);
        }
    }

    /** a sapling ends on logging in */
    @SubscribeEvent
    public static void onMoriSaplingLogin(PlayerEvent.PlayerLoggedInEvent event) {
        KinnikuMoriMoriAbility.endSaplingOf(event.getEntity());
    }

    @SubscribeEvent
    public static void onMoriSaplingRespawn(PlayerEvent.PlayerRespawnEvent event) {
        KinnikuMoriMoriAbility.endSaplingOf(event.getEntity());
    }

    /** Every own melee strike that actually lands is followed by a root arm
     *  blow while Konwan runs. */
    @SubscribeEvent
    public static void onMoriOwnBlowLanded(LivingDamageEvent event) {
        // Runs only on the server side.
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (event.getAmount() <= 0.0F) return;
        // The direct entity must be a living entity and be the same as the causing entity, so a
        // thrown or fired hit does not count as a close strike.
        if (!(event.getSource().m_7640_() instanceof LivingEntity user)) return;
        if (user != event.getSource().m_7639_()) return;
        // Only player or mob attack damage types count as the user's own strike.
        if (!(event.getSource().m_276093_(DamageTypes.f_268464_)
                || event.getSource().m_276093_(DamageTypes.f_268566_))) return;
        // Konwan's own blow uses a technique source, which keeps it from starting a new follow-up.
        if (!KonwanAbility.hasArms(user)) return;
        KonwanAbility.follow(user, event.getEntity());
    }

    /** a sapling doesn't fight */
    @SubscribeEvent
    public static void onMoriSaplingAttack(AttackEntityEvent event)
    {
        // Cancelling the attack event stops the sapling's melee hit before it is dealt.
        if (MissingMorphs.MORI_SAPLING.get().isActive(event.getEntity()))
        {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onMoriHurt(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        // Any fire damage above zero stops Hanaguruma on the hurt entity.
        if (event.getAmount() > 0.0F && MoriHelper.isFire(event.getSource())) {
            HanagurumaAbility.stop(event.getEntity());
        }
        // Wakagi gets the amount before the fire multiplier below.
        if (MoriHelper.isFire(event.getSource()) && MoriHelper.hasFruit(event.getEntity())) {
            WakagiAbility.burnt(event.getEntity(), event.getAmount());
        }
        // fire hurts more, unless Bokarin is on and the hit is below 20
        if (MoriHelper.isFire(event.getSource()) && MoriHelper.hasFruit(event.getEntity())
                && !(event.getAmount() < 20.0F && BokarinAbility.isOn(event.getEntity()))) {
            event.setAmount(event.getAmount() * MoriHelper.FIRE_WEAKNESS);
        }
    }
}
