/*
 * Forge event handlers for Buki Buki users, subscribed through the annotation. One cancels
 * explosion damage a user deals to themselves through Missile Girl. One turns a flag left in
 * persistent data into a pending soft landing at login, and another spends that landing to zero
 * fall damage; both use the "inomissing.buki_soft_landing" key through AbilityLifecycle. The last
 * one refreshes the metal body effect while a weapon form is active.
 */
package com.garrezo.inomissing.abilities.bukibuki;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.init.AkumaEffects;
import com.garrezo.akumalib.util.AbilityLifecycle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;

/**
 * Server-side event handlers for Buki Buki no Mi users.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class BukiEvents {
    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private BukiEvents() {
    }

    /** Cancels explosion damage the user deals to themselves with Missile Girl. */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();
        // Client-side events, non-explosions and users without the fruit leave the damage
        // unchanged.
        if (entity.m_9236_().m_5776_() || !isExplosion(source) || !BukiHelper.hasFruit(entity)) {
            return;
        }
        // Explosions from other attackers, or from the user's other abilities, still land.
        if (source.m_7639_() == entity
                && IDamageSourceHandler.getHandler(source).hasAbility(MissileGirlAbility.INSTANCE.get())) {
            event.setCanceled(true);
        }
    }

    /**
     * Either the vanilla explosion damage-type tag or the mod's EXPLOSION source element counts.
     */
    private static boolean isExplosion(DamageSource source) {
        return source.m_269533_(DamageTypeTags.f_268415_)
                || IDamageSourceHandler.getHandler(source).hasElement(SourceElement.EXPLOSION);
    }

    /** A player who logged out mid-flight gets a soft landing on return. */
    @SubscribeEvent
    public static void onBukiUserBack(PlayerEvent.PlayerLoggedInEvent event) {
        CompoundTag data = event.getEntity().getPersistentData();
        // The flag is removed before the landing is granted, so each flagged logout grants only
        // one landing.
        if (data.m_128471_("inomissing.buki_left_in_flight")) {
            data.m_128473_("inomissing.buki_left_in_flight");
            AbilityLifecycle.grantSoftLanding(event.getEntity(), "inomissing.buki_soft_landing");
        }
    }

    /** Every 5 ticks, keeps the metal body effect on a user who is in a weapon form. */
    @SubscribeEvent
    public static void onWeaponFormTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Checks every 5 ticks and holds the effect for 10, so a refresh at tick 5 carries it past
        // the next check at tick 10.
        if (entity.m_9236_().m_5776_() || entity.f_19797_ % 5 != 0) {
            return;
        }
        if (BukiHelper.hasFruit(entity) && BukiHelper.inWeaponForm(entity)) {
            AkumaStates.hold(entity, AkumaEffects.METAL_BODY.get(), 10);
        }
    }

    /** Uses up a pending soft landing to cancel fall damage. */
    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // A landing is spent only when one is pending; the multiplier of 0 then leaves the fall
        // with no damage.
        if (AbilityLifecycle.useSoftLanding(entity, "inomissing.buki_soft_landing")) {
            event.setDamageMultiplier(0.0f);
        }
    }
}
