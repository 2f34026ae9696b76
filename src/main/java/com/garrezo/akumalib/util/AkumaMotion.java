package com.garrezo.akumalib.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** Moving struck entities: shoves that set their motion, nudges that add to it, and pulls. */
public final class AkumaMotion {
    private AkumaMotion() {
    }

    /** What is left of a push after the entity's knockback resistance (0..1). */
    private static double kept(Entity entity) {
        if (entity instanceof LivingEntity living && living.m_21051_(Attributes.f_22278_) != null) {
            // A resistance of 0.4 keeps 0.6 of a push; a resistance of 1 or more keeps none. An
            // entity without the attribute keeps all of it.
            return Math.max(0.0D, 1.0D - living.m_21133_(Attributes.f_22278_));
        }
        return 1.0D;
    }

    private static Vec3 flat(Vec3 direction) {
        Vec3 flat = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_);
        // A near-zero horizontal part returns the shared zero vector itself, which shoveAway
        // compares by identity.
        return flat.m_82556_() < 1.0E-8D ? Vec3.f_82478_ : flat.m_82541_();
    }

    /**
     * Shoves the entity along the direction's horizontal part: its motion becomes push blocks per
     * tick that way plus lift upwards (both lessened by knockback resistance). A zero direction
     * only lifts.
     */
    public static void shoveAlong(Entity target, Vec3 direction, double push, double lift) {
        double kept = kept(target);
        Vec3 along = flat(direction).m_82490_(push * kept);
        // Only upward lift is lessened. A lift of 0.5 with 0.6 kept gives 0.3, while a lift of
        // -0.5 stays -0.5.
        target.m_20334_(along.f_82479_, Math.max(lift * kept, 0.0D) + Math.min(0.0D, lift), along.f_82481_);
        // The entity is flagged so its new motion is sent on.
        target.f_19864_ = true;
    }

    /** Shoves the target straight away from the attacker (the attacker's facing when they overlap). */
    public static void shoveAway(Entity attacker, Entity target, double push, double lift) {
        Vec3 away = target.m_20182_().m_82546_(attacker.m_20182_());
        // The identity comparison works because flat returns that very constant for a near-zero
        // part.
        if (flat(away) == Vec3.f_82478_) {
            away = AkumaAim.facing(attacker);
        }
        shoveAlong(target, away, push, lift);
    }

    /** Adds a push along the direction and some lift onto the entity's motion. */
    public static void nudgeAlong(Entity target, Vec3 direction, double push, double lift) {
        double kept = kept(target);
        Vec3 along = flat(direction).m_82490_(push * kept);
        // Unlike shoveAlong, the lift here is scaled by the resistance in either direction.
        target.m_20256_(target.m_20184_().m_82520_(along.f_82479_, lift * kept, along.f_82481_));
        target.f_19864_ = true;
    }

    /**
     * Pulls the target toward the point at the profile's speed for the distance, with its lift;
     * false (and nothing moves) when it is already closer than the profile's minimum distance.
     */
    public static boolean pullToward(Entity target, Vec3 to, PullProfile profile) {
        Vec3 way = to.m_82546_(target.m_20182_());
        double distance = way.m_82553_();
        // The tiny-distance check also keeps the division below from being by zero.
        if (distance < profile.minDistance() || distance < 1.0E-6D) {
            return false;
        }
        // At a distance of 10 with a speed of 2, the way is scaled by 0.2, giving 2 blocks per
        // tick toward the point before the lift is added.
        Vec3 motion = way.m_82490_(profile.speed(distance) / distance).m_82520_(0.0D, profile.lift(), 0.0D);
        target.m_20256_(motion);
        target.f_19864_ = true;
        // This counter is cleared as in restartFloatingCount.
        target.f_19789_ = 0.0F;
        return true;
    }

    /** Starts a player's time off the ground afresh, so a long ability flight is not taken for flying. */
    public static void restartFloatingCount(Entity player) {
        player.f_19789_ = 0.0F;
        if (player instanceof ServerPlayer server && server.f_8906_ != null) {
            // A player without a connection only has the first counter reset.
            server.f_8906_.f_9737_ = 0;
        }
    }
}
