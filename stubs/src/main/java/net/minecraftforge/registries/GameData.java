// Stand-in for Forge's net.minecraftforge.registries.GameData: posts the registry events in Forge's order and
// checks saved ids against the registries.
package net.minecraftforge.registries;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.WritableRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

public final class GameData {
    /**
     * Vanilla registries in the order Minecraft fills them, which is the order Forge posts their events: attributes
     * are filled while the mob effects are made (vanilla effects carry attribute modifiers), so they come first.
     */
    private static final List<String> VANILLA_ORDER = List.of("game_event", "sound_event", "fluid", "attribute", "mob_effect",
            "block", "enchantment", "entity_type", "item", "potion", "particle_type", "block_entity_type",
            "painting_variant", "custom_stat", "chunk_status", "rule_test", "rule_block_entity_modifier",
            "pos_rule_test", "menu", "recipe_type", "recipe_serializer", "position_source_type",
            "command_argument_type", "stat_type", "villager_type", "villager_profession", "point_of_interest_type",
            "memory_module_type", "sensor_type", "schedule", "activity", "loot_pool_entry_type",
            "loot_function_type", "loot_condition_type", "loot_number_provider_type", "loot_nbt_provider_type",
            "loot_score_provider_type", "float_provider_type", "int_provider_type", "height_provider_type",
            "block_predicate_type", "worldgen/carver", "worldgen/feature", "worldgen/structure_placement",
            "worldgen/structure_piece", "worldgen/structure_type", "worldgen/placement_modifier_type",
            "worldgen/block_state_provider_type", "worldgen/foliage_placer_type", "worldgen/trunk_placer_type",
            "worldgen/root_placer_type", "worldgen/tree_decorator_type", "worldgen/feature_size_type",
            "worldgen/biome_source", "worldgen/chunk_generator", "worldgen/material_condition",
            "worldgen/material_rule", "worldgen/density_function_type", "worldgen/structure_processor",
            "worldgen/structure_pool_element", "cat_variant", "frog_variant", "banner_pattern", "instrument",
            "decorated_pot_patterns", "creative_mode_tab");

    /** The vanilla registry that shows each Forge registry's entries, by registry name (empty when there is none). */
    private static final Map<ResourceLocation, Optional<WritableRegistry<?>>> WRAPPERS = new ConcurrentHashMap<>();

    /** Where failed entries go when the start keeps going after errors (null: they fail the registry event, as in Forge). */
    @Nullable
    private static BiConsumer<String, Throwable> entryFailures;

    private GameData() {
    }

    /**
     * The stand-in start's choice (Forge fails the whole registry event instead): an entry whose supplier throws is
     * reported to the given consumer and left out, and the register's other entries are still registered.
     */
    public static void keepGoingAfterEntryErrors(@Nullable BiConsumer<String, Throwable> failures) {
        entryFailures = failures;
    }

    /** false when there is no one to report to, so the failure goes on up. */
    static boolean reportEntryFailure(ResourceKey<?> registryKey, ResourceLocation id, Throwable error) {
        BiConsumer<String, Throwable> failures = entryFailures;
        if (failures == null) {
            return false;
        }
        failures.accept("Failed to create " + id + " for registry " + registryKey.m_135782_(), error);
        return true;
    }

    /** The vanilla registry that a Forge registry of this key puts its entries in too (the stand-in's link, for tags). */
    public static <V> Optional<WritableRegistry<V>> vanillaWrapper(ResourceKey<Registry<V>> registryKey) {
        return wrapper(registryKey);
    }

    /** The vanilla registry of the same key, which shows the Forge registry's entries (and holds vanilla ones). */
    @SuppressWarnings("unchecked")
    static <V> Optional<WritableRegistry<V>> wrapper(ResourceKey<Registry<V>> registryKey) {
        Optional<WritableRegistry<?>> wrapper = WRAPPERS.get(registryKey.m_135782_());
        if (wrapper == null) {
            wrapper = findWrapper(registryKey);
            WRAPPERS.putIfAbsent(registryKey.m_135782_(), wrapper);
        }
        return wrapper.map(registry -> (WritableRegistry<V>) registry);
    }

    /** Puts a new entry in the vanilla registry of the same key too, as Forge's registry wrapper does. */
    static <V> void toVanilla(ResourceKey<Registry<V>> registryKey, ResourceLocation id, V value) {
        wrapper(registryKey).ifPresent(registry -> registry.m_255290_(ResourceKey.m_135785_(registryKey, id), value));
    }

    private static Optional<WritableRegistry<?>> findWrapper(ResourceKey<?> registryKey) {
        for (Field field : BuiltInRegistries.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || !Registry.class.isAssignableFrom(field.getType())) {
                continue;
            }
            try {
                if (field.get(null) instanceof WritableRegistry<?> registry && registry.m_123023_().equals(registryKey)) {
                    return Optional.of(registry);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return Optional.empty();
    }

    /** Makes sure a vanilla registry exists (vanilla registries always do). */
    @SuppressWarnings("unchecked")
    static <T> ForgeRegistry<T> vanillaRegistry(ResourceKey<? extends Registry<T>> key) {
        ForgeRegistry<T> registry = RegistryManager.ACTIVE.getRegistry(key.m_135782_());
        if (registry == null) {
            registry = RegistryManager.ACTIVE.createRegistry((ResourceKey<Registry<T>>) key,
                    new RegistryBuilder<T>().setName(key.m_135782_()).hasTags());
        }
        return registry;
    }

    /**
     * The host's registration step: posts NewRegistryEvent, then one RegisterEvent (Forge's own bus first) per registry (vanilla ones
     * in Minecraft's order, then the others by name), each through the given poster (every mod's bus).
     */
    public static void postRegisterEvents(Consumer<Event> modBus) {
        ForgeRegistries.init();
        ForgeMod.init();
        NewRegistryEvent newRegistries = new NewRegistryEvent();
        ForgeMod.MOD_BUS.post(newRegistries);
        modBus.accept(newRegistries);
        newRegistries.fill();
        List<ForgeRegistry<?>> ordered = new ArrayList<>(RegistryManager.ACTIVE.getRegistries());
        ordered.sort(Comparator.comparingInt((ForgeRegistry<?> r) -> rank(r.getRegistryName()))
                .thenComparing(r -> r.getRegistryName().toString()));
        for (ForgeRegistry<?> registry : ordered) {
            RegisterEvent event = new RegisterEvent(registry.getRegistryKey(), registry);
            ForgeMod.MOD_BUS.post(event);
            modBus.accept(event);
        }
    }

    private static int rank(ResourceLocation name) {
        if (!"minecraft".equals(name.m_135827_())) {
            return Integer.MAX_VALUE;
        }
        int i = VANILLA_ORDER.indexOf(name.m_135815_());
        return i < 0 ? VANILLA_ORDER.size() : i;
    }

    /**
     * The host's check of saved ids: ids a registry doesn't know (after its aliases) are posted in one
     * MissingMappingsEvent on the Forge bus; the mappings come back with the actions listeners chose.
     */
    public static <T> List<MissingMappingsEvent.Mapping<T>> fireMissingMappings(ResourceKey<? extends Registry<T>> key,
                                                                               Collection<ResourceLocation> savedIds) {
        ForgeRegistry<T> registry = RegistryManager.ACTIVE.getRegistry(key.m_135782_());
        List<MissingMappingsEvent.Mapping<T>> missing = new ArrayList<>();
        if (registry == null) {
            return missing;
        }
        for (ResourceLocation id : savedIds) {
            if (!registry.containsKey(id)) {
                // Forge gives each mapping the numeric id from the save. Here it is always -1.
                missing.add(new MissingMappingsEvent.Mapping<>(registry, id, -1));
            }
        }
        if (!missing.isEmpty()) {
            MinecraftForge.EVENT_BUS.post(new MissingMappingsEvent(key, registry, new ArrayList<>(missing)));
        }
        return missing;
    }
}
