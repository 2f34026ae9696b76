package com.garrezo.inomissing.abilities.batabata;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.EffectOwners;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.MovementBlocks;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Shared helpers for the Bata Bata no Mi butter effects: laying them, taking
 * them off, and finding who holds whom.
 */
public final class BataHelper {

    /** How much damage the butter on an entity can still take. */
    public static final String LEFT = "inomissing:bata_butter_left";

    /** How far away a held entity can be and still be counted. */
    private static final double ROUND = 48D;

    /** How long the burning effect lasts, in ticks. */
    public static final int BURNING = 2;

    private BataHelper() {}

    public static boolean hasFruit(@Nullable LivingEntity user) {
        return user != null && AkumaDevilFruits.hasFruit(user, MissingItems.BATA_BATA_NO_MI.getId());
    }

    public static boolean isCuffed(LivingEntity target) {
        MobEffectInstance cuffed = target.m_21124_(MissingEffects.BATA_CUFFED.get());
        // An amplifier above 0 marks the short burning effect, which does not count as being held.
        return cuffed != null && !isBurning(cuffed);
    }

    public static boolean isWrapped(LivingEntity target) {
        MobEffectInstance wrapped = target.m_21124_(MissingEffects.BATA_WRAPPED.get());
        return wrapped != null && !isBurning(wrapped);
    }

    /**
     * Lay the butter on something, and write down which user laid it and how
     * much there is left of it.
     */
    private static void lay(LivingEntity user, LivingEntity target, MobEffect effect, int duration, float amount) {
        // Adding the effect again replaces any earlier one, and LEFT is overwritten with the new
        // amount rather than added to.
        target.m_7292_(new MobEffectInstance(effect, duration, 0, false, false, true));
        EffectOwners.set(target, effect, user);
        target.getPersistentData().m_128350_(LEFT, amount);

        if (target.m_9236_() instanceof ServerLevel level) {
            // Impact particles go at 60% of the target's height and are scaled by the user's size.
            BataParticles.impact(level, target.m_20182_().m_82520_(0D, target.m_20206_() * 0.6D, 0D), SizeScale.get(user));
        }
    }

    public static void cuff(LivingEntity user, LivingEntity target, int duration, float amount) {
        lay(user, target, MissingEffects.BATA_CUFFED.get(), duration, amount);
    }

    public static void wrap(LivingEntity user, LivingEntity target, int duration, float amount) {
        lay(user, target, MissingEffects.BATA_WRAPPED.get(), duration, amount);
        // Dismount whatever they are riding.
        target.m_8127_();
        // Wrapped also blocks movement for as long as it lasts.
        target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), duration, 0, false, false));
    }

    public static void free(LivingEntity target) {
        if (takeOff(target) && target.m_9236_() instanceof ServerLevel level) {
            BataParticles.breaks(level, target, SizeScale.get(target));
        }
    }

    /** Burn the butter off, leaving a short burning effect of the same kind. Returns whether there was any. */
    public static boolean burn(LivingEntity target) {
        // Both are read before takeOff removes the effects, since they are false afterwards.
        boolean cuffed = isCuffed(target);
        boolean wrapped = isWrapped(target);

        if (!takeOff(target)) {
            return false;
        }

        // Wrapped takes precedence, so a target that was both cuffed and wrapped gets only the
        // burning wrap.
        if (wrapped) {
            // Amplifier 1 is what isBurning checks, so this effect is not counted as butter.
            target.m_7292_(new MobEffectInstance(MissingEffects.BATA_WRAPPED.get(), BURNING, 1, false, false, true));
        } else if (cuffed) {
            target.m_7292_(new MobEffectInstance(MissingEffects.BATA_CUFFED.get(), BURNING, 1, false, false, true));
        }
        return true;
    }

    public static boolean isBurning(@Nullable MobEffectInstance effect) {
        return effect != null && effect.m_19564_() > 0;
    }

    /**
     * Remove the butter effects, the movement block of a wrap, and the amount
     * left. Returns whether there was any to take.
     */
    private static boolean takeOff(LivingEntity target) {
        boolean wrapped = isWrapped(target);
        if (!wrapped && !isCuffed(target)) {
            return false;
        }

        // Looked up before the wrap effect is removed.
        int theirs = MovementBlocks.ownBy(target, MissingEffects.BATA_WRAPPED.get());

        target.m_21195_(MissingEffects.BATA_CUFFED.get());
        target.m_21195_(MissingEffects.BATA_WRAPPED.get());
        if (wrapped) {
            // Only the wrap's own movement block is lifted; blocks from other sources stay.
            MovementBlocks.release(target, theirs);
        }

        target.getPersistentData().m_128473_(LEFT);
        return true;
    }

    /**
     * The spot a throw leaves from: out {@code side} to the right, {@code up}
     * above the eyes and {@code forward} along the look direction, scaled with
     * the user.
     */
    public static Vec3 hand(LivingEntity user, double side, double up, double forward) {
        // Yaw in degrees is turned into the user's right-hand direction on the horizontal plane.
        float scale = SizeScale.get(user);
        double yaw = Math.toRadians(user.m_146908_());
        Vec3 right = new Vec3(-Math.cos(yaw), 0D, -Math.sin(yaw));
        return user.m_146892_()
                .m_82549_(right.m_82490_(side * 0.35D * scale))
                .m_82520_(0D, up * scale, 0D)
                .m_82549_(user.m_20154_().m_82490_(forward * scale));
    }

    /** Butter drops, {@code count} of them, scattered up to {@code spread} around the point. */
    public static void drip(ServerLevel level, Vec3 at, int count, double spread) {
        BataParticles.drops(level, at, count, spread, 1.0F);
    }

    /**
     * The living entities near this user that the user's own butter is
     * holding.
     */
    public static List<LivingEntity> hers(ServerLevel level, LivingEntity user) {
        // The user is left out, along with dead entities and anyone held by another user's butter
        // or only burning.
        Predicate<LivingEntity> mine = target -> target != user
                && target.m_6084_()
                && holds(user, target);
        // The search box is the user's bounding box grown by ROUND, 48 blocks on every side.
        return level.m_6443_(LivingEntity.class, user.m_20191_().m_82400_(ROUND), mine);
    }

    public static boolean holds(LivingEntity user, LivingEntity target) {
        // Each effect must be both laid by this user and still active (not burning); a cuff from
        // one user and a wrap from another count only for their own user.
        return (EffectOwners.isAppliedBy(target, MissingEffects.BATA_CUFFED.get(), user) && isCuffed(target))
                || (EffectOwners.isAppliedBy(target, MissingEffects.BATA_WRAPPED.get(), user) && isWrapped(target));
    }
}
