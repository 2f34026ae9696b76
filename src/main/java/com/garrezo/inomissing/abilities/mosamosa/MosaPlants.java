package com.garrezo.inomissing.abilities.mosamosa;

import com.garrezo.akumalib.util.BlockScan;
import com.garrezo.akumalib.util.MatterSource;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

/** The Mosa Mosa plant supply. */
public final class MosaPlants {

    // Blocks and items that count as plants.
    public static final TagKey<Block> PLANT_BLOCKS = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("inomissing", "mosa_plants"));
    public static final TagKey<Item> PLANT_ITEMS = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("inomissing", "mosa_plants"));

    /**
     * The 3 and 16 passed here are read by MatterSource, not by this class.
     */
    public static final MatterSource PLANTS = new MatterSource(PLANT_BLOCKS, PLANT_ITEMS, 3, 16, "ability.inomissing.needs_plants");

    private MosaPlants() {}

    /** The nearest plant block within {@code range} of {@code center}, or null when no plant is nearby. */
    @Nullable
    public static Vec3 nearestPlant(Level level, Vec3 center, int range) {
        // Returns whatever BlockScan.nearest yields, including null when no tagged block is in
        // range.
        return BlockScan.nearest(level, center, range, PLANT_BLOCKS);
    }
}
