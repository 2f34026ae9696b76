package com.garrezo.akumalib.util;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;

/**
 * The base mod's protected areas as abilities meet them: whether an ability may be used at a place
 * (or on an entity standing there), and whether blocks there may be altered or broken.
 */
public final class AkumaProtection {
    private AkumaProtection() {
    }

    private static Optional<ProtectedArea> areaAt(Level level, BlockPos pos) {
        ProtectedAreasData areas = ProtectedAreasData.get(level);
        // With no area data there are no protected areas, so everything is allowed.
        if (areas == null) {
            return Optional.empty();
        }
        return areas.getProtectedArea(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public static boolean canUseAbilityAt(Level level, BlockPos pos, @Nullable AbilityCore<?> core) {
        // A null core is allowed even inside an area; only a known core can be refused.
        return areaAt(level, pos).map(area -> core == null || area.canUseAbility(core)).orElse(true);
    }

    public static boolean canUseAbilityAt(Level level, BlockPos pos, @Nullable IAbility ability) {
        return canUseAbilityAt(level, pos, ability == null ? null : ability.getCore());
    }

    /** Whether the ability may be used where the entity stands (on it, or by it). */
    public static boolean canUseAbilityAt(Entity entity, @Nullable AbilityCore<?> core) {
        // The check is made at the block the entity stands in.
        return canUseAbilityAt(entity.m_9236_(), entity.m_20183_(), core);
    }

    public static boolean canUseAbilityAt(Entity entity, @Nullable IAbility ability) {
        return canUseAbilityAt(entity, ability == null ? null : ability.getCore());
    }

    /** Whether the entity may change blocks at the place (outside areas that forbid breaking). */
    public static boolean canAlterBlocksAt(Entity entity, BlockPos pos) {
        // The entity is not consulted; only the level and the position decide, exactly as in the
        // level form.
        return areaAt(entity.m_9236_(), pos).map(ProtectedArea::canDestroyBlocks).orElse(true);
    }

    /** Whether blocks at the place may be changed at all (outside areas that forbid breaking). */
    public static boolean canAlterBlocksAt(Level level, BlockPos pos) {
        return areaAt(level, pos).map(ProtectedArea::canDestroyBlocks).orElse(true);
    }

    /** Whether the entity may break blocks at the place. */
    public static boolean canBreakBlocksAt(Entity entity, BlockPos pos) {
        // Breaking follows the same rule as altering.
        return canAlterBlocksAt(entity, pos);
    }
}
