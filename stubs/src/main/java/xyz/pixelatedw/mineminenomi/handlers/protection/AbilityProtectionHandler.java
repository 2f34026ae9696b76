// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.handlers.protection.AbilityProtectionHandler (plain: what protected areas allow where an entity stands).
package xyz.pixelatedw.mineminenomi.handlers.protection;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;

public class AbilityProtectionHandler {

    /** Dying here loses stats unless the player stands in an area that spares them. */
    public static boolean shouldLoseStatsInProtectionArea(Player player) {
        BlockPos pos = player.m_20183_();
        return ProtectedAreasData.get(player.m_9236_()).getProtectedArea(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())
                .map(ProtectedArea::canLoseStats).orElse(true);
    }

    public static boolean canUseAbility(LivingEntity entity, AbilityCore<?> core) {
        BlockPos pos = entity.m_20183_();
        return ProtectedAreasData.get(entity.m_9236_()).getProtectedArea(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())
                .map(area -> area.canUseAbility(core)).orElse(true);
    }
}
