package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSize;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

/**
 * Follow the owner, with the start, stop and teleport distances scaled by the owner's size.
 *
 * <p>When the owner is far enough away, the mob teleports to a free spot beside him instead of pathing there.
 */
public class SizedFollowOwnerGoal extends Goal {

    /** Distance from the owner, scaled by his size, beyond which the mob teleports to his side. */
    private static final double FAR = 12.0D;

    private final TamableAnimal mob;
    private final double speed;
    private final double start;
    private final double stop;
    private final boolean canFly;

    @Nullable
    private LivingEntity owner;
    private int recalc;
    private float waterCost;

    public SizedFollowOwnerGoal(TamableAnimal mob, double speed, double start, double stop, boolean canFly) {
        this.mob = mob;
        this.speed = speed;
        this.start = start;
        this.stop = stop;
        this.canFly = canFly;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private static double size(LivingEntity entity) {
        return AkumaSize.size(entity);
    }

    /**
     * Sitting, riding or leashed: then it does not follow on its own.
     */
    private boolean held() {
        return mob.m_21827_() || mob.m_20159_() || mob.m_21523_();
    }

    /** The given distance scaled by the entity's size, squared. */
    private static double squared(LivingEntity entity, double distance) {
        // Scaled by the owner's size: with start 10 and size 2 it begins following at 20 blocks,
        // compared squared.
        double range = distance * size(entity);
        return range * range;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity entity = mob.m_269323_();
        if (entity == null || entity.m_5833_() || held()) return false;
        // Closer than the scaled start distance: no need to follow yet.
        if (mob.m_20280_(entity) < squared(entity, start)) return false;
        this.owner = entity;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // Stops once the path is done, the mob is held, or it is within the scaled stop distance.
        return owner != null && !mob.m_21573_().m_26571_() && !held()
                && mob.m_20280_(owner) > squared(owner, stop);
    }

    @Override
    public void m_8056_() {
        recalc = 0;
        // Water cost is zeroed while following so the mob paths through water, and the old cost is
        // put back in m_8041_().
        waterCost = mob.m_21439_(BlockPathTypes.WATER);
        mob.m_21441_(BlockPathTypes.WATER, 0F);
    }

    @Override
    public void m_8041_() {
        owner = null;
        mob.m_21573_().m_26573_();
        mob.m_21441_(BlockPathTypes.WATER, waterCost);
    }

    @Override
    public void m_8037_() {
        if (owner == null) return;
        mob.m_21563_().m_24960_(owner, 10F, mob.m_8132_());
        // Looks every tick but repaths or teleports only every few ticks.
        if (--recalc > 0) return;
        recalc = m_183277_(10);

        // At or past FAR times the owner's size it teleports instead of pathing.
        if (mob.m_20280_(owner) >= squared(owner, FAR)) {
            toHisSide(owner);
        } else {
            mob.m_21573_().m_5624_(owner, speed);
        }
    }

    /**
     * Try up to ten random spots around the owner and teleport to the first one that fits.
     */
    private void toHisSide(LivingEntity entity) {
        double size = size(entity);
        BlockPos spot = entity.m_20183_();
        // The search area grows with the owner's size.
        int ring = (int) Math.round(3.0D * size);
        // Vertical range is at least one block even for owners smaller than 1.
        int rise = (int) Math.round(Math.max(1D, size));
        for (int i = 0; i < 10; i++) {
            int tx = spot.m_123341_() + mob.m_217043_().m_216332_(-ring, ring);
            int ty = spot.m_123342_() + mob.m_217043_().m_216332_(-rise, rise);
            int tz = spot.m_123343_() + mob.m_217043_().m_216332_(-ring, ring);
            if (tryAt(entity, size, tx, ty, tz)) return;
        }
    }

    private boolean tryAt(LivingEntity entity, double size, int x, int y, int z) {
        // Not right on top of him: at least twice his size away along x or z.
        if (Math.abs(x - entity.m_20185_()) < 2 * size && Math.abs(z - entity.m_20189_()) < 2 * size) return false;

        BlockPos foot = new BlockPos(x, y, z);
        if (WalkNodeEvaluator.m_77604_(mob.m_9236_(), foot.m_122032_()) != BlockPathTypes.WALKABLE) return false;
        // Only a flier may take the canopy as a floor.
        if (!canFly && mob.m_9236_().m_8055_(foot.m_7495_()).m_60734_() instanceof LeavesBlock) return false;
        // The mob's box at the spot must be free of collisions before it is moved.
        if (!mob.m_9236_().m_45756_(mob, mob.m_6972_(mob.m_20089_()).m_20384_(x + 0.5, y, z + 0.5))) return false;

        mob.m_7678_(x + 0.5, y, z + 0.5, mob.m_146908_(), mob.m_146909_());
        // The old path is dropped so it does not walk back toward where it was.
        mob.m_21573_().m_26573_();
        return true;
    }
}
