/*
 * Gives each addon one object that holds a Forge deferred register for each kind of content, all
 * keyed to its mod id. The name-based builders turn a display name into the registry id, and for
 * most kinds they record that name as the English text of the matching translation key. The
 * English text goes into one static map shared by every instance, so names from all addons made in
 * the program pile up there in insertion order and are read back through englishNames. The
 * constructor calls AkumaLib.join before it builds any register.
 */
package com.garrezo.akumalib.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import com.garrezo.akumalib.AkumaLib;
import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import com.garrezo.akumalib.init.AkumaParticleType;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityRegistryEntry;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * One addon's registers, under its mod id: the deferred registers for everything an addon adds
 * (abilities, morphs and particle effects go to the base mod's registries) and builders that
 * register under ids made from display names, recording the English names. Making one joins the
 * library to the running program.
 */
public class AkumaRegistry {
    /**
     * Static, so it is shared by every instance and so by every addon. Keys are full translation
     * keys such as item.<modid>.<id>. Putting a key twice keeps the last name, and LinkedHashMap
     * keeps the order in which each key was first added.
     */
    private static final Map<String, String> ENGLISH = new LinkedHashMap<>();

    public final String modid;
    /**
     * Public so the addon can reach each register directly. Entries added through the builders
     * below go into these same registers.
     */
    public final DeferredRegister<AbilityCore<?>> ABILITIES;
    public final DeferredRegister<Block> BLOCKS;
    public final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES;
    public final DeferredRegister<MobEffect> EFFECTS;
    public final DeferredRegister<EntityType<?>> ENTITY_TYPES;
    public final DeferredRegister<Item> ITEMS;
    public final DeferredRegister<MorphInfo> MORPHS;
    public final DeferredRegister<SoundEvent> SOUNDS;
    public final DeferredRegister<ParticleEffect<?>> PARTICLE_EFFECTS;
    public final DeferredRegister<ParticleType<?>> PARTICLE_TYPES;
    public final DeferredRegister<Codec<? extends ChunkGenerator>> CHUNK_GENERATORS;

    public AkumaRegistry(String modid) {
        AkumaLib.join();
        this.modid = modid;
        // The base mod's own registries are named here by a ResourceLocation in the mineminenomi
        // namespace, not by ForgeRegistries constants. Morphs and particle effects below are made
        // the same way.
        this.ABILITIES = DeferredRegister.create(new ResourceLocation("mineminenomi", "abilities"), modid);
        this.BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, modid);
        this.BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, modid);
        this.EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, modid);
        this.ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, modid);
        this.ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, modid);
        this.MORPHS = DeferredRegister.create(new ResourceLocation("mineminenomi", "morphs"), modid);
        this.SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, modid);
        this.PARTICLE_EFFECTS = DeferredRegister.create(new ResourceLocation("mineminenomi", "particle_effects"), modid);
        this.PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, modid);
        this.CHUNK_GENERATORS = DeferredRegister.create(Registries.f_256783_, modid);
    }

    /** The English names registered so far, by translation key. */
    public static Map<String, String> englishNames() {
        // A read-only view, not a copy, so names registered later also show up in a map obtained
        // earlier.
        return Collections.unmodifiableMap(ENGLISH);
    }

    /** The id a display name registers under: lower case, words joined by underscores. */
    public static String idOf(String name) {
        return WyHelper.getResourceName(name);
    }

    /** Records the English text of a translation key and hands the key back. */
    public String registerAbilityName(String key, String name) {
        // Every builder that records a name calls this, not only the ability builder, and the key
        // is returned unchanged so a caller can use it inline.
        ENGLISH.put(key, name);
        return key;
    }

    /** Registers an ability under the id, building its core from the id and English name. */
    public <T extends IAbility> RegistryObject<AbilityCore<T>> registerAbility(String id, String name,
                                                                           AbilityRegistryEntry<AbilityCore<T>> entry) {
        // For example, modid foo with id fire_fist gives the key ability.foo.fire_fist. Unlike the
        // builders below, the id is used as given and is not passed through idOf. The core is
        // built lazily, when the register runs the supplier.
        this.registerAbilityName("ability." + this.modid + "." + id, name);
        return this.ABILITIES.register(id, () -> entry.getEntry(id, name));
    }

    public <T extends AkumaNoMiItem> RegistryObject<T> registerFruitItem(String name, Supplier<T> supplier) {
        // Fruits go into the ITEMS register with an item.* key like any other item; the narrower
        // type bound only limits what may be passed in.
        return this.registerItem(name, supplier);
    }

    public <T extends Item> RegistryObject<T> registerItem(String name, Supplier<T> supplier) {
        // The converted id becomes both the register id and the end of the translation key, while
        // the untouched display name is kept as its English text.
        String id = idOf(name);
        this.registerAbilityName("item." + this.modid + "." + id, name);
        return this.ITEMS.register(id, supplier);
    }

    /** A block with no item of its own. */
    public <T extends Block> RegistryObject<T> registerBlockOnly(String name, Supplier<T> supplier) {
        String id = idOf(name);
        this.registerAbilityName("block." + this.modid + "." + id, name);
        return this.BLOCKS.register(id, supplier);
    }

    public <T extends BlockEntity> RegistryObject<BlockEntityType<T>> registerBlockEntityType(String name,
                                                                                          Supplier<BlockEntityType<T>> supplier) {
        // No English name is recorded here, and the same holds for morphs, sounds, particle
        // effects and particle types; only the id is derived.
        return this.BLOCK_ENTITY_TYPES.register(idOf(name), supplier);
    }

    public <T extends MobEffect> RegistryObject<T> registerEffect(String name, Supplier<T> supplier) {
        String id = idOf(name);
        this.registerAbilityName("effect." + this.modid + "." + id, name);
        return this.EFFECTS.register(id, supplier);
    }

    /** The usual start of a projectile's type: a small misc entity tracked from a few chunks away. */
    public static <T extends Entity> EntityType.Builder<T> createProjectileType(EntityType.EntityFactory<T> factory) {
        // Gives back an unbuilt builder sized 0.5 by 0.5 with a tracking range of 4, so the caller
        // can still adjust it and must build it itself.
        return EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(4);
    }

    public <T extends EntityType<? extends Entity>> RegistryObject<T> registerEntityType(String name, Supplier<T> supplier) {
        String id = idOf(name);
        this.registerAbilityName("entity." + this.modid + "." + id, name);
        return this.ENTITY_TYPES.register(id, supplier);
    }

    public <T extends MorphInfo> RegistryObject<T> registerMorph(String name, Supplier<T> supplier) {
        return this.MORPHS.register(idOf(name), supplier);
    }

    public RegistryObject<SoundEvent> registerSound(String name) {
        String id = idOf(name);
        // The location is built now, outside the supplier, from the addon's mod id and the same
        // converted id the register entry uses, so the sound's name matches its registry id.
        ResourceLocation location = new ResourceLocation(this.modid, id);
        return this.SOUNDS.register(id, () -> SoundEvent.m_262824_(location));
    }

    public RegistryObject<ParticleEffect<?>> registerParticleEffect(String name, Supplier<? extends ParticleEffect<?>> supplier) {
        return this.PARTICLE_EFFECTS.register(idOf(name), supplier);
    }

    /** A particle type whose options are made from the type alone (their look is set on them). */
    public <T extends ParticleOptions> RegistryObject<ParticleType<T>> registerParticleType(String name,
                                                                                          Function<ParticleType<T>, T> factory) {
        // Each particle type is an AkumaParticleType wrapping the factory, made when the register
        // runs the supplier.
        return this.PARTICLE_TYPES.register(idOf(name), () -> new AkumaParticleType<>(factory));
    }
}
