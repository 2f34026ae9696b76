/*
 * Drives a HumanoidModel through a set of keyed moves by writing angle values onto its part fields
 * for a given progress value. Each public static method pairs one static time array with inline
 * value arrays through PoseTracks.track. It multiplies the degree keys by 0.017453292 (π/180) to
 * get radians. It computes an influence track first, then calls PoseTracks.lean, then adds to or
 * blends the part fields, and ends with PoseTracks.copyLayers. The class keeps no state of its
 * own, so each result depends on the progress passed in and on whatever the model's fields held
 * when the call began.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Holds only static pose functions and their time keys, and its private constructor blocks
 * instances. Callers choose a method and pass the same model they are about to render along with a
 * progress value. Two groups of methods share keys at their seams: gekkoRise, gekkoDive and
 * gekkoStrike, and also rogaNoKamae and okamiHajiki.
 */
public final class WolfPoses {
    /**
     * Each array holds the time keys for one method, and each runs from 0.00 to 1.00, which sets
     * the scale on which progress is read. Most value arrays in a method have one entry per time
     * key, so entry i belongs to time T[i]. Because every track in a move shares its array,
     * editing a key here retimes all of that move's tracks at once.
     */
    private static final float[] JUSSHIGAN_T = {0.00f, 0.30f, 0.50f, 0.62f, 0.85f, 1.00f};
    private static final float[] GEKKO_RISE_T = {0.00f, 0.35f, 0.50f, 0.75f, 1.00f};
    private static final float[] GEKKO_DIVE_T = {0.00f, 1.00f};
    private static final float[] GEKKO_STRIKE_T = {0.00f, 0.19f, 0.60f, 0.80f, 1.00f};
    private static final float[] KORO_T = {0.00f, 0.30f, 0.50f, 0.65f, 0.85f, 1.00f};
    /**
     * These are four groups of three keys, starting at 0.125, 0.375, 0.625 and 0.875. Each group
     * starts 0.25 after the last, with steps of about 0.063 and 0.05 inside it, giving 14 keys
     * once 0.00 and 1.00 are added.
     */
    private static final float[] LUPUS_FALL_T = {0.00f, 0.125f, 0.188f, 0.237f, 0.375f, 0.438f, 0.487f, 0.625f, 0.688f, 0.738f, 0.875f, 0.938f, 0.988f, 1.00f};
    private static final float[] DON_PORO_T = {0.00f, 0.35f, 0.50f, 0.62f, 0.85f, 1.00f};
    private static final float[] MATENRO_T = {0.00f, 0.19f, 0.28f, 0.38f, 0.56f, 0.66f, 0.75f, 0.88f, 1.00f};
    /**
     * Holds 27 keys, and 0.15 appears at both the second and third positions, so two value entries
     * share that time. From 0.20 on, the keys come in repeating steps of x.x0, x.x4 and x.x5 until
     * 0.94, and then end at 1.00.
     */
    private static final float[] ROKARU_T = {0.00f, 0.15f, 0.15f, 0.20f, 0.24f, 0.25f, 0.30f, 0.34f, 0.35f, 0.40f, 0.44f, 0.45f, 0.50f, 0.54f, 0.55f, 0.60f, 0.64f, 0.65f, 0.70f, 0.74f, 0.75f, 0.80f, 0.84f, 0.85f, 0.90f, 0.94f, 1.00f};
    /**
     * Only two keys exist, so every track in rogaNoKamae goes from its first value at 0.00 to its
     * final pose at 1.00.
     */
    private static final float[] ROGA_NO_KAMAE_T = {0.00f, 1.00f};
    private static final float[] OKAMI_HAJIKI_T = {0.00f, 0.30f, 0.50f, 0.70f, 1.00f};
    private static final float[] TOBOE_T = {0.00f, 0.20f, 0.30f, 0.80f, 1.00f};
    private static final float[] KYUKAKU_T = {0.00f, 0.15f, 0.30f, 0.45f, 0.60f, 0.70f, 0.85f, 1.00f};
    private static final float[] KAMITSUKI_T = {0.00f, 0.30f, 0.60f, 0.80f, 1.00f};


    /**
     * The influence track rises from 0 at 0.00 to 1 at 0.30, holds through 0.85 and falls back to
     * 0 at 1.00. Every value key also starts and ends at 0, so the move opens and closes on the
     * model's incoming values. The lean keys (0, 6, 26, 26, 14, 0) are matched by f_102808_
     * f_104203_ keys that are their exact negations.
     */
    public static void jusshigan(HumanoidModel<?> model, float progress) {
        // Influence is the first argument to every Mth.m_14179_ call below, so these keys control
        // how much each blended field follows its target. The 0 keys at both ends mean the blends
        // are passed an influence of 0 there.
        float influence = PoseTracks.track(progress, JUSSHIGAN_T, new float[]{0.00f, 1.00f, 1.00f, 1.00f, 1.00f, 0.00f});
        // The first lean argument is converted from degrees: at time 0.50 the key 26 becomes 26 ×
        // 0.017453292 ≈ 0.4538. The second argument is passed without that factor, and its keys
        // here are all 0.
        PoseTracks.lean(model, PoseTracks.track(progress, JUSSHIGAN_T, new float[]{0.00f, 6.00f, 26.00f, 26.00f, 14.00f, 0.00f}) * 0.017453292F, PoseTracks.track(progress, JUSSHIGAN_T, new float[]{0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f}));
        // This line adds with += and is not passed influence, so only its own keys control it. It
        // builds on whatever f_102808_ held on entry, which means running the method twice on the
        // same model without a reset adds the offset twice.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, JUSSHIGAN_T, new float[]{0.00f, -6.00f, -26.00f, -26.00f, -14.00f, 0.00f}) * 0.017453292F;
        // f_102811_ and f_102812_ receive the same f_104203_ keys: 38 at 0.30, then -88 at 0.50,
        // before easing to -70 at 0.85.
        model.f_102811_.f_104203_ = Mth.m_14179_(influence, model.f_102811_.f_104203_, PoseTracks.track(progress, JUSSHIGAN_T, new float[]{0.00f, 38.00f, -88.00f, -86.00f, -70.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(influence, model.f_102812_.f_104203_, PoseTracks.track(progress, JUSSHIGAN_T, new float[]{0.00f, 38.00f, -88.00f, -86.00f, -70.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(influence, model.f_102811_.f_104204_, PoseTracks.track(progress, JUSSHIGAN_T, new float[]{0.00f, 12.00f, -22.00f, -22.00f, -18.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(influence, model.f_102812_.f_104204_, PoseTracks.track(progress, JUSSHIGAN_T, new float[]{0.00f, -12.00f, 22.00f, 22.00f, 18.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(influence, model.f_102811_.f_104205_, PoseTracks.track(progress, JUSSHIGAN_T, new float[]{0.00f, 28.00f, 0.00f, 0.00f, 0.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(influence, model.f_102812_.f_104205_, PoseTracks.track(progress, JUSSHIGAN_T, new float[]{0.00f, -28.00f, 0.00f, 0.00f, 0.00f, 0.00f}) * 0.017453292F);
        // The f_102813_ and f_102814_ f_104203_ keys take opposite signs and different sizes: -34
        // against 24 at the hold.
        model.f_102813_.f_104203_ = Mth.m_14179_(influence, model.f_102813_.f_104203_, PoseTracks.track(progress, JUSSHIGAN_T, new float[]{0.00f, -8.00f, -34.00f, -34.00f, -20.00f, 0.00f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(influence, model.f_102814_.f_104203_, PoseTracks.track(progress, JUSSHIGAN_T, new float[]{0.00f, 8.00f, 24.00f, 24.00f, 14.00f, 0.00f}) * 0.017453292F);
        // This call comes last in every method, after every part field for the frame has been
        // written, so it sees this call's final values.
        PoseTracks.copyLayers(model);
    }

    /**
     * This method opens a chain with gekkoDive and gekkoStrike. Influence rises to 1 by 0.35 and
     * stays at 1 at 1.00, so unlike jusshigan the pose is not released at the end. The keys at
     * 0.75 and 1.00 are equal, which holds the final pose. Those final keys equal gekkoDive's
     * first keys, so the handoff matches in lean, in the f_104203_ and f_104205_ fields of
     * f_102811_ and f_102812_, and in the f_104203_ fields of f_102813_ and f_102814_.
     */
    public static void gekkoRise(HumanoidModel<?> model, float progress) {
        // The influence keys are 0 then 1 from 0.35 on, so the blends reach full weight at the
        // first inner key and never fall back.
        float influence = PoseTracks.track(progress, GEKKO_RISE_T, new float[]{0.00f, 1.00f, 1.00f, 1.00f, 1.00f});
        PoseTracks.lean(model, PoseTracks.track(progress, GEKKO_RISE_T, new float[]{0.00f, 22.00f, -4.00f, -8.00f, -8.00f}) * 0.017453292F, PoseTracks.track(progress, GEKKO_RISE_T, new float[]{0.00f, 0.00f, 0.00f, 0.00f, 0.00f}));
        // The f_102808_ offset starts at -14 at 0.35, against the lean's 22, then turns to +20 and
        // +28 as the lean goes to -4 and -8.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, GEKKO_RISE_T, new float[]{0.00f, -14.00f, 20.00f, 28.00f, 28.00f}) * 0.017453292F;
        // f_104203_ swings from 30 at 0.35 to -160 at 0.50 and ends at -170, the value that
        // gekkoDive begins with.
        model.f_102811_.f_104203_ = Mth.m_14179_(influence, model.f_102811_.f_104203_, PoseTracks.track(progress, GEKKO_RISE_T, new float[]{0.00f, 30.00f, -160.00f, -170.00f, -170.00f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(influence, model.f_102812_.f_104203_, PoseTracks.track(progress, GEKKO_RISE_T, new float[]{0.00f, 30.00f, -160.00f, -170.00f, -170.00f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(influence, model.f_102811_.f_104205_, PoseTracks.track(progress, GEKKO_RISE_T, new float[]{0.00f, 10.00f, 16.00f, 20.00f, 20.00f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(influence, model.f_102812_.f_104205_, PoseTracks.track(progress, GEKKO_RISE_T, new float[]{0.00f, -10.00f, -16.00f, -20.00f, -20.00f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(influence, model.f_102813_.f_104203_, PoseTracks.track(progress, GEKKO_RISE_T, new float[]{0.00f, -30.00f, 24.00f, 10.00f, 10.00f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(influence, model.f_102814_.f_104203_, PoseTracks.track(progress, GEKKO_RISE_T, new float[]{0.00f, -20.00f, -40.00f, -60.00f, -60.00f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * With only two time keys, every track runs straight from this method's first keys to its last
     * keys. Influence is 1 at both keys, so the blends below get full weight throughout. The first
     * keys match gekkoRise's last keys, and the last keys (lean 140, f_102813_ 146, f_102814_ 138)
     * are where gekkoStrike starts.
     */
    public static void gekkoDive(HumanoidModel<?> model, float progress) {
        float influence = PoseTracks.track(progress, GEKKO_DIVE_T, new float[]{1.00f, 1.00f});
        // The lean goes from -8 to 140 degrees while its second, unscaled argument goes from 0 to
        // -12.5. gekkoStrike's keys begin at exactly this pair.
        PoseTracks.lean(model, PoseTracks.track(progress, GEKKO_DIVE_T, new float[]{-8.00f, 140.00f}) * 0.017453292F, PoseTracks.track(progress, GEKKO_DIVE_T, new float[]{0.00f, -12.5f}));
        // Unlike the += offsets in the other methods, f_102808_ f_104203_ is blended here toward
        // 28 then 95. With influence at 1, this follows the track rather than adding to the
        // incoming value.
        model.f_102808_.f_104203_ = Mth.m_14179_(influence, model.f_102808_.f_104203_, PoseTracks.track(progress, GEKKO_DIVE_T, new float[]{28.00f, 95.00f}) * 0.017453292F);
        // Both keys are 0 for f_102808_ f_104204_, and the line is still blended at the full
        // influence of 1.
        model.f_102808_.f_104204_ = Mth.m_14179_(influence, model.f_102808_.f_104204_, PoseTracks.track(progress, GEKKO_DIVE_T, new float[]{0.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(influence, model.f_102811_.f_104203_, PoseTracks.track(progress, GEKKO_DIVE_T, new float[]{-170.00f, 8.00f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(influence, model.f_102812_.f_104203_, PoseTracks.track(progress, GEKKO_DIVE_T, new float[]{-170.00f, 8.00f}) * 0.017453292F);
        // The f_104204_ keys end at -10 and 10. gekkoStrike's first keys for these fields are -12
        // and 12, so this is the one place the two methods' keys do not meet.
        model.f_102811_.f_104204_ = Mth.m_14179_(influence, model.f_102811_.f_104204_, PoseTracks.track(progress, GEKKO_DIVE_T, new float[]{0.00f, -10.00f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(influence, model.f_102812_.f_104204_, PoseTracks.track(progress, GEKKO_DIVE_T, new float[]{0.00f, 10.00f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(influence, model.f_102811_.f_104205_, PoseTracks.track(progress, GEKKO_DIVE_T, new float[]{20.00f, 6.00f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(influence, model.f_102812_.f_104205_, PoseTracks.track(progress, GEKKO_DIVE_T, new float[]{-20.00f, -6.00f}) * 0.017453292F);
        // f_102813_ and f_102814_ sweep from 10 and -60 to 146 and 138, a travel of 136 and 198
        // degrees over the one segment.
        model.f_102813_.f_104203_ = Mth.m_14179_(influence, model.f_102813_.f_104203_, PoseTracks.track(progress, GEKKO_DIVE_T, new float[]{10.00f, 146.00f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(influence, model.f_102814_.f_104203_, PoseTracks.track(progress, GEKKO_DIVE_T, new float[]{-60.00f, 138.00f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * This method closes the gekko chain. Influence starts at 1 to match gekkoDive and stays at 1
     * through 0.80. It drops to 0 only over the last segment from 0.80 to 1.00, where every value
     * key also reaches 0.
     */
    public static void gekkoStrike(HumanoidModel<?> model, float progress) {
        float influence = PoseTracks.track(progress, GEKKO_STRIKE_T, new float[]{1.00f, 1.00f, 1.00f, 1.00f, 0.00f});
        // The lean falls from 140 to 50 by 0.19, then to 42, 20 and 0. Its unscaled second
        // argument goes from -12.5 to 1.27, 0.87 and then 0 by 0.80.
        PoseTracks.lean(model, PoseTracks.track(progress, GEKKO_STRIKE_T, new float[]{140.00f, 50.00f, 42.00f, 20.00f, 0.00f}) * 0.017453292F, PoseTracks.track(progress, GEKKO_STRIKE_T, new float[]{-12.5f, 1.27f, 0.87f, 0.00f, 0.00f}));
        // This adds to f_102808_ with += (starting at -60), whereas gekkoDive assigned this field
        // by blending. The value on entry therefore carries into the result here.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, GEKKO_STRIKE_T, new float[]{-60.00f, -40.00f, -32.00f, -16.00f, 0.00f}) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(influence, model.f_102811_.f_104203_, PoseTracks.track(progress, GEKKO_STRIKE_T, new float[]{8.00f, -38.00f, -38.00f, -26.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(influence, model.f_102812_.f_104203_, PoseTracks.track(progress, GEKKO_STRIKE_T, new float[]{8.00f, -38.00f, -38.00f, -26.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(influence, model.f_102811_.f_104204_, PoseTracks.track(progress, GEKKO_STRIKE_T, new float[]{-12.00f, -16.00f, -16.00f, -10.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(influence, model.f_102812_.f_104204_, PoseTracks.track(progress, GEKKO_STRIKE_T, new float[]{12.00f, 16.00f, 16.00f, 10.00f, 0.00f}) * 0.017453292F);
        // f_102813_ falls from 146 to -70 by 0.19, a 216-degree change over the first segment.
        // f_102814_ drops from 138 to 40 over the same span.
        model.f_102813_.f_104203_ = Mth.m_14179_(influence, model.f_102813_.f_104203_, PoseTracks.track(progress, GEKKO_STRIKE_T, new float[]{146.00f, -70.00f, -62.00f, -30.00f, 0.00f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(influence, model.f_102814_.f_104203_, PoseTracks.track(progress, GEKKO_STRIKE_T, new float[]{138.00f, 40.00f, 36.00f, 16.00f, 0.00f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Influence follows the 0, 1, 1, 1, 1, 0 pattern on KORO_T. This move turns f_102810_
     * f_104204_ one way while adding a nearly opposite f_104204_ offset to f_102808_: 30 against
     * -26 at 0.30, and -38 against 34 at 0.65. f_102811_ and f_102812_ share their f_104203_ keys
     * but take opposite ±68 f_104205_ keys at the hold.
     */
    public static void koro(HumanoidModel<?> model, float progress) {
        float influence = PoseTracks.track(progress, KORO_T, new float[]{0.00f, 1.00f, 1.00f, 1.00f, 1.00f, 0.00f});
        PoseTracks.lean(model, PoseTracks.track(progress, KORO_T, new float[]{0.00f, 6.00f, -12.00f, -10.00f, -4.00f, 0.00f}) * 0.017453292F, PoseTracks.track(progress, KORO_T, new float[]{0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f}));
        model.f_102810_.f_104204_ = Mth.m_14179_(influence, model.f_102810_.f_104204_, PoseTracks.track(progress, KORO_T, new float[]{0.00f, 30.00f, -28.00f, -38.00f, -14.00f, 0.00f}) * 0.017453292F);
        // This offset is added and not weighted by influence. It nearly cancels the f_102810_ turn
        // set on the line above, leaving a net of 4 degrees at 0.30 (30 - 26).
        model.f_102808_.f_104204_ += PoseTracks.track(progress, KORO_T, new float[]{0.00f, -26.00f, 24.00f, 34.00f, 12.00f, 0.00f}) * 0.017453292F;
        model.f_102813_.f_104203_ = Mth.m_14179_(influence, model.f_102813_.f_104203_, PoseTracks.track(progress, KORO_T, new float[]{0.00f, 22.00f, -70.00f, -72.00f, -30.00f, 0.00f}) * 0.017453292F);
        // f_102813_ f_104205_ reaches 34 at 0.50 and then flips to -8 at 0.65, while f_104203_ on
        // the line above holds near -70.
        model.f_102813_.f_104205_ = Mth.m_14179_(influence, model.f_102813_.f_104205_, PoseTracks.track(progress, KORO_T, new float[]{0.00f, 12.00f, 34.00f, -8.00f, -4.00f, 0.00f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(influence, model.f_102814_.f_104203_, PoseTracks.track(progress, KORO_T, new float[]{0.00f, -14.00f, 10.00f, 10.00f, 4.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(influence, model.f_102811_.f_104203_, PoseTracks.track(progress, KORO_T, new float[]{0.00f, -20.00f, 20.00f, 24.00f, 8.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(influence, model.f_102812_.f_104203_, PoseTracks.track(progress, KORO_T, new float[]{0.00f, -20.00f, 20.00f, 24.00f, 8.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(influence, model.f_102811_.f_104205_, PoseTracks.track(progress, KORO_T, new float[]{0.00f, 30.00f, 68.00f, 68.00f, 30.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(influence, model.f_102812_.f_104205_, PoseTracks.track(progress, KORO_T, new float[]{0.00f, -30.00f, -68.00f, -68.00f, -30.00f, 0.00f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * The move is built from four repeated beats on LUPUS_FALL_T. In the beats starting at 0.125
     * and 0.625, f_102813_ f_104203_ runs 25, -95, -40 while f_102814_ rests at 10. In the beats
     * starting at 0.375 and 0.875, the roles swap. The f_104205_ fields of f_102811_ and f_102812_
     * are held at ±55 from 0.125 to 0.988.
     */
    public static void lupusFall(HumanoidModel<?> model, float progress) {
        float influence = PoseTracks.track(progress, LUPUS_FALL_T, new float[]{0.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 0.00f});
        // The lean repeats 4, -10, -10 in each beat, and its second argument's keys are all 0.
        PoseTracks.lean(model, PoseTracks.track(progress, LUPUS_FALL_T, new float[]{0.00f, 4.00f, -10.00f, -10.00f, 4.00f, -10.00f, -10.00f, 4.00f, -10.00f, -10.00f, 4.00f, -10.00f, -10.00f, 0.00f}) * 0.017453292F, PoseTracks.track(progress, LUPUS_FALL_T, new float[]{0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f}));
        model.f_102813_.f_104203_ = Mth.m_14179_(influence, model.f_102813_.f_104203_, PoseTracks.track(progress, LUPUS_FALL_T, new float[]{0.00f, 25.00f, -95.00f, -40.00f, 10.00f, 10.00f, 10.00f, 25.00f, -95.00f, -40.00f, 10.00f, 10.00f, 10.00f, 0.00f}) * 0.017453292F);
        model.f_102813_.f_104205_ = Mth.m_14179_(influence, model.f_102813_.f_104205_, PoseTracks.track(progress, LUPUS_FALL_T, new float[]{0.00f, 8.00f, 22.00f, 10.00f, 0.00f, 0.00f, 0.00f, 8.00f, 22.00f, 10.00f, 0.00f, 0.00f, 0.00f, 0.00f}) * 0.017453292F);
        // These keys are f_102813_'s pattern shifted by three entries, one beat (0.25), so the two
        // fields alternate. At 0.438, f_102814_ is at -95 while f_102813_ sits at 10.
        model.f_102814_.f_104203_ = Mth.m_14179_(influence, model.f_102814_.f_104203_, PoseTracks.track(progress, LUPUS_FALL_T, new float[]{0.00f, 10.00f, 10.00f, 10.00f, 25.00f, -95.00f, -40.00f, 10.00f, 10.00f, 10.00f, 25.00f, -95.00f, -40.00f, 0.00f}) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(influence, model.f_102814_.f_104205_, PoseTracks.track(progress, LUPUS_FALL_T, new float[]{0.00f, 0.00f, 0.00f, 0.00f, -8.00f, -22.00f, -10.00f, 0.00f, 0.00f, 0.00f, -8.00f, -22.00f, -10.00f, 0.00f}) * 0.017453292F);
        // The f_102810_ f_104204_ keys flip sign each beat: 25 at 0.125, -25 at 0.375, then 25 and
        // -25 again, following whichever of f_102813_ or f_102814_ is swinging.
        model.f_102810_.f_104204_ = Mth.m_14179_(influence, model.f_102810_.f_104204_, PoseTracks.track(progress, LUPUS_FALL_T, new float[]{0.00f, 25.00f, -20.00f, -10.00f, -25.00f, 20.00f, 10.00f, 25.00f, -20.00f, -10.00f, -25.00f, 20.00f, 10.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(influence, model.f_102811_.f_104205_, PoseTracks.track(progress, LUPUS_FALL_T, new float[]{0.00f, 55.00f, 55.00f, 55.00f, 55.00f, 55.00f, 55.00f, 55.00f, 55.00f, 55.00f, 55.00f, 55.00f, 55.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(influence, model.f_102812_.f_104205_, PoseTracks.track(progress, LUPUS_FALL_T, new float[]{0.00f, -55.00f, -55.00f, -55.00f, -55.00f, -55.00f, -55.00f, -55.00f, -55.00f, -55.00f, -55.00f, -55.00f, -55.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(influence, model.f_102811_.f_104203_, PoseTracks.track(progress, LUPUS_FALL_T, new float[]{0.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(influence, model.f_102812_.f_104203_, PoseTracks.track(progress, LUPUS_FALL_T, new float[]{0.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 10.00f, 0.00f}) * 0.017453292F);
        // This offset is added outside influence, and its signs oppose f_102810_'s at each beat
        // start (-20 against 25 at 0.125, 20 against -25 at 0.375).
        model.f_102808_.f_104204_ += PoseTracks.track(progress, LUPUS_FALL_T, new float[]{0.00f, -20.00f, 15.00f, 8.00f, 20.00f, -15.00f, -8.00f, -20.00f, 15.00f, 8.00f, 20.00f, -15.00f, -8.00f, 0.00f}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Unlike jusshigan, this move gives f_102811_ and f_102812_ different tracks rather than
     * mirrored ones. f_102811_ f_104203_ goes from 36 to -66, while f_102812_ is already at -62 by
     * 0.35 and carries f_104204_ keys up to 38. Influence rises to 1 by 0.35 and returns to 0 at
     * 1.00.
     */
    public static void donPoro(HumanoidModel<?> model, float progress) {
        float influence = PoseTracks.track(progress, DON_PORO_T, new float[]{0.00f, 1.00f, 1.00f, 1.00f, 1.00f, 0.00f});
        PoseTracks.lean(model, PoseTracks.track(progress, DON_PORO_T, new float[]{0.00f, 10.00f, 26.00f, 26.00f, 14.00f, 0.00f}) * 0.017453292F, PoseTracks.track(progress, DON_PORO_T, new float[]{0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f}));
        // This f_102808_ offset nearly mirrors the lean (-10 against 10, then -24 against 26) and
        // is added regardless of influence.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, DON_PORO_T, new float[]{0.00f, -10.00f, -24.00f, -24.00f, -12.00f, 0.00f}) * 0.017453292F;
        // f_102810_ f_104204_ goes from 26 at 0.35 to -14 at 0.50, a 40-degree turn over a segment
        // of 0.15.
        model.f_102810_.f_104204_ = Mth.m_14179_(influence, model.f_102810_.f_104204_, PoseTracks.track(progress, DON_PORO_T, new float[]{0.00f, 26.00f, -14.00f, -14.00f, -8.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(influence, model.f_102811_.f_104203_, PoseTracks.track(progress, DON_PORO_T, new float[]{0.00f, 36.00f, -66.00f, -64.00f, -48.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(influence, model.f_102811_.f_104204_, PoseTracks.track(progress, DON_PORO_T, new float[]{0.00f, 0.00f, -8.00f, -8.00f, -4.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(influence, model.f_102812_.f_104203_, PoseTracks.track(progress, DON_PORO_T, new float[]{0.00f, -62.00f, -52.00f, -52.00f, -40.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(influence, model.f_102812_.f_104204_, PoseTracks.track(progress, DON_PORO_T, new float[]{0.00f, 34.00f, 38.00f, 38.00f, 26.00f, 0.00f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(influence, model.f_102813_.f_104203_, PoseTracks.track(progress, DON_PORO_T, new float[]{0.00f, -14.00f, -28.00f, -28.00f, -16.00f, 0.00f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(influence, model.f_102814_.f_104203_, PoseTracks.track(progress, DON_PORO_T, new float[]{0.00f, 14.00f, 22.00f, 22.00f, 12.00f, 0.00f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * The lean climbs to 170 degrees at 0.56 and holds there until 0.66. Its unscaled second
     * argument reaches -10.8 over the same span. Meanwhile f_102813_ and f_102814_ f_104203_ reach
     * -170 to -175 and -160 to -170, then everything returns through 0.75 and 0.88 to 0 at 1.00.
     * Influence is 1 from 0.19 to 0.88.
     */
    public static void matenro(HumanoidModel<?> model, float progress) {
        float influence = PoseTracks.track(progress, MATENRO_T, new float[]{0.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 0.00f});
        PoseTracks.lean(model, PoseTracks.track(progress, MATENRO_T, new float[]{0.00f, 70.00f, 106.845f, 150.00f, 170.00f, 170.00f, 150.00f, 60.00f, 0.00f}) * 0.017453292F, PoseTracks.track(progress, MATENRO_T, new float[]{0.00f, 0.00f, -6.00f, -9.50f, -10.80f, -10.80f, -9.50f, 0.00f, 0.00f}));
        // This f_102808_ offset rises in magnitude with the lean (-70 against 170 at the hold) and
        // is added on top of the incoming value.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, MATENRO_T, new float[]{0.00f, -30.00f, -43.817f, -60.00f, -70.00f, -70.00f, -60.00f, -20.00f, 0.00f}) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(influence, model.f_102811_.f_104203_, PoseTracks.track(progress, MATENRO_T, new float[]{0.00f, -55.00f, -34.275f, -10.00f, 0.00f, 0.00f, -5.00f, -40.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(influence, model.f_102812_.f_104203_, PoseTracks.track(progress, MATENRO_T, new float[]{0.00f, -55.00f, -34.275f, -10.00f, 0.00f, 0.00f, -5.00f, -40.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(influence, model.f_102811_.f_104205_, PoseTracks.track(progress, MATENRO_T, new float[]{0.00f, 10.00f, 10.921f, 12.00f, 12.00f, 12.00f, 12.00f, 8.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(influence, model.f_102812_.f_104205_, PoseTracks.track(progress, MATENRO_T, new float[]{0.00f, -10.00f, -10.921f, -12.00f, -12.00f, -12.00f, -12.00f, -8.00f, 0.00f}) * 0.017453292F);
        // The third key (-22.239 at 0.28) sits between 10 at 0.19 and -60 at 0.38. The same
        // three-decimal keys at 0.28 appear in every track of this method.
        model.f_102813_.f_104203_ = Mth.m_14179_(influence, model.f_102813_.f_104203_, PoseTracks.track(progress, MATENRO_T, new float[]{0.00f, 10.00f, -22.239f, -60.00f, -170.00f, -175.00f, -112.00f, -40.00f, 0.00f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(influence, model.f_102814_.f_104203_, PoseTracks.track(progress, MATENRO_T, new float[]{0.00f, 16.00f, -14.397f, -50.00f, -160.00f, -170.00f, -106.00f, -30.00f, 0.00f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Alternating blows are keyed on ROKARU_T. The f_102811_ f_104203_ key reaches -150 at 0.15,
     * 0.35, 0.55 and 0.75, while f_102812_'s reaches -150 at 0.25, 0.45, 0.65 and 0.85. Each field
     * therefore repeats every 0.20, and the two are offset by 0.10. f_102813_, f_102814_ and the
     * f_102808_ offset hold steady from the second key until 0.94.
     */
    public static void rokaru(HumanoidModel<?> model, float progress) {
        // Influence is 0 only at the first and last keys, so it is 1 from 0.15 through 0.94 and
        // falls to 0 over the final 0.06.
        float influence = PoseTracks.track(progress, ROKARU_T, new float[]{0.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 0.00f});
        // The two keys at 0.15 carry different lean values (38, then 30) and different second
        // arguments (0.36, then 0). All later keys hold at 30 and 0.
        PoseTracks.lean(model, PoseTracks.track(progress, ROKARU_T, new float[]{0.00f, 38.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 30.00f, 0.00f}) * 0.017453292F, PoseTracks.track(progress, ROKARU_T, new float[]{0.00f, 0.36f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f}));
        // After the 45 entry at the first 0.15 key, the entries run in groups of six: -150, -40,
        // -60, -70, -70, -70. Each group starts at the next -150 time (0.15, 0.35, 0.55, 0.75).
        model.f_102811_.f_104203_ = Mth.m_14179_(influence, model.f_102811_.f_104203_, PoseTracks.track(progress, ROKARU_T, new float[]{0.00f, 45.00f, -150.00f, -40.00f, -60.00f, -70.00f, -70.00f, -70.00f, -150.00f, -40.00f, -60.00f, -70.00f, -70.00f, -70.00f, -150.00f, -40.00f, -60.00f, -70.00f, -70.00f, -70.00f, -150.00f, -40.00f, -60.00f, -70.00f, -70.00f, -70.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(influence, model.f_102811_.f_104204_, PoseTracks.track(progress, ROKARU_T, new float[]{0.00f, 0.00f, 0.00f, -30.00f, -20.00f, -20.00f, -20.00f, -20.00f, 0.00f, -30.00f, -20.00f, -20.00f, -20.00f, -20.00f, 0.00f, -30.00f, -20.00f, -20.00f, -20.00f, -20.00f, 0.00f, -30.00f, -20.00f, -20.00f, -20.00f, -20.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(influence, model.f_102811_.f_104205_, PoseTracks.track(progress, ROKARU_T, new float[]{0.00f, 15.00f, 40.00f, -12.00f, 0.00f, 25.00f, 25.00f, 25.00f, 40.00f, -12.00f, 0.00f, 25.00f, 25.00f, 25.00f, 40.00f, -12.00f, 0.00f, 25.00f, 25.00f, 25.00f, 40.00f, -12.00f, 0.00f, 25.00f, 25.00f, 25.00f, 0.00f}) * 0.017453292F);
        // This is f_102811_'s six-entry group shifted by three positions, so its -150 peaks fall
        // at 0.25, 0.45, 0.65 and 0.85, between f_102811_'s peaks.
        model.f_102812_.f_104203_ = Mth.m_14179_(influence, model.f_102812_.f_104203_, PoseTracks.track(progress, ROKARU_T, new float[]{0.00f, 45.00f, -70.00f, -70.00f, -70.00f, -150.00f, -40.00f, -60.00f, -70.00f, -70.00f, -70.00f, -150.00f, -40.00f, -60.00f, -70.00f, -70.00f, -70.00f, -150.00f, -40.00f, -60.00f, -70.00f, -70.00f, -70.00f, -150.00f, -40.00f, -60.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(influence, model.f_102812_.f_104204_, PoseTracks.track(progress, ROKARU_T, new float[]{0.00f, 0.00f, 20.00f, 20.00f, 20.00f, 0.00f, 30.00f, 20.00f, 20.00f, 20.00f, 20.00f, 0.00f, 30.00f, 20.00f, 20.00f, 20.00f, 20.00f, 0.00f, 30.00f, 20.00f, 20.00f, 20.00f, 20.00f, 0.00f, 30.00f, 20.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(influence, model.f_102812_.f_104205_, PoseTracks.track(progress, ROKARU_T, new float[]{0.00f, -15.00f, -25.00f, -25.00f, -25.00f, -40.00f, 12.00f, 0.00f, -25.00f, -25.00f, -25.00f, -40.00f, 12.00f, 0.00f, -25.00f, -25.00f, -25.00f, -40.00f, 12.00f, 0.00f, -25.00f, -25.00f, -25.00f, -40.00f, 12.00f, 0.00f, 0.00f}) * 0.017453292F);
        // The keys -22, 18, 8 follow each f_102811_ peak, and 22, -18, -8 follow each f_102812_
        // peak. f_102810_ f_104204_ therefore turns the opposite way for each side's blow.
        model.f_102810_.f_104204_ = Mth.m_14179_(influence, model.f_102810_.f_104204_, PoseTracks.track(progress, ROKARU_T, new float[]{0.00f, 0.00f, -22.00f, 18.00f, 8.00f, 22.00f, -18.00f, -8.00f, -22.00f, 18.00f, 8.00f, 22.00f, -18.00f, -8.00f, -22.00f, 18.00f, 8.00f, 22.00f, -18.00f, -8.00f, -22.00f, 18.00f, 8.00f, 22.00f, -18.00f, -8.00f, 0.00f}) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(progress, ROKARU_T, new float[]{0.00f, -30.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, -24.00f, 0.00f}) * 0.017453292F;
        model.f_102813_.f_104203_ = Mth.m_14179_(influence, model.f_102813_.f_104203_, PoseTracks.track(progress, ROKARU_T, new float[]{0.00f, -35.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, -30.00f, 0.00f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(influence, model.f_102814_.f_104203_, PoseTracks.track(progress, ROKARU_T, new float[]{0.00f, 30.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 22.00f, 0.00f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Both influence and every value go from 0 at progress 0.00 to their full pose at 1.00, so the
     * full stance appears only when progress reaches 1. These final keys equal okamiHajiki's first
     * and last keys in lean, in the f_102808_ offset, and in every blended field.
     */
    public static void rogaNoKamae(HumanoidModel<?> model, float progress) {
        float influence = PoseTracks.track(progress, ROGA_NO_KAMAE_T, new float[]{0.00f, 1.00f});
        PoseTracks.lean(model, PoseTracks.track(progress, ROGA_NO_KAMAE_T, new float[]{0.00f, 16.00f}) * 0.017453292F, PoseTracks.track(progress, ROGA_NO_KAMAE_T, new float[]{0.00f, 0.00f}));
        // The f_102808_ offset of -16 cancels the 16-degree lean key degree for degree, and it is
        // added outside influence.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, ROGA_NO_KAMAE_T, new float[]{0.00f, -16.00f}) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(influence, model.f_102811_.f_104203_, PoseTracks.track(progress, ROGA_NO_KAMAE_T, new float[]{0.00f, -78.00f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(influence, model.f_102811_.f_104204_, PoseTracks.track(progress, ROGA_NO_KAMAE_T, new float[]{0.00f, -42.00f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(influence, model.f_102811_.f_104205_, PoseTracks.track(progress, ROGA_NO_KAMAE_T, new float[]{0.00f, 8.00f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(influence, model.f_102812_.f_104203_, PoseTracks.track(progress, ROGA_NO_KAMAE_T, new float[]{0.00f, -66.00f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(influence, model.f_102812_.f_104204_, PoseTracks.track(progress, ROGA_NO_KAMAE_T, new float[]{0.00f, 46.00f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(influence, model.f_102812_.f_104205_, PoseTracks.track(progress, ROGA_NO_KAMAE_T, new float[]{0.00f, -8.00f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(influence, model.f_102813_.f_104203_, PoseTracks.track(progress, ROGA_NO_KAMAE_T, new float[]{0.00f, -16.00f}) * 0.017453292F);
        model.f_102813_.f_104205_ = Mth.m_14179_(influence, model.f_102813_.f_104205_, PoseTracks.track(progress, ROGA_NO_KAMAE_T, new float[]{0.00f, 14.00f}) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(influence, model.f_102814_.f_104205_, PoseTracks.track(progress, ROGA_NO_KAMAE_T, new float[]{0.00f, -14.00f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(influence, model.f_102814_.f_104203_, PoseTracks.track(progress, ROGA_NO_KAMAE_T, new float[]{0.00f, 14.00f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Influence is 1 at every key, so every blend here runs at full weight for the whole range.
     * Every track begins and ends on rogaNoKamae's final keys (for example f_102811_ f_104203_ at
     * -78). The motion runs from -78 to -30 at 0.30, out to -100 at 0.50, holds near it to 0.70,
     * and returns to -78.
     */
    public static void okamiHajiki(HumanoidModel<?> model, float progress) {
        float influence = PoseTracks.track(progress, OKAMI_HAJIKI_T, new float[]{1.00f, 1.00f, 1.00f, 1.00f, 1.00f});
        // The lean dips from 16 to 8 at 0.30 before rising to 30 at 0.50 and 0.70. The f_102808_
        // offset below tracks it with -10 and -28.
        PoseTracks.lean(model, PoseTracks.track(progress, OKAMI_HAJIKI_T, new float[]{16.00f, 8.00f, 30.00f, 30.00f, 16.00f}) * 0.017453292F, PoseTracks.track(progress, OKAMI_HAJIKI_T, new float[]{0.00f, 0.00f, 0.00f, 0.00f, 0.00f}));
        model.f_102808_.f_104203_ += PoseTracks.track(progress, OKAMI_HAJIKI_T, new float[]{-16.00f, -10.00f, -28.00f, -28.00f, -16.00f}) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(influence, model.f_102811_.f_104203_, PoseTracks.track(progress, OKAMI_HAJIKI_T, new float[]{-78.00f, -30.00f, -100.00f, -98.00f, -78.00f}) * 0.017453292F);
        // f_104204_ goes from -42 to -6 at 0.30 and ends back at -42. f_102812_ mirrors this with
        // 46, 6, 16, 46.
        model.f_102811_.f_104204_ = Mth.m_14179_(influence, model.f_102811_.f_104204_, PoseTracks.track(progress, OKAMI_HAJIKI_T, new float[]{-42.00f, -6.00f, -16.00f, -16.00f, -42.00f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(influence, model.f_102811_.f_104205_, PoseTracks.track(progress, OKAMI_HAJIKI_T, new float[]{8.00f, 20.00f, 0.00f, 0.00f, 8.00f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(influence, model.f_102812_.f_104203_, PoseTracks.track(progress, OKAMI_HAJIKI_T, new float[]{-66.00f, -24.00f, -82.00f, -80.00f, -66.00f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(influence, model.f_102812_.f_104204_, PoseTracks.track(progress, OKAMI_HAJIKI_T, new float[]{46.00f, 6.00f, 16.00f, 16.00f, 46.00f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(influence, model.f_102812_.f_104205_, PoseTracks.track(progress, OKAMI_HAJIKI_T, new float[]{-8.00f, -20.00f, 0.00f, 0.00f, -8.00f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(influence, model.f_102813_.f_104203_, PoseTracks.track(progress, OKAMI_HAJIKI_T, new float[]{-16.00f, -16.00f, -30.00f, -30.00f, -16.00f}) * 0.017453292F);
        model.f_102813_.f_104205_ = Mth.m_14179_(influence, model.f_102813_.f_104205_, PoseTracks.track(progress, OKAMI_HAJIKI_T, new float[]{14.00f, 14.00f, 10.00f, 10.00f, 14.00f}) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(influence, model.f_102814_.f_104205_, PoseTracks.track(progress, OKAMI_HAJIKI_T, new float[]{-14.00f, -14.00f, -10.00f, -10.00f, -14.00f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(influence, model.f_102814_.f_104203_, PoseTracks.track(progress, OKAMI_HAJIKI_T, new float[]{14.00f, 14.00f, 22.00f, 22.00f, 14.00f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * This move writes only the f_102808_, f_102811_ and f_102812_ fields. f_102810_, f_102813_
     * and f_102814_ keep whatever values they held on entry. Influence follows 0, 1, 1, 1, 0 on
     * TOBOE_T, with the held pose between 0.30 and 0.80.
     */
    public static void toboe(HumanoidModel<?> model, float progress) {
        float influence = PoseTracks.track(progress, TOBOE_T, new float[]{0.00f, 1.00f, 1.00f, 1.00f, 0.00f});
        PoseTracks.lean(model, PoseTracks.track(progress, TOBOE_T, new float[]{0.00f, -14.00f, -16.00f, -16.00f, 0.00f}) * 0.017453292F, PoseTracks.track(progress, TOBOE_T, new float[]{0.00f}));
        // f_102808_ f_104203_ is blended here rather than added with +=, so at full influence it
        // follows the keys (-55, -60) instead of stacking on the incoming value. The lean keys on
        // the line above go negative (-14, -16).
        model.f_102808_.f_104203_ = Mth.m_14179_(influence, model.f_102808_.f_104203_, PoseTracks.track(progress, TOBOE_T, new float[]{0.00f, -55.00f, -60.00f, -60.00f, 0.00f}) * 0.017453292F);
        model.f_102808_.f_104204_ = Mth.m_14179_(influence, model.f_102808_.f_104204_, PoseTracks.track(progress, TOBOE_T, new float[]{0.00f, 0.00f, 0.00f, 0.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(influence, model.f_102811_.f_104203_, PoseTracks.track(progress, TOBOE_T, new float[]{0.00f, 26.00f, 30.00f, 30.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(influence, model.f_102812_.f_104203_, PoseTracks.track(progress, TOBOE_T, new float[]{0.00f, 26.00f, 30.00f, 30.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(influence, model.f_102811_.f_104205_, PoseTracks.track(progress, TOBOE_T, new float[]{0.00f, 22.00f, 26.00f, 26.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(influence, model.f_102812_.f_104205_, PoseTracks.track(progress, TOBOE_T, new float[]{0.00f, -22.00f, -26.00f, -26.00f, 0.00f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * This move also writes only the f_102808_, f_102811_ and f_102812_ fields and leaves the rest
     * as they were on entry. Influence follows 0, then 1 from 0.15 to 0.85, then 0 at 1.00. Both
     * f_102808_ changes are added outside influence.
     */
    public static void kyukaku(HumanoidModel<?> model, float progress) {
        float influence = PoseTracks.track(progress, KYUKAKU_T, new float[]{0.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 1.00f, 0.00f});
        PoseTracks.lean(model, PoseTracks.track(progress, KYUKAKU_T, new float[]{0.00f, 22.00f, 24.00f, 24.00f, 20.00f, 4.00f, 2.00f, 0.00f}) * 0.017453292F, PoseTracks.track(progress, KYUKAKU_T, new float[]{0.00f}));
        // The offset holds at 26 to 30 while the lean is at 22 to 24, then flips to -14 at 0.70 as
        // the lean drops to 4.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, KYUKAKU_T, new float[]{0.00f, 26.00f, 30.00f, 30.00f, 26.00f, -14.00f, -10.00f, 0.00f}) * 0.017453292F;
        // The f_104204_ offset goes 0, 26 at 0.30, -26 at 0.45, back to 0 at 0.60, then 30 at
        // 0.70. That is a 52-degree swing between 0.30 and 0.45, followed by a second turn.
        model.f_102808_.f_104204_ += PoseTracks.track(progress, KYUKAKU_T, new float[]{0.00f, 0.00f, 26.00f, -26.00f, 0.00f, 30.00f, 26.00f, 0.00f}) * 0.017453292F;
        // f_102811_ and f_102812_ share f_104203_ keys that hold at 14 and then flip to -10 at
        // 0.70, the same key where the f_102808_ offset flips.
        model.f_102811_.f_104203_ = Mth.m_14179_(influence, model.f_102811_.f_104203_, PoseTracks.track(progress, KYUKAKU_T, new float[]{0.00f, 14.00f, 14.00f, 14.00f, 14.00f, -10.00f, -8.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(influence, model.f_102812_.f_104203_, PoseTracks.track(progress, KYUKAKU_T, new float[]{0.00f, 14.00f, 14.00f, 14.00f, 14.00f, -10.00f, -8.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(influence, model.f_102811_.f_104205_, PoseTracks.track(progress, KYUKAKU_T, new float[]{0.00f, 10.00f, 10.00f, 10.00f, 10.00f, 6.00f, 6.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(influence, model.f_102812_.f_104205_, PoseTracks.track(progress, KYUKAKU_T, new float[]{0.00f, -10.00f, -10.00f, -10.00f, -10.00f, -6.00f, -6.00f, 0.00f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Influence follows 0, 1, 1, 1, 0 on KAMITSUKI_T. The lean peaks at 40 degrees at 0.60, and
     * the f_102808_ offset nearly cancels it (-38). f_102811_ and f_102812_ take mirrored
     * f_104205_ keys of ±58 at the same point.
     */
    public static void kamitsuki(HumanoidModel<?> model, float progress) {
        float influence = PoseTracks.track(progress, KAMITSUKI_T, new float[]{0.00f, 1.00f, 1.00f, 1.00f, 0.00f});
        // The unscaled second lean argument is 0 everywhere except 0.36 at 0.60, the same key as
        // the lean's 40-degree peak.
        PoseTracks.lean(model, PoseTracks.track(progress, KAMITSUKI_T, new float[]{0.00f, 28.00f, 40.00f, 26.00f, 0.00f}) * 0.017453292F, PoseTracks.track(progress, KAMITSUKI_T, new float[]{0.00f, 0.00f, 0.36f, 0.00f, 0.00f}));
        model.f_102808_.f_104203_ += PoseTracks.track(progress, KAMITSUKI_T, new float[]{0.00f, -26.00f, -38.00f, -24.00f, 0.00f}) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(influence, model.f_102811_.f_104203_, PoseTracks.track(progress, KAMITSUKI_T, new float[]{0.00f, 28.00f, 10.00f, 10.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(influence, model.f_102812_.f_104203_, PoseTracks.track(progress, KAMITSUKI_T, new float[]{0.00f, 28.00f, 10.00f, 10.00f, 0.00f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(influence, model.f_102811_.f_104205_, PoseTracks.track(progress, KAMITSUKI_T, new float[]{0.00f, 46.00f, 58.00f, 38.00f, 0.00f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(influence, model.f_102812_.f_104205_, PoseTracks.track(progress, KAMITSUKI_T, new float[]{0.00f, -46.00f, -58.00f, -38.00f, 0.00f}) * 0.017453292F);
        // f_102813_ and f_102814_ take opposite-signed f_104203_ keys (-42 against 30 at 0.60),
        // and both return to 0 at 1.00 with influence.
        model.f_102813_.f_104203_ = Mth.m_14179_(influence, model.f_102813_.f_104203_, PoseTracks.track(progress, KAMITSUKI_T, new float[]{0.00f, -30.00f, -42.00f, -28.00f, 0.00f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(influence, model.f_102814_.f_104203_, PoseTracks.track(progress, KAMITSUKI_T, new float[]{0.00f, 20.00f, 30.00f, 20.00f, 0.00f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * The private constructor means the class cannot be instantiated, so it is used only through
     * its static methods.
     */
    private WolfPoses() {
    }
}
