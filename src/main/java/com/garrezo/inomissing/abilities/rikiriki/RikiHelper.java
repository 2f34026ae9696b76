package com.garrezo.inomissing.abilities.rikiriki;

import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.abilities.chokichoki.KirikabeAbility;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Small pieces of glue shared by several of Riki's Riki Riki moves.
 */
public final class RikiHelper {
    private RikiHelper() {
    }

    /**
     * The cuttable ground family: natural ground blocks plus ores.
     */
    public static boolean isGround(BlockState state) {
        // Ores are added on top of natural ground, so veins in the surface can be torn up with the
        // dirt and stone around them.
        return KirikabeAbility.isNaturalGround(state) || state.m_204336_(Tags.Blocks.ORES);
    }

    /**
     * Whether Mountain Throw, Lift or Pillar Sweep is currently running.
     */
    public static boolean handsFull(LivingEntity entity) {
        return holds(entity, MountainThrowAbility.INSTANCE.get())
                || holds(entity, LiftAbility.INSTANCE.get())
                || holds(entity, PillarSweepAbility.INSTANCE.get());
    }

    /** Throws up a puff of the block below {@code at}, or dirt if that is air or holds fluid. */
    public static void dust(ServerLevel level, Vec3 at, int amount, double spread) {
        // Samples the block one below the position rounded down, so a point resting on a surface
        // shows that surface's block.
        BlockState dust = level.m_8055_(BlockPos.m_274446_(at).m_7495_());
        // Air gives no visible block particles and a fluid-holding block would look wrong, so both
        // fall back to dirt.
        if (dust.m_60795_() || !dust.m_60819_().m_76178_()) {
            dust = Blocks.f_50493_.m_49966_();
        }
        // The puff starts 0.2 above the point so it does not spawn inside the ground; vertical
        // spread stays fixed at 0.2 while horizontal spread follows the argument.
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, dust), at.f_82479_, at.f_82480_ + 0.2, at.f_82481_,
                amount, spread, 0.2, spread, 0.15);
    }

    /**
     * Counts only while the technique is running, not merely owned; used as the hands-full guard
     * for the carrying moves.
     */
    public static boolean holds(LivingEntity entity, AbilityCore<? extends Ability> core) {
        return Techniques.isRunning(entity, core);
    }
}
