/*
 * Poses a HumanoidModel for a set of techniques, with one public static method per technique that
 * takes the model and a progress value t. Each method samples keyframe tracks through
 * PoseTracks.track against a shared static array of key times, with value arrays built inline. It
 * converts degree values to radians with the factor 0.017453292 and writes the results onto the
 * model's parts. Most methods also build an activation track that is passed into Mth.m_14179_ with
 * each part's current angle, call PoseTracks.lean, and finish with PoseTracks.copyLayers. fuyu
 * instead mixes four fixed key poses by three weights through fuyuMix and adds a sway driven by
 * walkPosition. The class keeps no state; every change lands on the model passed in.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed player poses for the Fuwa techniques. Each pose takes the technique's normalized
 * progress {@code t} (0..1); keyframe rotations are in degrees, converted to radians when applied.
 * Pure model math, no level.
 */
public final class FuwaPoses {
    /**
     * Every member is static, so the class is never instantiated and callers use the methods
     * directly.
     */
    private FuwaPoses() {}

    // --- Item Kaiten / Item Hassha ---
    private static final float[] ITEM_KAITEN_T = {0f, .06f, .12f, .18f, .24f, .30f, .43f, .52f, .58f, .64f, .70f, .76f, .82f, .91f, 1f};
    /**
     * ITEM_HASSHA_RIGHT_T and ITEM_HASSHA_LEFT_T hold the same five times, which keeps the two
     * mirrored poses in step; editing one without the other makes their timings differ.
     */
    private static final float[] ITEM_HASSHA_RIGHT_T = {0f, .35f, .5f, .7f, 1f};
    private static final float[] ITEM_HASSHA_LEFT_T = {0f, .35f, .5f, .7f, 1f};

    // --- Chimaki ---
    private static final float[] CHIMAKI_T = {0f, .15f, .45f, .70f, .85f, 1f};
    /**
     * Five times for chimakiDrop, separate from the six CHIMAKI_T times used by chimaki; each
     * multi-entry value array in chimakiDrop has five entries to match.
     */
    private static final float[] CHIMAKI_DROP_T = {0f, .30f, .50f, .65f, 1f};

    // --- Ryuki ---
    private static final float[] RYUKI_T = {0f, .04f, .08f, .12f, .16f, .20f, .24f, .33f, .36f, .39f, .42f, .45f, .60f, .85f, 1f};

    // --- Shishi Funjin ---
    private static final float[] SHISHI_FUNJIN_T = {0f, .25f, .40f, .70f, 1f};

    // --- Shishi Odoshi ---
    private static final float[] SHISHI_ODOSHI_T = {0f, .25f, .50f, .62f, .80f, 1f};
    /**
     * Eight times for shishiOdoshiGiant, denser than the six SHISHI_ODOSHI_T times; every value
     * array in shishiOdoshiGiant except the one-entry {0f} has eight entries.
     */
    private static final float[] SHISHI_ODOSHI_GIANT_T = {0f, .12f, .30f, .55f, .72f, .80f, .90f, 1f};

    // --- Tatsumaki ---
    private static final float[] TATSUMAKI_T = {0f, .10f, .45f, .80f, .92f, 1f};

    // --- Zanpa ---
    private static final float[] ZANPA_T = {0f, .22f, .36f, .50f, .70f, 1f};

    // --- Fusen ---
    private static final float[] FUSEN_T = {0f, .25f, .45f, .75f, .88f, 1f};

    /**
     * Samples every track at t against the fifteen ITEM_KAITEN_T times, and each multi-entry value
     * array here has fifteen entries to line up with them. Most tracks rise to a plateau held from
     * .30 to .43 and return toward their start by t=1. For example, at the .30 key the lean track
     * holds 56 degrees, which the conversion turns into about 0.977 radians.
     */
    public static void itemKaiten(HumanoidModel<?> m, float t) {
        // activation is 0 at the keys t=0 and t=1 and 1 at every key between. It is the first
        // argument of each Mth.m_14179_ call below, together with the part's current angle and the
        // keyframed target.
        float activation = PoseTracks.track(t, ITEM_KAITEN_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        // Only the first lean argument goes through the degree conversion; the second track is
        // passed as it is, and at t=1 it ends at -0.02 rather than 0.
        PoseTracks.lean(m, PoseTracks.track(t, ITEM_KAITEN_T, new float[]{0f, 5.824f, 19.712f, 36.288f, 50.176f, 56f, 56f, 56f, 49.344f, 33.472f, 14.528f, -1.344f, -8f, -8f, 0f}) * 0.017453292f, PoseTracks.track(t, ITEM_KAITEN_T, new float[]{-0.02f, 0.346f, 2.17f, 4.383f, 6.217f, 7.349f, 7.349f, 7.349f, 6.217f, 4.383f, 2.17f, 0.346f, -0.02f, -0.02f, -0.02f}));
        m.f_102814_.f_104203_ = Mth.m_14179_(activation, m.f_102814_.f_104203_, PoseTracks.track(t, ITEM_KAITEN_T, new float[]{0f, -2.08f, -7.04f, -12.96f, -17.92f, -20f, -20f, -20f, -17.92f, -12.96f, -7.04f, -2.08f, 0f, 0f, 0f}) * 0.017453292f);
        // f_233554_ is set straight from its track, with no activation blend and no degree
        // conversion; the track starts and ends at 1 and dips to 0.35 across the plateau.
        m.f_102814_.f_233554_ = PoseTracks.track(t, ITEM_KAITEN_T, new float[]{1f, 0.932f, 0.771f, 0.579f, 0.418f, 0.35f, 0.35f, 0.35f, 0.418f, 0.579f, 0.771f, 0.932f, 1f, 1f, 1f});
        m.f_102813_.f_104203_ = Mth.m_14179_(activation, m.f_102813_.f_104203_, PoseTracks.track(t, ITEM_KAITEN_T, new float[]{0f, 26f, 45.5f, 60.5f, 71f, 76.75f, 76.75f, 76.75f, 71f, 60.5f, 45.5f, 26f, 0f, 0f, 0f}) * 0.017453292f);
        // The head angle is added onto whatever value m already holds instead of being replaced,
        // so calling a pose twice on the same model in one frame stacks the head offset.
        m.f_102808_.f_104203_ += PoseTracks.track(t, ITEM_KAITEN_T, new float[]{0f, -4.077f, -13.798f, -25.402f, -35.123f, -39.2f, -39.2f, -39.2f, -34.291f, -22.586f, -8.614f, 3.091f, 8f, 8f, 0f}) * 0.017453292f;
        // This track keeps -165 degrees at both .82 and .91 and only returns to 0 at the final
        // key.
        m.f_102811_.f_104203_ = Mth.m_14179_(activation, m.f_102811_.f_104203_, PoseTracks.track(t, ITEM_KAITEN_T, new float[]{0f, -0.832f, -2.816f, -5.184f, -7.168f, -8f, -8f, -8f, -24.328f, -63.264f, -109.736f, -148.672f, -165f, -165f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(activation, m.f_102811_.f_104205_, PoseTracks.track(t, ITEM_KAITEN_T, new float[]{0f, 0.624f, 2.112f, 3.888f, 5.376f, 6f, 6f, 6f, 4.336f, 0.368f, -4.368f, -8.336f, -10f, -10f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(activation, m.f_102812_.f_104203_, PoseTracks.track(t, ITEM_KAITEN_T, new float[]{0f, -1.456f, -4.928f, -9.072f, -12.544f, -14f, -14f, -14f, -11.712f, -6.256f, 0.256f, 5.712f, 8f, 8f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(activation, m.f_102812_.f_104205_, PoseTracks.track(t, ITEM_KAITEN_T, new float[]{0f, -1.872f, -6.336f, -11.664f, -16.128f, -18f, -18f, -18f, -17.168f, -15.184f, -12.816f, -10.832f, -10f, -10f, 0f}) * 0.017453292f);
        // Runs after every angle has been written, so copyLayers receives the finished pose;
        // writes moved below it would be left out of its input.
        PoseTracks.copyLayers(m);
    }

    /**
     * Five-key pose over ITEM_HASSHA_RIGHT_T that, unlike itemKaiten, also drives
     * f_102810_.f_104204_ and f_102811_.f_104204_. itemHasshaLeft holds its mirrored tracks, so an
     * edit here usually needs the matching edit there.
     */
    public static void itemHasshaRight(HumanoidModel<?> m, float t) {
        float activation = PoseTracks.track(t, ITEM_HASSHA_RIGHT_T, new float[]{0f, 1f, 1f, 1f, 0f});
        // The second lean argument is a one-entry {0f} track, passed the same way in most of the
        // methods below.
        PoseTracks.lean(m, PoseTracks.track(t, ITEM_HASSHA_RIGHT_T, new float[]{0f, -6f, 8f, 6f, 0f}) * 0.017453292f, PoseTracks.track(t, ITEM_HASSHA_RIGHT_T, new float[]{0f}));
        m.f_102810_.f_104204_ = Mth.m_14179_(activation, m.f_102810_.f_104204_, PoseTracks.track(t, ITEM_HASSHA_RIGHT_T, new float[]{0f, -18f, 14f, 10f, 0f}) * 0.017453292f);
        // This track peaks at -168 degrees at .35, then settles to -88 and -80 before returning to
        // 0 at t=1.
        m.f_102811_.f_104203_ = Mth.m_14179_(activation, m.f_102811_.f_104203_, PoseTracks.track(t, ITEM_HASSHA_RIGHT_T, new float[]{0f, -168f, -88f, -80f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(activation, m.f_102811_.f_104205_, PoseTracks.track(t, ITEM_HASSHA_RIGHT_T, new float[]{0f, -14f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(activation, m.f_102811_.f_104204_, PoseTracks.track(t, ITEM_HASSHA_RIGHT_T, new float[]{0f, -10f, 8f, 6f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(activation, m.f_102812_.f_104203_, PoseTracks.track(t, ITEM_HASSHA_RIGHT_T, new float[]{0f, -18f, 24f, 20f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(activation, m.f_102812_.f_104205_, PoseTracks.track(t, ITEM_HASSHA_RIGHT_T, new float[]{0f, -8f, -10f, -8f, 0f}) * 0.017453292f);
        // Added rather than assigned, like every head track in this class.
        m.f_102808_.f_104203_ += PoseTracks.track(t, ITEM_HASSHA_RIGHT_T, new float[]{0f, 6f, -8f, -6f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /**
     * Mirror of itemHasshaRight: the tracks for f_102811_ and f_102812_ trade places, and the
     * f_104203_ tracks stay identical. Every f_104204_ and f_104205_ track, including the one on
     * f_102810_, has its sign flipped, while the lean and head tracks are unchanged.
     */
    public static void itemHasshaLeft(HumanoidModel<?> m, float t) {
        float activation = PoseTracks.track(t, ITEM_HASSHA_LEFT_T, new float[]{0f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, ITEM_HASSHA_LEFT_T, new float[]{0f, -6f, 8f, 6f, 0f}) * 0.017453292f, PoseTracks.track(t, ITEM_HASSHA_LEFT_T, new float[]{0f}));
        // Negated counterpart of the matching track in itemHasshaRight, for example 18 degrees
        // here against -18 there at .35.
        m.f_102810_.f_104204_ = Mth.m_14179_(activation, m.f_102810_.f_104204_, PoseTracks.track(t, ITEM_HASSHA_LEFT_T, new float[]{0f, 18f, -14f, -10f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(activation, m.f_102812_.f_104203_, PoseTracks.track(t, ITEM_HASSHA_LEFT_T, new float[]{0f, -168f, -88f, -80f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(activation, m.f_102812_.f_104205_, PoseTracks.track(t, ITEM_HASSHA_LEFT_T, new float[]{0f, 14f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(activation, m.f_102812_.f_104204_, PoseTracks.track(t, ITEM_HASSHA_LEFT_T, new float[]{0f, 10f, -8f, -6f, 0f}) * 0.017453292f);
        m.f_102811_.f_104203_ = Mth.m_14179_(activation, m.f_102811_.f_104203_, PoseTracks.track(t, ITEM_HASSHA_LEFT_T, new float[]{0f, -18f, 24f, 20f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(activation, m.f_102811_.f_104205_, PoseTracks.track(t, ITEM_HASSHA_LEFT_T, new float[]{0f, 8f, 10f, 8f, 0f}) * 0.017453292f);
        m.f_102808_.f_104203_ += PoseTracks.track(t, ITEM_HASSHA_LEFT_T, new float[]{0f, 6f, -8f, -6f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /**
     * Six-key pose over CHIMAKI_T in which f_102811_ carries most of the motion while f_102812_
     * makes offsets of 12 degrees or less.
     */
    public static void chimaki(HumanoidModel<?> m, float t) {
        float activation = PoseTracks.track(t, CHIMAKI_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        // The lean track is already back at 0 by the .70 key, while activation stays at 1 until
        // the final key.
        PoseTracks.lean(m, PoseTracks.track(t, CHIMAKI_T, new float[]{0f, 8f, 6f, 0f, 0f, 0f}) * 0.017453292f, PoseTracks.track(t, CHIMAKI_T, new float[]{0f}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, CHIMAKI_T, new float[]{0f, -4f, -6f, -10f, -8f, 0f}) * 0.017453292f;
        m.f_102811_.f_104203_ = Mth.m_14179_(activation, m.f_102811_.f_104203_, PoseTracks.track(t, CHIMAKI_T, new float[]{0f, -80f, -98f, -120f, -112f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(activation, m.f_102811_.f_104204_, PoseTracks.track(t, CHIMAKI_T, new float[]{0f, -8f, -8f, -6f, -6f, 0f}) * 0.017453292f);
        // Climbs from 0 at .15 to 95 degrees at .70 and eases to 90 before falling to 0 at t=1; at
        // the .45 key it gives 45 × 0.017453292 ≈ 0.785 radians.
        m.f_102811_.f_104205_ = Mth.m_14179_(activation, m.f_102811_.f_104205_, PoseTracks.track(t, CHIMAKI_T, new float[]{0f, 0f, 45f, 95f, 90f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(activation, m.f_102812_.f_104203_, PoseTracks.track(t, CHIMAKI_T, new float[]{0f, 10f, 12f, 12f, 8f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(activation, m.f_102812_.f_104205_, PoseTracks.track(t, CHIMAKI_T, new float[]{0f, -8f, -10f, -10f, -8f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Five-key pose over CHIMAKI_DROP_T built around a sharp f_102811_ swing, from -172 degrees at
     * .30 to -55 at .50.
     */
    public static void chimakiDrop(HumanoidModel<?> m, float t) {
        float activation = PoseTracks.track(t, CHIMAKI_DROP_T, new float[]{0f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, CHIMAKI_DROP_T, new float[]{0f, -8f, 14f, 10f, 0f}) * 0.017453292f, PoseTracks.track(t, CHIMAKI_DROP_T, new float[]{0f}));
        // The head track changes sign between keys, from -12 degrees at .30 to 8 at .50, and is
        // added to the existing head angle.
        m.f_102808_.f_104203_ += PoseTracks.track(t, CHIMAKI_DROP_T, new float[]{0f, -12f, 8f, 6f, 0f}) * 0.017453292f;
        m.f_102811_.f_104203_ = Mth.m_14179_(activation, m.f_102811_.f_104203_, PoseTracks.track(t, CHIMAKI_DROP_T, new float[]{0f, -172f, -55f, -50f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(activation, m.f_102811_.f_104205_, PoseTracks.track(t, CHIMAKI_DROP_T, new float[]{0f, -6f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(activation, m.f_102812_.f_104203_, PoseTracks.track(t, CHIMAKI_DROP_T, new float[]{0f, 14f, -10f, -8f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Fifteen-key pose over RYUKI_T that reaches the same 56 degree lean peak and 0.35 f_233554_
     * dip as itemKaiten. Late in the move its f_104205_ tracks on f_102811_ and f_102812_ open to
     * 140 and -140 degrees.
     */
    public static void ryuki(HumanoidModel<?> m, float t) {
        float activation = PoseTracks.track(t, RYUKI_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, RYUKI_T, new float[]{0f, 4.148f, 14.519f, 28f, 41.481f, 51.852f, 56f, 56f, 44.2f, 26.2f, 7.6f, -4.8f, -6f, -6f, 0f}) * 0.017453292f, PoseTracks.track(t, RYUKI_T, new float[]{-0.02f, 0.13f, 1.482f, 3.276f, 5.073f, 6.434f, 7.349f, 7.349f, 5.512f, 3.276f, 1.046f, -0.02f, -0.02f, -0.02f, -0.02f}));
        m.f_102814_.f_104203_ = Mth.m_14179_(activation, m.f_102814_.f_104203_, PoseTracks.track(t, RYUKI_T, new float[]{0f, -1.481f, -5.185f, -10f, -14.815f, -18.519f, -20f, -20f, -15.4f, -8.2f, -0.4f, 4.8f, 6f, 6f, 0f}) * 0.017453292f);
        // Set directly from its track like the same field in itemKaiten, with no activation blend
        // or conversion; the track starts at 1 and is back at 1 from the .42 key on.
        m.f_102814_.f_233554_ = PoseTracks.track(t, RYUKI_T, new float[]{1f, 0.952f, 0.831f, 0.675f, 0.519f, 0.398f, 0.35f, 0.35f, 0.48f, 0.675f, 0.87f, 1f, 1f, 1f, 1f});
        m.f_102813_.f_104203_ = Mth.m_14179_(activation, m.f_102813_.f_104203_, PoseTracks.track(t, RYUKI_T, new float[]{0f, 22f, 39.5f, 53.5f, 64.75f, 72f, 76.75f, 76.75f, 68.4f, 57.7f, 43.4f, 11.2f, 14f, 14f, 0f}) * 0.017453292f);
        m.f_102808_.f_104203_ += PoseTracks.track(t, RYUKI_T, new float[]{0f, -2.904f, -10.163f, -19.6f, -29.037f, -36.296f, -39.2f, -39.2f, -32.96f, -24.4f, -17.44f, -12.8f, -16f, -16f, 0f}) * 0.017453292f;
        m.f_102811_.f_104203_ = Mth.m_14179_(activation, m.f_102811_.f_104203_, PoseTracks.track(t, RYUKI_T, new float[]{0f, -30f, -50f, -44f, -36f, -28f, -20f, -8f, -6f, -4f, -5f, -6f, -8f, -8f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(activation, m.f_102811_.f_104205_, PoseTracks.track(t, RYUKI_T, new float[]{0f, 0.444f, 1.556f, 3f, 4.444f, 5.556f, 6f, 6f, 18.8f, 45f, 85.2f, 112f, 140f, 140f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(activation, m.f_102812_.f_104203_, PoseTracks.track(t, RYUKI_T, new float[]{0f, -1.037f, -3.63f, -7f, -10.37f, -12.963f, -14f, -14f, -12f, -9.4f, -7.6f, -6.4f, -8f, -8f, 0f}) * 0.017453292f);
        // In the late keys this track is the negative of the f_102811_.f_104205_ track (140 there,
        // -140 here), but the early keys differ, for example 6 against -18 at .24.
        m.f_102812_.f_104205_ = Mth.m_14179_(activation, m.f_102812_.f_104205_, PoseTracks.track(t, RYUKI_T, new float[]{0f, -1.333f, -4.667f, -9f, -13.333f, -16.667f, -18f, -18f, -28.4f, -51f, -87.6f, -112f, -140f, -140f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Five-key pose over SHISHI_FUNJIN_T in which f_102811_ and f_102812_ share one f_104203_
     * track and take opposite-signed f_104204_ tracks, for example -38 and 38 degrees at .25.
     */
    public static void shishiFunjin(HumanoidModel<?> m, float t) {
        float activation = PoseTracks.track(t, SHISHI_FUNJIN_T, new float[]{0f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, SHISHI_FUNJIN_T, new float[]{0f, -4f, 10f, 8f, 0f}) * 0.017453292f, PoseTracks.track(t, SHISHI_FUNJIN_T, new float[]{0f}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, SHISHI_FUNJIN_T, new float[]{0f, 2f, -8f, -6f, 0f}) * 0.017453292f;
        m.f_102811_.f_104203_ = Mth.m_14179_(activation, m.f_102811_.f_104203_, PoseTracks.track(t, SHISHI_FUNJIN_T, new float[]{0f, -62f, -92f, -90f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(activation, m.f_102812_.f_104203_, PoseTracks.track(t, SHISHI_FUNJIN_T, new float[]{0f, -62f, -92f, -90f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(activation, m.f_102811_.f_104204_, PoseTracks.track(t, SHISHI_FUNJIN_T, new float[]{0f, -38f, 14f, 12f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(activation, m.f_102812_.f_104204_, PoseTracks.track(t, SHISHI_FUNJIN_T, new float[]{0f, 38f, -14f, -12f, 0f}) * 0.017453292f);
        // The tracks on f_102814_ and f_102813_ stay at 0 through the .25 key and only move from
        // .40 on.
        m.f_102814_.f_104203_ = Mth.m_14179_(activation, m.f_102814_.f_104203_, PoseTracks.track(t, SHISHI_FUNJIN_T, new float[]{0f, 0f, -12f, -10f, 0f}) * 0.017453292f);
        m.f_102813_.f_104203_ = Mth.m_14179_(activation, m.f_102813_.f_104203_, PoseTracks.track(t, SHISHI_FUNJIN_T, new float[]{0f, 0f, 9f, 8f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Six-key pose over SHISHI_ODOSHI_T whose lean track reverses, from 14 degrees at .25 to -4 at
     * .50, before returning to 12 at .62.
     */
    public static void shishiOdoshi(HumanoidModel<?> m, float t) {
        float activation = PoseTracks.track(t, SHISHI_ODOSHI_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, SHISHI_ODOSHI_T, new float[]{0f, 14f, -4f, 12f, 10f, 0f}) * 0.017453292f, PoseTracks.track(t, SHISHI_ODOSHI_T, new float[]{0f}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, SHISHI_ODOSHI_T, new float[]{0f, -10f, 4f, -8f, -6f, 0f}) * 0.017453292f;
        // f_102811_ and f_102812_ share this f_104203_ track, which peaks at -135 degrees at .50,
        // while their f_104205_ tracks below are negatives of each other.
        m.f_102811_.f_104203_ = Mth.m_14179_(activation, m.f_102811_.f_104203_, PoseTracks.track(t, SHISHI_ODOSHI_T, new float[]{0f, -22f, -135f, -82f, -84f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(activation, m.f_102812_.f_104203_, PoseTracks.track(t, SHISHI_ODOSHI_T, new float[]{0f, -22f, -135f, -82f, -84f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(activation, m.f_102811_.f_104205_, PoseTracks.track(t, SHISHI_ODOSHI_T, new float[]{0f, 14f, 10f, 6f, 6f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(activation, m.f_102812_.f_104205_, PoseTracks.track(t, SHISHI_ODOSHI_T, new float[]{0f, -14f, -10f, -6f, -6f, 0f}) * 0.017453292f);
        m.f_102814_.f_104203_ = Mth.m_14179_(activation, m.f_102814_.f_104203_, PoseTracks.track(t, SHISHI_ODOSHI_T, new float[]{0f, 0f, 0f, -16f, -12f, 0f}) * 0.017453292f);
        m.f_102813_.f_104203_ = Mth.m_14179_(activation, m.f_102813_.f_104203_, PoseTracks.track(t, SHISHI_ODOSHI_T, new float[]{0f, 0f, 0f, 12f, 9f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Eight-key pose over SHISHI_ODOSHI_GIANT_T with larger values than shishiOdoshi, such as a 38
     * degree lean at .12 and a -168 degree f_104203_ peak on both f_102811_ and f_102812_ at .72.
     */
    public static void shishiOdoshiGiant(HumanoidModel<?> m, float t) {
        float activation = PoseTracks.track(t, SHISHI_ODOSHI_GIANT_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, SHISHI_ODOSHI_GIANT_T, new float[]{0f, 38f, 34f, 8f, -10f, 14f, 12f, 0f}) * 0.017453292f, PoseTracks.track(t, SHISHI_ODOSHI_GIANT_T, new float[]{0f}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, SHISHI_ODOSHI_GIANT_T, new float[]{0f, 8f, 2f, -14f, -24f, -8f, -6f, 0f}) * 0.017453292f;
        m.f_102811_.f_104203_ = Mth.m_14179_(activation, m.f_102811_.f_104203_, PoseTracks.track(t, SHISHI_ODOSHI_GIANT_T, new float[]{0f, -28f, -40f, -112f, -168f, -86f, -88f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(activation, m.f_102812_.f_104203_, PoseTracks.track(t, SHISHI_ODOSHI_GIANT_T, new float[]{0f, -28f, -40f, -112f, -168f, -86f, -88f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(activation, m.f_102811_.f_104205_, PoseTracks.track(t, SHISHI_ODOSHI_GIANT_T, new float[]{0f, 22f, 20f, 18f, 16f, 6f, 6f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(activation, m.f_102812_.f_104205_, PoseTracks.track(t, SHISHI_ODOSHI_GIANT_T, new float[]{0f, -22f, -20f, -18f, -16f, -6f, -6f, 0f}) * 0.017453292f);
        // These f_104204_ tracks stay at 0 until the .80 key, then take 10 and -10 degrees on the
        // two parts before returning to 0 at t=1.
        m.f_102811_.f_104204_ = Mth.m_14179_(activation, m.f_102811_.f_104204_, PoseTracks.track(t, SHISHI_ODOSHI_GIANT_T, new float[]{0f, 0f, 0f, 0f, 0f, 10f, 10f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(activation, m.f_102812_.f_104204_, PoseTracks.track(t, SHISHI_ODOSHI_GIANT_T, new float[]{0f, 0f, 0f, 0f, 0f, -10f, -10f, 0f}) * 0.017453292f);
        m.f_102814_.f_104203_ = Mth.m_14179_(activation, m.f_102814_.f_104203_, PoseTracks.track(t, SHISHI_ODOSHI_GIANT_T, new float[]{0f, -4f, -4f, -2f, 0f, -18f, -14f, 0f}) * 0.017453292f);
        m.f_102813_.f_104203_ = Mth.m_14179_(activation, m.f_102813_.f_104203_, PoseTracks.track(t, SHISHI_ODOSHI_GIANT_T, new float[]{0f, 4f, 4f, 2f, 0f, 14f, 10f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Six-key pose over TATSUMAKI_T driven mainly by opposite-signed f_104205_ tracks on f_102811_
     * and f_102812_, which reach 125 and -125 degrees at .80.
     */
    public static void tatsumaki(HumanoidModel<?> m, float t) {
        float activation = PoseTracks.track(t, TATSUMAKI_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, TATSUMAKI_T, new float[]{0f, -4f, -6f, -8f, -4f, 0f}) * 0.017453292f, PoseTracks.track(t, TATSUMAKI_T, new float[]{0f}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, TATSUMAKI_T, new float[]{0f, -14f, -20f, -26f, -10f, 0f}) * 0.017453292f;
        m.f_102811_.f_104205_ = Mth.m_14179_(activation, m.f_102811_.f_104205_, PoseTracks.track(t, TATSUMAKI_T, new float[]{0f, 85f, 105f, 125f, 60f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(activation, m.f_102812_.f_104205_, PoseTracks.track(t, TATSUMAKI_T, new float[]{0f, -85f, -105f, -125f, -60f, 0f}) * 0.017453292f);
        m.f_102811_.f_104203_ = Mth.m_14179_(activation, m.f_102811_.f_104203_, PoseTracks.track(t, TATSUMAKI_T, new float[]{0f, 0f, -8f, -10f, -4f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(activation, m.f_102812_.f_104203_, PoseTracks.track(t, TATSUMAKI_T, new float[]{0f, 0f, -8f, -10f, -4f, 0f}) * 0.017453292f);
        m.f_102813_.f_104203_ = Mth.m_14179_(activation, m.f_102813_.f_104203_, PoseTracks.track(t, TATSUMAKI_T, new float[]{0f, 4f, 6f, 8f, 4f, 0f}) * 0.017453292f);
        m.f_102814_.f_104203_ = Mth.m_14179_(activation, m.f_102814_.f_104203_, PoseTracks.track(t, TATSUMAKI_T, new float[]{0f, -2f, -4f, -4f, -2f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Six-key pose over ZANPA_T and the only method here that never calls PoseTracks.lean. Instead
     * it swings f_102810_.f_104204_ from 18 degrees at .22 to -16 at .36.
     */
    public static void zanpa(HumanoidModel<?> m, float t) {
        float activation = PoseTracks.track(t, ZANPA_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        m.f_102810_.f_104204_ = Mth.m_14179_(activation, m.f_102810_.f_104204_, PoseTracks.track(t, ZANPA_T, new float[]{0f, 18f, -16f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102808_.f_104203_ += PoseTracks.track(t, ZANPA_T, new float[]{0f, 0f, 0f, -12f, -10f, 0f}) * 0.017453292f;
        m.f_102811_.f_104203_ = Mth.m_14179_(activation, m.f_102811_.f_104203_, PoseTracks.track(t, ZANPA_T, new float[]{0f, -110f, -92f, -128f, -122f, 0f}) * 0.017453292f);
        // Crosses from -55 to 50 degrees between .22 and .36 and is back at 0 by .50, while the
        // f_104203_ track on the same part stays near -125 degrees until .70.
        m.f_102811_.f_104204_ = Mth.m_14179_(activation, m.f_102811_.f_104204_, PoseTracks.track(t, ZANPA_T, new float[]{0f, -55f, 50f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(activation, m.f_102811_.f_104205_, PoseTracks.track(t, ZANPA_T, new float[]{0f, 0f, 0f, -10f, -12f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(activation, m.f_102812_.f_104203_, PoseTracks.track(t, ZANPA_T, new float[]{0f, 6f, 10f, 8f, 6f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Six-key pose over FUSEN_T in which f_102811_ and f_102812_ share an f_104203_ track reaching
     * -150 degrees at .75 and take negated f_104205_ tracks.
     */
    public static void fusen(HumanoidModel<?> m, float t) {
        float activation = PoseTracks.track(t, FUSEN_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, FUSEN_T, new float[]{0f, 10f, 8f, -4f, -2f, 0f}) * 0.017453292f, PoseTracks.track(t, FUSEN_T, new float[]{0f}));
        // The head track changes sign, from 12 degrees at .25 to -14 at .75, and is added to the
        // existing head angle.
        m.f_102808_.f_104203_ += PoseTracks.track(t, FUSEN_T, new float[]{0f, 12f, 10f, -14f, -10f, 0f}) * 0.017453292f;
        m.f_102811_.f_104203_ = Mth.m_14179_(activation, m.f_102811_.f_104203_, PoseTracks.track(t, FUSEN_T, new float[]{0f, -24f, -26f, -150f, -140f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(activation, m.f_102812_.f_104203_, PoseTracks.track(t, FUSEN_T, new float[]{0f, -24f, -26f, -150f, -140f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(activation, m.f_102811_.f_104205_, PoseTracks.track(t, FUSEN_T, new float[]{0f, 30f, 32f, 26f, 22f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(activation, m.f_102812_.f_104205_, PoseTracks.track(t, FUSEN_T, new float[]{0f, -30f, -32f, -26f, -22f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    // --- Fuyu: key poses as {base, strike, settle, recover} in degrees ---
    private static final float[] FUYU_LEAN = {0f, 52f, -4f, -10f};
    /**
     * Like every FUYU array, it must hold at least four entries, because fuyuMix reads indices 0
     * to 3.
     */
    private static final float[] FUYU_HEAD = {6f, -38f, -28f, 22f};
    private static final float[] FUYU_RIGHT_LEG = {-10f, 40f, 6f, -24f};
    private static final float[] FUYU_LEFT_LEG = {8f, 50f, 12f, -12f};
    /**
     * Applied with a plus sign to f_102813_ and with a minus sign to f_102814_ in fuyu.
     */
    private static final float[] FUYU_LEG_SPREAD = {3f, 1f, 2f, 4f};
    private static final float[] FUYU_ARM = {-10f, 70f, 12f, -22f};
    /**
     * Applied with a plus sign to f_102811_ and with a minus sign to f_102812_, before the walk
     * sway is added on top.
     */
    private static final float[] FUYU_ARM_SPREAD = {22f, 12f, 8f, 48f};

    // Blends the four key poses by the given weights; walkPosition drives a small idle sway.
    public static void fuyu(HumanoidModel<?> m, float strike, float settle, float recover, float walkPosition) {
        // The lean adds (recover - settle) × strike × 14 degrees on top of the mix; with strike 1,
        // settle 0 and recover 1 that gives 52 + 14 = 66 degrees. The second argument is a
        // Mth.m_14031_ term of walkPosition scaled by 0.8 and by (1 - strike), so it is zero at
        // strike 1.
        PoseTracks.lean(m, (fuyuMix(FUYU_LEAN, strike, settle, recover) + (recover - settle) * strike * 14f) * 0.017453292f,
                Mth.m_14031_(walkPosition * 0.10f) * 0.8f * (1f - strike));
        // The head is added onto the model's current value, while the leg and arm angles below are
        // assigned outright and replace whatever m held.
        m.f_102808_.f_104203_ += fuyuMix(FUYU_HEAD, strike, settle, recover) * 0.017453292f;
        // FUYU_RIGHT_LEG drives f_102813_ and FUYU_LEFT_LEG drives f_102814_.
        m.f_102813_.f_104203_ = fuyuMix(FUYU_RIGHT_LEG, strike, settle, recover) * 0.017453292f;
        m.f_102814_.f_104203_ = fuyuMix(FUYU_LEFT_LEG, strike, settle, recover) * 0.017453292f;
        m.f_102813_.f_104205_ = fuyuMix(FUYU_LEG_SPREAD, strike, settle, recover) * 0.017453292f;
        m.f_102814_.f_104205_ = -fuyuMix(FUYU_LEG_SPREAD, strike, settle, recover) * 0.017453292f;
        // Both parts get the same FUYU_ARM angle; only the spread below differs in sign between
        // them.
        m.f_102811_.f_104203_ = fuyuMix(FUYU_ARM, strike, settle, recover) * 0.017453292f;
        m.f_102812_.f_104203_ = fuyuMix(FUYU_ARM, strike, settle, recover) * 0.017453292f;
        m.f_102811_.f_104205_ = fuyuMix(FUYU_ARM_SPREAD, strike, settle, recover) * 0.017453292f;
        m.f_102812_.f_104205_ = -fuyuMix(FUYU_ARM_SPREAD, strike, settle, recover) * 0.017453292f;
        // wz and the two leg terms below are added directly to the radian angles, with no degree
        // conversion and no scaling by strike, so they still apply during a full strike.
        float wz = Mth.m_14031_(walkPosition * 0.08f) * 0.06f;
        m.f_102811_.f_104205_ += wz;
        m.f_102812_.f_104205_ -= wz;
        // The phase offsets 1.00 and 2.60 give the two leg terms different phases at the same
        // walkPosition.
        m.f_102813_.f_104203_ += Mth.m_14031_(walkPosition * 0.06f + 1.00f) * 0.08f;
        m.f_102814_.f_104203_ += Mth.m_14031_(walkPosition * 0.06f + 2.60f) * 0.08f;
        // Called last, after the sway additions, so copyLayers receives the final angles.
        PoseTracks.copyLayers(m);
    }

    /**
     * Starts from the base v[0] and adds settle and recover as independent offsets toward v[2] and
     * v[3]. It then moves from that result toward v[1] by strike, so strike 1 returns v[1]
     * whatever the other weights are.
     */
    private static float fuyuMix(float[] v, float strike, float settle, float recover) {
        // With FUYU_LEAN, settle 1 and recover 0 give i = 0 + 1 × (-4 - 0) + 0 = -4. Because the
        // offsets add, settle 1 and recover 1 give v[2] + v[3] - v[0] = -14, which is neither key
        // pose.
        float i = v[0] + settle * (v[2] - v[0]) + recover * (v[3] - v[0]);
        // Taking that i of -4 with strike 0.5: -4 + 0.5 × (52 - (-4)) = 24 degrees.
        return i + strike * (v[1] - i);
    }
}
