package com.garrezo.inomissing.abilities.nukenuke;

import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Shared helpers for the Nuke abilities. */
public final class NukeHelper 
{

    /** Base reach of the search for free room, scaled by the body's size. */
    private static final int OUT_REACH = 3;

    private NukeHelper() 
    {
    }

    /** Whether the block at the position has an empty collision shape. */
    public static boolean open(Level level, BlockPos pos) 
    {
        return level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }

    /** Whether the entity's feet or head are inside a block with collision. */
    public static boolean inBlock(LivingEntity living) 
    {
        Level level = living.m_9236_();
        // The head is sampled at 90% of the height, so a block just touching the top of the box
        // does not count.
        return !open(level, living.m_20183_()) || !open(level, BlockPos.m_274561_(living.m_20185_(), living.m_20186_() + living.m_20206_() * 0.9, living.m_20189_()));
    }

    /** The nearest free room the entity fits in, or else the first room above it. */
    public static Vec3 wayOut(Level level, LivingEntity living) 
    {
        // The search reach grows with body size; for example, a body of 1.5 gives ceil(3 * 1.5) =
        // 5 blocks.
        Vec3 out = AkumaRoom.nearest(level, living, living.m_20182_(), (int) Math.ceil(OUT_REACH * AkumaSpawnSize.body(living, null)));
        //When the nearest spot does not fit the body, look straight up instead.
        return AkumaRoom.fits(level, living, living.m_6972_(living.m_20089_()), out) ? out : AkumaRoom.firstRoomAbove(level, living, living.m_20182_());
    }

    /**
     * Turns block collision back on and, on the server, moves the entity to free room if it is not
     * there already, stopping its motion and clearing its fall distance.
     */
    public static void putOut(LivingEntity living) 
    {
        // Collision is turned back on on both sides; only the move to free room is server-only.
        living.f_19794_ = false;
        if (!(living.m_9236_() instanceof ServerLevel level))
            return;
        Vec3 out = wayOut(level, living);
        // A move of under 0.001 block (1.0E-6 squared) counts as already free, so motion is not
        // reset for nothing.
        if (out.m_82557_(living.m_20182_()) > 1.0E-6)
        {
            living.m_6021_(out.f_82479_, out.f_82480_, out.f_82481_);
            living.m_20256_(Vec3.f_82478_);
        }
        living.f_19789_ = 0.0F;
    }

    /**
     * Whether the user takes the other entity along: never itself, the dead, passengers or spectators;
     * always the user's own tamed; players only while sneaking; never others' tamed; otherwise anything
     * that is not an enemy.
     */
    public static boolean takes(LivingEntity user, LivingEntity living) 
    {
        if (living == user || !living.m_6084_() || living.m_20159_() || living.m_5833_())
            return false;
        // The user's own tamed animals are taken even while they are not sneaking players and
        // whatever the enemy check says.
        if (living instanceof OwnableEntity ownable && user.m_20148_().equals(ownable.m_21805_()))
            return true;
        if (living instanceof Player asked)
            return asked.m_6144_();
        // Reached only when the owner is someone else; a tamed entity with no owner falls through
        // to the enemy check.
        if (living instanceof OwnableEntity ownable && ownable.m_21805_() != null)
            return false;
        return !AkumaTargeting.isEnemy(user, living);
    }

    /**
     * Particles of the block below the point (stone when that is air or holds fluid) plus a small puff.
     */
    public static void ripple(ServerLevel level, Vec3 at) 
    {
        BlockState below = level.m_8055_(BlockPos.m_274446_(at).m_7495_());
        // Air or fluid would give empty or odd particles, so stone stands in as the particle
        // block.
        if (below.m_60795_() || !below.m_60819_().m_76178_())
            below = Blocks.f_50069_.m_49966_();
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, below), at.f_82479_, at.f_82480_ + 0.1, at.f_82481_, 14, 0.3, 0.05, 0.3, 0D);
        level.m_8767_(ParticleTypes.f_123759_, at.f_82479_, at.f_82480_ + 0.2, at.f_82481_, 6, 0.25, 0.05, 0.25, 0.01D);
    }

}
