package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.AttributeBonusHelper;
import com.garrezo.akumalib.util.ServerScopedMap;

import java.util.UUID;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Timed stat effects in one place: attribute modifiers that revert themselves, regeneration,
 * damage reductions and absorption shields.
 *
 *  - Each granted modifier remembers the attribute it was put on, and a tick sweep removes it
 *    by its id when the clock runs out.
 *  - {@link #take} removes a modifier early.
 *  - {@link #cut} registers a damage reduction; reductions from several providers multiply.
 *  - {@link #shield} grants absorption that is taken back when it expires.
 *
 * Modifier ids stay with their callers: this class removes by the id it was handed.
 *
 * Ticks are counted on the logical server ({@link TickEvent.ServerTickEvent}).
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class TimedStats {

    private record Key(UUID entity, UUID modifier) {}

    private record Given(LivingEntity entity, Attribute attribute, int end) {}

    private record Mending(LivingEntity entity, int every, int end) {}

    private record Cut(LivingEntity entity, float taken, int end) {}

    private record Shield(LivingEntity entity, float amount, int end) {}

    private static final ServerScopedMap<Key, Given> GIVEN = ServerScopedMap.create();
    private static final ServerScopedMap<UUID, Mending> MENDING = ServerScopedMap.create();
    private static final ServerScopedMap<Key, Cut> CUTS = ServerScopedMap.create();
    private static final ServerScopedMap<Key, Shield> SHIELDS = ServerScopedMap.create();

    /**
     * Counts server ticks since class load and is the clock for every stored end; it is not saved,
     * so all end values are relative to this run.
     */
    private static int now;

    private TimedStats() {}

    // ---- timed modifiers ----------------------------------------------------

    /**
     * Give a modifier that reverts itself once the clock has run out. Handing out the same id
     * again replaces the previous modifier and moves its clock forward.
     */
    public static void give(LivingEntity entity, Attribute attribute, UUID modifier, String name,
                            double amount, AttributeModifier.Operation operation, int ticks) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null || entity.m_9236_().m_5776_()) return;
        // Removing the old modifier first is required because adding a modifier whose id is
        // already present would otherwise clash; this is what makes a repeated give replace rather
        // than stack.
        instance.m_22120_(modifier);
        instance.m_22118_(new AttributeModifier(modifier, name, amount, operation));
        // Keyed by entity UUID plus modifier id, so the same id on two entities keeps two clocks,
        // and a repeated give on one entity overwrites the end tick.
        GIVEN.put(new Key(entity.m_20148_(), modifier), new Given(entity, attribute, now + ticks));
    }

    /** Current amount of one of our modifiers, or 0 if it is absent. */
    public static double amount(LivingEntity entity, Attribute attribute, UUID modifier) {
        AttributeInstance instance = entity.m_21051_(attribute);
        AttributeModifier current = instance == null ? null : instance.m_22111_(modifier);
        return current == null ? 0.0D : current.m_22218_();
    }

    /** Set a transient modifier that does NOT revert by itself. */
    public static void put(LivingEntity entity, Attribute attribute, UUID modifier, String name,
                           double amount, AttributeModifier.Operation operation) {
        // Not recorded in GIVEN, so the tick sweep never removes it; the caller must call take or
        // put again.
        AttributeBonusHelper.setTransient(entity, attribute, modifier, name, amount, operation);
    }

    /** Removes a modifier early and forgets its clock. */
    public static void take(LivingEntity entity, Attribute attribute, UUID modifier) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance != null) {
            instance.m_22120_(modifier);
        }
        if (!entity.m_9236_().m_5776_()) {
            // Clocks exist only on the server, so the client skips the map and only drops the
            // modifier.
            GIVEN.remove(new Key(entity.m_20148_(), modifier));
        }
    }

    // ---- mending ------------------------------------------------------------

    /**
     * Heal one point every {@code every} ticks for {@code ticks}. Calling again replaces the
     * entity's current mending.
     */
    public static void regenerate(LivingEntity entity, int every, int ticks) {
        if (entity.m_9236_().m_5776_()) return;
        MENDING.put(entity.m_20148_(), new Mending(entity, every, now + ticks));
    }

    /** Whether a mending is still running for this entity. */
    public static boolean mending(LivingEntity entity) {
        Mending healing = MENDING.get(entity.m_20148_());
        // Comparing the stored entity by identity guards against a stale entry left by another
        // entity object with the same UUID.
        return healing != null && healing.entity() == entity && healing.end() > now;
    }

    // ---- damage reductions --------------------------------------------------

    /** Multiply incoming damage by {@code taken} for {@code ticks}. Stackable across providers. */
    public static void cut(LivingEntity entity, UUID provider, float taken, int ticks) {
        if (!entity.m_9236_().m_5776_()) {
            // A second cut from the same provider replaces the first; different providers
            // multiply, e.g. 0.5 and 0.8 deliver 0.4 of the damage.
            CUTS.put(new Key(entity.m_20148_(), provider), new Cut(entity, taken, now + ticks));
        }
    }

    /** Ends a provider's reduction early. */
    public static void uncut(LivingEntity entity, UUID provider) {
        if (!entity.m_9236_().m_5776_()) {
            CUTS.remove(new Key(entity.m_20148_(), provider));
        }
    }

    /** Fraction of the next blow that is still delivered. */
    public static float taken(LivingEntity entity) {
        float fraction = 1.0F;
        // Scans every stored cut rather than looking up by key, so the cost grows with all active
        // reductions on the server.
        for (Cut cut : CUTS.values()) {
            if (cut.entity() == entity) {
                fraction *= cut.taken();
            }
        }
        return fraction;
    }

    /**
     * Raise absorption to at least {@code granted}; the granted amount is subtracted again when
     * the shield expires.
     */
    public static void shield(LivingEntity entity, UUID layer, float granted, int ticks) {
        if (entity.m_9236_().m_5776_()) return;
        // Absorption is raised only to granted, never added on top, yet granted in full is
        // subtracted at expiry, so an existing shield can be reduced when this one ends.
        entity.m_7911_(Math.max(entity.m_6103_(), granted));
        SHIELDS.put(new Key(entity.m_20148_(), layer), new Shield(entity, granted, now + ticks));
    }

    // ---- application --------------------------------------------------------

    @SubscribeEvent
    public static void onDamaged(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        // The tag check leaves damage in that tag unreduced; an empty CUTS map skips the scan
        // altogether.
        if (entity.m_9236_().m_5776_()
                || CUTS.isEmpty()
                || event.getSource().m_269533_(DamageTypeTags.f_268630_)) {
            return;
        }
        float fraction = taken(entity);
        if (fraction != 1.0F) {
            event.setAmount(event.getAmount() * fraction);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Advancing only in END means one tick per server tick, not two.
        if (event.phase != TickEvent.Phase.END) return;
        now++;

        for (var it = GIVEN.entrySet().iterator(); it.hasNext(); ) {
            var entry = it.next();
            Given given = entry.getValue();
            // Dead or removed entities are dropped without touching attributes, since the entity
            // is gone.
            if (given.entity().m_213877_() || !given.entity().m_6084_()) {
                it.remove();
                continue;
            }
            if (now >= given.end()) {
                AttributeInstance instance = given.entity().m_21051_(given.attribute());
                if (instance != null) {
                    instance.m_22120_(entry.getKey().modifier());
                }
                it.remove();
            }
        }

        CUTS.values().removeIf(cut -> cut.entity().m_213877_()
                || !cut.entity().m_6084_()
                || now >= cut.end());

        for (var it = SHIELDS.values().iterator(); it.hasNext(); ) {
            Shield shield = it.next();
            if (shield.entity().m_213877_() || !shield.entity().m_6084_()) {
                it.remove();
                continue;
            }
            if (now >= shield.end()) {
                // Clamped at 0 so taking back more than the current absorption, e.g. after damage
                // ate it, cannot go negative.
                shield.entity().m_7911_(Math.max(0.0F, shield.entity().m_6103_() - shield.amount()));
                it.remove();
            }
        }

        for (var it = MENDING.values().iterator(); it.hasNext(); ) {
            Mending mending = it.next();
            LivingEntity entity = mending.entity();
            int leftTicks = mending.end() - now;
            if (entity.m_213877_() || !entity.m_6084_()) {
                it.remove();
                continue;
            }
            // Heals when the remaining ticks are a multiple of every, e.g. every 20 over 100 ticks
            // heals at 80, 60, ... 0; every must be nonzero or this divides by zero.
            if (leftTicks % mending.every() == 0
                    && entity.m_21223_() < entity.m_21233_()) {
                entity.m_5634_(1.0F);
            }
            // The entry at 0 remaining still gets its heal above before being removed.
            if (leftTicks <= 0) {
                it.remove();
            }
        }
    }
}
