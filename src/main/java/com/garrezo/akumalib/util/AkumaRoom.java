package com.garrezo.akumalib.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Finding room for a body: whether it fits at a spot, and the nearest spot where it does. */
public final class AkumaRoom {
    private AkumaRoom() {
    }

    /** Whether the entity, at its current size, fits with its feet at the spot. */
    public static boolean fits(Level level, Entity entity, Vec3 at) {
        return fits(level, entity, entity.m_6972_(entity.m_20089_()), at);
    }

    /** Whether a body of the given size fits with its feet at the spot (blocks only). */
    public static boolean fits(Level level, Entity entity, EntityDimensions size, Vec3 at) {
        // The box is adjusted by 1.0E-7 so a body that only touches a block face at the spot is
        // not decided by rounding error.
        AABB box = size.m_20393_(at).m_82406_(1.0E-7D);
        return level.m_45756_(entity, box);
    }

    /** The nearest spot within the reach (blocks) where the entity fits; the spot itself when none. */
    public static Vec3 nearest(Level level, Entity entity, Vec3 from, int reach) {
        return nearest(level, entity, entity.m_6972_(entity.m_20089_()), from, reach);
    }

    /**
     * The nearest spot to from, within the reach, where a body of the size fits, searched on the
     * block grid outward (at the spot's height first); from itself when it fits or nothing does.
     */
    public static Vec3 nearest(Level level, Entity entity, EntityDimensions size, Vec3 from, int reach) {
        if (fits(level, entity, size, from)) {
            return from;
        }
        Vec3 best = null;
        double bestDistance = Double.MAX_VALUE;
        // Layers go dy = 0, 1, -1, 2, -2 and so on out to plus and minus reach, so above is tried
        // before below at each height. A negative reach searches nothing.
        for (int dy = 0; dy <= reach; dy = dy <= 0 ? 1 - dy : -dy) {
            for (int dx = -reach; dx <= reach; dx++) {
                for (int dz = -reach; dz <= reach; dz++) {
                    Vec3 spot = from.m_82520_(dx, dy, dz);
                    double distance = spot.m_82557_(from);
                    // The cheap squared-distance test runs first, so the world is only asked about
                    // spots that would beat the current best.
                    if (distance < bestDistance && fits(level, entity, size, spot)) {
                        best = spot;
                        bestDistance = distance;
                    }
                }
            }
            // The first layer holding any fit wins, even over a closer spot on a later layer. A
            // fit one block up and three across (squared distance 10) beats one straight down (1).
            if (best != null || dy < -reach) {
                break;
            }
        }
        return best != null ? best : from;
    }

    /** The first spot straight above (or at) the position where the entity fits, below the build top. */
    public static Vec3 firstRoomAbove(Level level, Entity entity, Vec3 from) {
        EntityDimensions size = entity.m_6972_(entity.m_20089_());
        int top = level.m_151558_();
        // Climbs in half-block steps. A start at or above the build top is never tested and comes
        // back unchanged.
        for (Vec3 spot = from; spot.f_82480_ < top; spot = spot.m_82520_(0.0D, 0.5D, 0.0D)) {
            if (fits(level, entity, size, spot)) {
                return spot;
            }
        }
        return from;
    }
}
