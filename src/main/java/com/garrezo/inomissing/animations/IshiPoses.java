/*
 * Holds keyframe tables and pose functions for seven attack animations that write joint values
 * onto a HumanoidModel. Each public method takes a model and a time t, and looks up every channel
 * through PoseTracks.track, using one shared time array paired with a value array of the same
 * length. An envelope value, keyed 0 at the first and last key and 1 between, is passed as the
 * first argument of each Mth.m_14179_ call, along with the field's current value and the converted
 * key. A few channels instead get a plain offset added. Every method calls PoseTracks.lean first
 * and PoseTracks.copyLayers last, and no state is kept between calls.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/** Keyframed poses for the Ishi attacks. Each channel blends from its current value towards the keyed
 * angle by the envelope track, so every pose starts and ends at rest. Angles are keyed in degrees. */
public final class IshiPoses {

    /**
     * Key times for pulpostone, ascending from 0 to 1; every value array paired with it has seven
     * entries, one per time.
     */
    private static final float[] PULPOSTONE_T  = {0f, 0.227f, 0.364f, 0.545f, 0.636f, 0.818f, 1f};

    /**
     * Key times for charlestone; each of its value arrays has six entries, apart from the
     * single-value array passed as lean's last argument.
     */
    private static final float[] CHARLESTONE_T = {0f, 0.208f, 0.333f, 0.417f, 0.667f, 1f};

    /**
     * Key times for ishiusu, six entries matching each value array in that method except the
     * one-entry lean argument.
     */
    private static final float[] ISHIUSU_T     = {0f, 0.273f, 0.455f, 0.591f, 0.818f, 1f};

    /**
     * Key times for bitestone, the longest table at eight keys, so its value arrays also carry
     * eight entries.
     */
    private static final float[] BITESTONE_T   = {0f, 0.231f, 0.385f, 0.5f, 0.615f, 0.692f, 0.846f, 1f};

    /**
     * Key times for ishiKobushi, six keys.
     */
    private static final float[] ISHI_KOBUSHI_T = {0f, 0.286f, 0.429f, 0.5f, 0.643f, 1f};

    /**
     * Key times for ishiUde; the first key at 0.125 gives the shortest ramp from 0 of any table.
     */
    private static final float[] ISHI_UDE_T    = {0f, 0.125f, 0.333f, 0.5f, 0.875f, 1f};

    /**
     * Key times for stoneGiant; the wide gap from 0.214 to 0.643 holds the wind-up before the
     * 0.786 key.
     */
    private static final float[] STONE_GIANT_T = {0f, 0.214f, 0.643f, 0.786f, 0.893f, 1f};

    public static void pulpostone(HumanoidModel<?> m, float t) {
        // One weight shared by every Mth.m_14179_ call in this method; it is 0 only at keys 0 and
        // 1 and 1 from 0.227 through 0.818.
        float mix = PoseTracks.track(t, PULPOSTONE_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 0f});
        // Degrees become radians through the factor 0.017453292 (pi/180): the 12 key at 0.636
        // becomes about 0.2094.
        PoseTracks.lean(m, PoseTracks.track(t, PULPOSTONE_T, new float[]{0f, -4f, -6f, -10f, 12f, 10f, 0f}) * 0.017453292f,
                PoseTracks.track(t, PULPOSTONE_T, new float[]{0f}));
        // The first key after 0 is -150, and -172 at 0.545 is the largest magnitude in this
        // method.
        m.f_102811_.f_104203_ = Mth.m_14179_(mix, m.f_102811_.f_104203_,
                PoseTracks.track(t, PULPOSTONE_T, new float[]{0f, -150f, -160f, -172f, -40f, -36f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(mix, m.f_102811_.f_104205_,
                PoseTracks.track(t, PULPOSTONE_T, new float[]{0f, -8f, -10f, -12f, 6f, 6f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(mix, m.f_102812_.f_104203_,
                PoseTracks.track(t, PULPOSTONE_T, new float[]{0f, -20f, -24f, -26f, 10f, 8f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(mix, m.f_102812_.f_104205_,
                PoseTracks.track(t, PULPOSTONE_T, new float[]{0f, -14f, -16f, -18f, -10f, -8f, 0f}) * 0.017453292f);
        // This channel is added to rather than passed to Mth.m_14179_, so the envelope does not
        // scale it; its keys at times 0 and 1 are 0.
        m.f_102808_.f_104203_ += PoseTracks.track(t, PULPOSTONE_T, new float[]{0f, -6f, -8f, -10f, 10f, 8f, 0f}) * 0.017453292f;
        // Runs after every channel write in this method, so whatever it reads sees this frame's
        // final values.
        PoseTracks.copyLayers(m);
    }

    public static void charlestone(HumanoidModel<?> m, float t) {
        float mix = PoseTracks.track(t, CHARLESTONE_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, CHARLESTONE_T, new float[]{0f, -4f, 8f, 6f, 4f, 0f}) * 0.017453292f,
                PoseTracks.track(t, CHARLESTONE_T, new float[]{0f}));
        // The only f_102813_ channel in the class, keyed -62 at 0.208 and back to 0 from 0.333
        // onward.
        m.f_102813_.f_104203_ = Mth.m_14179_(mix, m.f_102813_.f_104203_,
                PoseTracks.track(t, CHARLESTONE_T, new float[]{0f, -62f, 0f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(mix, m.f_102811_.f_104205_,
                PoseTracks.track(t, CHARLESTONE_T, new float[]{0f, 30f, 42f, 40f, 30f, 0f}) * 0.017453292f);
        // Same magnitudes as the f_102811_ roll above with opposite sign, so the two channels
        // mirror each other at every key.
        m.f_102812_.f_104205_ = Mth.m_14179_(mix, m.f_102812_.f_104205_,
                PoseTracks.track(t, CHARLESTONE_T, new float[]{0f, -30f, -42f, -40f, -30f, 0f}) * 0.017453292f);
        // This line and the next use identical value arrays, so f_102811_ and f_102812_ pitch get
        // the same target at every t.
        m.f_102811_.f_104203_ = Mth.m_14179_(mix, m.f_102811_.f_104203_,
                PoseTracks.track(t, CHARLESTONE_T, new float[]{0f, -14f, 8f, 6f, 4f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(mix, m.f_102812_.f_104203_,
                PoseTracks.track(t, CHARLESTONE_T, new float[]{0f, -14f, 8f, 6f, 4f, 0f}) * 0.017453292f);
        m.f_102808_.f_104203_ += PoseTracks.track(t, CHARLESTONE_T, new float[]{0f, 6f, 14f, 12f, 8f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    public static void ishiusu(HumanoidModel<?> m, float t) {
        float mix = PoseTracks.track(t, ISHIUSU_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, ISHIUSU_T, new float[]{0f, -4f, -6f, 8f, 6f, 0f}) * 0.017453292f,
                PoseTracks.track(t, ISHIUSU_T, new float[]{0f}));
        // both arms raise forward together
        m.f_102811_.f_104203_ = Mth.m_14179_(mix, m.f_102811_.f_104203_,
                PoseTracks.track(t, ISHIUSU_T, new float[]{0f, -76f, -82f, -88f, -86f, 0f}) * 0.017453292f);
        // Identical keys to the line above; a change to one side must be copied here to keep the
        // pose symmetric.
        m.f_102812_.f_104203_ = Mth.m_14179_(mix, m.f_102812_.f_104203_,
                PoseTracks.track(t, ISHIUSU_T, new float[]{0f, -76f, -82f, -88f, -86f, 0f}) * 0.017453292f);
        // arms spread outward first, then swing inward
        m.f_102811_.f_104205_ = Mth.m_14179_(mix, m.f_102811_.f_104205_,
                PoseTracks.track(t, ISHIUSU_T, new float[]{0f, 74f, 86f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(mix, m.f_102812_.f_104205_,
                PoseTracks.track(t, ISHIUSU_T, new float[]{0f, -74f, -86f, 0f, 0f, 0f}) * 0.017453292f);
        // Keyed 0 through 0.455 and -36 at 0.591, the same key at which the f_104205_ tracks above
        // return to 0, so the roll gives way to this yaw.
        m.f_102811_.f_104204_ = Mth.m_14179_(mix, m.f_102811_.f_104204_,
                PoseTracks.track(t, ISHIUSU_T, new float[]{0f, 0f, 0f, -36f, -34f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(mix, m.f_102812_.f_104204_,
                PoseTracks.track(t, ISHIUSU_T, new float[]{0f, 0f, 0f, 36f, 34f, 0f}) * 0.017453292f);
        m.f_102808_.f_104203_ += PoseTracks.track(t, ISHIUSU_T, new float[]{0f, -6f, -8f, 6f, 4f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    public static void bitestone(HumanoidModel<?> m, float t) {
        // Weight stays 1 across six inner keys, 0.231 through 0.846.
        float mix = PoseTracks.track(t, BITESTONE_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        // Lean is 0 until 0.5, then moves from -10 at 0.615 to 14 at 0.692.
        PoseTracks.lean(m,
                PoseTracks.track(t, BITESTONE_T, new float[]{0f, 0f, 0f, 0f, -10f, 14f, 12f, 0f}) * 0.017453292f,
                PoseTracks.track(t, BITESTONE_T, new float[]{0f}));
        // Between 0.615 and 0.692 the key drops from -150 to -64, an 86-degree change in under a
        // tenth of the timeline.
        m.f_102811_.f_104203_ = Mth.m_14179_(mix, m.f_102811_.f_104203_,
                PoseTracks.track(t, BITESTONE_T, new float[]{0f, -110f, -112f, -112f, -150f, -64f, -66f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(mix, m.f_102811_.f_104204_,
                PoseTracks.track(t, BITESTONE_T, new float[]{0f, -10f, -10f, -10f, -6f, -8f, -8f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(mix, m.f_102812_.f_104205_,
                PoseTracks.track(t, BITESTONE_T, new float[]{0f, -8f, -8f, -10f, -14f, -6f, -6f, 0f}) * 0.017453292f);
        m.f_102808_.f_104203_ += PoseTracks.track(t, BITESTONE_T, new float[]{0f, -6f, -6f, -6f, -14f, 10f, 8f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    public static void ishiKobushi(HumanoidModel<?> m, float t) {
        float mix = PoseTracks.track(t, ISHI_KOBUSHI_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, ISHI_KOBUSHI_T, new float[]{0f, -2f, 6f, 8f, 6f, 0f}) * 0.017453292f,
                PoseTracks.track(t, ISHI_KOBUSHI_T, new float[]{0f}));
        // f_102810_ yaw moves from 28 at 0.286 to -10 at 0.429, crossing zero between those keys.
        m.f_102810_.f_104204_ = Mth.m_14179_(mix, m.f_102810_.f_104204_,
                PoseTracks.track(t, ISHI_KOBUSHI_T, new float[]{0f, 28f, -10f, -18f, -16f, 0f}) * 0.017453292f);
        // right arm: pulls back, then punches forward
        m.f_102811_.f_104203_ = Mth.m_14179_(mix, m.f_102811_.f_104203_,
                PoseTracks.track(t, ISHI_KOBUSHI_T, new float[]{0f, -40f, -84f, -90f, -88f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(mix, m.f_102811_.f_104204_,
                PoseTracks.track(t, ISHI_KOBUSHI_T, new float[]{0f, 20f, -6f, -12f, -10f, 0f}) * 0.017453292f);
        // Added without the 0.017453292 factor, so these keys are in the field's own units rather
        // than degrees, and the envelope does not scale them.
        m.f_102811_.f_104202_ += PoseTracks.track(t, ISHI_KOBUSHI_T, new float[]{0f, 2.5f, -1.0f, -1.6f, -1.5f, 0f});
        // left arm: guard
        m.f_102812_.f_104203_ = Mth.m_14179_(mix, m.f_102812_.f_104203_,
                PoseTracks.track(t, ISHI_KOBUSHI_T, new float[]{0f, -36f, -20f, -14f, -16f, 0f}) * 0.017453292f);
        // Also a raw additive offset, keyed with opposite sign to the f_102811_ offset above at
        // every inner key.
        m.f_102812_.f_104202_ += PoseTracks.track(t, ISHI_KOBUSHI_T, new float[]{0f, -2f, 1f, 1.5f, 1.4f, 0f});
        PoseTracks.copyLayers(m);
    }

    public static void ishiUde(HumanoidModel<?> m, float t) {
        float mix = PoseTracks.track(t, ISHI_UDE_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, ISHI_UDE_T, new float[]{0f, 4f, 6f, 8f, 4f, 0f}) * 0.017453292f,
                PoseTracks.track(t, ISHI_UDE_T, new float[]{0f}));
        // right arm held straight forward
        m.f_102811_.f_104203_ = Mth.m_14179_(mix, m.f_102811_.f_104203_,
                PoseTracks.track(t, ISHI_UDE_T, new float[]{0f, -90f, -90f, -90f, -90f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(mix, m.f_102811_.f_104204_,
                PoseTracks.track(t, ISHI_UDE_T, new float[]{0f, -5f, -5f, -5f, -5f, 0f}) * 0.017453292f);
        // Holds 14 except for a 16 at 0.5.
        m.f_102810_.f_104204_ = Mth.m_14179_(mix, m.f_102810_.f_104204_,
                PoseTracks.track(t, ISHI_UDE_T, new float[]{0f, 14f, 14f, 16f, 14f, 0f}) * 0.017453292f);
        // Positive keys from 22 to 28, while the f_102811_ pitch above is held at -90.
        m.f_102812_.f_104203_ = Mth.m_14179_(mix, m.f_102812_.f_104203_,
                PoseTracks.track(t, ISHI_UDE_T, new float[]{0f, 22f, 26f, 28f, 22f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    public static void stoneGiant(HumanoidModel<?> m, float t) {
        // Weight reaches 1 at 0.214 and stays 1 through 0.893.
        float mix = PoseTracks.track(t, STONE_GIANT_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, STONE_GIANT_T, new float[]{0f, 6f, 8f, -8f, -4f, 0f}) * 0.017453292f,
                PoseTracks.track(t, STONE_GIANT_T, new float[]{0f}));
        // both arms swing outward and up together
        m.f_102811_.f_104205_ = Mth.m_14179_(mix, m.f_102811_.f_104205_,
                PoseTracks.track(t, STONE_GIANT_T, new float[]{0f, 26f, 30f, 118f, 100f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(mix, m.f_102812_.f_104205_,
                PoseTracks.track(t, STONE_GIANT_T, new float[]{0f, -26f, -30f, -118f, -100f, 0f}) * 0.017453292f);
        // Both pitch tracks share keys that turn from positive (18 at 0.643) to negative (-16 at
        // 0.786) at the same key as the roll peak.
        m.f_102811_.f_104203_ = Mth.m_14179_(mix, m.f_102811_.f_104203_,
                PoseTracks.track(t, STONE_GIANT_T, new float[]{0f, 16f, 18f, -16f, -10f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(mix, m.f_102812_.f_104203_,
                PoseTracks.track(t, STONE_GIANT_T, new float[]{0f, 16f, 18f, -16f, -10f, 0f}) * 0.017453292f);
        // Additive offset whose largest key, -18, also falls at 0.786.
        m.f_102808_.f_104203_ += PoseTracks.track(t, STONE_GIANT_T, new float[]{0f, 10f, 14f, -18f, -8f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /**
     * The private constructor keeps this final class from being instantiated; it holds only static
     * members.
     */
    private IshiPoses() {}
}
