package com.garrezo.akumalib.util;

import java.util.function.Predicate;

import com.garrezo.akumalib.api.common.TemporaryBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;

/** Thin layers laid over the ground (mochi, syrup, cream), and who is spared by them. */
public final class GroundLayers {
    /** Layers replace only air and foliage. */
    public static final BlockProtectionRule RULE = new BlockProtectionRule.Builder(DefaultProtectionRules.AIR_FOLIAGE).build();

    private GroundLayers() {
    }

    /** Whether a layer may take the place of this block (air, replaceable plants and the like). */
    public static boolean givesWay(BlockState state) {
        return state.m_60795_() || state.m_247087_() || RULE.isApproved(state);
    }

    /**
     * Lays the layer on the ground at the column of pos: the first spot that gives way right above
     * solid ground, searched from up blocks above down to down blocks below; true when laid.
     */
    public static boolean layOn(TemporaryBlocks.Group group, LivingEntity user, Level level, BlockPos pos, BlockState layer,
                                int up, int down) {
        // Searched from the top down, so the highest fitting spot wins. Example: up 3 and down 2
        // try dy 3, 2, 1, 0, -1 and -2, six spots.
        for (int dy = up; dy >= -down; dy--) {
            BlockPos at = pos.m_6630_(dy);
            BlockState here = level.m_8055_(at);
            BlockState below = level.m_8055_(at.m_7495_());
            // The block below must not give way itself, so the layer always rests on something it
            // could not replace.
            if (givesWay(here) && !givesWay(below) && !below.m_60713_(layer.m_60734_())) {
                // The first fitting spot ends the search. Its place result is returned even when
                // placing fails, and no lower spot is tried.
                return group.place(user, at, layer, RULE);
            }
        }
        return false;
    }

    /** Gives the sparing effect for a short while to everyone within the radius the test picks. */
    public static void spareAround(ServerLevel level, Vec3 middle, double radius, MobEffect spared,
                                   Predicate<LivingEntity> who) {
        // Squared distances are compared with the squared radius (radius 4 gives 16). The box
        // catches a cube, and the filter cuts it down to a sphere.
        double radiusSq = radius * radius;
        for (LivingEntity entity : level.m_6443_(LivingEntity.class, new AABB(middle, middle).m_82400_(radius),
                entity -> entity.m_6084_() && entity.m_20182_().m_82557_(middle) <= radiusSq && who.test(entity))) {
            // Lasts ten ticks with no particles or icon, so it runs out unless spareAround is
            // called again.
            entity.m_7292_(new MobEffectInstance(spared, 10, 0, false, false, false));
        }
    }
}
