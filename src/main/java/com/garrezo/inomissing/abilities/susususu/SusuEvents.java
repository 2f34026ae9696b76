/*
 * Wires up Susu events; the annotated static handlers run on the Forge bus for the inomissing mod,
 * while aliasRemovedSwarms carries no @SubscribeEvent. While KarasuHikoAbility.isMurder holds,
 * attacks whose source lacks a damage tag are cancelled. A periodic tick clears the persistent
 * murder flag, m_20242_ and the SUSU_MURDER effect once that form is gone. Death, log-out and
 * log-in all go through letGo, which stops both the Karasusu and KarasuHiko abilities.
 */
package com.garrezo.inomissing.abilities.susususu;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Small glue events: aliases for ability ids that were merged into others, the murder form's
 * attack handling, and cleanup of Susu states on death, log-out and log-in.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class SusuEvents {
    /**
     * Persistent data key for the murder flag; the tick handler spells out the same string.
     */
    public static final String MURDER = "inomissing.susu_murder";

    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private SusuEvents() {
    }

    /**
     * Maps the old swarm ability ids to the abilities that replaced them.
     */
    public static void aliasRemovedSwarms(RegisterEvent event) {
        // Acts only on the ability registry's event and only when its registry is a ForgeRegistry;
        // each addAlias lets an old id resolve to the listed replacement.
        if (event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey()) && event.getForgeRegistry() instanceof ForgeRegistry<?> registry) {
            registry.addAlias(new ResourceLocation("inomissing", "kokuro"), new ResourceLocation("inomissing", "shokuro"));
            registry.addAlias(new ResourceLocation("inomissing", "hijona_kokuu"), new ResourceLocation("inomissing", "gokuro"));
            registry.addAlias(new ResourceLocation("inomissing", "rakuro"), new ResourceLocation("inomissing", "karasu_renkon"));
        }
    }

    /**
     * While in murder form, attacks outside the damage type tag are cancelled and shown as soot.
     */
    @SubscribeEvent(
            priority = EventPriority.HIGHEST
    )
    public static void onMurderStruck(LivingAttackEvent event) {
        LivingEntity target = event.getEntity();
        if (KarasuHikoAbility.isMurder(target) && !event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
            // Cancelled at HIGHEST priority, so lower-priority handlers only see this attack if
            // they accept cancelled events.
            event.setCanceled(true);
            // Soot is drawn only when f_19797_ is a multiple of 3, so repeated blocked attacks
            // make at most one puff per three values.
            if (target.m_9236_() instanceof ServerLevel level && target.f_19797_ % 3 == 0) {
                SusuHelper.soot(level, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0), 12, 0.5);
            }

        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Checked on every 10th f_19797_ value and skipped when m_5776_() is true, the same side
        // test onDeath uses.
        if (!entity.m_9236_().m_5776_() && entity.f_19797_ % 10 == 0) {
            // Clears a leftover murder flag once the form is no longer active.
            if (entity.getPersistentData().m_128471_("inomissing.susu_murder") && !KarasuHikoAbility.isMurder(entity)) {
                // The flag, m_20242_(false) and the effect are undone together in one pass.
                entity.getPersistentData().m_128473_("inomissing.susu_murder");
                entity.m_20242_(false);
                entity.m_21195_((MobEffect) MissingEffects.SUSU_MURDER.get());
            }

        }
    }

    /**
     * Shared by death, log-out and log-in; calls both stop methods in this order.
     */
    public static void letGo(LivingEntity entity) {
        KarasusuAbility.stop(entity);
        KarasuHikoAbility.stop(entity);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!event.getEntity().m_9236_().m_5776_()) {
            letGo(event.getEntity());
        }

    }

    @SubscribeEvent
    public static void onLogOut(PlayerEvent.PlayerLoggedOutEvent event) {
        letGo(event.getEntity());
    }

    @SubscribeEvent
    public static void onLogIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Log-in runs the same stop calls as log-out.
        letGo(event.getEntity());
    }
}
