// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries (the registries of vanilla kinds).
package net.minecraftforge.registries;

import java.lang.invoke.MethodHandles;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Forge's class also holds registries such as FLUIDS, ENCHANTMENTS and POTIONS, and its Keys class
 * has a key for each of them; this stub has only these eight.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = GameData.vanillaRegistry(Keys.BLOCKS);
    public static final IForgeRegistry<Item> ITEMS = GameData.vanillaRegistry(Keys.ITEMS);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = GameData.vanillaRegistry(Keys.MOB_EFFECTS);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = GameData.vanillaRegistry(Keys.SOUND_EVENTS);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = GameData.vanillaRegistry(Keys.ENTITY_TYPES);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = GameData.vanillaRegistry(Keys.BLOCK_ENTITY_TYPES);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = GameData.vanillaRegistry(Keys.PARTICLE_TYPES);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = GameData.vanillaRegistry(Keys.ATTRIBUTES);

    private ForgeRegistries() {
    }

    /** Makes sure the registries above exist, with the vanilla entries the stand-ins name (Minecraft's bootstrap). */
    static void init() {
        try {
            MethodHandles.lookup().ensureInitialized(SoundEvents.class);
            MethodHandles.lookup().ensureInitialized(ParticleTypes.class);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = key("block");
        public static final ResourceKey<Registry<Item>> ITEMS = key("item");
        public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = key("mob_effect");
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = key("sound_event");
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = key("entity_type");
        public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = key("block_entity_type");
        public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = key("particle_type");
        public static final ResourceKey<Registry<Attribute>> ATTRIBUTES = key("attribute");

        private Keys() {
        }

        private static <T> ResourceKey<Registry<T>> key(String name) {
            return ResourceKey.m_135788_(new ResourceLocation(name));
        }
    }
}
