package com.garrezo.inomissing.abilities.girogiro;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Remembers the abilities each entity used most recently (server side only).
 * <p>
 * Kept in a {@code WeakHashMap} keyed by user, as a deque with the newest first,
 * without duplicate cores and limited to {@link #KEPT} entries. Callers still get
 * the equipped instance before acting on a remembered core.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class GiroMemories {

    /**
     * Limit of the per-entity history; the thirteenth distinct core pushes out the oldest.
     */
    private static final int KEPT = 12;

    /**
     * Weak keys let an unloaded or dead entity's history go away without an explicit removal; the
     * map is not synchronized, so it is only touched from server-side handlers and callers.
     */
    private static final Map<LivingEntity, Deque<AbilityCore<?>>> USED = new WeakHashMap<>();

    private GiroMemories() {
    }

    // Records every ability that was used, newest first.
    @SubscribeEvent
    public static void onUsed(AbilityUseEvent.Post event) {
        // Client-side uses are ignored so the history exists only on the server.
        if (event.getEntity().m_9236_().m_5776_()) return;
        Deque<AbilityCore<?>> recent = USED.computeIfAbsent(event.getEntity(), k -> new ArrayDeque<>());
        // Removing first keeps each core at most once: using A, B, A leaves A, B instead of A, B,
        // A.
        recent.remove(event.getAbility().getCore());
        recent.addFirst(event.getAbility().getCore());
        // A single add can exceed KEPT by at most one, so removing one from the tail restores the
        // limit.
        if (recent.size() > KEPT) recent.removeLast();
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Cleared on shutdown so entities from a stopped server are not kept into the next one in
        // the same process.
        USED.clear();
    }

    /** Whether the entity has any abilities equipped. */
    static boolean hasTechniques(LivingEntity user) {
        return AbilityCapability.get(user).map(d -> !d.getEquippedAbilities().isEmpty()).orElse(false);
    }

    /**
     * The most recently used equipped ability that is not in {@code skip} and not
     * currently running: its core is added to {@code skip} and its cooldown is set
     * to at least {@code cooldown}. Returns {@code null} when no candidate remains.
     */
    @Nullable
    static AbilityCore<?> take(LivingEntity user, Set<AbilityCore<?>> skip, float cooldown) {
        // Entities without ability data have no candidates.
        IAbilityData data = AbilityCapability.get(user).orElse(null);
        if (data == null) return null;
        // An entity with no history gets an empty deque, so the loop simply ends and null is
        // returned.
        for (AbilityCore<?> core : USED.getOrDefault(user, new ArrayDeque<>())) {
            // A remembered core that is skipped or no longer equipped gives no ability and is
            // passed over.
            IAbility ability = skip.contains(core) ? null : data.getEquippedAbility(core);
            // Running abilities and abilities without a cooldown component both end up with cd
            // null and are skipped.
            CooldownComponent cd = ability != null && !goesOn(ability)
                    ? ability.getComponent(ModAbilityComponents.COOLDOWN.get()).orElse(null)
                    : null;
            if (cd == null) continue;

            // Added before returning so repeated calls with the same set walk down the history one
            // ability at a time.
            skip.add(core);
            // The cooldown is only raised, never shortened: with 30 ticks left and cooldown 20 it
            // stays at 30; with 10 left it restarts at 20.
            if (!cd.isOnCooldown() || cd.getCooldown() < cooldown) {
                cd.stopCooldown(user);
                cd.startCooldown(user, cooldown);
            }
            return core;
        }
        return null;
    }

    /** Whether the ability is still running: continuous, charging or repeating. */
    private static boolean goesOn(IAbility ability) {
        // A repeater counts as running only between its first trigger and its finish.
        return ability.getComponent(ModAbilityComponents.CONTINUOUS.get()).map(ContinuousComponent::isContinuous).orElse(false)
                || ability.getComponent(ModAbilityComponents.CHARGE.get()).map(ChargeComponent::isCharging).orElse(false)
                || ability.getComponent(ModAbilityComponents.REPEATER.get())
                .map(r -> r.getTriggerCount() > 0 && !r.hasFinished()).orElse(false);
    }
}
