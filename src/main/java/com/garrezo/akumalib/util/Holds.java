package com.garrezo.akumalib.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Holding a body in place: carrying it to where the holder wants it each tick. */
public final class Holds {
    private Holds() {
    }

    /**
     * Puts the held body at the spot, stopping its climb (its fall is kept) and sparing it the
     * fall; false, with nothing moved, when the body is gone, elsewhere, or does not fit there.
     */
    public static boolean carry(LivingEntity holder, LivingEntity held, Vec3 to) {
        if (!held.m_6084_() || held.m_9236_() != holder.m_9236_()) {
            return false;
        }
        // When the body would not fit at the spot, it is not moved at all.
        if (!AkumaRoom.fits(held.m_9236_(), held, to)) {
            return false;
        }
        held.m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
        Vec3 motion = held.m_20184_();
        // Upward and sideways motion are dropped; downward motion is kept.
        held.m_20334_(0.0D, Math.min(0.0D, motion.f_82480_), 0.0D);
        held.f_19789_ = 0.0F;
        held.f_19864_ = true;
        return true;
    }
}
