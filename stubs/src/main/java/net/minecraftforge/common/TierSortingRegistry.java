// Stand-in for Forge's net.minecraftforge.common.TierSortingRegistry: the vanilla tool tiers in order, each with the
// block tag of blocks that need at least that tier.
package net.minecraftforge.common;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TierSortingRegistry {
    /** The vanilla tiers by name, lowest first (gold sits with wood). */
    private static final List<String> ORDER = List.of("WOOD", "GOLD", "STONE", "IRON", "DIAMOND", "NETHERITE");

    private TierSortingRegistry() {
    }

    @Nullable
    private static TagKey<Block> tagOf(String tier) {
        return switch (tier) {
            case "WOOD" -> Tags.Blocks.NEEDS_WOOD_TOOL;
            case "GOLD" -> Tags.Blocks.NEEDS_GOLD_TOOL;
            case "STONE" -> vanilla("needs_stone_tool");
            case "IRON" -> vanilla("needs_iron_tool");
            case "DIAMOND" -> vanilla("needs_diamond_tool");
            case "NETHERITE" -> Tags.Blocks.NEEDS_NETHERITE_TOOL;
            default -> null;
        };
    }

    private static TagKey<Block> vanilla(String name) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(name));
    }

    private static int indexOf(Tier tier) {
        return tier instanceof Enum<?> e ? ORDER.indexOf(e.name()) : -1;
    }

    /** A tier is correct for a block unless the block needs a higher tier than it. */
    public static boolean isCorrectTierForDrops(Tier tier, BlockState state) {
        // A tier outside ORDER gets -1 and fails every needs-tool block; Forge checks unsorted
        // tiers by vanilla level.
        int index = indexOf(tier);
        for (int x = index + 1; x < ORDER.size(); x++) {
            TagKey<Block> tag = tagOf(ORDER.get(x));
            if (tag != null && state.m_204336_(tag)) {
                return false;
            }
        }
        return true;
    }
}
