package com.garrezo.inomissing.util;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;

/**
 * A Doriki-tiered ability magnitude.
 *
 * <p>The curve uses the <em>square root</em> of the Doriki fraction, so it rises steeply at low Doriki and flattens toward the top.
 */
public final class DorikiCurve {
    /** The top of the curve: the Doriki at which every Doriki-tiered ability reaches its maximum. */
    public static final double FULL_DORIKI = 10000.0;

    private DorikiCurve() {}

    /** The curve's position for this entity: 0 at no Doriki, 1 at {@link #FULL_DORIKI} and beyond. */
    public static double share(LivingEntity entity) {
        // An entity without the stats capability counts as having no Doriki.
        double doriki = EntityStatsCapability.get(entity).map(stats -> stats.getDoriki()).orElse(0.0);
        // The fraction is clamped before the root, so negative Doriki reads as 0 and anything past
        // FULL_DORIKI as 1. Example: 2500 Doriki gives sqrt(0.25) = 0.5.
        return Math.sqrt(Mth.m_14008_(doriki / FULL_DORIKI, 0.0, 1.0));
    }

    /** The value between a weak and a mighty extreme along the Doriki curve. */
    public static double curve(LivingEntity entity, double weak, double mighty) {
        // Linear blend by share: with weak 2, mighty 10 and 2500 Doriki, 2 + 8 * 0.5 = 6. Mighty
        // may be below weak, and the value then falls with Doriki.
        return weak + (mighty - weak) * share(entity);
    }
}
