// Stand-in for Minecraft's net.minecraft.core.registries.Registries (plain: the registry keys).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.Fluid;

public class Registries {
    public static final ResourceKey<Registry<Block>> f_256747_ = m_257451_("block");
    public static final ResourceKey<Registry<Item>> f_256913_ = m_257451_("item");
    public static final ResourceKey<Registry<EntityType<?>>> f_256939_ = m_257451_("entity_type");
    public static final ResourceKey<Registry<Fluid>> f_256808_ = m_257451_("fluid");
    public static final ResourceKey<Registry<BlockEntityType<?>>> f_256922_ = m_257451_("block_entity_type");
    public static final ResourceKey<Registry<DamageType>> f_268580_ = m_257451_("damage_type");
    public static final ResourceKey<Registry<Biome>> f_256952_ = m_257451_("worldgen/biome");
    public static final ResourceKey<Registry<Level>> f_256858_ = m_257451_("dimension");
    public static final ResourceKey<Registry<DimensionType>> f_256787_ = m_257451_("dimension_type");
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = m_257451_("creative_mode_tab");
    public static final ResourceKey<Registry<com.mojang.serialization.Codec<? extends ChunkGenerator>>> f_256783_ = m_257451_("worldgen/chunk_generator");

    private static <T> ResourceKey<Registry<T>> m_257451_(String name) {
        return ResourceKey.m_135788_(new ResourceLocation(name));
    }
}
