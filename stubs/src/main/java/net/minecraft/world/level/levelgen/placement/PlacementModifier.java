// Stand-in for Minecraft's net.minecraft.world.level.levelgen.placement.PlacementModifier (moves or repeats where a feature goes).
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class PlacementModifier {
    /**
     * Takes no placement context, unlike Minecraft, whose modifiers also receive one.
     */
    public abstract Stream<BlockPos> m_213676_(RandomSource random, BlockPos pos);
}
