// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule (plain: which blocks an ability may replace).
package xyz.pixelatedw.mineminenomi.api.protection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockProtectionRule {
    /** Blocks at least this blast resistant (bedrock, barriers) are never replaced. */
    public static final float UNBREAKABLE_RESISTANCE = 3600000.0F;

    @FunctionalInterface
    public interface IReplaceRule {
        boolean canReplace(Level level, BlockPos pos, BlockState state);
    }

    private final boolean everything;
    private final boolean bypassGrief;
    private final List<BlockProtectionRule> parents;
    private final List<Supplier<Block>> approvedBlocks;
    private final List<IReplaceRule> replaceRules;
    private final Predicate<BlockState> check;

    private BlockProtectionRule(boolean everything, boolean bypassGrief, List<BlockProtectionRule> parents, List<Supplier<Block>> approvedBlocks,
            List<IReplaceRule> replaceRules, Predicate<BlockState> check) {
        this.everything = everything;
        this.bypassGrief = bypassGrief;
        this.parents = parents;
        this.approvedBlocks = approvedBlocks;
        this.replaceRules = replaceRules;
        this.check = check;
    }

    /** A rule from a plain check on the state (used for the default rules). */
    public static BlockProtectionRule of(Predicate<BlockState> check) {
        return new BlockProtectionRule(false, false, List.of(), List.of(), List.of(), check);
    }

    /** The rule ignores the world's ability griefing setting. */
    public boolean canBypassGrief() {
        return this.bypassGrief;
    }

    /** Whether a block in this state may be replaced. */
    public boolean isApproved(BlockState state) {
        if (state.m_60734_().m_7325_() >= UNBREAKABLE_RESISTANCE) {
            return false;
        }
        if (this.everything || this.check.test(state)) {
            return true;
        }
        for (Supplier<Block> block : this.approvedBlocks) {
            if (state.m_60734_() == block.get()) {
                return true;
            }
        }
        for (BlockProtectionRule parent : this.parents) {
            if (parent.isApproved(state)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the block at that place may be replaced: the state checks, then the replace rules. */
    public boolean isApproved(Level level, BlockPos pos, BlockState state) {
        if (this.isApproved(state)) {
            return true;
        }
        for (IReplaceRule rule : this.replaceRules) {
            if (rule.canReplace(level, pos, state)) {
                return true;
            }
        }
        for (BlockProtectionRule parent : this.parents) {
            if (parent.isApproved(level, pos, state)) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {
        private boolean everything;
        private boolean bypassGrief;
        private final List<BlockProtectionRule> parents = new ArrayList<>();
        private final List<Supplier<Block>> approvedBlocks = new ArrayList<>();
        private final List<IReplaceRule> replaceRules = new ArrayList<>();

        public Builder(BlockProtectionRule... parents) {
            for (BlockProtectionRule parent : parents) {
                this.parents.add(parent);
            }
        }

        public Builder setEverythingFlag() {
            this.everything = true;
            return this;
        }

        public Builder setBypassGriefFlag() {
            this.bypassGrief = true;
            return this;
        }

        @SafeVarargs
        public final Builder addApprovedBlocks(Supplier<Block>... blocks) {
            for (Supplier<Block> block : blocks) {
                this.approvedBlocks.add(block);
            }
            return this;
        }

        public Builder addReplaceRules(IReplaceRule... rules) {
            for (IReplaceRule rule : rules) {
                this.replaceRules.add(rule);
            }
            return this;
        }

        public BlockProtectionRule build() {
            Set<BlockProtectionRule> unique = new HashSet<>(this.parents);
            return new BlockProtectionRule(this.everything, this.bypassGrief, new ArrayList<>(unique), new ArrayList<>(this.approvedBlocks),
                    new ArrayList<>(this.replaceRules), state -> false);
        }
    }
}
