package com.garrezo.akumalib.util;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Abilities that hold each other back: using one (spend, or hold for a family made apart) keeps
 * the user's other members of the family from being used for the ticks; their slots cool down
 * too, so the wait shows.
 */
public final class CooldownFamily {
    /**
     * until is a game time. by is the core whose use set the hold, and that core is never held by
     * it.
     */
    private record Held(long until, AbilityCore<?> by) {
    }

    private final List<Supplier<? extends AbilityCore<?>>> members;
    /**
     * Keyed by entity UUID, one hold per user. A later hold replaces an earlier one, so only the
     * last user's core is spared.
     */
    private final Map<UUID, Held> held = ServerScopedMap.create();

    private CooldownFamily(List<Supplier<? extends AbilityCore<?>>> members) {
        this.members = members;
    }

    /** A family sharing one cooldown. */
    @SafeVarargs
    public static CooldownFamily of(Supplier<? extends AbilityCore<?>>... members) {
        return new CooldownFamily(Arrays.asList(members));
    }

    /** A family whose members keep each other apart by a wait. */
    @SafeVarargs
    public static CooldownFamily apart(Supplier<? extends AbilityCore<?>>... members) {
        return new CooldownFamily(Arrays.asList(members));
    }

    /** The user used one member: the others are held for the ticks. */
    public void spend(LivingEntity entity, IAbility used, float ticks) {
        this.hold(entity, used, ticks);
    }

    /** Holds the user's other members of the family for the ticks. */
    public void hold(LivingEntity entity, IAbility used, float ticks) {
        // Fractional ticks round up for the hold: 20.5 ticks at game time 100 holds until 121.
        this.held.put(entity.m_20148_(), new Held(entity.m_9236_().m_46467_() + (long) Math.ceil(ticks), used.getCore()));
        AbilityCapability.get(entity).ifPresent(data -> {
            for (Supplier<? extends AbilityCore<?>> member : this.members) {
                IAbility other = data.getEquippedOrPassiveAbility(member.get());
                // The used ability itself is skipped, and so are members the user has neither
                // equipped nor as a passive.
                if (other == null || other == used) {
                    continue;
                }
                other.getComponent(ModAbilityComponents.COOLDOWN.get()).ifPresent(cooldown -> {
                    // A longer cooldown already running is kept; only a shorter one is restarted
                    // at the ticks.
                    if (cooldown.getCooldown() < ticks) {
                        cooldown.startCooldown(entity, ticks);
                    }
                });
            }
        });
    }

    /**
     * The member's own cooldown was just set to the ticks when it ended: the family is held for the
     * same time, so its other members cool down with it.
     */
    public void settle(LivingEntity entity, IAbility used, float ticks) {
        this.hold(entity, used, ticks);
    }

    /** A use check: passes unless another member of the family holds this one. */
    public Result free(LivingEntity entity, IAbility ability) {
        Held held = this.held.get(entity.m_20148_());
        // Passes when nothing is held, when the hold has run out (at exactly until it is free
        // again), or when this ability's own core set the hold.
        if (held == null || entity.m_9236_().m_46467_() >= held.until() || held.by() == ability.getCore()) {
            return Result.success();
        }
        return Result.fail(Component.m_237115_("ability.akumalib.held_by_family"));
    }
}
