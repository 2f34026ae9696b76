/*
 * Applies the ongoing effects of the disease abilities through Forge event handlers. A per-tick
 * handler on the server checks, every 20 ticks, whether a primed user should forget their disease,
 * whether wasting should bite, and whether a sick entity shakes off or suffers and spreads its
 * diseases; coughing is checked every 40 ticks. Other handlers scale down damage dealt by fevered
 * or feminized attackers, block healing under wasting unless drunk, and re-prime a disease user
 * after respawn or login. A cough also puts one random ready ability on a 100 cooldown.
 */
package com.garrezo.inomissing.abilities.shikushiku;

import com.garrezo.inomissing.init.MissingEffects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class ShikuEvents {

    private ShikuEvents() {
    }

    @SubscribeEvent
    public static void onSickTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Client levels are skipped, and entities failing the m_6084_ check are skipped as well.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) return;

        if (entity.f_19797_ % EVERY == 0 && entity.m_21023_(MissingEffects.SHIKU_PRIMED.get()))
            ShikuHelper.forgetIfLost(entity);

        if (entity.f_19797_ % EVERY == 0 && entity.m_21023_(MissingEffects.SHIKU_WASTING.get()))
            bite(level, entity);

        // Uses EVERY * 2 = 40, so with COUGH_CHANCE 0.5 a coughing entity coughs on average once
        // every 80 ticks.
        if (entity.f_19797_ % (EVERY * 2) == 0 && entity.m_21023_(MissingEffects.SHIKU_COUGHING.get()))
            if (entity.m_217043_().m_188501_() < COUGH_CHANCE)
                cough(level, entity);

        if (entity.f_19797_ % EVERY == 0 && ShikuHelper.isSick(entity)) {

            // A successful shake ends this tick's handling, so no sickness or spread happens on
            // the same 20-tick step.
            if (ShikuHelper.tryShake(level, entity)) return;

            // Every listed disease the entity carries is ticked separately, each with strength 3.
            for (MobEffect m : ShikuHelper.diseases())
                if (entity.m_21023_(m))
                    ShikuHelper.sickness(level, entity, m, 3);
            // Spread runs once per step after the sickness calls, not once per disease.
            ShikuHelper.spread(level, entity);
        }
    }

    private static final int EVERY = 20;

    public static final int WASTING_EVERY = 20;
    public static final float WASTING_BITE = 1.0F;

    public static final int COUGH_EVERY = 40;
    public static final float COUGH_CHANCE = 0.5F;
    public static final float COUGH_COOLDOWN = 100.0F;

    private static void bite(ServerLevel level, LivingEntity victim) {
        // A bite that would kill is credited to whoever spread the wasting, if they can be found.
        LivingEntity doctor = (victim.m_21223_() + victim.m_6103_()) <= WASTING_BITE
                ? ShikuHelper.sourceBody(level, victim, MissingEffects.SHIKU_WASTING.get()) : null;
        // If no source was found, or the attributed damage call returns false, the bite is dealt
        // again through the unattributed source, so the victim still takes the 1.0 in either case.
        if (doctor == null || !victim.m_6469_(victim.m_269291_().m_269104_(doctor, doctor), WASTING_BITE))
            victim.m_6469_(victim.m_269291_().m_269425_(), WASTING_BITE);
    }

    @SubscribeEvent
    public static void onFeverHits(LivingDamageEvent event) {
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        // The two reductions stack by multiplication: an attacker with both effects deals 0.7 ×
        // 0.85 = 0.595 of the damage, so 10 becomes 5.95.
        if (attacker.m_21023_(MissingEffects.SHIKU_FEVER.get()))
            event.setAmount(event.getAmount() * 0.7F);
        if (attacker.m_21023_(MissingEffects.SHIKU_FEMINIZATION.get()))
            event.setAmount(event.getAmount() * 0.85F);
    }

    @SubscribeEvent
    public static void onShikuUserBack(PlayerEvent.PlayerRespawnEvent event) {
        // When forgetIfLost returns true the user is not re-primed; otherwise priming needs a
        // remembered disease from last.
        if (ShikuHelper.forgetIfLost(event.getEntity())) return;
        if (ShikuHelper.last(event.getEntity()) != null)
            ShikuHelper.prime(event.getEntity());
    }

    @SubscribeEvent
    public static void onShikuUserLogsIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (ShikuHelper.forgetIfLost(event.getEntity())) return;
        if (ShikuHelper.last(event.getEntity()) != null)
            ShikuHelper.prime(event.getEntity());
    }

    @SubscribeEvent
    public static void onWastingHeal(LivingHealEvent event) {
        // DRUNK is the only exception that lets healing through while wasting.
        if (event.getEntity().m_21023_(MissingEffects.SHIKU_WASTING.get())
                && !event.getEntity().m_21023_(ModEffects.DRUNK.get()))
            event.setCanceled(true);
    }

    private static void cough(ServerLevel level, LivingEntity entity) {
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12178_, SoundSource.PLAYERS, 0.8F, 0.6F);
        // A cough applies coughing sickness at strength 8, heavier than the 3 used in the regular
        // per-tick step.
        ShikuHelper.sickness(level, entity, MissingEffects.SHIKU_COUGHING.get(), 8);

        AbilityCapability.get(entity).ifPresent(ad -> {
            List<IAbility> ready = new ArrayList<>();
            for (IAbility a : ad.getEquippedAbilities()) {
                // Abilities with no cooldown component count as not ready, so they can never be
                // picked.
                boolean cd = a.getComponent(ModAbilityComponents.COOLDOWN.get()).map(c -> !c.isOnCooldown()).orElse(false);
                boolean continuous = a.getComponent(ModAbilityComponents.CONTINUOUS.get()).map(ContinuousComponent::isContinuous).orElse(false);
                boolean charging = a.getComponent(ModAbilityComponents.CHARGE.get()).map(ChargeComponent::isCharging).orElse(false);
                // A repeater counts as busy only after it has fired at least once and has not
                // finished.
                boolean repeater = a.getComponent(ModAbilityComponents.REPEATER.get()).map(c -> c.getTriggerCount() > 0 && !c.hasFinished()).orElse(false);
                if (cd && !continuous && !charging && !repeater) ready.add(a);
            }
            // With nothing ready the cough still plays its sound and sickness but costs no
            // ability.
            if (ready.isEmpty()) return;
            // The index comes from m_188503_ bounded by the list size, so one ready ability gets
            // COUGH_COOLDOWN.
            ready.get(entity.m_217043_().m_188503_(ready.size()))
                    .getComponent(ModAbilityComponents.COOLDOWN.get())
                    .ifPresent(c -> c.startCooldown(entity, COUGH_COOLDOWN));
        });
    }
}
