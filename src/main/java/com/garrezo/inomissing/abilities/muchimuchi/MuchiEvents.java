/*
 * Holds event handlers for the kneeling effect and for whip melee hits. Each tick, a player's
 * bowed state, which bowedHeight derives from the kneeling amplifier, is compared with a per-side
 * set. When the state changes, the set is updated and the player's size recomputed, which fires
 * the size event that shrinks height and eye height while the player is in the set. Kneeling
 * entities can not jump, and on the server a melee hit with the whip lashes the target.
 */
package com.garrezo.inomissing.abilities.muchimuchi;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.NoJump;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class MuchiEvents {

    /**
     * Tracks bowed players, with one set per logical side because both client and server tick
     * players and compute their size. Weak keys let players that are no longer referenced drop
     * out.
     */
    private static final Set<Player> BOWED = Collections.newSetFromMap(new WeakHashMap<>());
    private static final Set<Player> BOWED_CLIENT = Collections.newSetFromMap(new WeakHashMap<>());

    private MuchiEvents() {
    }

    /**
     * Returns the fraction of real height to keep. Amplifier 33 gives 0.33, while no effect,
     * amplifier 0 or a current morph give 1, meaning unchanged.
     */
    public static float bowedHeight(LivingEntity entity) {
        // Never while wearing a fruit's own morph — its form keeps its own size.
        MobEffectInstance effect = entity.m_21124_(MissingEffects.MUCHI_KNEELING.get());
        if (effect == null || effect.m_19564_() == 0
                || DevilFruitCapability.get(entity).flatMap(x -> x.getCurrentMorph()).isPresent()) {
            return 1f;
        }
        // The amplifier is the bow percentage of the real height.
        return effect.m_19564_() / 100f;
    }

    // Shrinks a bowed player's height and eye height.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSize(EntityEvent.Size event) {
        // Lowest priority makes this run after other size handlers, so the bow scales their
        // result. The isAddedToWorld check skips size events before the player is in a level. A
        // 1.8-tall player at scale 0.5 becomes 0.9 tall, eye height 1.62 becomes 0.81, and the
        // width stays the same.
        if (event.getEntity() instanceof Player player
                && player.isAddedToWorld() && bowed(player).contains(player)) {
            float scale = bowedHeight(player);
            event.setNewSize(event.getNewSize().m_20390_(1f, scale));
            event.setNewEyeHeight(event.getNewEyeHeight() * scale);
        }
    }

    private static Set<Player> bowed(Player player) {
        // isClientSide chooses which set is used.
        return player.m_9236_().m_5776_() ? BOWED_CLIENT : BOWED;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        // Only a change between bowed and not bowed updates the set and refreshes the size, so the
        // refresh runs once per transition instead of every tick.
        boolean bowed = bowedHeight(player) < 1f;
        if (bowed == bowed(player).contains(player)) {
            return;
        }
        if (bowed) {
            bowed(player).add(player);
        } else {
            bowed(player).remove(player);
        }
        // Recompute the size so the bow is applied or dropped.
        player.m_6210_();
    }

    // A kneeling entity can not jump, and trying to stops its sprint.
    @SubscribeEvent
    public static void onKneelerJumps(LivingEvent.LivingJumpEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_21023_(MissingEffects.MUCHI_KNEELING.get())) {
            // The sprint flag is read before the jump is cancelled, and cleared only if it was
            // set.
            boolean wasStarted = entity.m_20142_();
            NoJump.cancel(entity);
            if (wasStarted) {
                entity.m_6858_(false);
            }
        }
    }

    // A melee hit with the whip in hand lashes the target.
    @SubscribeEvent
    public static void onWhipBlow(AttackEntityEvent event) {
        LivingEntity player = event.getEntity();
        // Acts only on the server and only while MuchiHelper.hasWhip holds. The event is left
        // uncancelled.
        if (!(player.m_9236_() instanceof ServerLevel level)
                || !MuchiHelper.hasWhip(player)) {
            return;
        }
        MuchiHelper.lash(level, player, event.getTarget(), event.getTarget().m_20182_());
    }
}
