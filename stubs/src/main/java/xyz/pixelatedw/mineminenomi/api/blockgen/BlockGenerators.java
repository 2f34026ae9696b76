// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.blockgen.BlockGenerators (plain: shapes of block positions around a centre).
package xyz.pixelatedw.mineminenomi.api.blockgen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class BlockGenerators {
    @FunctionalInterface
    public interface IBlockGenerator {
        /** The positions of the shape of that size around {@code center}. */
        List<BlockPos> generate(BlockPos center, int size);
    }

    /** A filled cube reaching {@code size} blocks out from the centre on each side. */
    public static final IBlockGenerator CUBE = (center, size) -> {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = -size; x <= size; x++) {
            for (int y = -size; y <= size; y++) {
                for (int z = -size; z <= size; z++) {
                    positions.add(center.m_7918_(x, y, z));
                }
            }
        }
        return positions;
    };

    /** A filled sphere of radius {@code size}. */
    public static final IBlockGenerator SPHERE = (center, size) -> {
        List<BlockPos> positions = new ArrayList<>();
        for (BlockPos pos : CUBE.generate(center, size)) {
            if (pos.m_123331_(center) <= (double) size * size) {
                positions.add(pos);
            }
        }
        return positions;
    };
}
