package com.garrezo.inomissing.abilities.inuinuokuchi;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.animations.PamuPoseAnimation;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared plumbing for the Okuchi abilities: gating between the hybrid forms,
 * freeze effects, and the ice-sheet particle puffs.
 */
public final class OkuchiHelper {
    /** Any hybrid form (heavy or walk). */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
            MissingMorphs.INU_INU_OKUCHI_HEAVY, MissingMorphs.INU_INU_OKUCHI_WALK);
    /** The heavy form only. */
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(
            MissingMorphs.INU_INU_OKUCHI_HEAVY);

    /**
     * Durations for the ability poses, in game ticks.
     */
    public static final int NAMUJI_TICKS = 32;
    public static final int NAMUJI_BLAST = 20;
    public static final int MAHOROBA_TICKS = 22;
    public static final int MAHOROBA_WINDUP = 15;
    public static final int KAGAMIYAMA_TICKS = 12;
    public static final int WALL_TICKS = 16;
    public static final int HIMOROGIRI_STRIKE_TICKS = 8;
    /** Damage multiplier while Kagamiyama is worn. */
    public static final float AMPLIFIED_DAMAGE = 1.25f;
    /** Freeze duration multiplier while Kagamiyama is worn. */
    public static final float AMPLIFIED_FREEZE = 1.5f;

    /** Ticks after a freeze ends during which the target can't be frozen again. */
    public static final int THAW_TICKS = 60;
    /** Persistent-data key holding the game tick at which the last freeze ends. */
    private static final String THAWED_AT = "inomissing.okuchi_thawed_at";

    /**
     * Static helpers only; never instantiated.
     */
    private OkuchiHelper() {
    }

    /** Whether the entity has the Okuchi no Makami fruit. */
    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.INU_INU_NO_MI_MODEL_OKUCHI_NO_MAKAMI.getId());
    }

    /** Whether an entity is in the heavy point form. */
    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.INU_INU_OKUCHI_HEAVY.get().isActive(entity);
    }
	
	/** Whether an entity is in the walk point form. */
    public static boolean isWalk(LivingEntity entity) {
        return MissingMorphs.INU_INU_OKUCHI_WALK.get().isActive(entity);
    }
	
	/** Stops any running animation and plays the pose, except in the walk form. */
    public static void pose(AnimationComponent animations, LivingEntity user,
                            AnimationId<PamuPoseAnimation> pose, int fallbackTicks) {
        // The running animation is stopped even in the walk form, where no pose replaces it.
        animations.stop(user);
        if (!isWalk(user)) animations.start(user, pose, fallbackTicks);
    }

	/** Whether the entity is in either hybrid form. */
    public static boolean isGod(LivingEntity entity) {
        // True for either hybrid form, matching what EITHER_POINT allows.
        return isHeavy(entity) || isWalk(entity);
    }

    /** Whether Kagamiyama is worn. */
    public static boolean amplified(LivingEntity entity) {
        // Amplified exactly when KagamiyamaAbility.worn returns anything other than null.
        return KagamiyamaAbility.worn(entity) != null;
    }

    /** The Kagamiyama upgrade to a freeze hit. */
    public static float hit(LivingEntity buffed, float damage) {
        // With Kagamiyama worn, 8 damage becomes 10.
        return amplified(buffed) ? damage * AMPLIFIED_DAMAGE : damage;
    }

    /** The Kagamiyama upgrade to how long a freeze lasts. */
    public static int lasting(LivingEntity buffed, int ticks) {
        // Rounded to the nearest tick: 15 ticks amplified becomes 23 (22.5 rounded up).
        return amplified(buffed) ? Math.round(ticks * AMPLIFIED_FREEZE) : ticks;
    }

    /** Tooltip label for freeze durations. */
    public static final Component STAT_FROZEN = MissingRegistry.stat("okuchi_frozen", "Frozen");

    /**
     * The duration is in ticks and is shown in seconds at 20 ticks per second, so 60 becomes 3.0s.
     */
    public static AbilityDescriptionLine.IDescriptionLine frozenLine(int duration) {
        return (entity, ability) -> new AbilityStat.Builder(STAT_FROZEN, duration / 20f)
                .withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    /** Freezes the target, unless it thawed less than THAW_TICKS ago; a longer running freeze is kept. */
    public static void freeze(LivingEntity attacker, LivingEntity target, int duration) {
        // The Kagamiyama boost is applied before any comparison, so an amplified 40-tick freeze
        // competes as 60 ticks.
        duration = lasting(attacker, duration);
        long now = target.m_9236_().m_46467_();
        var frozen = target.m_21124_(ModEffects.FROZEN.get());
        // A target with no freeze running is skipped while the current tick is before the stored
        // end tick plus THAW_TICKS, so a freeze ending at tick 1000 blocks new freezes until tick
        // 1060. An absent key reads as 0, so a never-frozen target is only blocked during the
        // first 60 game ticks.
        if (frozen == null && now < target.getPersistentData().m_128454_(THAWED_AT) + THAW_TICKS) return;
        // A running freeze is replaced only by a longer one; a shorter hit leaves both the effect
        // and the stored end tick alone.
        if (frozen == null || frozen.m_19557_() < duration) {
            target.m_147207_(new MobEffectInstance(ModEffects.FROZEN.get(), duration, 0), attacker);
            // The stored tick is when this freeze ends, not when the target actually thawed; the
            // thaw window counts from this value.
            target.getPersistentData().m_128356_(THAWED_AT, now + duration);
        }
    }

    /** Sends a puff of drifting frost particles. */
    public static void frost(ServerLevel level, Vec3 pos, Vec3 velocity, int count, double spread, float rMod) {
        var data = new SimpleParticleData(MissingParticles.OKUCHI_FROST.get());
        data.setMotion(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_).setSize(rMod).setLife(14);
        // The vertical spread is 60% of the horizontal spread, which keeps the puff flatter than
        // it is wide.
        level.m_8767_(data, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, spread, spread * 0.6, spread, 0);
    }

    /** A few slow-fading frost particles. */
    public static void trail(ServerLevel level, Vec3 pos, double spread) {
        var data = new SimpleParticleData(MissingParticles.OKUCHI_FROST.get());
        data.setMotion(0, 0.01, 0).setSize(1.3f).setLife(40);
        // Always four particles, with a vertical spread of half the horizontal spread.
        level.m_8767_(data, pos.f_82479_, pos.f_82480_, pos.f_82481_, 4, spread, spread * 0.5, spread, 0);
    }

    /** Short-lived falling ice shard particles. */
    public static void shards(ServerLevel level, Vec3 pos, int count, double spread) {
        var data = new SimpleParticleData(MissingParticles.OKUCHI_SHARD.get());
        data.setMotion(0, -0.08, 0).setSize(0.6f).setLife(18);
        // Unlike the frost puffs, this uses a particle speed of 0.15 and spreads evenly on all
        // three axes.
        level.m_8767_(data, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, spread, spread, spread, 0.15);
    }
}
