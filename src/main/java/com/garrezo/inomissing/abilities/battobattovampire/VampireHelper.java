package com.garrezo.inomissing.abilities.battobattovampire;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Shared Batto Batto Vampire helpers. */
public final class VampireHelper {

    /** usable only while in either vampire morph */
    public static final Ability.ICanUseEvent EITHER_POINT =
            MorphGates.requiring(MissingMorphs.BATTO_BATTO_VAMPIRE_ASSAULT, MissingMorphs.BATTO_BATTO_VAMPIRE_FLY);

    /** combined light at or below this counts as night */
    private static final int NIGHT_LIGHT = 5;
    /** violet-black dust puffs */
    private static final DustParticleOptions DARK = new DustParticleOptions(new Vector3f(0.10F, 0.04F, 0.14F), 1.6F);

    private VampireHelper() {}

    public static boolean isFly(LivingEntity entity) { return MissingMorphs.BATTO_BATTO_VAMPIRE_FLY.get().isActive(entity); }

    public static boolean isAssault(LivingEntity entity) { return MissingMorphs.BATTO_BATTO_VAMPIRE_ASSAULT.get().isActive(entity); }

    /** While it's dark around them, or the Batto night effect is on them. */
    public static boolean isNight(LivingEntity entity) {
        // The effect short-circuits the light check, so night holds even in full daylight while it
        // lasts.
        if (entity.m_21023_(MissingEffects.BATTO_NIGHT.get())) return true;
        Level level = entity.m_9236_();
        // Sampled at eye height, so a user standing in a lit doorway with their head in shadow
        // counts by the head.
        BlockPos pos = BlockPos.m_274561_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
        // Sky light is dimmed by the time of day and weather before comparing; block light from
        // torches is not. The brighter of the two decides, so a torch at level 6 keeps it day even
        // at midnight.
        int sky = Math.max(level.m_45517_(LightLayer.SKY, pos) - skyDarkening(level),
                level.m_45517_(LightLayer.BLOCK, pos));
        return sky <= NIGHT_LIGHT;
    }

    /** How much the minecraft day/night cycle and the weather dim the sky: 0 midday, 11 at deep midnight. */
    private static int skyDarkening(Level level) {
        // Rain and thunder each take up to 5/16 off the sky brightness; at full storm f is 11/16 *
        // 11/16, about 0.47.
        double f = 1.0 - level.m_46722_(1.0F) * 5.0F / 16.0;
        f *= 1.0 - level.m_46661_(1.0F) * 5.0F / 16.0;
        // c swings from 1.0 at midday to 0.0 at midnight: the cosine of the sun angle clamped to
        // ±0.25, doubled, plus 0.5.
        double c = 0.5 + 2.0 * Mth.m_14008_(Mth.m_14089_(level.m_46942_(1.0F) * (float) (Math.PI * 2)), -0.25, 0.25);
        // Clear midday gives (1 - 1) * 11 = 0; clear midnight gives (1 - 0) * 11 = 11, so a sky
        // level of 15 drops to 4, under the night threshold.
        return (int) ((1.0 - c * f) * 11.0);
    }

    /** the swarm screen is up, the bat is gone */
    public static boolean isSwarm(LivingEntity entity) { return entity.m_21023_(MissingEffects.BATTO_SWARM.get()); }

    /** 1 the instant the wing slash lands, fading to 0 over its short flash. */
    public static float wingSlash(LivingEntity entity) {
        // Zero when there is no ability capability or Wing Slash is not equipped, so renderers can
        // call this on any entity.
        return AbilityCapability.get(entity).map(data -> data.getEquippedAbility(WingSlashAbility.INSTANCE.get()))
                .map(WingSlashAbility::slash).orElse(0.0F);
    }

    /**
     * Bite strength for the model, 0 when there is no capability or Draining Bite is not equipped.
     */
    public static float bite(LivingEntity entity) {
        return AbilityCapability.get(entity).map(data -> data.getEquippedAbility(DrainingBiteAbility.INSTANCE.get()))
                .map(DrainingBiteAbility::bite).orElse(0.0F);
    }

    /**
     * Scream strength for the model, 0 when there is no capability or Echolocation is not
     * equipped.
     */
    public static float scream(LivingEntity entity) {
        return AbilityCapability.get(entity).map(data -> data.getEquippedAbility(EcholocationAbility.INSTANCE.get()))
                .map(EcholocationAbility::scream).orElse(0.0F);
    }

    /** t ticks into an effect of the given length: 1 right at the start, fading to 0; negative counts as done. */
    static float fading(float t, float length) {
        // Example with length 8: t = 0 gives 1, t = 2 gives 0.75, t = 8 or more gives 0. The clamp
        // also keeps a t past the length from going negative.
        return t < 0 ? 0.0F : Mth.m_14036_(1 - t / length, 0.0F, 1.0F);
    }

    public static void blood(ServerLevel level, Vec3 at, int count, double spread) {
        // Speed 0.02, so the drops barely drift from the cube of the given spread.
        ParticleBursts.burst(level, MissingParticles.VAMPIRE_BLOOD, at.f_82479_, at.f_82480_, at.f_82481_, count, spread, spread, spread, 0.02);
    }

    public static void dark(ServerLevel level, Vec3 at, int count, double spread) {
        // Sent from the server so every nearby client sees the same puff.
        level.m_8767_(DARK, at.f_82479_, at.f_82480_, at.f_82481_, count, spread, spread, spread, 0.01);
    }
}
