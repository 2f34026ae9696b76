// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.blockgen.SimpleBlockPlacer (plain: sets one block over a shape, where the rule and filter allow, and remembers where).
package xyz.pixelatedw.mineminenomi.api.blockgen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;

public class SimpleBlockPlacer {
    private BlockState block;
    private BlockProtectionRule rule = DefaultProtectionRules.AIR;
    private int size = 1;
    private int flags = 3;
    private Predicate<BlockPos> positionPredicate = pos -> true;
    private final List<BlockPos> placed = new ArrayList<>();

    public SimpleBlockPlacer setBlock(BlockState block) {
        this.block = block;
        return this;
    }

    public SimpleBlockPlacer setRule(BlockProtectionRule rule) {
        this.rule = rule;
        return this;
    }

    public SimpleBlockPlacer setSize(int size) {
        this.size = size;
        return this;
    }

    public SimpleBlockPlacer setPositionPredicate(Predicate<BlockPos> predicate) {
        this.positionPredicate = predicate;
        return this;
    }

    /** Places the block at every allowed position of the shape. */
    public void generate(Level level, BlockPos center, BlockGenerators.IBlockGenerator generator) {
        this.placed.clear();
        if (this.block == null || level.m_5776_()) {
            return;
        }
        ProtectedAreasData areas = ProtectedAreasData.get(level);
        for (BlockPos pos : generator.generate(center, this.size)) {
            if (!this.positionPredicate.test(pos)) {
                continue;
            }
            if (areas.getProtectedArea(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).map(area -> !area.canDestroyBlocks()).orElse(false)) {
                continue;
            }
            BlockState now = level.m_8055_(pos);
            if (now == this.block || !this.rule.isApproved(level, pos, now)) {
                continue;
            }
            if (level.m_7731_(pos, this.block, this.flags)) {
                this.placed.add(pos.m_7949_());
            }
        }
    }

    public List<BlockPos> getPlacedPositions() {
        return this.placed;
    }
}
