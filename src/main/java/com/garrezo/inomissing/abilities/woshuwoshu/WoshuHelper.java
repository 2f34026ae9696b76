package com.garrezo.inomissing.abilities.woshuwoshu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.nemunemu.NemuHelper;
import com.garrezo.inomissing.entities.WoshuClotheslineEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.NpcTargets;

import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;

/**
 * Shared helpers of the Woshu abilities: aiming, effect durations, laundry, clotheslines, calming and particles.
 */
public final class WoshuHelper {

    /**
     * Key of the persistent-data entry holding the UUID of the entity the target was calmed
     * towards; removed again by uncalm.
     */
    private static final String CALMED_BY = "inomissing_woshu_calmed_by";

    /**
     * Key of the persistent-data entry holding the numeric entity id of the clothesline the target
     * hangs on.
     */
    private static final String LINE = "inomissing_woshu_line";

    private WoshuHelper() {}

    /**
     * What an ability of this line is aimed at. A mob looks for a target in sight that it may fight and that is
     * wanted; anyone else gets what the supplier returns.
     */
    @Nullable
    public static LivingEntity aimed(LivingEntity user, AbilityCore<?> ability, float range,
            Predicate<LivingEntity> wanted, Supplier<LivingEntity> played) {
        if (user instanceof Mob) {
            return NpcTargets.inSight(user, range, other -> AkumaAim.mayFight(user, other, ability) && wanted.test(other));
        }
        return played.get();
    }

    /**
     * How long an effect lasts on this body: halved under active hardening or imbuing haki, and halved again for a
     * boss.
     */
    public static int forBody(LivingEntity target, int ticks) {
        boolean hardening = HakiHelper.hasHardeningActive(target) || HakiHelper.hasImbuingActive(target);

        // Integer division rounds down, so with both halvings 5 ticks become 2 and then 1, and 1
        // tick becomes 0.
        int scaled = hardening ? ticks / 2 : ticks;

        // Example: 200 ticks on a boss with hardening active gives 200 / 2 / 2 = 50.
        return NemuHelper.boss(target) ? scaled / 2 : scaled;
    }

    /** Whether the target is no taller than the factor times the user's height relative to 1.8 (at least 1.0). */
    public static boolean small(LivingEntity user, LivingEntity target, double factor) {
        // The allowance never drops below the factor itself; with factor 1.0 a user 3.6 tall
        // allows targets up to 2.0 tall, a user 1.0 tall still allows 1.0.
        return target.m_20206_() <= factor * Math.max(1.0, user.m_20206_() / 1.8);
    }

    /** Makes the target laundry for a time scaled by its body. */
    public static void launder(LivingEntity target, LivingEntity user, int ticks) {
        target.m_147207_(new MobEffectInstance(MissingEffects.WOSHU_LAUNDRY.get(), forBody(target, ticks), 0, false, false,
                true), user);
    }

    public static boolean isLaundry(LivingEntity target) {
        return target.m_21023_(MissingEffects.WOSHU_LAUNDRY.get());
    }

    public static void wrungOut(LivingEntity target) {
        target.m_21195_(MissingEffects.WOSHU_LAUNDRY.get());
    }

    /** Whichever clothesline they are hung on, if the line is still there. */
    @Nullable
    public static WoshuClotheslineEntity lineOf(LivingEntity target) {
        // Without the entry there is no line id to look up, so the target counts as not hung.
        if (!target.getPersistentData().m_128441_(LINE)) {
            return null;
        }

        // The stored value is an entity id in this level only; if it now belongs to another
        // entity, the type and holds checks below reject it.
        Entity entity = target.m_9236_().m_6815_(target.getPersistentData().m_128451_(LINE));
        // A dead line, or one that no longer holds the target, yields null even though the entry
        // stays until unhang is called.
        if (entity instanceof WoshuClotheslineEntity line && line.m_6084_() && line.holds(target)) {
            return line;
        }

        return null;
    }

    public static boolean isHung(LivingEntity target) {
        return lineOf(target) != null;
    }

    public static void hangOnLine(LivingEntity target, WoshuClotheslineEntity line) {
        // Overwrites any earlier line, so a target is tied to at most one line at a time.
        target.getPersistentData().m_128405_(LINE, line.m_19879_());
    }

    public static void unhang(LivingEntity target) {
        target.getPersistentData().m_128473_(LINE);
    }

    /** Laundry or hung on a line. */
    public static boolean washed(LivingEntity target) {
        return isLaundry(target) || isHung(target);
    }

    /** Calms the target towards somebody for the given time. */
    public static void calm(LivingEntity target, LivingEntity towards, int ticks) {
        // The UUID is written before the effect is applied; calmedTowards needs both the effect
        // and a matching UUID.
        target.getPersistentData().m_128362_(CALMED_BY, towards.m_20148_());
        target.m_147207_(new MobEffectInstance(MissingEffects.WOSHU_CALM.get(), ticks, 0, false, false, true), towards);
    }

    public static boolean calmedTowards(LivingEntity target, LivingEntity towards) {
        // Once the effect ends the stored UUID no longer counts, so a stale entry alone never
        // reports the target as calmed.
        return target.m_21023_(MissingEffects.WOSHU_CALM.get())
                && target.getPersistentData().m_128403_(CALMED_BY)
                && target.getPersistentData().m_128342_(CALMED_BY).equals(towards.m_20148_());
    }

    public static void uncalm(LivingEntity target) {
        target.m_21195_(MissingEffects.WOSHU_CALM.get());
        target.getPersistentData().m_128473_(CALMED_BY);
    }

    /** A soapy cloud of bubbles, foam and drops around the target. */
    public static void foam(ServerLevel level, LivingEntity target, int count) {
        double spread = target.m_20205_() * 0.6;
        double y = target.m_20227_(0.5);
        double rise = target.m_20206_() * 0.3;

        ParticleBursts.burst(level, ModParticleTypes.AWA, target.m_20185_(), y, target.m_20189_(), count, spread, rise, spread,
                0.03);
        ParticleBursts.burst(level, ModParticleTypes.AWA2, target.m_20185_(), y, target.m_20189_(), count, spread, rise, spread,
                0.03);
        // Foam and drops use a half and a third of the count, never fewer than one; a count of 2
        // gives 2 bubbles of each kind, 1 foam and 1 drop.
        ParticleBursts.burst(level, ModParticleTypes.AWA_FOAM, target.m_20185_(), y, target.m_20189_(), Math.max(1, count / 2),
                spread, rise, spread, 0.02);

        ParticleBursts.burst(level, MissingParticles.DALMATIAN_DROP, target.m_20185_(), y, target.m_20189_(), Math.max(1, count / 3),
                spread, rise, spread, 0.0);
    }

    /** A water splash with drops around the target. */
    public static void splash(ServerLevel level, LivingEntity target) {
        double spread = target.m_20205_() * 0.5;

        ParticleBursts.burst(level, MissingParticles.GIRO_SPLASH, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 8,
                spread, 0.1, spread, 0.2);
        ParticleBursts.burst(level, MissingParticles.DALMATIAN_DROP, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 5,
                spread, 0.2, spread, 0.05);
    }

    /** Sparkles around the target and a heart above it. */
    public static void sparkle(ServerLevel level, LivingEntity target) {
        double spread = target.m_20205_() * 0.4;

        ParticleBursts.burst(level, MissingParticles.WOSHU_SPARKLE, target.m_20185_(), target.m_20227_(0.7), target.m_20189_(), 8,
                spread, 0.3, spread, 0.0);

        // one heart above the head
        ParticleBursts.burst(level, MissingParticles.WOSHU_HEART, target.m_20185_(), target.m_20227_(1.0) + 0.25, target.m_20189_(), 1,
                0.0, 0.0, 0.0, 0.0);
    }
}
