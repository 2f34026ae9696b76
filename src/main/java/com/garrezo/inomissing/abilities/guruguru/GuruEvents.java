package com.garrezo.inomissing.abilities.guruguru;

import com.garrezo.akumalib.api.morph.ExternalMorphs;
import com.garrezo.akumalib.util.AbilityLifecycle;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ThrownBodies;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.SizeRule;

import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Event handlers for the Guru Guru no Mi: climbing onto a spinning user, the soft landing after
 * logging out mid-air, interrupting the spin when hit, and the flight of thrown bodies.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class GuruEvents {

    private GuruEvents() {
    }

    /** How long a thrown body's flight is tracked, in ticks. */
    private static final int FLIGHT = 30;

    /** Marks a fruit user who logged out mid-air. */
    private static final String LEFT_IN_THE_AIR = "inomissing.guru_left_in_the_air";
    private static final String SOFT_LANDING = "inomissing.guru_soft_landing";

    public static void register() {
        // Flight legs stay on while Puropera spins or Suketo runs.
        ExternalMorphs.keep(MissingMorphs.GURU_LEGS, GuruHelper::legsHeld);
    }

    /** Lets a player climb onto a non-enemy player who is spinning with Puropera. */
    @SubscribeEvent
    public static void onClimbOn(PlayerInteractEvent.EntityInteract event) {
        Player clicker = event.getEntity();
        // Only the server seats riders, and only once per click: the main-hand check drops the
        // second, off-hand interaction event.
        if (clicker.m_9236_().m_5776_() || event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getTarget() instanceof Player target)) return;
        // The clicker must not already be riding, and the target must carry no passenger, so a
        // spinning user carries at most one rider.
        if (clicker.m_20159_() || target.m_20160_()) return;
        if (!PuroperaAbility.isSpinning(target) || AkumaTargeting.isEnemy(target, clicker)) return;

        // Mounting can still fail, and the event is only cancelled when it succeeds, so a failed
        // mount leaves the interaction to other handlers.
        if (clicker.m_20329_(target)) {
            // Send the new passenger list to the mount's trackers and to the rider.
            ((ServerLevel) clicker.m_9236_()).m_7726_()
                    .m_8394_(clicker, new ClientboundSetPassengersPacket(target));
            // Cancelling keeps the interaction from also reaching the target as a normal player
            // interaction.
            event.setCanceled(true);
        }
    }

    /** A fruit user who logs out mid-air, not riding anything, gets a soft landing when they come back. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onGuruUserLeaves(PlayerEvent.PlayerLoggedOutEvent event) {
        // Players on the ground or riding are skipped; riders take no fall of their own, so no
        // flag is kept for them.
        if (event.getEntity().m_20096_()) return;
        if (event.getEntity().m_20159_()) return;
        // The flag goes into persistent data so it is saved with the player and is still there at
        // the next login.
        if (GuruHelper.hasFruit(event.getEntity())) {
            event.getEntity().getPersistentData().m_128379_(LEFT_IN_THE_AIR, true);
        }
    }

    @SubscribeEvent
    public static void onGuruUserBack(PlayerEvent.PlayerLoggedInEvent event) {
        // The flag is removed before the landing is granted, so one logout mid-air gives exactly
        // one soft landing.
        if (event.getEntity().getPersistentData().m_128471_(LEFT_IN_THE_AIR)) {
            event.getEntity().getPersistentData().m_128473_(LEFT_IN_THE_AIR);
            AbilityLifecycle.grantSoftLanding(event.getEntity(), SOFT_LANDING);
        }
    }

    @SubscribeEvent
    public static void onGuruUserLands(LivingFallEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        // The soft landing is used up on the first fall the server sees; a damage multiplier of
        // zero cancels all fall damage from that fall.
        if (AbilityLifecycle.useSoftLanding(event.getEntity(), SOFT_LANDING)) {
            event.setDamageMultiplier(0);
        }
    }

    /** A direct hit on a spinning fruit user stops the spin. */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();
        if (victim.m_9236_().m_5776_()) return;
        // Only a direct hit counts: the causing and direct entity must be the same living
        // attacker, so projectiles and indirect damage do not stop the spin.
        if (!(source.m_7639_() instanceof LivingEntity attacker) || source.m_7640_() != attacker) return;
        if (!GuruHelper.hasFruit(victim) || !GuruHelper.isSpinning(victim)) return;
        GuruHelper.stopSpinning(victim);
        victim.m_9236_().m_5594_(null, victim.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.8f, 0.6f);
    }

    /** Tracks the flight of a thrown body; what it hits is hurt in the thrower's name. */
    static void thrown(LivingEntity thrower, LivingEntity origin, AbilityCore<?> core) {
        // The id belongs to the user who threw, not the thrown body, so the damage is credited to
        // the user.
        UUID throwerId = origin.m_20148_();
        ThrownBodies.track(thrower, FLIGHT, hit -> {
            // The thrower may no longer be in the level.
            Entity entity = thrower.m_9236_() instanceof ServerLevel level
                    ? level.m_8791_(throwerId) : null;
            AkumaAbilityHelper.hurtBurst(thrower, ModDamageSources.getInstance().ability(entity, entity, core),
                    SizeRule.damage(entity, core, AkumaAbilityHelper.scaledDamage(GuruGuruToshahoAbility.impact(entity))));
            thrower.m_9236_().m_5594_(null, thrower.m_20183_(), SoundEvents.f_12314_, SoundSource.NEUTRAL, 1.0f, 0.5f);
        });
    }
}
