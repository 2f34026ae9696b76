/*
 * Applies twelve timed poses to a HumanoidModel, each a public static method that takes the model
 * and a progress value age and writes the fields of its parts in place. Each pose computes a
 * weight w with PoseTracks.track from its own times table, then calls PoseTracks.lean with a
 * DEG-scaled value and an unscaled value. It then either passes w, a field's current value and a
 * DEG-scaled track result to Mth.m_14179_, or adds a track result straight onto a field. Four
 * poses (nde, oilShock, touch, roshi) save two f_102808_ fields on entry and add them, scaled,
 * onto f_102811_ at the end. Every pose ends with PoseTracks.copyLayers(m), and the class keeps no
 * state beyond its constant tables.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Poses de Toshi appliquées au {@link HumanoidModel}.
 *
 * <p>Chaque pose lit ses pistes de keyframes (angles en degrés) selon la
 * progression {@code age} de l'animation, puis les mélange avec la pose courante
 * via le poids {@code w} avant de recopier les couches.</p>
 *
 * <p>Certaines poses capturent la rotation de la tête avant de la modifier, puis
 * la reportent sur le bras droit pour qu'il suive le regard.</p>
 */
public final class ToshiPoses {

    // Degrés vers radians.
    private static final float DEG = 0.017453292F;

    // ---------------- TOSHI ----------------
    private static final float[] FUTURE_T   = { 0f, 0.312f, 0.500f, 0.750f, 1.000f };
    /**
     * Each times table starts at 0, ends at 1 and rises strictly. Every list passed with a table
     * has either one entry or one entry per time, paired by index, so adding a time means
     * lengthening each multi-entry list in that pose.
     */
    private static final float[] FREEST_T   = { 0f, 0.300f, 0.500f, 0.750f, 1.000f };
    /**
     * Read by toshiTsuki. Every list there repeats the same value at 0.375 and 0.625, for example
     * -18 on the f_102811_.f_104203_ track, so that stretch is a hold between two changing spans.
     */
    private static final float[] TOSHI_TSUKI_T = { 0f, 0.25f, 0.375f, 0.625f, 1f };
    /**
     * Six times, so every multi-entry nde list has six values. Weight and offsets hold from 0.2 to
     * 0.7, while the f_102811_.f_104203_ list dips from -90 to -112 at 0.45.
     */
    private static final float[] NDE_T      = { 0f, 0.200f, 0.300f, 0.450f, 0.700f, 1.000f };
    /**
     * Four times; in every oilShock list the values at 0.125 and 0.75 are equal, giving a long
     * hold between a short rise and the fall to 0.
     */
    private static final float[] OIL_SHOCK_T = { 0f, 0.125f, 0.750f, 1f };
    /**
     * Same shape as OIL_SHOCK_T; in touch only the f_102811_.f_104203_ list changes inside the
     * hold, from -118 at 0.2 to -112 at 0.6.
     */
    private static final float[] TOUCH_T   = { 0f, 0.200f, 0.600f, 1f };
    /**
     * In nikaPunch most multi-entry lists flip sign or swing hard between 0.222 and 0.333, for
     * example f_102810_.f_104204_ goes from 22 to -24.
     */
    private static final float[] NIKA_PUNCH_T = { 0f, 0.222f, 0.333f, 0.667f, 1f };

    // ---------------- ENFANT ----------------
    private static final float[] CHILD_SELF_T = { 0f, 0.250f, 0.625f, 0.750f, 0.875f, 1f };

    // ---------------- VIEUX TOSHI ----------------
    private static final float[] ROSHI_T    = { 0f, 0.300f, 0.500f, 0.700f, 1f };
    /**
     * Read by oldAgeWave; its 0.286 key carries the wind-up values and 0.5 and 0.714 hold the
     * swung values.
     */
    private static final float[] OLD_AGE_WAVE_T = { 0f, 0.286f, 0.500f, 0.714f, 1f };
    /**
     * Read by rejuvenation; the first non-zero key sits at 0.333 and the values then hold across
     * 0.5 and 0.75.
     */
    private static final float[] REJUVENATION_T = { 0f, 0.333f, 0.500f, 0.750f, 1f };

    // ---------------- VIEUX SELF ----------------
    private static final float[] OLD_SELF_T = { 0f, 0.250f, 0.500f, 0.750f, 1f };

    /**
     * Only static members exist, and the private constructor keeps the class from being
     * instantiated.
     */
    private ToshiPoses() {}

    /** Futur Toshi : bras levés au-dessus de la tête. */
    public static void future(HumanoidModel<?> m, float age) {
        // The weight list is 0 at both ends and 1 on the three inner keys. The same w is the first
        // argument of every m_14179_ call below, so all blended fields share one ramp.
        float w = PoseTracks.track(age, FUTURE_T, new float[]{0, 1, 1, 1, 0});
        // At 0.312 the first lean argument is 10 × DEG ≈ 0.1745; at 0.5 and 0.75 it is -6 × DEG ≈
        // -0.1047.
        PoseTracks.lean(m, PoseTracks.track(age, FUTURE_T, new float[]{0, 10.0f, -6.0f, -6.0f, 0}) * DEG,
                PoseTracks.track(age, FUTURE_T, new float[]{0}));
        // f_102811_ and f_102812_ get identical f_104203_ lists. At their held keys the target is
        // -160 × DEG ≈ -2.793.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                PoseTracks.track(age, FUTURE_T, new float[]{0, 20f, -160f, -160f, 0}) * DEG);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                PoseTracks.track(age, FUTURE_T, new float[]{0, 20f, -160f, -160f, 0}) * DEG);
        // The f_104205_ lists for f_102811_ and f_102812_ are sign mirrors (-14/34 against
        // 14/-34), as are the f_102813_/f_102814_ pair further down.
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_,
                PoseTracks.track(age, FUTURE_T, new float[]{0, -14f, 34f, 34f, 0}) * DEG);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_,
                PoseTracks.track(age, FUTURE_T, new float[]{0, 14f, -34f, -34f, 0}) * DEG);
        // Both f_104204_ target lists are 0 at every key, so these calls blend the field toward 0
        // under w rather than toward an angle.
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_,
                PoseTracks.track(age, FUTURE_T, new float[]{0, 0f, 0f, 0f, 0}) * DEG);
        m.f_102812_.f_104204_  = Mth.m_14179_(w, m.f_102812_.f_104204_,
                PoseTracks.track(age, FUTURE_T, new float[]{0, 0f, 0f, 0f, 0}) * DEG);
        m.f_102813_.f_104205_ = Mth.m_14179_(w, m.f_102813_.f_104205_,
                PoseTracks.track(age, FUTURE_T, new float[]{0, 4f, 8f, 8f, 0}) * DEG);
        m.f_102814_.f_104205_  = Mth.m_14179_(w, m.f_102814_.f_104205_,
                PoseTracks.track(age, FUTURE_T, new float[]{0, -4f, -8f, -8f, 0}) * DEG);
        // Added, not blended, and not scaled by w, so it stacks on whatever f_102808_.f_104203_
        // already held; at age 0.5 it adds -32 × DEG ≈ -0.559.
        m.f_102808_.f_104203_ += PoseTracks.track(age, FUTURE_T, new float[]{0, 10f, -32f, -32f, 0}) * DEG;
        // Every field write above comes before this call; a write placed after it would not pass
        // through copyLayers.
        PoseTracks.copyLayers(m);
    }

    /** Freest : bras tendus vers le haut. */
    public static void freest(HumanoidModel<?> m, float age) {
        // Same weight shape as future, with the first inner key at 0.3 instead of 0.312.
        float w = PoseTracks.track(age, FREEST_T, new float[]{0, 1, 1, 1, 0});
        // The first lean argument peaks at 12 × DEG ≈ 0.209 at 0.3, then holds -8 × DEG ≈ -0.140.
        PoseTracks.lean(m, PoseTracks.track(age, FREEST_T, new float[]{0, 12f, -8f, -8f, 0}) * DEG,
                PoseTracks.track(age, FREEST_T, new float[]{0}));
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                PoseTracks.track(age, FREEST_T, new float[]{0, 24f, -170f, -170f, 0}) * DEG);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                PoseTracks.track(age, FREEST_T, new float[]{0, 24f, -170f, -170f, 0}) * DEG);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_,
                PoseTracks.track(age, FREEST_T, new float[]{0, -10f, 40f, 40f, 0}) * DEG);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_,
                PoseTracks.track(age, FREEST_T, new float[]{0, 10f, -40f, -40f, 0}) * DEG);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_,
                PoseTracks.track(age, FREEST_T, new float[]{0, 0f, 0f, 0f, 0}) * DEG);
        m.f_102812_.f_104204_  = Mth.m_14179_(w, m.f_102812_.f_104204_,
                PoseTracks.track(age, FREEST_T, new float[]{0, 0f, 0f, 0f, 0}) * DEG);
        // Only f_102813_ gets a pitch target here (-70 at the held keys); f_102814_ is not written
        // in this pose.
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_,
                PoseTracks.track(age, FREEST_T, new float[]{0, 0f, -70f, -70f, 0}) * DEG);
        // The head offset ignores w. The sway that follows uses w, so it fades in and out with the
        // pose; at age 0.5 the argument passed to m_14031_ is 0.5 × 25.133 ≈ 12.567, and the
        // result is scaled by 6 × DEG.
        m.f_102808_.f_104203_ += PoseTracks.track(age, FREEST_T, new float[]{0, 14f, -36f, -36f, 0}) * DEG;
        // Léger balancement latéral du bras droit.
        m.f_102811_.f_104205_ += w * Mth.m_14031_(age * 25.133f) * 6.0f * DEG;
        // Runs after the sway so the swayed f_104205_ value is the one copied.
        PoseTracks.copyLayers(m);
    }

    /** Toshi Tsuki / 13 Toshi : bras mi-tendus vers l'avant. */
    public static void toshiTsuki(HumanoidModel<?> m, float age) {
        // Weight is 1 on all three inner keys, from 0.25 to 0.625, and 0 at both ends.
        float w = PoseTracks.track(age, TOSHI_TSUKI_T, new float[]{0, 1, 1, 1, 0});
        // Torse d'abord.
        PoseTracks.lean(m, PoseTracks.track(age, TOSHI_TSUKI_T, new float[]{0, -4f, 16f, 16f, 0}) * DEG,
                PoseTracks.track(age, TOSHI_TSUKI_T, new float[]{0, 0f, -0.10f, -0.10f, 0}));
        // f_102810_.f_104204_ swings from 10 at 0.25 to -14 at 0.375 and holds; -14 × DEG ≈
        // -0.244.
        m.f_102810_.f_104204_ = Mth.m_14179_(w, m.f_102810_.f_104204_,
                PoseTracks.track(age, TOSHI_TSUKI_T, new float[]{0, 10f, -14f, -14f, 0}) * DEG);
        // These offsets are added without w and without DEG, so they are in the fields' own units.
        // f_102811_ and f_102812_ take opposite signs: 0.868 then -1.21 against -0.868 then 1.21.
        m.f_102811_.f_104202_ += PoseTracks.track(age, TOSHI_TSUKI_T, new float[]{0, 0.868f, -1.21f, -1.21f, 0});
        m.f_102812_.f_104202_  += PoseTracks.track(age, TOSHI_TSUKI_T, new float[]{0, -0.868f, 1.21f, 1.21f, 0});
        // Same mirrored pattern on f_104200_, reaching ±0.149 on the held keys.
        m.f_102811_.f_104200_ += PoseTracks.track(age, TOSHI_TSUKI_T, new float[]{0, 0.076f, 0.149f, 0.149f, 0});
        m.f_102812_.f_104200_  += PoseTracks.track(age, TOSHI_TSUKI_T, new float[]{0, -0.076f, -0.149f, -0.149f, 0});
        // Bras droit mi-tendu devant, sans rotation Y.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                PoseTracks.track(age, TOSHI_TSUKI_T, new float[]{0, 34f, -18f, -18f, 0}) * DEG);
        // The f_104204_ target is 0 at every key, so under full weight this field is pulled to 0.
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_,
                PoseTracks.track(age, TOSHI_TSUKI_T, new float[]{0, 0f, 0f, 0f, 0}) * DEG);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_,
                PoseTracks.track(age, TOSHI_TSUKI_T, new float[]{0, 4f, 0f, 0f, 0}) * DEG);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                PoseTracks.track(age, TOSHI_TSUKI_T, new float[]{0, -10f, 30f, 30f, 0}) * DEG);
        // f_102813_ and f_102814_ get opposite-signed pitch targets on the hold, -40 and 26.
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_,
                PoseTracks.track(age, TOSHI_TSUKI_T, new float[]{0, 0f, -40f, -40f, 0}) * DEG);
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_,
                PoseTracks.track(age, TOSHI_TSUKI_T, new float[]{0, 0f, 26f, 26f, 0}) * DEG);
        PoseTracks.copyLayers(m);
    }

    /** NDE / voyage d'âme. */
    public static void nde(HumanoidModel<?> m, float age) {
        // Rotation de la tête avant la pose, reportée ensuite sur le bras droit.
        float lowPitch = m.f_102808_.f_104203_, lowYaw = m.f_102808_.f_104204_;
        // Six-entry weight: 1 from 0.2 through 0.7, 0 at both ends. The head values above are read
        // before lean or any write, so nothing later in this method changes them.
        float w = PoseTracks.track(age, NDE_T, new float[]{0, 1, 1, 1, 1, 0});
        // The first lean argument is non-zero only at 0.45 (-4); the other keys are 0.
        PoseTracks.lean(m, PoseTracks.track(age, NDE_T, new float[]{0, 0f, 0f, -4f, 0f, 0}) * DEG,
                PoseTracks.track(age, NDE_T, new float[]{0}));
        // f_102810_.f_104204_ holds at -8 across all four inner keys, so the body stays turned the
        // whole time the weight is 1.
        m.f_102810_.f_104204_ = Mth.m_14179_(w, m.f_102810_.f_104204_,
                PoseTracks.track(age, NDE_T, new float[]{0, -8f, -8f, -8f, -8f, 0}) * DEG);
        // Offsets are constant across the inner keys, ±0.696 on f_104202_ and ±0.049 on f_104200_,
        // with mirrored signs for f_102811_ and f_102812_.
        m.f_102811_.f_104202_ += PoseTracks.track(age, NDE_T, new float[]{0, -0.696f, -0.696f, -0.696f, -0.696f, 0});
        m.f_102812_.f_104202_  += PoseTracks.track(age, NDE_T, new float[]{0, 0.696f, 0.696f, 0.696f, 0.696f, 0});
        m.f_102811_.f_104200_ += PoseTracks.track(age, NDE_T, new float[]{0, 0.049f, 0.049f, 0.049f, 0.049f, 0});
        m.f_102812_.f_104200_  += PoseTracks.track(age, NDE_T, new float[]{0, -0.049f, -0.049f, -0.049f, -0.049f, 0});
        // The target is -90 at 0.2, 0.3 and 0.7, dipping to -112 at 0.45, which lines up with the
        // lean key at 0.45.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                PoseTracks.track(age, NDE_T, new float[]{0, -90f, -90f, -112f, -90f, 0}) * DEG);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_,
                PoseTracks.track(age, NDE_T, new float[]{0, -2f, -2f, -2f, -2f, 0}) * DEG);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_,
                PoseTracks.track(age, NDE_T, new float[]{0, 0f, 0f, 0f, 0f, 0}) * DEG);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                PoseTracks.track(age, NDE_T, new float[]{0, 8f, 8f, 8f, 8f, 0}) * DEG);
        // Le bras droit suit le regard.
        m.f_102811_.f_104203_ += w * lowPitch;
        // The captured head values are added after the m_14179_ assignments, so those assignments
        // do not take them as input. With w = 1 and a captured f_104204_ of 0.3,
        // f_102811_.f_104204_ ends 0.3 above its blended value.
        m.f_102811_.f_104204_ += w * lowYaw;
        PoseTracks.copyLayers(m);
    }

    /** Oil Shock / Attaque Infini. */
    public static void oilShock(HumanoidModel<?> m, float age) {
        // The capture comes before the head pitch change further down, so f_102811_ gets the head
        // values from before that -6 degree offset.
        float lowPitch = m.f_102808_.f_104203_, lowYaw = m.f_102808_.f_104204_;
        // The weight reaches 1 at 0.125 and holds to 0.75.
        float w = PoseTracks.track(age, OIL_SHOCK_T, new float[]{0, 1, 1, 0});
        PoseTracks.lean(m, PoseTracks.track(age, OIL_SHOCK_T, new float[]{0, 8f, 8f, 0}) * DEG,
                PoseTracks.track(age, OIL_SHOCK_T, new float[]{0}));
        // The body turn holds at -14 × DEG ≈ -0.244 across the whole weighted span.
        m.f_102810_.f_104204_ = Mth.m_14179_(w, m.f_102810_.f_104204_,
                PoseTracks.track(age, OIL_SHOCK_T, new float[]{0, -14f, -14f, 0}) * DEG);
        // Offsets are larger than in toshiTsuki's hold but with the same mirrored signs: ±1.21 on
        // f_104202_, ±0.149 on f_104200_.
        m.f_102811_.f_104202_ += PoseTracks.track(age, OIL_SHOCK_T, new float[]{0, -1.21f, -1.21f, 0});
        m.f_102812_.f_104202_  += PoseTracks.track(age, OIL_SHOCK_T, new float[]{0, 1.21f, 1.21f, 0});
        m.f_102811_.f_104200_ += PoseTracks.track(age, OIL_SHOCK_T, new float[]{0, 0.149f, 0.149f, 0});
        m.f_102812_.f_104200_  += PoseTracks.track(age, OIL_SHOCK_T, new float[]{0, -0.149f, -0.149f, 0});
        // The target holds at -88; the captured head pitch is added on top afterwards.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                PoseTracks.track(age, OIL_SHOCK_T, new float[]{0, -88f, -88f, 0}) * DEG);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_,
                PoseTracks.track(age, OIL_SHOCK_T, new float[]{0, -4f, -4f, 0}) * DEG);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_,
                PoseTracks.track(age, OIL_SHOCK_T, new float[]{0, 0f, 0f, 0}) * DEG);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                PoseTracks.track(age, OIL_SHOCK_T, new float[]{0, 16f, 16f, 0}) * DEG);
        // Applied after the capture, so it changes the head without feeding into the f_102811_
        // offset below.
        m.f_102808_.f_104203_ += PoseTracks.track(age, OIL_SHOCK_T, new float[]{0, -6f, -6f, 0}) * DEG;
        // Scaled only by w, so the added head values fade out with the weight between 0.75 and 1.
        m.f_102811_.f_104203_ += w * lowPitch;
        m.f_102811_.f_104204_ += w * lowYaw;
        PoseTracks.copyLayers(m);
    }

    /** Touch of Greatness. */
    public static void touch(HumanoidModel<?> m, float age) {
        // Captured first, like nde; touch never writes f_102808_, so the captured values equal the
        // head values after lean only if lean leaves them alone.
        float lowPitch = m.f_102808_.f_104203_, lowYaw = m.f_102808_.f_104204_;
        // The weight reaches 1 at 0.2 and holds to 0.6.
        float w = PoseTracks.track(age, TOUCH_T, new float[]{0, 1, 1, 0});
        PoseTracks.lean(m, PoseTracks.track(age, TOUCH_T, new float[]{0, 6f, 6f, 0}) * DEG,
                PoseTracks.track(age, TOUCH_T, new float[]{0}));
        m.f_102810_.f_104204_ = Mth.m_14179_(w, m.f_102810_.f_104204_,
                PoseTracks.track(age, TOUCH_T, new float[]{0, -10f, -10f, 0}) * DEG);
        // Offsets are ±0.868 on f_104202_ and ±0.076 on f_104200_, mirrored between f_102811_ and
        // f_102812_, and held across the weighted span.
        m.f_102811_.f_104202_ += PoseTracks.track(age, TOUCH_T, new float[]{0, -0.868f, -0.868f, 0});
        m.f_102812_.f_104202_  += PoseTracks.track(age, TOUCH_T, new float[]{0, 0.868f, 0.868f, 0});
        m.f_102811_.f_104200_ += PoseTracks.track(age, TOUCH_T, new float[]{0, 0.076f, 0.076f, 0});
        m.f_102812_.f_104200_  += PoseTracks.track(age, TOUCH_T, new float[]{0, -0.076f, -0.076f, 0});
        // -118 × DEG ≈ -2.059 at 0.2, easing to -112 × DEG ≈ -1.955 at 0.6.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                PoseTracks.track(age, TOUCH_T, new float[]{0, -118f, -112f, 0}) * DEG);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_,
                PoseTracks.track(age, TOUCH_T, new float[]{0, -4f, -4f, 0}) * DEG);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_,
                PoseTracks.track(age, TOUCH_T, new float[]{0, 0f, 0f, 0}) * DEG);
        // Added after the blend so the full w-scaled head values land on the final f_102811_
        // rotation.
        m.f_102811_.f_104203_ += w * lowPitch;
        m.f_102811_.f_104204_ += w * lowYaw;
        PoseTracks.copyLayers(m);
    }

    /** Nika Punch. */
    public static void nikaPunch(HumanoidModel<?> m, float age) {
        // The weight is 1 from 0.222 to 0.667.
        float w = PoseTracks.track(age, NIKA_PUNCH_T, new float[]{0, 1, 1, 1, 0});
        PoseTracks.lean(m, PoseTracks.track(age, NIKA_PUNCH_T, new float[]{0, -6f, 12f, 12f, 0}) * DEG,
                PoseTracks.track(age, NIKA_PUNCH_T, new float[]{0}));
        // 22 at 0.222 then -24 at 0.333: a swing of 46 degrees over one key step.
        m.f_102810_.f_104204_ = Mth.m_14179_(w, m.f_102810_.f_104204_,
                PoseTracks.track(age, NIKA_PUNCH_T, new float[]{0, 22f, -24f, -24f, 0}) * DEG);
        // Offsets swing too: f_102811_.f_104202_ goes from 1.873 to -2.034, and f_102812_ takes
        // the opposite signs; the f_104200_ values grow from 0.364 to 0.432.
        m.f_102811_.f_104202_ += PoseTracks.track(age, NIKA_PUNCH_T, new float[]{0, 1.873f, -2.034f, -2.034f, 0});
        m.f_102812_.f_104202_  += PoseTracks.track(age, NIKA_PUNCH_T, new float[]{0, -1.873f, 2.034f, 2.034f, 0});
        m.f_102811_.f_104200_ += PoseTracks.track(age, NIKA_PUNCH_T, new float[]{0, 0.364f, 0.432f, 0.432f, 0});
        m.f_102812_.f_104200_  += PoseTracks.track(age, NIKA_PUNCH_T, new float[]{0, -0.364f, -0.432f, -0.432f, 0});
        // Only f_102812_ gets blended rotations in this pose; f_102811_ receives just the offsets
        // above.
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                PoseTracks.track(age, NIKA_PUNCH_T, new float[]{0, -50f, 30f, 30f, 0}) * DEG);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_,
                PoseTracks.track(age, NIKA_PUNCH_T, new float[]{0, 0f, -10f, -10f, 0}) * DEG);
        // Leg-pair pitch targets flip sign between keys: f_102813_ from 10 to -26, f_102814_ from
        // -6 to 20.
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_,
                PoseTracks.track(age, NIKA_PUNCH_T, new float[]{0, 10f, -26f, -26f, 0}) * DEG);
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_,
                PoseTracks.track(age, NIKA_PUNCH_T, new float[]{0, -6f, 20f, 20f, 0}) * DEG);
        PoseTracks.copyLayers(m);
    }

    /** This Is Your Child. */
    public static void childSelf(HumanoidModel<?> m, float age) {
        // The weight drops to 0.6 at 0.75 and is 0 from 0.875 onward. Both trailing entries are 0,
        // so the pose has already released before the end.
        float w = PoseTracks.track(age, CHILD_SELF_T, new float[]{0, 1, 1, 0.6f, 0, 0});
        // The first lean argument uses the single-entry list; the second is non-zero only at 0.75
        // (-2.9).
        PoseTracks.lean(m, PoseTracks.track(age, CHILD_SELF_T, new float[]{0}) * DEG,
                PoseTracks.track(age, CHILD_SELF_T, new float[]{0, 0f, 0f, -2.9f, 0f, 0}));
        // f_102811_ and f_102812_ share the pitch list: -83 on the hold, -40 at 0.75. At 0.75 that
        // target is blended with w = 0.6.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                PoseTracks.track(age, CHILD_SELF_T, new float[]{0, -83f, -83f, -40f, 0f, 0}) * DEG);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                PoseTracks.track(age, CHILD_SELF_T, new float[]{0, -83f, -83f, -40f, 0f, 0}) * DEG);
        // Yaw targets are mirrored, 43 against -43, easing to ±10 at 0.75.
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_,
                PoseTracks.track(age, CHILD_SELF_T, new float[]{0, 43f, 43f, 10f, 0f, 0}) * DEG);
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_,
                PoseTracks.track(age, CHILD_SELF_T, new float[]{0, -43f, -43f, -10f, 0f, 0}) * DEG);
        // Both f_104205_ targets are 0 at every key.
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_,
                PoseTracks.track(age, CHILD_SELF_T, new float[]{0, 0f, 0f, 0f, 0f, 0}) * DEG);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_,
                PoseTracks.track(age, CHILD_SELF_T, new float[]{0, 0f, 0f, 0f, 0f, 0}) * DEG);
        // Added without w: 20 × DEG ≈ 0.349 on the hold, -6 × DEG at 0.75, then 0.
        m.f_102808_.f_104203_ += PoseTracks.track(age, CHILD_SELF_T, new float[]{0, 20f, 20f, -6f, 0f, 0}) * DEG;
        PoseTracks.copyLayers(m);
    }

    /** Roshi / vieux Toshi. */
    public static void roshi(HumanoidModel<?> m, float age) {
        // Captured on entry; the head is not written in this pose.
        float lowPitch = m.f_102808_.f_104203_, lowYaw = m.f_102808_.f_104204_;
        // The weight is 1 from 0.3 to 0.7.
        float w = PoseTracks.track(age, ROSHI_T, new float[]{0, 1, 1, 1, 0});
        PoseTracks.lean(m, PoseTracks.track(age, ROSHI_T, new float[]{0, -6f, 14f, 14f, 0}) * DEG,
                PoseTracks.track(age, ROSHI_T, new float[]{0}));
        // The body turns from 16 at 0.3 to -16 at 0.5.
        m.f_102810_.f_104204_ = Mth.m_14179_(w, m.f_102810_.f_104204_,
                PoseTracks.track(age, ROSHI_T, new float[]{0, 16f, -16f, -16f, 0}) * DEG);
        // Offsets go from ±1.2 to ∓1.4, mirrored between f_102811_ and f_102812_.
        m.f_102811_.f_104202_ += PoseTracks.track(age, ROSHI_T, new float[]{0, 1.2f, -1.4f, -1.4f, 0});
        m.f_102812_.f_104202_  += PoseTracks.track(age, ROSHI_T, new float[]{0, -1.2f, 1.4f, 1.4f, 0});
        // Bras D levé vers l'avant, bras G détendu.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                PoseTracks.track(age, ROSHI_T, new float[]{0, -165f, -86f, -86f, 0}) * DEG);
        // The f_104205_ target is 12 only at 0.3 and 0 on the hold.
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_,
                PoseTracks.track(age, ROSHI_T, new float[]{0, 12f, 0f, 0f, 0}) * DEG);
        // The f_102812_ pitch goes from -20 to 24 while f_102811_ goes from -165 to -86.
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                PoseTracks.track(age, ROSHI_T, new float[]{0, -20f, 24f, 24f, 0}) * DEG);
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_,
                PoseTracks.track(age, ROSHI_T, new float[]{0, 0f, -30f, -30f, 0}) * DEG);
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_,
                PoseTracks.track(age, ROSHI_T, new float[]{0, 0f, 20f, 20f, 0}) * DEG);
        // Le bras droit ne suit le regard qu'une fois levé.
        float w2 = PoseTracks.track(age, ROSHI_T, new float[]{0, 0f, 1f, 1f, 0});
        // w2's list is 0 at 0.3 and 1 at 0.5 and 0.7, so the head offset is absent at the 0.3 key.
        // At 0.5 both w and w2 are 1 and the full captured values are added.
        m.f_102811_.f_104203_ += w * w2 * lowPitch;
        m.f_102811_.f_104204_ += w * w2 * lowYaw;
        PoseTracks.copyLayers(m);
    }

    /** Vague de vieillesse. */
    public static void oldAgeWave(HumanoidModel<?> m, float age) {
        // The weight is 1 from 0.286 to 0.714.
        float w = PoseTracks.track(age, OLD_AGE_WAVE_T, new float[]{0, 1, 1, 1, 0});
        // The second lean argument is non-zero only at 0.286 (0.6).
        PoseTracks.lean(m, PoseTracks.track(age, OLD_AGE_WAVE_T, new float[]{0, 10f, -8f, -8f, 0}) * DEG,
                PoseTracks.track(age, OLD_AGE_WAVE_T, new float[]{0, 0.6f, 0f, 0f, 0}));
        // Both f_104203_ lists are identical: -80 then -90.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                PoseTracks.track(age, OLD_AGE_WAVE_T, new float[]{0, -80f, -90f, -90f, 0}) * DEG);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                PoseTracks.track(age, OLD_AGE_WAVE_T, new float[]{0, -80f, -90f, -90f, 0}) * DEG);
        // The yaw swings from 40 to -70 for f_102811_ and from -40 to 70 for f_102812_, a 110
        // degree reversal on each.
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_,
                PoseTracks.track(age, OLD_AGE_WAVE_T, new float[]{0, 40f, -70f, -70f, 0}) * DEG);
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_,
                PoseTracks.track(age, OLD_AGE_WAVE_T, new float[]{0, -40f, 70f, 70f, 0}) * DEG);
        // The f_102813_ and f_102814_ targets are mirrored at ±6 on the hold.
        m.f_102813_.f_104205_ = Mth.m_14179_(w, m.f_102813_.f_104205_,
                PoseTracks.track(age, OLD_AGE_WAVE_T, new float[]{0, 0f, 6f, 6f, 0}) * DEG);
        m.f_102814_.f_104205_ = Mth.m_14179_(w, m.f_102814_.f_104205_,
                PoseTracks.track(age, OLD_AGE_WAVE_T, new float[]{0, 0f, -6f, -6f, 0}) * DEG);
        // Added without w: 18 at 0.286, then -14 held.
        m.f_102808_.f_104203_ += PoseTracks.track(age, OLD_AGE_WAVE_T, new float[]{0, 18f, -14f, -14f, 0}) * DEG;
        PoseTracks.copyLayers(m);
    }

    /** Rajeunissement. */
    public static void rejuvenation(HumanoidModel<?> m, float age) {
        // The weight is 1 from 0.333 to 0.75.
        float w = PoseTracks.track(age, REJUVENATION_T, new float[]{0, 1, 1, 1, 0});
        PoseTracks.lean(m, PoseTracks.track(age, REJUVENATION_T, new float[]{0, 4f, 8f, 8f, 0}) * DEG,
                PoseTracks.track(age, REJUVENATION_T, new float[]{0}));
        // Both pitch targets are -60 at 0.333 and -75 on the hold.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                PoseTracks.track(age, REJUVENATION_T, new float[]{0, -60f, -75f, -75f, 0}) * DEG);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                PoseTracks.track(age, REJUVENATION_T, new float[]{0, -60f, -75f, -75f, 0}) * DEG);
        // The yaw targets are mirrored and shrink: ±34 to ±14.
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_,
                PoseTracks.track(age, REJUVENATION_T, new float[]{0, 34f, 14f, 14f, 0}) * DEG);
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_,
                PoseTracks.track(age, REJUVENATION_T, new float[]{0, -34f, -14f, -14f, 0}) * DEG);
        // A constant 0 target instead of a track, so the pull toward 0 follows w alone.
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, 0f);
        m.f_102812_.f_104205_  = Mth.m_14179_(w, m.f_102812_.f_104205_, 0f);
        // Added without w: 14 at 0.333, then 6 held.
        m.f_102808_.f_104203_ += PoseTracks.track(age, REJUVENATION_T, new float[]{0, 14f, 6f, 6f, 0}) * DEG;
        PoseTracks.copyLayers(m);
    }

    /** Vieux Self : pose de vieillesse maintenue. */
    public static void oldSelf(HumanoidModel<?> m, float age) {
        // The weight is 1 at 0.25 and 0.5, then drops to 0.6 at 0.75 before 0 at the end.
        float w = PoseTracks.track(age, OLD_SELF_T, new float[]{0, 1, 1, 0.6f, 0});
        // Avant-corps fortement poussé en avant.
        PoseTracks.lean(m, PoseTracks.track(age, OLD_SELF_T, new float[]{0, 26f, 30f, 18f, 0}) * DEG,
                PoseTracks.track(age, OLD_SELF_T, new float[]{0, 0.8f, 1.0f, 0.5f, 0}));
        // f_102811_ pitch: -40, -48, then -30 at 0.75, where it is blended with w = 0.6.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                PoseTracks.track(age, OLD_SELF_T, new float[]{0, -40f, -48f, -30f, 0}) * DEG);
        // f_104205_ is -6 on the first two keys, then 0 at 0.75.
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_,
                PoseTracks.track(age, OLD_SELF_T, new float[]{0, -6f, -6f, 0f, 0}) * DEG);
        // Bras G replié.
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                PoseTracks.track(age, OLD_SELF_T, new float[]{0, -30f, -30f, -20f, 0}) * DEG);
        // The f_102812_ yaw follows its pitch's shape with the opposite sign: 30, 30, 20.
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_,
                PoseTracks.track(age, OLD_SELF_T, new float[]{0, 30f, 30f, 20f, 0}) * DEG);
        // f_102813_ and f_102814_ share the same list, not a mirrored one: -14, -14, -8.
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_,
                PoseTracks.track(age, OLD_SELF_T, new float[]{0, -14f, -14f, -8f, 0}) * DEG);
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_,
                PoseTracks.track(age, OLD_SELF_T, new float[]{0, -14f, -14f, -8f, 0}) * DEG);
        // Added without w: -20, -24, then -14.
        m.f_102808_.f_104203_ += PoseTracks.track(age, OLD_SELF_T, new float[]{0, -20f, -24f, -14f, 0}) * DEG;
        // Called last, after the head offset, like every other pose.
        PoseTracks.copyLayers(m);
    }
}
