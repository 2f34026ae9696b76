// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.NuWorld (plain: block changes by abilities, checked against rules and protected areas).
package xyz.pixelatedw.mineminenomi.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.config.ServerConfig;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;

public class NuWorld {

    /**
     * Sets the block when the rule approves what stands there now, griefing is allowed (or the rule bypasses it)
     * and no protected area forbids it; true when the block was set.
     */
    public static boolean setBlockState(Entity entity, BlockPos pos, BlockState state, int flags, BlockProtectionRule rule) {
        Level level = entity.m_9236_();
        if (level.m_5776_() || !level.m_46739_(pos)) {
            return false;
        }
        if (!rule.canBypassGrief() && !ServerConfig.isAbilityGriefingEnabled()) {
            return false;
        }
        boolean protectedHere = ProtectedAreasData.get(level).getProtectedArea(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())
                .map(area -> !area.canDestroyBlocks()).orElse(false);
        if (protectedHere) {
            return false;
        }
        BlockState now = level.m_8055_(pos);
        if (!rule.isApproved(level, pos, now)) {
            return false;
        }
        return level.m_7731_(pos, state, flags);
    }

    /** The base mod's challenge arenas are their own dimensions. */
    public static boolean isChallengeDimension(Level level) {
        return level.m_46472_().m_135782_().m_135827_().equals("mineminenomi") && level.m_46472_().m_135782_().m_135815_().startsWith("challenge");
    }
}
