/*
 * Poses a HumanoidModel for a set of moves, with one public static method per move, each taking
 * the model m and a progress value t. Each method pairs a static time array with inline value
 * arrays matched to it by index, and reads them through PoseTracks.track. Angles are written in
 * degrees and multiplied by 0.017453292, which is π/180, to give radians; positional offsets are
 * passed unscaled. The first track in each method is the weight a, which is passed to every
 * Mth.m_14179_ call, while the offsets are added directly with +=. Every method ends with
 * PoseTracks.copyLayers, and every method except lightningCatch calls PoseTracks.lean before
 * touching any part; the class holds no state other than its final time arrays.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

// Keyframed poses: each method samples its tracks at progress t and blends the model parts toward them by the weight track.
public final class KotePoses {
    /**
     * Time keys for gauntletPunch, rising from 0 to 1. Every value array passed with this array
     * has six entries matched by index, so the entry at index 2 is the target for t = 0.30. Adding
     * or removing a key means editing every track in that method to the same length.
     */
    private static final float[] GAUNTLET_PUNCH_T = {0f, 0.18f, 0.30f, 0.38f, 0.62f, 1f};
    /**
     * Holds the same six keys as GAUNTLET_PUNCH_T but is a separate array, so the left punch's
     * timing can be retuned without moving the right punch's.
     */
    private static final float[] GAUNTLET_PUNCH_LEFT_T = {0f, 0.18f, 0.30f, 0.38f, 0.62f, 1f};
    /**
     * Keys 0.20 and 0.25 sit close together, and grande gives them equal values on most tracks, so
     * the raised pose holds over that short span before the 0.60 key.
     */
    private static final float[] GRANDE_T = {0f, 0.20f, 0.25f, 0.60f, 0.82f, 1f};
    /**
     * The long gap from 0.22 to 0.625 is where gauntletVise's turn tracks move from their opening
     * values to their closed ones (34 to -22 on f_102811_), so this gap sets how slowly the
     * closing happens.
     */
    private static final float[] GAUNTLET_VISE_T = {0f, 0.22f, 0.625f, 0.705f, 0.80f, 1f};
    /**
     * solmente reuses gauntletVise's arm pitch values over a shorter opening span, 0.22 to 0.50
     * instead of 0.22 to 0.625, keeping the same 0.08 gap to the next key.
     */
    private static final float[] SOLMENTE_T = {0f, 0.22f, 0.50f, 0.58f, 0.80f, 1f};
    /**
     * Differs from SOLMENTE_T only in its third and fourth keys (0.45 and 0.53 against 0.50 and
     * 0.58), so aJienTe reaches its closed values sooner but holds them for the same 0.08.
     */
    private static final float[] A_JIEN_TE_T = {0f, 0.22f, 0.45f, 0.53f, 0.80f, 1f};
    /**
     * The span from 0.417 to 0.567 is where gauntletGrab's turn tracks change sign; for example,
     * the f_102810_ turn goes from -10 to 14 across it.
     */
    private static final float[] GAUNTLET_GRAB_T = {0f, 0.20f, 0.417f, 0.567f, 0.80f, 1f};
    private static final float[] GAUNTLET_GRAB_THROW_T = {0f, 0.28f, 0.40f, 0.55f, 0.80f, 1f};
    /**
     * Only five keys, so every track in gauntletLift, including its weight, carries five values.
     */
    private static final float[] GAUNTLET_LIFT_T = {0f, 0.12f, 0.25f, 0.70f, 1f};
    private static final float[] LIGHTNING_BARRIER_T = {0f, 0.25f, 0.35f, 0.75f, 1f};
    /**
     * After 0.18 the keys step by about 0.0625 (0.242, 0.305, 0.367, …) up to 0.68, giving eight
     * evenly timed intervals for tenseiHoshi's circling tracks. With twelve keys, each track in
     * that method needs twelve values.
     */
    private static final float[] TENSEI_HOSHI_T = {0f, 0.18f, 0.242f, 0.305f, 0.367f, 0.43f, 0.492f, 0.555f, 0.617f, 0.68f, 0.85f, 1f};

    public static void gauntletPunch(HumanoidModel<?> m, float t) {
        // a is 0 at t = 0 and t = 1 and 1 at every key in between. It is the first argument of
        // each Mth.m_14179_ call below, but it does not scale the += lines.
        float a = PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        // lean runs before any part is written. Whatever it sets becomes the value the += lines
        // add to and the value each Mth.m_14179_ call receives as its second argument. Its first
        // argument is degrees scaled to radians; its second is passed without scaling.
        PoseTracks.lean(m,
                PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, -3f, 9f, 10f, 7f, 0f}) * 0.017453292f,
                PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, 0f, -0.3f, -0.3f, -0.2f, 0f}));
        // This head offset is added rather than passed through Mth.m_14179_, so a does not reduce
        // it. Its first and last values are 0, which keeps f_102808_ from carrying an offset at
        // either end of the move.
        m.f_102808_.f_104203_ += PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, 3f, -6f, -6f, -4f, 0f}) * 0.017453292f;
        // At t = 0.30 the target is -90 degrees, which becomes -1.5708 after the degree factor,
        // and a is 1 there. The keys at 0.30 and 0.38 both read -90, so the target holds across
        // that span.
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, 34f, -90f, -90f, -74f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, 10f, 0f, 0f, 2f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, -34f, 22f, 24f, 14f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, -8f, -12f, -12f, -8f, 0f}) * 0.017453292f);
        m.f_102814_.f_104203_ = Mth.m_14179_(a, m.f_102814_.f_104203_, PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, 2f, -16f, -16f, -10f, 0f}) * 0.017453292f);
        m.f_102813_.f_104203_ = Mth.m_14179_(a, m.f_102813_.f_104203_, PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, -2f, 12f, 12f, 8f, 0f}) * 0.017453292f);
        // This f_102810_ turn uses exactly the values of the f_102812_.f_104204_ track further
        // down, so the two turn by the same amounts at every key.
        m.f_102810_.f_104204_ = Mth.m_14179_(a, m.f_102810_.f_104204_, PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, 22f, -18f, -20f, -14f, 0f}) * 0.017453292f);
        // The f_104202_ offsets on f_102811_ and f_102812_ are equal and opposite at every key
        // (1.873 against -1.873 at 0.18), so the two parts shift by the same amount in opposite
        // directions.
        m.f_102811_.f_104202_ += PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, 1.873f, -1.545f, -1.71f, -1.21f, 0f});
        m.f_102812_.f_104202_ += PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, -1.873f, 1.545f, 1.71f, 1.21f, 0f});
        // The f_104200_ offsets are also equal and opposite between the two parts. Like every +=
        // here, they apply at full size whatever a is.
        m.f_102811_.f_104200_ += PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, 0.364f, 0.245f, 0.302f, 0.149f, 0f});
        m.f_102812_.f_104200_ += PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, -0.364f, -0.245f, -0.302f, -0.149f, 0f});
        m.f_102811_.f_104204_ = Mth.m_14179_(a, m.f_102811_.f_104204_, PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, 36f, -12f, -14f, -10f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(a, m.f_102812_.f_104204_, PoseTracks.track(t, GAUNTLET_PUNCH_T, new float[]{0f, 22f, -18f, -20f, -14f, 0f}) * 0.017453292f);
        // Runs last, after every part has been written, so it sees this call's final values. An
        // edit moved below it would not be included in what it works from.
        PoseTracks.copyLayers(m);
    }

    /**
     * Rotations are swapped between f_102811_ and f_102812_, and between f_102813_ and f_102814_,
     * relative to gauntletPunch, with the f_104204_ and f_104205_ values negated. The lean, the
     * f_102808_ pitch and the f_104203_ values are unchanged. The f_104202_ offsets are swapped
     * between the two parts.
     */
    public static void gauntletPunchLeft(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m,
                PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, -3f, 9f, 10f, 7f, 0f}) * 0.017453292f,
                PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, 0f, -0.3f, -0.3f, -0.2f, 0f}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, 3f, -6f, -6f, -4f, 0f}) * 0.017453292f;
        m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, 34f, -90f, -90f, -74f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, -10f, 0f, 0f, -2f, 0f}) * 0.017453292f);
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, -34f, 22f, 24f, 14f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, 8f, 12f, 12f, 8f, 0f}) * 0.017453292f);
        m.f_102813_.f_104203_ = Mth.m_14179_(a, m.f_102813_.f_104203_, PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, 2f, -16f, -16f, -10f, 0f}) * 0.017453292f);
        m.f_102814_.f_104203_ = Mth.m_14179_(a, m.f_102814_.f_104203_, PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, -2f, 12f, 12f, 8f, 0f}) * 0.017453292f);
        m.f_102810_.f_104204_ = Mth.m_14179_(a, m.f_102810_.f_104204_, PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, -22f, 18f, 20f, 14f, 0f}) * 0.017453292f);
        m.f_102812_.f_104202_ += PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, 1.873f, -1.545f, -1.71f, -1.21f, 0f});
        m.f_102811_.f_104202_ += PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, -1.873f, 1.545f, 1.71f, 1.21f, 0f});
        // These f_104200_ offsets keep the same per-part signs as in gauntletPunch (f_102812_
        // negative, f_102811_ positive) rather than being swapped like the f_104202_ offsets
        // above.
        m.f_102812_.f_104200_ += PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, -0.364f, -0.245f, -0.302f, -0.149f, 0f});
        m.f_102811_.f_104200_ += PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, 0.364f, 0.245f, 0.302f, 0.149f, 0f});
        m.f_102812_.f_104204_ = Mth.m_14179_(a, m.f_102812_.f_104204_, PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, -36f, 12f, 14f, 10f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(a, m.f_102811_.f_104204_, PoseTracks.track(t, GAUNTLET_PUNCH_LEFT_T, new float[]{0f, -22f, 18f, 20f, 14f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * f_102811_ and f_102812_ get identical pitch tracks, while their f_104205_ and f_104204_
     * tracks are negatives of each other, so the two sides move as mirror images. At the 0.20 and
     * 0.25 keys the pitch target is -165 degrees, which is -2.8798 after scaling.
     */
    public static void grande(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, GRANDE_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m,
                PoseTracks.track(t, GRANDE_T, new float[]{0f, -6f, -6f, 2f, 2f, 0f}) * 0.017453292f,
                PoseTracks.track(t, GRANDE_T, new float[]{0f, -0.2f, -0.2f, -0.2f, -0.2f, 0f}));
        // The head offset reads -20 while the arms are raised and +4 after the 0.60 key. Because
        // it is added, it stacks on whatever lean left in f_102808_.
        m.f_102808_.f_104203_ += PoseTracks.track(t, GRANDE_T, new float[]{0f, -20f, -20f, 4f, 4f, 0f}) * 0.017453292f;
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, GRANDE_T, new float[]{0f, -165f, -165f, -24f, -22f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(t, GRANDE_T, new float[]{0f, -165f, -165f, -24f, -22f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(t, GRANDE_T, new float[]{0f, -18f, -18f, 34f, 32f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(t, GRANDE_T, new float[]{0f, 18f, 18f, -34f, -32f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(a, m.f_102811_.f_104204_, PoseTracks.track(t, GRANDE_T, new float[]{0f, 0f, 0f, 30f, 28f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(a, m.f_102812_.f_104204_, PoseTracks.track(t, GRANDE_T, new float[]{0f, 0f, 0f, -30f, -28f, 0f}) * 0.017453292f);
        // The f_102813_ and f_102814_ tilts are opposite at every key (5 against -5, then 6
        // against -6).
        m.f_102813_.f_104205_ = Mth.m_14179_(a, m.f_102813_.f_104205_, PoseTracks.track(t, GRANDE_T, new float[]{0f, 5f, 5f, 6f, 6f, 0f}) * 0.017453292f);
        m.f_102814_.f_104205_ = Mth.m_14179_(a, m.f_102814_.f_104205_, PoseTracks.track(t, GRANDE_T, new float[]{0f, -5f, -5f, -6f, -6f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Shares its structure with solmente and aJienTe: the same parts, the same sign layout, the
     * same leg values and arm pitch values of -84, -88, -86, -80 at keys 1 to 4. The three differ
     * in their time keys, lean amount, head offset and turn size.
     */
    public static void gauntletVise(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, GAUNTLET_VISE_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m,
                PoseTracks.track(t, GAUNTLET_VISE_T, new float[]{0f, 4f, 8f, 8f, 5.6f, 0f}) * 0.017453292f,
                PoseTracks.track(t, GAUNTLET_VISE_T, new float[]{0f, -0.2f, -0.25f, -0.25f, -0.2f, 0f}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, GAUNTLET_VISE_T, new float[]{0f, -4f, -12f, -12f, -3f, 0f}) * 0.017453292f;
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, GAUNTLET_VISE_T, new float[]{0f, -84f, -88f, -86f, -80f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(t, GAUNTLET_VISE_T, new float[]{0f, -84f, -88f, -86f, -80f, 0f}) * 0.017453292f);
        // The f_104204_ targets for f_102811_ and f_102812_ are negatives of each other and change
        // sign between keys 1 and 2 (34 to -22 here). Each side crosses zero during the 0.22 to
        // 0.625 span.
        m.f_102811_.f_104204_ = Mth.m_14179_(a, m.f_102811_.f_104204_, PoseTracks.track(t, GAUNTLET_VISE_T, new float[]{0f, 34f, -22f, -24f, -12f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(a, m.f_102812_.f_104204_, PoseTracks.track(t, GAUNTLET_VISE_T, new float[]{0f, -34f, 22f, 24f, 12f, 0f}) * 0.017453292f);
        // These f_104205_ tracks are nonzero only at the 0.22 key (4 and -4), so they shape just
        // the opening and target 0 afterward.
        m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(t, GAUNTLET_VISE_T, new float[]{0f, 4f, 0f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(t, GAUNTLET_VISE_T, new float[]{0f, -4f, 0f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102813_.f_104205_ = Mth.m_14179_(a, m.f_102813_.f_104205_, PoseTracks.track(t, GAUNTLET_VISE_T, new float[]{0f, 3f, 4f, 4f, 3f, 0f}) * 0.017453292f);
        m.f_102814_.f_104205_ = Mth.m_14179_(a, m.f_102814_.f_104205_, PoseTracks.track(t, GAUNTLET_VISE_T, new float[]{0f, -3f, -4f, -4f, -3f, 0f}) * 0.017453292f);
        // The leg pitch tracks use opposite signs and different sizes: -10 against 8 at the held
        // keys.
        m.f_102814_.f_104203_ = Mth.m_14179_(a, m.f_102814_.f_104203_, PoseTracks.track(t, GAUNTLET_VISE_T, new float[]{0f, -8f, -10f, -10f, -8f, 0f}) * 0.017453292f);
        m.f_102813_.f_104203_ = Mth.m_14179_(a, m.f_102813_.f_104203_, PoseTracks.track(t, GAUNTLET_VISE_T, new float[]{0f, 6f, 8f, 8f, 6f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * The lean pitch drops from 4 to 2.8 at the 0.80 key, which is 70% of its held value.
     * gauntletVise (8 to 5.6) and aJienTe (3 to 2.1) use the same ratio.
     */
    public static void solmente(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, SOLMENTE_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m,
                PoseTracks.track(t, SOLMENTE_T, new float[]{0f, 4f, 4f, 4f, 2.8f, 0f}) * 0.017453292f,
                PoseTracks.track(t, SOLMENTE_T, new float[]{0f, -0.2f, -0.25f, -0.25f, -0.2f, 0f}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, SOLMENTE_T, new float[]{0f, -4f, -4f, -4f, -3f, 0f}) * 0.017453292f;
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, SOLMENTE_T, new float[]{0f, -84f, -88f, -86f, -80f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(t, SOLMENTE_T, new float[]{0f, -84f, -88f, -86f, -80f, 0f}) * 0.017453292f);
        // The turn reaches -16 at most here, against -24 in gauntletVise, so the same 34-degree
        // opening closes less far.
        m.f_102811_.f_104204_ = Mth.m_14179_(a, m.f_102811_.f_104204_, PoseTracks.track(t, SOLMENTE_T, new float[]{0f, 34f, -14f, -16f, -12f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(a, m.f_102812_.f_104204_, PoseTracks.track(t, SOLMENTE_T, new float[]{0f, -34f, 14f, 16f, 12f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(t, SOLMENTE_T, new float[]{0f, 4f, 0f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(t, SOLMENTE_T, new float[]{0f, -4f, 0f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102813_.f_104205_ = Mth.m_14179_(a, m.f_102813_.f_104205_, PoseTracks.track(t, SOLMENTE_T, new float[]{0f, 3f, 4f, 4f, 3f, 0f}) * 0.017453292f);
        m.f_102814_.f_104205_ = Mth.m_14179_(a, m.f_102814_.f_104205_, PoseTracks.track(t, SOLMENTE_T, new float[]{0f, -3f, -4f, -4f, -3f, 0f}) * 0.017453292f);
        m.f_102814_.f_104203_ = Mth.m_14179_(a, m.f_102814_.f_104203_, PoseTracks.track(t, SOLMENTE_T, new float[]{0f, -8f, -10f, -10f, -8f, 0f}) * 0.017453292f);
        m.f_102813_.f_104203_ = Mth.m_14179_(a, m.f_102813_.f_104203_, PoseTracks.track(t, SOLMENTE_T, new float[]{0f, 6f, 8f, 8f, 6f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Differs from solmente in its time keys and in its held lean (3), head offset (-6) and turn
     * (-16 and -18). Its arm pitch and leg values are the same.
     */
    public static void aJienTe(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, A_JIEN_TE_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m,
                PoseTracks.track(t, A_JIEN_TE_T, new float[]{0f, 4f, 3f, 3f, 2.1f, 0f}) * 0.017453292f,
                PoseTracks.track(t, A_JIEN_TE_T, new float[]{0f, -0.2f, -0.25f, -0.25f, -0.2f, 0f}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, A_JIEN_TE_T, new float[]{0f, -4f, -6f, -6f, -3f, 0f}) * 0.017453292f;
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, A_JIEN_TE_T, new float[]{0f, -84f, -88f, -86f, -80f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(t, A_JIEN_TE_T, new float[]{0f, -84f, -88f, -86f, -80f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(a, m.f_102811_.f_104204_, PoseTracks.track(t, A_JIEN_TE_T, new float[]{0f, 34f, -16f, -18f, -12f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(a, m.f_102812_.f_104204_, PoseTracks.track(t, A_JIEN_TE_T, new float[]{0f, -34f, 16f, 18f, 12f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(t, A_JIEN_TE_T, new float[]{0f, 4f, 0f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(t, A_JIEN_TE_T, new float[]{0f, -4f, 0f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102813_.f_104205_ = Mth.m_14179_(a, m.f_102813_.f_104205_, PoseTracks.track(t, A_JIEN_TE_T, new float[]{0f, 3f, 4f, 4f, 3f, 0f}) * 0.017453292f);
        m.f_102814_.f_104205_ = Mth.m_14179_(a, m.f_102814_.f_104205_, PoseTracks.track(t, A_JIEN_TE_T, new float[]{0f, -3f, -4f, -4f, -3f, 0f}) * 0.017453292f);
        m.f_102814_.f_104203_ = Mth.m_14179_(a, m.f_102814_.f_104203_, PoseTracks.track(t, A_JIEN_TE_T, new float[]{0f, -8f, -10f, -10f, -8f, 0f}) * 0.017453292f);
        m.f_102813_.f_104203_ = Mth.m_14179_(a, m.f_102813_.f_104203_, PoseTracks.track(t, A_JIEN_TE_T, new float[]{0f, 6f, 8f, 8f, 6f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Only f_102811_ gets a pitch target here; f_102812_ gets only f_104205_ and f_104204_
     * targets. The f_104204_ tracks on f_102811_, f_102812_ and f_102810_ all go from negative to
     * positive at the 0.567 key.
     */
    public static void gauntletGrab(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m,
                PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, 6f, 6f, -6f, -4f, 0f}) * 0.017453292f,
                PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, -0.15f, -0.15f, -0.15f, -0.12f, 0f}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, 6f, 6f, 0f, 0f, 0f}) * 0.017453292f;
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, -70f, -72f, -40f, -36f, 0f}) * 0.017453292f);
        // f_102811_.f_104202_ receives two separate += tracks, this one and a second one further
        // down, and their values add up. At the 0.417 key they give 2 + 1.21 = 3.21; at the 0.20
        // key they give -1 - 0.868 = -1.868.
        m.f_102811_.f_104202_ += PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, -1f, -1f, 2f, 1.5f, 0f});
        m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, -10f, -10f, -14f, -10f, 0f}) * 0.017453292f);
        m.f_102814_.f_104203_ = Mth.m_14179_(a, m.f_102814_.f_104203_, PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, -10f, -10f, -4f, -4f, 0f}) * 0.017453292f);
        m.f_102813_.f_104203_ = Mth.m_14179_(a, m.f_102813_.f_104203_, PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, 8f, 8f, 10f, 8f, 0f}) * 0.017453292f);
        // Uses the same values as the f_102812_.f_104204_ track below, so f_102810_ and f_102812_
        // turn together.
        m.f_102810_.f_104204_ = Mth.m_14179_(a, m.f_102810_.f_104204_, PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, -10f, -10f, 14f, 10f, 0f}) * 0.017453292f);
        m.f_102811_.f_104202_ += PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, -0.868f, -0.868f, 1.21f, 0.868f, 0f});
        m.f_102812_.f_104202_ += PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, 0.868f, 0.868f, -1.21f, -0.868f, 0f});
        m.f_102811_.f_104200_ += PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, 0.076f, 0.076f, 0.149f, 0.076f, 0f});
        m.f_102812_.f_104200_ += PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, -0.076f, -0.076f, -0.149f, -0.076f, 0f});
        m.f_102811_.f_104204_ = Mth.m_14179_(a, m.f_102811_.f_104204_, PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, -14f, -14f, 14f, 10f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(a, m.f_102812_.f_104204_, PoseTracks.track(t, GAUNTLET_GRAB_T, new float[]{0f, -10f, -10f, 14f, 10f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * The weight reaches 1 at 0.28, when the f_102811_ pitch target is -165 degrees. That target
     * falls to -100 by 0.40 and to -40 by 0.80. This method writes nothing to f_102808_.
     */
    public static void gauntletGrabThrow(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m,
                PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, -6f, 10f, 12f, 6f, 0f}) * 0.017453292f,
                PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, 0f, -0.3f, -0.3f, -0.2f, 0f}));
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, -165f, -100f, -56f, -40f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, -10f, 0f, 0f, 0f, 0f}) * 0.017453292f);
        // f_102812_ pitch starts at -36 and then goes positive (22 to 28) while f_102811_ stays
        // negative, so the two parts swing in opposite directions after the 0.28 key.
        m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, -36f, 22f, 28f, 16f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, -10f, -12f, -14f, -8f, 0f}) * 0.017453292f);
        m.f_102814_.f_104203_ = Mth.m_14179_(a, m.f_102814_.f_104203_, PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, 0f, -16f, -18f, -10f, 0f}) * 0.017453292f);
        m.f_102813_.f_104203_ = Mth.m_14179_(a, m.f_102813_.f_104203_, PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, 0f, 12f, 14f, 8f, 0f}) * 0.017453292f);
        // Uses the same values as the f_102812_.f_104204_ track below, so f_102810_ and f_102812_
        // turn by equal amounts.
        m.f_102810_.f_104204_ = Mth.m_14179_(a, m.f_102810_.f_104204_, PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, 24f, -14f, -18f, -10f, 0f}) * 0.017453292f);
        m.f_102811_.f_104202_ += PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, 2.034f, -1.21f, -1.545f, -0.868f, 0f});
        m.f_102812_.f_104202_ += PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, -2.034f, 1.21f, 1.545f, 0.868f, 0f});
        m.f_102811_.f_104200_ += PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, 0.432f, 0.149f, 0.245f, 0.076f, 0f});
        m.f_102812_.f_104200_ += PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, -0.432f, -0.149f, -0.245f, -0.076f, 0f});
        m.f_102811_.f_104204_ = Mth.m_14179_(a, m.f_102811_.f_104204_, PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, 24f, -20f, -26f, -14f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(a, m.f_102812_.f_104204_, PoseTracks.track(t, GAUNTLET_GRAB_THROW_T, new float[]{0f, 24f, -14f, -18f, -10f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Both f_102811_ and f_102812_ take positive pitch, peaking at 18 at 0.25, and mirrored
     * f_104205_ values (26 against -26). f_102813_ and f_102814_ share the same pitch values,
     * unlike every other method here that sets both, where their signs are opposite.
     */
    public static void gauntletLift(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, GAUNTLET_LIFT_T, new float[]{0f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m,
                PoseTracks.track(t, GAUNTLET_LIFT_T, new float[]{0f, -4f, -6f, -4f, 0f}) * 0.017453292f,
                PoseTracks.track(t, GAUNTLET_LIFT_T, new float[]{0f, -0.22f, -0.22f, -0.22f, 0f}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, GAUNTLET_LIFT_T, new float[]{0f, -10f, -12f, -8f, 0f}) * 0.017453292f;
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, GAUNTLET_LIFT_T, new float[]{0f, 14f, 18f, 14f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(t, GAUNTLET_LIFT_T, new float[]{0f, 14f, 18f, 14f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(t, GAUNTLET_LIFT_T, new float[]{0f, 22f, 26f, 20f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(t, GAUNTLET_LIFT_T, new float[]{0f, -22f, -26f, -20f, 0f}) * 0.017453292f);
        m.f_102813_.f_104203_ = Mth.m_14179_(a, m.f_102813_.f_104203_, PoseTracks.track(t, GAUNTLET_LIFT_T, new float[]{0f, 6f, 8f, 6f, 0f}) * 0.017453292f);
        m.f_102814_.f_104203_ = Mth.m_14179_(a, m.f_102814_.f_104203_, PoseTracks.track(t, GAUNTLET_LIFT_T, new float[]{0f, 6f, 8f, 6f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Only f_102811_ gets a pitch target (-96 at 0.25, then -88 and -86 until 0.75). f_102812_
     * gets only an f_104205_ target of -8.
     */
    public static void lightningBarrier(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, LIGHTNING_BARRIER_T, new float[]{0f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m,
                PoseTracks.track(t, LIGHTNING_BARRIER_T, new float[]{0f, 4f, 2f, 2f, 0f}) * 0.017453292f,
                PoseTracks.track(t, LIGHTNING_BARRIER_T, new float[]{0f}));
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, LIGHTNING_BARRIER_T, new float[]{0f, -96f, -88f, -86f, 0f}) * 0.017453292f);
        // Two += tracks feed f_102811_.f_104202_ and their values add up. At 0.25 they give -1 -
        // 0.696 = -1.696; at 0.35 they give 0.5 - 0.868 = -0.368.
        m.f_102811_.f_104202_ += PoseTracks.track(t, LIGHTNING_BARRIER_T, new float[]{0f, -1f, 0.5f, 0.5f, 0f});
        m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(t, LIGHTNING_BARRIER_T, new float[]{0f, -8f, -8f, -8f, 0f}) * 0.017453292f);
        m.f_102810_.f_104204_ = Mth.m_14179_(a, m.f_102810_.f_104204_, PoseTracks.track(t, LIGHTNING_BARRIER_T, new float[]{0f, -8f, -10f, -10f, 0f}) * 0.017453292f);
        m.f_102811_.f_104202_ += PoseTracks.track(t, LIGHTNING_BARRIER_T, new float[]{0f, -0.696f, -0.868f, -0.868f, 0f});
        m.f_102812_.f_104202_ += PoseTracks.track(t, LIGHTNING_BARRIER_T, new float[]{0f, 0.696f, 0.868f, 0.868f, 0f});
        m.f_102811_.f_104200_ += PoseTracks.track(t, LIGHTNING_BARRIER_T, new float[]{0f, 0.049f, 0.076f, 0.076f, 0f});
        m.f_102812_.f_104200_ += PoseTracks.track(t, LIGHTNING_BARRIER_T, new float[]{0f, -0.049f, -0.076f, -0.076f, 0f});
        m.f_102811_.f_104204_ = Mth.m_14179_(a, m.f_102811_.f_104204_, PoseTracks.track(t, LIGHTNING_BARRIER_T, new float[]{0f, -18f, -20f, -20f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Apart from the two arm tracks, every track holds a single value from 0.18 through 0.85 and
     * is 0 at both ends. All the motion in this move comes from the f_102811_ pitch and turn.
     */
    public static void tenseiHoshi(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, TENSEI_HOSHI_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m,
                PoseTracks.track(t, TENSEI_HOSHI_T, new float[]{0f, 4f, 4f, 4f, 4f, 4f, 4f, 4f, 4f, 4f, 4f, 0f}) * 0.017453292f,
                PoseTracks.track(t, TENSEI_HOSHI_T, new float[]{0f, -0.22f, -0.22f, -0.22f, -0.22f, -0.22f, -0.22f, -0.22f, -0.22f, -0.22f, -0.22f, 0f}));
        // Together with the f_104204_ track below, this traces a circle of radius 16 degrees
        // around (-92, 0) over the keys 0.242 to 0.68. The value 11.314 is 16 × 0.7071, used at
        // the 45-degree points, so the pairs run (-103.314, 11.314), (-92, 16), (-80.686, 11.314),
        // (-76, 0) and on around to (-108, 0).
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, TENSEI_HOSHI_T, new float[]{0f, -92f, -103.314f, -92f, -80.686f, -76f, -80.686f, -92f, -103.314f, -108f, -90f, 0f}) * 0.017453292f);
        // Key 0.18 pairs 0 here with -92 in pitch, the circle's centre, so the motion moves from
        // the centre onto the circle between 0.18 and 0.242.
        m.f_102811_.f_104204_ = Mth.m_14179_(a, m.f_102811_.f_104204_, PoseTracks.track(t, TENSEI_HOSHI_T, new float[]{0f, 0f, 11.314f, 16f, 11.314f, 0f, -11.314f, -16f, -11.314f, -0f, 0f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(t, TENSEI_HOSHI_T, new float[]{0f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, 0f}) * 0.017453292f);
        m.f_102814_.f_104203_ = Mth.m_14179_(a, m.f_102814_.f_104203_, PoseTracks.track(t, TENSEI_HOSHI_T, new float[]{0f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, 0f}) * 0.017453292f);
        m.f_102813_.f_104203_ = Mth.m_14179_(a, m.f_102813_.f_104203_, PoseTracks.track(t, TENSEI_HOSHI_T, new float[]{0f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * The constructor is private and empty, so no instance can be made and the class is used only
     * through its static methods.
     */
    private KotePoses() {
    }

    /**
     * Declared next to its method, like the time arrays after it. Its six keys match the six-entry
     * tracks in gauntletHammer.
     */
    private static final float[] GAUNTLET_HAMMER_T = {0f, 0.25f, 0.429f, 0.571f, 0.714f, 1f};
    /**
     * The arms are raised to -172 and then -176 degrees by 0.429, then dropped to -58 at 0.571. At
     * that same key the lean pitch flips from -10 to 16, and the unscaled lean offset, 0 until
     * then, becomes -0.3.
     */
    public static void gauntletHammer(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, GAUNTLET_HAMMER_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m,
                PoseTracks.track(t, GAUNTLET_HAMMER_T, new float[]{0f, -8f, -10f, 16f, 14f, 0f}) * 0.017453292f,
                PoseTracks.track(t, GAUNTLET_HAMMER_T, new float[]{0f, 0f, 0f, -0.3f, -0.3f, 0f}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, GAUNTLET_HAMMER_T, new float[]{0f, -18f, -20f, 8f, 8f, 0f}) * 0.017453292f;
        // At 0.429 the target is -176 degrees, or -3.0718 after the degree factor; at 0.571 it is
        // -58, or -1.0123.
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, GAUNTLET_HAMMER_T, new float[]{0f, -172f, -176f, -58f, -56f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(t, GAUNTLET_HAMMER_T, new float[]{0f, -172f, -176f, -58f, -56f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(t, GAUNTLET_HAMMER_T, new float[]{0f, -14f, -16f, -18f, -18f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(t, GAUNTLET_HAMMER_T, new float[]{0f, 14f, 16f, 18f, 18f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(a, m.f_102811_.f_104204_, PoseTracks.track(t, GAUNTLET_HAMMER_T, new float[]{0f, 0f, 0f, 14f, 14f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(a, m.f_102812_.f_104204_, PoseTracks.track(t, GAUNTLET_HAMMER_T, new float[]{0f, 0f, 0f, -14f, -14f, 0f}) * 0.017453292f);
        m.f_102814_.f_104203_ = Mth.m_14179_(a, m.f_102814_.f_104203_, PoseTracks.track(t, GAUNTLET_HAMMER_T, new float[]{0f, 0f, 0f, -10f, -10f, 0f}) * 0.017453292f);
        m.f_102813_.f_104203_ = Mth.m_14179_(a, m.f_102813_.f_104203_, PoseTracks.track(t, GAUNTLET_HAMMER_T, new float[]{0f, 0f, 0f, 8f, 8f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * The weight rises over the first 0.05 and falls over the last 0.067, and the pose is held
     * from 0.05 to 0.933.
     */
    private static final float[] LIGHTNING_CATCH_T = {0f, 0.05f, 0.933f, 1f};
    /**
     * Unlike every other method here, this one calls no lean, so the parts start from whatever
     * values they already hold. The f_102808_ += comes after the Mth.m_14179_ lines, which changes
     * nothing because none of them write f_102808_.
     */
    public static void lightningCatch(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, LIGHTNING_CATCH_T, new float[]{0f, 1f, 1f, 0f});
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, LIGHTNING_CATCH_T, new float[]{0f, -94f, -94f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(a, m.f_102811_.f_104204_, PoseTracks.track(t, LIGHTNING_CATCH_T, new float[]{0f, -8f, -8f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(t, LIGHTNING_CATCH_T, new float[]{0f, 6f, 6f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(t, LIGHTNING_CATCH_T, new float[]{0f, -14f, -14f, 0f}) * 0.017453292f);
        m.f_102810_.f_104204_ = Mth.m_14179_(a, m.f_102810_.f_104204_, PoseTracks.track(t, LIGHTNING_CATCH_T, new float[]{0f, -10f, -10f, 0f}) * 0.017453292f);
        m.f_102808_.f_104203_ += PoseTracks.track(t, LIGHTNING_CATCH_T, new float[]{0f, 2f, 2f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    private static final float[] LIGHTNING_CATCH_THROW_T = {0f, 0.125f, 0.292f, 0.417f, 0.583f, 1f};
    /**
     * The weight starts at 1 rather than 0, and the first value of each part track equals the
     * value lightningCatch holds between 0.05 and 0.933 (-94, -8, 6, -14, -10 and 2). At t = 0 the
     * targets therefore match that held pose rather than starting from 0.
     */
    public static void lightningCatchThrow(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, LIGHTNING_CATCH_THROW_T, new float[]{1f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m,
                PoseTracks.track(t, LIGHTNING_CATCH_THROW_T, new float[]{0f, 0f, -4f, 8f, 6f, 0f}) * 0.017453292f,
                PoseTracks.track(t, LIGHTNING_CATCH_THROW_T, new float[]{0f}));
        // The f_102811_ pitch eases back from -96 to -70 at 0.292, then reaches -104 at 0.417. At
        // those same keys the f_102810_ turn goes from 12 to -16.
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, LIGHTNING_CATCH_THROW_T, new float[]{-94f, -96f, -70f, -104f, -100f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(a, m.f_102811_.f_104204_, PoseTracks.track(t, LIGHTNING_CATCH_THROW_T, new float[]{-8f, -8f, 4f, -14f, -12f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(t, LIGHTNING_CATCH_THROW_T, new float[]{6f, 6f, 10f, 2f, 2f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(t, LIGHTNING_CATCH_THROW_T, new float[]{-14f, -14f, -20f, -6f, -6f, 0f}) * 0.017453292f);
        m.f_102810_.f_104204_ = Mth.m_14179_(a, m.f_102810_.f_104204_, PoseTracks.track(t, LIGHTNING_CATCH_THROW_T, new float[]{-10f, -10f, 12f, -16f, -14f, 0f}) * 0.017453292f);
        m.f_102808_.f_104203_ += PoseTracks.track(t, LIGHTNING_CATCH_THROW_T, new float[]{2f, 2f, 0f, 4f, 4f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /**
     * 21 keys, so each track in gauntletRush has 21 values.
     */
    private static final float[] GAUNTLET_RUSH_T = {0f, -0.008f, 0.038f, 0.1f, 0.146f, 0.192f, 0.254f, 0.3f, 0.346f, 0.408f, 0.454f, 0.5f, 0.562f, 0.608f, 0.654f, 0.715f, 0.762f, 0.808f, 0.869f, 0.923f, 1f};
    /**
     * Keys 1 to 18 hold three repeats of a six-key cycle, key 19 is a lower closing value, and key
     * 20 returns to 0. A change to one cycle must be copied to the other two to keep the repeats
     * identical.
     */
    public static void gauntletRush(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, GAUNTLET_RUSH_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m,
                PoseTracks.track(t, GAUNTLET_RUSH_T, new float[]{0f, 6f, 10f, 7f, 6f, 10f, 7f, 6f, 10f, 7f, 6f, 10f, 7f, 6f, 10f, 7f, 6f, 10f, 7f, 4f, 0f}) * 0.017453292f,
                PoseTracks.track(t, GAUNTLET_RUSH_T, new float[]{0f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, 0f}));
        // Per cycle f_102811_ reads -58, -92, -62, -58, -52, -62, and f_102812_ below runs the
        // same six values shifted by three keys. The -92 peaks therefore alternate between the two
        // parts, and the lean pitch reaches 10 at each of them.
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, GAUNTLET_RUSH_T, new float[]{0f, -58f, -92f, -62f, -58f, -52f, -62f, -58f, -92f, -62f, -58f, -52f, -62f, -58f, -92f, -62f, -58f, -52f, -62f, -40f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(t, GAUNTLET_RUSH_T, new float[]{0f, -58f, -52f, -62f, -58f, -92f, -62f, -58f, -52f, -62f, -58f, -92f, -62f, -58f, -52f, -62f, -58f, -92f, -62f, -40f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(t, GAUNTLET_RUSH_T, new float[]{0f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(t, GAUNTLET_RUSH_T, new float[]{0f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 0f}) * 0.017453292f);
        // The f_102810_ turn is -20 on the keys where f_102811_ peaks at -92 and +20 where
        // f_102812_ does, and 0 elsewhere.
        m.f_102810_.f_104204_ = Mth.m_14179_(a, m.f_102810_.f_104204_, PoseTracks.track(t, GAUNTLET_RUSH_T, new float[]{0f, 0f, -20f, 0f, 0f, 20f, 0f, 0f, -20f, 0f, 0f, 20f, 0f, 0f, -20f, 0f, 0f, 20f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102814_.f_104203_ = Mth.m_14179_(a, m.f_102814_.f_104203_, PoseTracks.track(t, GAUNTLET_RUSH_T, new float[]{0f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, 0f}) * 0.017453292f);
        m.f_102813_.f_104203_ = Mth.m_14179_(a, m.f_102813_.f_104203_, PoseTracks.track(t, GAUNTLET_RUSH_T, new float[]{0f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * The keys cluster at the start: the weight reaches 1 by 0.02 and the pose is complete by
     * 0.06, then held until 0.98.
     */
    private static final float[] GAUNTLET_BOULDER_T = {0f, 0.02f, 0.03f, 0.06f, 0.98f, 1f};
    /**
     * Both arms move together from -40 to -60 and then to -168 degrees, with mirrored f_104205_
     * tracks (-24 against 24 when held).
     */
    public static void gauntletBoulder(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, GAUNTLET_BOULDER_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        // The unscaled lean offset is -0.4 only at the 0.02 and 0.03 keys and 0 from 0.06 on, and
        // the lean pitch turns from 22 to -6 over the same keys.
        PoseTracks.lean(m,
                PoseTracks.track(t, GAUNTLET_BOULDER_T, new float[]{0f, 22f, 18f, -6f, -6f, 0f}) * 0.017453292f,
                PoseTracks.track(t, GAUNTLET_BOULDER_T, new float[]{0f, -0.4f, -0.4f, 0f, 0f, 0f}));
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, GAUNTLET_BOULDER_T, new float[]{0f, -40f, -60f, -168f, -168f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(t, GAUNTLET_BOULDER_T, new float[]{0f, -40f, -60f, -168f, -168f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(t, GAUNTLET_BOULDER_T, new float[]{0f, -10f, -12f, -24f, -24f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(t, GAUNTLET_BOULDER_T, new float[]{0f, 10f, 12f, 24f, 24f, 0f}) * 0.017453292f);
        m.f_102808_.f_104203_ += PoseTracks.track(t, GAUNTLET_BOULDER_T, new float[]{0f, 16f, 10f, -22f, -22f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /**
     * Five keys, matching the five-entry tracks in gauntletBoulderThrow.
     */
    private static final float[] GAUNTLET_BOULDER_THROW_T = {0f, 0.25f, 0.4f, 0.6f, 1f};
    /**
     * The weight starts at 1, and each track starts at the value gauntletBoulder holds between
     * 0.06 and 0.98 (-168, -24, 24, -22, and a lean of -6). At t = 0 the targets therefore match
     * that held pose.
     */
    public static void gauntletBoulderThrow(HumanoidModel<?> m, float t) {
        float a = PoseTracks.track(t, GAUNTLET_BOULDER_THROW_T, new float[]{1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m,
                PoseTracks.track(t, GAUNTLET_BOULDER_THROW_T, new float[]{-6f, -12f, 16f, 12f, 0f}) * 0.017453292f,
                PoseTracks.track(t, GAUNTLET_BOULDER_THROW_T, new float[]{0f}));
        // The arms go up to -176 degrees at 0.25, then forward to -70 at 0.4, where the lean pitch
        // has already flipped from -12 to 16.
        m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(t, GAUNTLET_BOULDER_THROW_T, new float[]{-168f, -176f, -70f, -60f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(t, GAUNTLET_BOULDER_THROW_T, new float[]{-168f, -176f, -70f, -60f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(t, GAUNTLET_BOULDER_THROW_T, new float[]{-24f, -20f, -10f, -10f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(t, GAUNTLET_BOULDER_THROW_T, new float[]{24f, 20f, 10f, 10f, 0f}) * 0.017453292f);
        m.f_102808_.f_104203_ += PoseTracks.track(t, GAUNTLET_BOULDER_THROW_T, new float[]{-22f, -18f, 6f, 6f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }
}
