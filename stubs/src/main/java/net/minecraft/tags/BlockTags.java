// Stand-in for Minecraft's net.minecraft.tags.BlockTags (plain: the block tag keys; members come from bound tags).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13106_ = m_203846_("logs");
    public static final TagKey<Block> f_13035_ = m_203846_("leaves");
    public static final TagKey<Block> f_13076_ = m_203846_("fire");
    public static final TagKey<Block> f_13029_ = m_203846_("sand");
    public static final TagKey<Block> f_13034_ = m_203846_("rails");
    public static final TagKey<Block> f_13036_ = m_203846_("saplings");
    public static final TagKey<Block> f_13046_ = m_203846_("small_flowers");
    public static final TagKey<Block> f_13047_ = m_203846_("ice");
    public static final TagKey<Block> f_13055_ = m_203846_("crops");
    public static final TagKey<Block> f_13061_ = m_203846_("base_stone_overworld");
    public static final TagKey<Block> f_13062_ = m_203846_("base_stone_nether");
    public static final TagKey<Block> f_13077_ = m_203846_("flowers");
    public static final TagKey<Block> f_13089_ = m_203846_("planks");
    public static final TagKey<Block> f_13090_ = m_203846_("logs_that_burn");
    public static final TagKey<Block> f_13093_ = m_203846_("beehives");
    public static final TagKey<Block> f_13103_ = m_203846_("doors");
    public static final TagKey<Block> f_144274_ = m_203846_("dirt");
    public static final TagKey<Block> f_144279_ = m_203846_("snow");
    public static final TagKey<Block> f_144280_ = m_203846_("mineable/axe");
    public static final TagKey<Block> f_144281_ = m_203846_("mineable/hoe");
    public static final TagKey<Block> f_144282_ = m_203846_("mineable/pickaxe");
    public static final TagKey<Block> f_144283_ = m_203846_("mineable/shovel");
    public static final TagKey<Block> f_198156_ = m_203846_("tall_flowers");
    public static final TagKey<Block> f_215838_ = m_203846_("wooden_slabs");

    private BlockTags() {
    }

    private static TagKey<Block> m_203846_(String name) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(name));
    }

    public static TagKey<Block> create(ResourceLocation location) {
        return TagKey.m_203882_(Registries.f_256747_, location);
    }
}
