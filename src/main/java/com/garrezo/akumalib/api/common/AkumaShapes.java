package com.garrezo.akumalib.api.common;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.GroundLayers;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Block shapes abilities cover: discs around a spot and strips along a way, where the ability may be used. */
public final class AkumaShapes {
    private AkumaShapes() {
    }

    /** The spots of a flat disc of the radius around the centre, at its height, where the ability may be used. */
    public static List<BlockPos> disc(LivingEntity entity, @Nullable IAbility ability, BlockPos centre, int radius) {
        List<BlockPos> disc = new ArrayList<>();
        // A negative radius counts as 0, which gives just the centre spot.
        int r = Math.max(0, radius);
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                // The extra r rounds the rim out. With r = 2, spots up to x²+z² = 6 are kept, so
                // (1,2) at 5 is in and (2,2) at 8 is out.
                if (x * x + z * z > r * r + r) {
                    continue;
                }
                BlockPos pos = centre.m_7918_(x, 0, z);
                // Spots where the ability may not be used are left out one by one; the rest of the
                // disc still counts.
                if (AkumaProtection.canUseAbilityAt(entity.m_9236_(), pos, ability)) {
                    disc.add(pos);
                }
            }
        }
        return disc;
    }

    /** Lays a ground layer over a disc (each spot on its own ground, up or down); how many spots were laid. */
    public static int layDisc(TemporaryBlocks.Group group, LivingEntity entity, @Nullable IAbility ability, Level level,
                              BlockPos centre, int radius, BlockState layer, int up, int down) {
        int laid = 0;
        for (BlockPos pos : disc(entity, ability, centre, radius)) {
            // Only spots where a layer actually lands are counted.
            if (GroundLayers.layOn(group, entity, level, pos, layer, up, down)) {
                laid++;
            }
        }
        return laid;
    }

    /** The spots of a strip from the origin along the direction for the length, half the width to each side. */
    public static List<BlockPos> strip(LivingEntity entity, @Nullable IAbility ability, Vec3 origin, Vec3 direction,
                                       double halfWidth, double length) {
        // The half-block steps land in the same block several times. The set drops repeats and
        // keeps the order of first visit.
        Set<BlockPos> strip = new LinkedHashSet<>();
        // The direction is flattened onto the ground, so aiming up or down doesn't shorten the
        // strip. Straight up or down gives an empty strip.
        Vec3 along = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_);
        if (along.m_82556_() < 1.0E-6D) {
            return new ArrayList<>();
        }
        along = along.m_82541_();
        // The side direction is the flat direction turned a quarter around the vertical.
        Vec3 side = new Vec3(-along.f_82481_, 0.0D, along.f_82479_);
        // Sampled every half block along and across, with lengths in blocks. A negative length
        // gives nothing.
        for (double a = 0.0D; a <= length; a += 0.5D) {
            for (double s = -halfWidth; s <= halfWidth; s += 0.5D) {
                BlockPos pos = BlockPos.m_274446_(origin.m_82549_(along.m_82490_(a)).m_82549_(side.m_82490_(s)));
                if (AkumaProtection.canUseAbilityAt(entity.m_9236_(), pos, ability)) {
                    strip.add(pos);
                }
            }
        }
        return new ArrayList<>(strip);
    }
}
