/*
 * Forge event handlers for the Mochi fruit, all static and registered through the mod's event bus
 * subscription. Attack events are cancelled while the target is in Flowing Body or while the
 * attacker is stuck. Damage events let an Extra Arms user's melee hits trigger a follow-up. Tick
 * events free or chew at stuck entities, and every RECHECK ticks they strip Mochi Body from fruit
 * holders who fail MochiHelper.seesComing. Login, logout and death events fix up or release state,
 * and any change to ability data is pushed to the client with an SSyncAbilityDataPacket.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.api.common.HeldInputs;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncAbilityDataPacket;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class MochiEvents {

    /**
     * Interval in ticks between chances to come free, tested against the entity's tick counter:
     * counts 0, 5, 10 and so on.
     */
    private static final int EVERY = 5;
    /**
     * Interval for chewing. When a count is a multiple of both 5 and 8, such as 40, the free
     * branch is tried first, and the bite only happens if the free condition does not hold.
     */
    private static final int CHEW = 8;
    /**
     * Mochi Body check interval: once every 100 ticks of the player's counter.
     */
    private static final int RECHECK = 100;

    /**
     * Holds static handlers only and is never instantiated.
     */
    private MochiEvents() {
    }

    @SubscribeEvent
    public static void onFlowingStruck(LivingAttackEvent event) {
        // Flowing Body sends strikes and projectiles straight through the user.
        // Damage that bypasses invulnerability still lands.
        if (event.getEntity().m_9236_().m_5776_() || event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }
        // Only the target's own Flowing state is checked; cancelling the attack event stops the
        // whole hit on this target.
        if (FlowingBodyAbility.isFlowing(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onExtraArmsLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Players who have the arms unlocked but not as a passive get them moved out of
        // their equipped slots and into the passive list.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Players without the capability are skipped. The unlocked-and-not-yet-passive test makes
        // repeat logins do nothing once the move is done.
        AbilityCapability.get(player).ifPresent(data -> {
            if (!data.hasUnlockedAbility(ExtraArmsAbility.INSTANCE.get()) || data.hasPassiveAbility(ExtraArmsAbility.INSTANCE.get())) {
                return;
            }
            // The ability is taken off the equipped slots before it is added as a passive, so it
            // never sits in both places.
            data.removeEquippedAbility(ExtraArmsAbility.INSTANCE.get());
            data.addPassiveAbility(ExtraArmsAbility.INSTANCE.get().createAbility());
            // Without this sync the client would keep showing the old equipped and passive lists.
            ModNetwork.sendTo(new SSyncAbilityDataPacket(player), player);
        });
    }

    @SubscribeEvent
    public static void onOwnBlowLanded(LivingDamageEvent event) {
        // Only server side like the rest of the arm logic, and only for hits the attacker
        // dealt directly.
        if (event.getEntity().m_9236_().m_5776_() || event.getAmount() <= 0) {
            return;
        }
        // Both entity accessors of the source must be the same living entity; any other hit is
        // ignored.
        if (!(event.getSource().m_7640_() instanceof LivingEntity attacker) || attacker != event.getSource().m_7639_()) {
            return;
        }
        // Only these two damage types count as melee for the follow-up.
        boolean melee =
                event.getSource().m_276093_(DamageTypes.f_268464_)
                || event.getSource().m_276093_(DamageTypes.f_268566_);  // a melee attack
        // Because this runs in a damage event with a positive amount, the follow-up only fires for
        // hits that actually dealt damage.
        if (melee && ExtraArmsAbility.hasArms(attacker)) {
            ExtraArmsAbility.follow(attacker, event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onStuckStrikes(LivingAttackEvent event) {
        // Unlike the other handlers, this one has no side check, so it runs on both sides. A stuck
        // entity's own direct hits are cancelled.
        if (!(event.getSource().m_7640_() instanceof LivingEntity attacker) || attacker != event.getSource().m_7639_()) {
            return;
        }
        if (MochiHelper.isStuck(attacker)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onStuckTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_() || !MochiHelper.isStuck(entity)) {
            return;
        }

        // Every few ticks the stuck entity may come free; otherwise a player holding use
        // chews at the mochi.
        if (entity.f_19797_ % EVERY == 0 && entity.m_20070_()) {
            // At a count of 40 with the free condition true, the entity is freed and does not also
            // bite on that tick.
            MochiHelper.free(entity);
        } else if (entity.f_19797_ % CHEW == 0 && entity instanceof Player player
                && HeldInputs.isHeld(player, HeldInputs.Input.USE)) {
            // Only players holding the use input chew. Other stuck entities wait for the free
            // check.
            MochiHelper.bite(entity);
        }
    }

    @SubscribeEvent
    public static void onBodyHeldTooSoon(TickEvent.PlayerTickEvent event) {
        // Every few seconds a fruit user who does not yet see it coming loses Mochi Body.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            // The player tick fires in both phases, so the END filter makes the check run once per
            // tick, and only for server players.
            return;
        }
        // The cheap modulo test comes first, so the fruit and seesComing lookups run only once
        // every 100 ticks.
        if (player.f_19797_ % RECHECK != 0 || !MochiHelper.hasFruit(player) || MochiHelper.seesComing(player)) {
            return;
        }
        AbilityCapability.get(player).ifPresent(data -> {
            // The non-short-circuit | makes both removals run. With ||, a true first result would
            // leave the passive copy in place.
            boolean changed = data.removeUnlockedAbility(MochiBodyAbility.INSTANCE.get())
                    | data.removePassiveAbility(MochiBodyAbility.INSTANCE.get());
            // A sync is sent only when something was actually removed, not on every recheck.
            if (changed) {
                ModNetwork.sendTo(new SSyncAbilityDataPacket(player), player);
            }
        });
    }

    @SubscribeEvent
    public static void onMochiUserDies(LivingDeathEvent event) {
        release(event.getEntity());
    }

    @SubscribeEvent
    public static void onMochiUserLeaves(PlayerEvent.PlayerLoggedOutEvent event) {
        release(event.getEntity());
        // Logout also drops the arm, which death does not.
        ZanGiriMochiAbility.dropArm(event.getEntity());
    }

    private static void release(LivingEntity entity) {
        // Runs only in a server level and only for holders of the fruit.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !MochiHelper.hasFruit(entity)) {
            return;
        }
        // Every entity that MochiHelper.his returns for this user is freed, so nothing stays stuck
        // after the user dies or leaves.
        MochiHelper.his(level, entity).forEach(MochiHelper::free);
    }
}
