package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.Smash;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Path helpers: segment/box crossing and clearing blocks in front of an entity.
 */
public final class Ways {

    private Ways() {}

    /** {@code aabb.contains(from) || aabb.clip(from, to).isPresent()}. */
    public static boolean crosses(AABB aabb, Vec3 from, Vec3 to) {
        return aabb.m_82390_(from) || aabb.m_82371_(from, to).isPresent();
    }

    /**
     * Breaks the blocks in the lane ahead of the entity, over the size-scaled reach
     * ({@link SizeRule#reach}), from just above its feet upward.
     */
    public static void clearAhead(LivingEntity entity, AbilityCore<?> core, double reach, float protection) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        Vec3 facing = AkumaAim.facing(entity);
        // A near-zero facing cannot be normalised, so nothing is cleared.
        if (facing.m_82556_() < 1.0e-4) return;

        // The box is widened 0.25 sideways, stretched along the facing by the scaled reach,
        // floored 0.1 above the feet and shrunk 0.01 on top so blocks just above the head are not
        // touched.
        AABB area = entity.m_20191_()
                .m_82377_(0.25D, 0.0D, 0.25D)
                .m_82369_(facing.m_82541_().m_82490_(SizeRule.reach(entity, core, reach)))
                .m_165887_(entity.m_20186_() + 0.1D)
                .m_165897_(0.0D, 0.01D, 0.0D);

        // The position is copied with immutable because betweenClosed reuses one mutable position
        // per iteration.
        BlockPos.m_121921_(area).forEach(pos -> Smash.through(entity, level, pos.m_7949_(), protection));
    }
}
