package com.garrezo.akumalib.api.races;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.garrezo.akumalib.init.AkumaAttributes;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;

/**
 * Lineage traits: features of a race or a creature that can be grafted onto a body. A body holds
 * its grafted traits (kept in its data); up to a stable number they work at full strength, beyond
 * that every trait weakens. A trait gives its stats (and size) and shows its ability while held.
 */
public final class AkumaTraits {
    /** What kind of feature a trait is. */
    public enum Level {
        RACE,
        SUB_RACE,
        OTHER
    }

    /** Why a graft was refused. */
    public enum Refusal {
        /** No such trait. */
        UNKNOWN,
        /** The body holds it already. */
        ALREADY,
        /** A trait the body holds excludes it. */
        EXCLUDED,
        /** The body has it by birth. */
        NATIVE
    }

    /**
     * The attribute is a supplier, so it is looked up only when the stat is applied, not when the
     * trait is declared.
     */
    private record Stat(Supplier<? extends Attribute> attribute, double amount, AttributeModifier.Operation operation) {
    }

    /** A trait: its id, stage, where it comes from, what it gives and what it excludes. */
    public static final class Trait {
        private final ResourceLocation id;
        /**
         * A trait is stage 1 unless set.
         */
        private int tier = 1;
        /**
         * By default no body is a source.
         */
        private Predicate<LivingEntity> source = entity -> false;
        @Nullable
        private Supplier<? extends AbilityCore<?>> shown;
        private final List<Stat> stats = new ArrayList<>();
        /**
         * A size of 1.0 means no size change, and refresh adds no size modifier for it.
         */
        private double size = 1.0D;
        private final List<ResourceLocation> excludes = new ArrayList<>();
        private Level level = Level.OTHER;
        @Nullable
        private ResourceLocation nativeRace;

        private Trait(ResourceLocation id) {
            this.id = id;
        }

        public static Trait of(ResourceLocation id) {
            return new Trait(id);
        }

        public Trait tier(int tier) {
            this.tier = tier;
            return this;
        }

        /** The bodies a sample of the trait can be taken from. */
        public Trait source(Predicate<LivingEntity> source) {
            this.source = source;
            return this;
        }

        /** The ability shown while the trait is held. */
        public Trait shown(Supplier<? extends AbilityCore<?>> ability) {
            this.shown = ability;
            return this;
        }

        public Trait stat(Supplier<? extends Attribute> attribute, double amount, AttributeModifier.Operation operation) {
            this.stats.add(new Stat(attribute, amount, operation));
            return this;
        }

        /** The body's size while the trait is held. */
        public Trait size(double size) {
            this.size = size;
            return this;
        }

        public Trait excludes(ResourceLocation other) {
            this.excludes.add(other);
            return this;
        }

        public Trait level(Level level) {
            this.level = level;
            return this;
        }

        /** Bodies of this race have the trait by birth. */
        public Trait nativeTo(ResourceLocation race) {
            this.nativeRace = race;
            return this;
        }

        public ResourceLocation id() {
            return this.id;
        }

        public int tier() {
            return this.tier;
        }

        public Level level() {
            return this.level;
        }

        public boolean isSource(LivingEntity entity) {
            return this.source.test(entity);
        }

        /**
         * A name-based UUID from the trait id and the index, so the same id comes back on every
         * call. That lets refresh and take find the modifier again. Index stats.size() is kept for
         * the size modifier.
         */
        private UUID modifierId(int index) {
            return UUID.nameUUIDFromBytes(("akumalib:trait/" + this.id + "/" + index).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** How many traits a body holds stably. */
    public static final int STABLE = 2;
    private static final String KEY = "akumalib.traits";
    /**
     * Insertion order is kept, so all and sources list traits in registration order. Registering
     * an id again replaces the earlier trait.
     */
    private static final Map<ResourceLocation, Trait> TRAITS = new LinkedHashMap<>();

    private AkumaTraits() {
    }

    public static Trait register(Trait trait) {
        TRAITS.put(trait.id(), trait);
        return trait;
    }

    public static Optional<Trait> get(ResourceLocation id) {
        return Optional.ofNullable(TRAITS.get(id));
    }

    public static Collection<Trait> all() {
        return Collections.unmodifiableCollection(TRAITS.values());
    }

    public static int stable() {
        return STABLE;
    }

    /** The traits grafted onto the body, in graft order. */
    public static List<ResourceLocation> of(LivingEntity entity) {
        List<ResourceLocation> ids = new ArrayList<>();
        // A fresh list on every call: callers may change it, and nothing is stored until write.
        ListTag list = entity.getPersistentData().m_128437_(KEY, 8);
        for (int i = 0; i < list.size(); i++) {
            ResourceLocation id = ResourceLocation.m_135820_(list.m_128778_(i));
            // Stored ids that no longer parse are skipped.
            if (id != null) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static void write(LivingEntity entity, List<ResourceLocation> ids) {
        ListTag list = new ListTag();
        for (ResourceLocation id : ids) {
            list.add(StringTag.m_129297_(id.toString()));
        }
        // Replaces the whole stored list.
        entity.getPersistentData().m_128365_(KEY, list);
    }

    public static boolean has(@Nullable Entity entity, ResourceLocation id) {
        // False for null and for entities that are not living.
        return entity instanceof LivingEntity living && of(living).contains(id);
    }

    public static boolean any(LivingEntity entity) {
        return !of(entity).isEmpty();
    }

    /** How many traits beyond the stable number the body holds. */
    public static int excess(LivingEntity entity) {
        return Math.max(0, of(entity).size() - STABLE);
    }

    /** How strongly the body's traits work: 1 while stable, less the more it holds beyond. */
    public static double strength(LivingEntity entity) {
        int held = of(entity).size();
        // Past the stable number, strength falls as STABLE / held. For example, 3 held give 2/3
        // and 4 held give 0.5.
        return held <= STABLE ? 1.0D : STABLE / (double) held;
    }

    /** The traits a sample of the body carries. */
    public static List<Trait> sources(LivingEntity entity) {
        List<Trait> sources = new ArrayList<>();
        for (Trait trait : TRAITS.values()) {
            if (trait.isSource(entity)) {
                sources.add(trait);
            }
        }
        return sources;
    }

    /**
     * A body the trait can be sampled from counts as native, as does a matching race or sub-race.
     * A missing stats capability counts as not native.
     */
    private static boolean isNative(LivingEntity entity, Trait trait) {
        if (trait.isSource(entity)) {
            return true;
        }
        if (trait.nativeRace == null) {
            return false;
        }
        return EntityStatsCapability.get(entity).map(stats ->
                stats.getRace().map(race -> trait.nativeRace.equals(race.getRegistryName())).orElse(false)
                        || stats.getSubRace().map(race -> trait.nativeRace.equals(race.getRegistryName())).orElse(false))
                .orElse(false);
    }

    /** Grafts the trait onto the body; the reason when it is refused, empty when grafted. */
    public static Optional<Refusal> graft(LivingEntity entity, ResourceLocation id) {
        Trait trait = TRAITS.get(id);
        if (trait == null) {
            return Optional.of(Refusal.UNKNOWN);
        }
        List<ResourceLocation> held = of(entity);
        // Checks run in this order, so a held trait reports ALREADY even when it would also be
        // excluded.
        if (held.contains(id)) {
            return Optional.of(Refusal.ALREADY);
        }
        for (ResourceLocation other : held) {
            Trait heldTrait = TRAITS.get(other);
            // Exclusion holds in either direction, so one side naming the other is enough. A held
            // id with no registered trait is checked only against the new trait's list.
            if (trait.excludes.contains(other) || heldTrait != null && heldTrait.excludes.contains(id)) {
                return Optional.of(Refusal.EXCLUDED);
            }
        }
        if (isNative(entity, trait)) {
            return Optional.of(Refusal.NATIVE);
        }
        // The new list must be stored before refresh, which reads both the list and the strength
        // from the stored data. A trait added past STABLE weakens every held trait, so all of them
        // are applied again.
        held.add(id);
        write(entity, held);
        refresh(entity);
        if (trait.shown != null) {
            AbilityCore<?> core = trait.shown.get();
            AbilityCapability.get(entity).ifPresent(data -> data.addUnlockedAbility(core));
        }
        return Optional.empty();
    }

    /** Takes a grafted trait away; false when the entity did not hold it. */
    public static boolean remove(LivingEntity entity, ResourceLocation id) {
        List<ResourceLocation> held = of(entity);
        if (!held.remove(id)) {
            return false;
        }
        Trait trait = TRAITS.get(id);
        if (trait != null) {
            // The removed trait must be taken off here. Refresh only walks the stored list, which
            // no longer holds it, so its modifiers would otherwise stay.
            take(entity, trait);
            if (trait.shown != null) {
                AbilityCore<?> core = trait.shown.get();
                AbilityCapability.get(entity).ifPresent(data -> {
                    // The shown ability is dropped from the equipped, passive and unlocked sets,
                    // so nothing of it remains.
                    data.removeEquippedAbility(core);
                    data.removePassiveAbility(core);
                    data.removeUnlockedAbility(core);
                });
            }
        }
        write(entity, held);
        // Removing a trait can raise the strength of the rest, so they are applied again.
        refresh(entity);
        return true;
    }

    /** Takes every grafted trait away. */
    public static void clear(LivingEntity entity) {
        // Walks a snapshot. Each remove reads, writes and refreshes the stored list on its own.
        for (ResourceLocation id : of(entity)) {
            remove(entity, id);
        }
    }

    private static void take(LivingEntity entity, Trait trait) {
        // Runs one step past the stats to clear the size slot as well, whether or not the trait
        // sets a size.
        for (int i = 0; i <= trait.stats.size(); i++) {
            UUID id = trait.modifierId(i);
            Attribute attribute = i < trait.stats.size() ? trait.stats.get(i).attribute().get()
                    : AkumaAttributes.SIZE.isPresent() ? AkumaAttributes.SIZE.get() : null;
            AttributeInstance instance = attribute == null ? null : entity.m_21051_(attribute);
            if (instance != null) {
                instance.m_22120_(id);
            }
        }
    }

    /** Puts the stats of every held trait on again, at the body's trait strength. */
    public static void refresh(LivingEntity entity) {
        // One strength for every trait, taken from the full held count.
        double strength = strength(entity);
        for (ResourceLocation held : of(entity)) {
            Trait trait = TRAITS.get(held);
            if (trait == null) {
                continue;
            }
            // Old modifiers come off first, so each trait ends with one modifier per stat, not
            // two.
            take(entity, trait);
            for (int i = 0; i < trait.stats.size(); i++) {
                Stat stat = trait.stats.get(i);
                AttributeInstance instance = entity.m_21051_(stat.attribute().get());
                if (instance != null) {
                    // Each amount is scaled by strength. For example, +4 with 3 traits held gives
                    // about +2.667.
                    instance.m_22118_(new AttributeModifier(trait.modifierId(i), "Trait " + trait.id(),
                            stat.amount() * strength, stat.operation()));
                }
            }
            // The size becomes a base multiplier scaled by strength. For example, size 1.5 at
            // strength 2/3 adds 0.333 of base, so the body is scaled to 1.333.
            if (trait.size != 1.0D && AkumaAttributes.SIZE.isPresent()) {
                AttributeInstance size = entity.m_21051_(AkumaAttributes.SIZE.get());
                if (size != null) {
                    size.m_22118_(new AttributeModifier(trait.modifierId(trait.stats.size()), "Trait size " + trait.id(),
                            (trait.size - 1.0D) * strength, AttributeModifier.Operation.MULTIPLY_BASE));
                }
            }
        }
    }
}
