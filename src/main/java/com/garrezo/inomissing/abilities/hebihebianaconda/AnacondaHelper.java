package com.garrezo.inomissing.abilities.hebihebianaconda;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.BodyChain;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiHardeningAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.KenbunshokuHakiAuraAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Shared values and gates for Anaconda Heavy Point and Anaconda Walk Point:
 * the body chain layouts of both forms, the fruit and haki unlock checks, and
 * queries for which form is active.
 */
public final class AnacondaHelper {

    /** Scale of each tail segment. */
    public static final float[] TAIL_SCALES = {
            1.610f, 1.610f, 1.610f, 1.610f, 1.610f,
            1.599f, 1.539f, 1.470f, 1.397f, 1.319f,
            1.240f, 1.157f, 1.073f, 0.987f, 0.899f,
            0.810f, 0.720f, 0.628f, 0.536f, 0.442f,
            0.442f
    };
    /** Offset of each tail segment, in pixels. */
    private static final double[] TAIL_PX = {
            4.025, 12.075, 20.125, 28.175, 36.225,
            44.248, 52.093, 59.615, 66.782, 73.573,
            79.970, 85.963, 91.538, 96.688, 101.403,
            105.675, 109.500, 112.870, 115.780, 118.225,
            120.430
    };
    /** Pixel offset added to every tail segment offset. */
    public static final double TAIL_ANCHOR = 10.0D;

    /** Scale of each body segment. */
    public static final float[] BODY_SCALES = {
            2.500f, 2.500f, 2.500f, 2.500f, 2.500f,
            2.482f, 2.384f, 2.273f, 2.153f, 2.027f,
            1.897f, 1.764f, 1.627f, 1.487f, 1.344f,
            1.199f, 1.052f, 0.903f, 0.753f, 0.600f,
            0.600f
    };
    /** Offset of each body segment, in pixels. */
    private static final double[] BODY_PX = {
            6.250, 18.750, 31.250, 43.750, 56.250,
            68.705, 80.870, 92.513, 103.578, 114.028,
            123.838, 132.990, 141.468, 149.252, 156.330,
            162.687, 168.315, 173.202, 177.342, 180.725,
            183.720
    };
    /** Pixel offset added to every body segment offset. */
    public static final double BODY_ANCHOR = 30.0D;

    public static final float HYBRID_SIZE = 0.85f;
    /**
     * Scales the part sizes computed in body().
     */
    public static final float WHOLE_SIZE = 0.90f;

    /** Body chain of the half-snake form's tail. */
    public static final BodyChain.Kind TAIL = new BodyChain.Kind(
            blocks(TAIL_PX, TAIL_ANCHOR), 0, 1, new double[0], new float[0])
            .neck(1f / 1.6f, false)
            .grows()
            .drawnAt(0.85f);

    /** Body chain of the full anaconda, with a part on every second segment. */
    public static final BodyChain.Kind BODY = body();

    /**
     * One per body segment, 21 with the table above.
     */
    public static final int BODY_PIECES = BODY_PX.length;

    /**
     * Head size in blocks: 18 and 16.56 pixels over 16 pixels per block.
     */
    public static final float HEAD_WIDTH = 18f / 16f;
    public static final float HEAD_HEIGHT = 16.56f / 16f;

    /** Use gate requiring either anaconda form to be active. */
    public static final xyz.pixelatedw.mineminenomi.api.abilities.Ability.ICanUseEvent EITHER_POINT =
            MorphGates.requiring(MissingMorphs.HEBI_HEBI_ANACONDA_HEAVY, MissingMorphs.HEBI_HEBI_ANACONDA_WALK);

    private AnacondaHelper() {
    }

    /**
     * Adds the anchor to each pixel offset and converts to blocks; the first tail segment gives
     * (10 + 4.025) / 16 ≈ 0.877.
     */
    private static double[] blocks(final double[] px, final double baseline) {
        final double[] values = new double[px.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = (baseline + px[i]) / 16.0;
        }
        return values;
    }

    private static BodyChain.Kind body() {
        final double[] height = blocks(BODY_PX, BODY_ANCHOR);
        // One part on every second segment.
        final double[] offers = new double[(height.length + 1) / 2];
        // With 21 segments, (21 + 1) / 2 gives 11 parts, on segments 0, 2, ... 20.
        final float[] sizes = new float[offers.length];
        for (int i = 0; i < offers.length; i++) {
            // Clamped to the last segment; with an odd count i * 2 never passes it, but an even
            // count would.
            final int scale = Math.min(height.length - 1, i * 2);
            offers[i] = height[scale];
            // Half the scaled segment size, floored at 0.5: the first part is 0.9 × 2.5 / 2 =
            // 1.125, the last 0.9 × 0.6 / 2 = 0.27, raised to 0.5.
            sizes[i] = Math.max(0.5f, WHOLE_SIZE * BODY_SCALES[scale] / 2f);
        }
        return new BodyChain.Kind(height, 0, 1, offers, sizes)
                .neck(30.0 / 16.0, false)
                .grows()
                .drawnAt(0.90f);
    }

    /** Rechecks the fruit-gated unlocks of Heavy Slam and Snake Dance. */
    public static void register() {
        // Both abilities unlock only while hasFruit holds.
        GatedUnlocks.recheck(AnacondaHelper::hasFruit,
                HeavySlamAbility.INSTANCE,
                SnakeDanceAbility.INSTANCE);
    }

    public static boolean hasFruit(@Nullable final LivingEntity entity) {
        // Null entities never count as having the fruit.
        return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.HEBI_HEBI_NO_MI_MODEL_ANACONDA.getId());
    }

    public static AbilityCore.ICanUnlock afterHardening() {
        // The cast turns the method reference into an ICanUnlock so it can be combined with and.
        return ((AbilityCore.ICanUnlock) AnacondaHelper::hasFruit)
                .and(HakiCost.afterMastery(BusoshokuHakiHardeningAbility.INSTANCE));
    }

    /** Non-player users need Busoshoku Haki Hardening unlocked. */
    public static Result hardenedForNpc(final LivingEntity entity, final IAbility ability) {
        // Players always pass; other users need Hardening unlocked, and fail with no message.
        if (!(entity instanceof Player)
                && !AbilityCapability.hasUnlockedAbility(entity, BusoshokuHakiHardeningAbility.INSTANCE.get())) {
            return Result.fail(null);
        }
        return Result.success();
    }

    /** Unlock check: the fruit plus mastery of Kenbunshoku Haki Aura. */
    public static AbilityCore.ICanUnlock afterObservation() {
        return ((AbilityCore.ICanUnlock) AnacondaHelper::hasFruit)
                .and(HakiCost.afterMastery(KenbunshokuHakiAuraAbility.INSTANCE));
    }

    public static Result observantForNpc(final LivingEntity entity, final IAbility ability) {
        // Same rule as hardenedForNpc, for Kenbunshoku Haki Aura.
        if (!(entity instanceof Player)
                && !AbilityCapability.hasUnlockedAbility(entity, KenbunshokuHakiAuraAbility.INSTANCE.get())) {
            return Result.fail(null);
        }
        return Result.success();
    }

    public static boolean isHybrid(final LivingEntity entity) {
        return MissingMorphs.HEBI_HEBI_ANACONDA_HEAVY.get().isActive(entity);
    }

    public static boolean isAnaconda(final LivingEntity entity) {
        return MissingMorphs.HEBI_HEBI_ANACONDA_WALK.get().isActive(entity);
    }

    public static boolean isEither(final LivingEntity entity) {
        return isHybrid(entity) || isAnaconda(entity);
    }

    /** The full anaconda's value when in that form, the hybrid's otherwise. */
    public static double reach(final LivingEntity entity, final double hybrid, final double anaconda) {
        // Walk Point is checked alone, so every other state, including no form, gets the hybrid
        // value.
        return isAnaconda(entity) ? anaconda : hybrid;
    }

    /** The body chain of whichever of the two forms is active, or null. */
    @Nullable
    public static BodyChain.Kind kind(final LivingEntity entity) {
        // Walk Point is checked first, so if both morphs report active, the body chain wins.
        return isAnaconda(entity) ? BODY : isHybrid(entity) ? TAIL : null;
    }
}
