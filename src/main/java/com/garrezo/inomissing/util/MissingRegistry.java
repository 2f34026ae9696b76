/*
 * Binds a shared AkumaRegistry to the "inomissing" namespace, exposes its deferred registers as
 * static fields and forwards each register call to it unchanged. On top of that it keeps one
 * cross-fruit rule: every ability a fruit item lists, or that grantedElsewhere names, goes into a
 * set, and checkEveryAbilityHasAFruit logs a warning for each entry in ABILITIES that is missing
 * from it. That check only sees what was recorded before it runs, so it belongs after all fruit
 * registrations and grantedElsewhere calls.
 */
package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.AkumaRegistry;
import com.mojang.logging.LogUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityRegistryEntry;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Registry facade for InoMissing.
 *
 * Builders live in {@link AkumaRegistry}; this class only binds the mod namespace
 * and layers cross-fruit policy ({@link #registerFruitItem} tracking) on top.
 */
public class MissingRegistry {
    /**
     * Every register field and forwarding method below goes through this one instance, so every
     * entry lands under the same namespace.
     */
    public static final AkumaRegistry REGISTRY = new AkumaRegistry("inomissing");

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * These are aliases of the registry's own DeferredRegister objects, not copies, so entries
     * made through either name end up in the same register.
     */
    public static final DeferredRegister<AbilityCore<?>> ABILITIES = MissingRegistry.REGISTRY.ABILITIES;
    public static final DeferredRegister<Block> BLOCKS = MissingRegistry.REGISTRY.BLOCKS;
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = MissingRegistry.REGISTRY.BLOCK_ENTITY_TYPES;
    public static final DeferredRegister<MobEffect> EFFECTS = MissingRegistry.REGISTRY.EFFECTS;
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = MissingRegistry.REGISTRY.ENTITY_TYPES;
    public static final DeferredRegister<Item> ITEMS = MissingRegistry.REGISTRY.ITEMS;
    public static final DeferredRegister<MorphInfo> MORPHS = MissingRegistry.REGISTRY.MORPHS;
    public static final DeferredRegister<SoundEvent> SOUNDS = MissingRegistry.REGISTRY.SOUNDS;

    /**
     * Only ever grows; a set, so an ability listed by several fruits is stored once and still
     * counts as covered.
     */
    private static final Set<RegistryObject<?>> FRUIT_ABILITIES = new HashSet<>();

    private MissingRegistry() {
    }

    public static Component stat(String path, String englishName) {
        // Prefixes the path, so "reach" becomes "stat.name.reach", registers it with its English
        // name and wraps the returned string as a translatable component.
        return Component.m_237115_(MissingRegistry.registerAbilityName("stat.name." + path, englishName));
    }

    public static String registerAbilityName(String lang, String name) {
        return MissingRegistry.REGISTRY.registerAbilityName(lang, name);
    }

    public static <T extends IAbility> RegistryObject<AbilityCore<T>> registerAbility(String lang,
                                                                                       String name,
                                                                                       AbilityRegistryEntry<AbilityCore<T>> entry) {
        return MissingRegistry.REGISTRY.registerAbility(lang, name, entry);
    }

    public static <T extends AkumaNoMiItem> RegistryObject<T> registerFruitItem(String name, Supplier<T> supplier) {
        return MissingRegistry.REGISTRY.registerFruitItem(name, supplier);
    }

    /**
     * Unlike the Supplier overload, this one also records the listed abilities for the coverage
     * check.
     */
    @SafeVarargs
    public static RegistryObject<AkumaNoMiItem> registerFruitItem(String name, int tier, FruitType type,
                                                                   RegistryObject<? extends AbilityCore<?>>... ability) {
        // Recorded at call time, before the item exists; with no abilities passed nothing is
        // recorded but the fruit is still registered.
        FRUIT_ABILITIES.addAll(Arrays.asList(ability));
        // The lambda captures the varargs array, so the AkumaNoMiItem is built only when the
        // deferred register supplies it, then routed through the Supplier overload above.
        return registerFruitItem(name, () -> new AkumaNoMiItem(tier, type, ability));
    }

    /**
     * Marks abilities as covered without tying them to a fruit item, so abilities granted some
     * other way do not trigger the warning.
     */
    @SafeVarargs
    public static void grantedElsewhere(RegistryObject<? extends AbilityCore<?>>... ability) {
        FRUIT_ABILITIES.addAll(Arrays.asList(ability));
    }

    public static void checkEveryAbilityHasAFruit() {
        // Walks only the entries registered so far, so any ability registered after this call goes
        // unchecked.
        for (RegistryObject<?> ability : MissingRegistry.ABILITIES.getEntries()) {
            if (!FRUIT_ABILITIES.contains(ability)) {
                // Only logs; a missing fruit never stops loading.
                LOGGER.warn("Ability {} is registered but no fruit in MissingItems lists it", ability.getId());
            }
        }
    }

    public static <T extends Item> RegistryObject<T> registerItem(String name, Supplier<T> supplier) {
        return MissingRegistry.REGISTRY.registerItem(name, supplier);
    }

    public static <T extends Block> RegistryObject<T> registerBlockOnly(String name, Supplier<T> supplier) {
        return MissingRegistry.REGISTRY.registerBlockOnly(name, supplier);
    }

    public static <T extends BlockEntity> RegistryObject<BlockEntityType<T>> registerBlockEntityType(String name,
                                                                                                      Supplier<BlockEntityType<T>> supplier) {
        return MissingRegistry.REGISTRY.registerBlockEntityType(name, supplier);
    }

    public static <T extends MobEffect> RegistryObject<T> registerEffect(String name, Supplier<T> supplier) {
        return MissingRegistry.REGISTRY.registerEffect(name, supplier);
    }

    public static <T extends Entity> EntityType.Builder<T> createProjectileType(EntityType.EntityFactory<T> factory) {
        // Static helper that does not touch the namespace, so it needs no instance.
        return AkumaRegistry.createProjectileType(factory);
    }

    public static <T extends EntityType<? extends Entity>> RegistryObject<T> registerEntityType(String name, Supplier<T> supplier) {
        return MissingRegistry.REGISTRY.registerEntityType(name, supplier);
    }

    public static <T extends MorphInfo> RegistryObject<T> registerMorph(String name, Supplier<T> supplier) {
        return MissingRegistry.REGISTRY.registerMorph(name, supplier);
    }

    public static RegistryObject<SoundEvent> registerSound(String name) {
        return MissingRegistry.REGISTRY.registerSound(name);
    }
}
