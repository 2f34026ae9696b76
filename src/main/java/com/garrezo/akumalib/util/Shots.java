package com.garrezo.akumalib.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

/** Projectiles met by a defender: which are shots against it, and turning them back. */
public final class Shots {
    private Shots() {
    }

    /** Whether the projectile lies still (stuck in the ground or no longer moving). */
    public static boolean atRest(Projectile shot) {
        // Counts as at rest when m_20096_ holds or the motion measure is below 1.0E-4.
        return shot.m_20096_() || shot.m_20184_().m_82556_() < 1.0E-4D;
    }

    /** Whether the projectile is a moving shot of someone the entity counts as an enemy. */
    public static boolean hostile(LivingEntity entity, Projectile shot) {
        if (!shot.m_6084_() || atRest(shot)) {
            return false;
        }
        Entity owner = shot.m_19749_();
        // A shot with no owner counts as hostile; the entity's own shots never do.
        return owner != entity && (owner == null || AkumaTargeting.isEnemy(entity, owner));
    }

    /** Sends the shot back the way it came; it is now the defender's shot. */
    public static void turnBack(Projectile shot, LivingEntity by) {
        Vec3 motion = shot.m_20184_();
        // Motion is reversed exactly: (0.5, 0, -1) becomes (-0.5, 0, 1).
        shot.m_20256_(motion.m_82490_(-1.0D));
        // With the defender as owner, hostile no longer counts the shot against it.
        shot.m_5602_(by);
        shot.f_19864_ = true;
    }
}
