/*
 * Drives a HumanoidModel through seven timed ability poses, each a static method that takes the
 * model and an animation time t. Every method uses its own knot-time array and, for each field it
 * poses, passes t, that array and a value array of the same length to PoseTracks.track, converting
 * angle results to radians with D2R. Most methods first derive a blend weight from a track, then
 * pass that weight, the field's current value and the tracked target to Mth.m_14179_; a few fields
 * are instead added to with += or assigned outright. Each method ends with PoseTracks.copyLayers,
 * after every field has been written.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed full-body poses for the Okuchi abilities. Every pose is built from {@link PoseTracks} timelines:
 * each {@code *_T} array holds the knot times and each track call supplies the values at those knots. Angles are
 * written in degrees and converted with {@link #D2R}.
 */
public final class OkuchiPoses {

    /**
     * Equal to π/180 in float precision, so a knot value of -14 degrees becomes about -0.2443
     * radians; scale, offset and second lean tracks are used without it because they are not
     * angles.
     */
    private static final float D2R = 0.017453292F;

    // Knot times for each pose, as fractions of the animation.
    private static final float[] NAMUJI_HYOGA_T    = {0f, .25f, .55f, .62f, .70f, .85f, 1f};
    private static final float[] KAGAMIYAMA_T      = {0f, .25f, .45f, .58f, .80f, 1f};
    private static final float[] HIMOROGIRI_SPIN_T   = {0f, .25f, .50f, .75f, 1f};
    private static final float[] HIMOROGIRI_STRIKE_T   = {0f, .20f, .38f, .70f, 1f};
    /**
     * Three knots sit between .68 and .77, so mahoroba's knot values change within a short span
     * there.
     */
    private static final float[] MAHOROBA_T   = {0f, .30f, .68f, .73f, .77f, .88f, 1f};
    private static final float[] ICE_WALL_T    = {0f, .30f, .44f, .70f, 1f};
    private static final float[] FROST_WEAPON_T = {0f, .40f, .60f, 1f};

    /**
     * The blend weight ein is 0 at the first and last knots and 1 at every knot between them.
     */
    public static void namujiHyoga(HumanoidModel<?> m, float t) {
        // Blend weight: eases the pose in from the current angles and back out at the end.
        final float ein = PoseTracks.track(t, NAMUJI_HYOGA_T, new float[]{0, 1, 1, 1, 1, 1, 0});
        // The lean angle goes through D2R but the second lean value does not; at the .62 knot they
        // are 18 degrees, about 0.3142 rad, and -.55.
        PoseTracks.lean(m, PoseTracks.track(t, NAMUJI_HYOGA_T, new float[]{0, -14, -20, 18, 22, 16, 0}) * D2R, PoseTracks.track(t, NAMUJI_HYOGA_T, new float[]{0, -.20f, -.25f, -.55f, -.60f, -.40f, 0}));
        // Adds to rather than replaces the field, so the result depends on what it held on entry;
        // at the .70 knot it adds 14 degrees, about 0.2443 rad.
        m.f_102808_.f_104203_ += PoseTracks.track(t, NAMUJI_HYOGA_T, new float[]{0, -30, -40, + 10, +14, +8, 0}) * D2R;
        // Body scale swells during the first stages.
    	m.f_102810_.f_233555_ = PoseTracks.track(t, NAMUJI_HYOGA_T, new float[]{1, 1.08f, 1.14f, 1, 1, 1, 1});
    	m.f_102810_.f_233553_ = PoseTracks.track(t, NAMUJI_HYOGA_T, new float[]{1, 1.04f, 1.06f, 1, 1, 1, 1});
    	// The next two fields share one value array, while the two pairs after them use mirrored
    	// signs, for example 24 against -24 at the .55 knot.
    	m.f_102811_.f_104203_ = Mth.m_14179_(ein, m.f_102811_.f_104203_, PoseTracks.track(t, NAMUJI_HYOGA_T, new float[]{0, 20, 28, 40, 44, 30, 0}) * D2R);
        m.f_102812_.f_104203_ = Mth.m_14179_(ein, m.f_102812_.f_104203_, PoseTracks.track(t, NAMUJI_HYOGA_T, new float[]{0, 20, 28, 40, 44, 30, 0}) * D2R);
 		m.f_102811_.f_104205_ = Mth.m_14179_(ein, m.f_102811_.f_104205_, PoseTracks.track(t, NAMUJI_HYOGA_T, new float[]{0, 18, 24, 14, 14, 10, 0}) * D2R);
        m.f_102812_.f_104205_ = Mth.m_14179_(ein, m.f_102812_.f_104205_, PoseTracks.track(t, NAMUJI_HYOGA_T, new float[]{0, -18, -24, -14, -14, -10, 0}) * D2R);
        m.f_102813_.f_104203_ = Mth.m_14179_(ein, m.f_102813_.f_104203_, PoseTracks.track(t, NAMUJI_HYOGA_T, new float[]{0, 6, 8, -14, -16, -10, 0}) * D2R); // right leg
        m.f_102814_.f_104203_ = Mth.m_14179_(ein, m.f_102814_.f_104203_, PoseTracks.track(t, NAMUJI_HYOGA_T, new float[]{0, -6, -8, 14, 16, 10, 0}) * D2R); // left leg
        // Called after every write so that it acts on the final values of this pose.
        PoseTracks.copyLayers(m);
    }

    /**
     * NJ is 0 at the first and last of six knots and 1 between; the arm tracks peak at the .45
     * knot at -78 degrees, about -1.3614 rad.
     */
    public static void kagamiyama(HumanoidModel<?> m, float t) {
        final float NJ = PoseTracks.track(t, KAGAMIYAMA_T, new float[]{0, 1, 1, 1, 1, 0});  // enter-blend
        PoseTracks.lean(m, PoseTracks.track(t, KAGAMIYAMA_T, new float[]{0, 12, 14, -4, -4, 0}) * D2R, PoseTracks.track(t, KAGAMIYAMA_T, new float[]{0, -.10f, -.10f, 0, 0, 0}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, KAGAMIYAMA_T, new float[]{0, 10, 12, -6, -4, 0}) * D2R;
        m.f_102811_.f_104203_ = Mth.m_14179_(NJ, m.f_102811_.f_104203_, PoseTracks.track(t, KAGAMIYAMA_T, new float[]{0, -70, -78, -20, -14, 0}) * D2R);
        m.f_102812_.f_104203_ = Mth.m_14179_(NJ, m.f_102812_.f_104203_, PoseTracks.track(t, KAGAMIYAMA_T, new float[]{0, -70, -78, -20, -14, 0}) * D2R);
        // The f_104204_ tracks of the two arms mirror each other, 46 and -46 degrees at .45, and
        // are 0 from the .58 knot on, where the f_104205_ pair takes over at 34 and -34.
        m.f_102811_.f_104204_ = Mth.m_14179_(NJ, m.f_102811_.f_104204_, PoseTracks.track(t, KAGAMIYAMA_T, new float[]{0, 40, 46, 0, 0, 0}) * D2R);
        m.f_102812_.f_104204_ = Mth.m_14179_(NJ, m.f_102812_.f_104204_, PoseTracks.track(t, KAGAMIYAMA_T, new float[]{0, -40, -46, 0, 0, 0}) * D2R);
        m.f_102811_.f_104205_ = Mth.m_14179_(NJ, m.f_102811_.f_104205_, PoseTracks.track(t, KAGAMIYAMA_T, new float[]{0, 0, 0, 34, 30, 0}) * D2R);
        m.f_102812_.f_104205_ = Mth.m_14179_(NJ, m.f_102812_.f_104205_, PoseTracks.track(t, KAGAMIYAMA_T, new float[]{0, 0, 0, -34, -30, 0}) * D2R);
        PoseTracks.copyLayers(m);
    }

    /**
     * Unlike the other poses, ein is 1 at all five knots, so the blend weight is never 0 at a
     * knot.
     */
    public static void himorogiriSpin(HumanoidModel<?> m, float t) {
        final float ein = PoseTracks.track(t, HIMOROGIRI_SPIN_T, new float[]{1, 1, 1, 1, 1});
        PoseTracks.lean(m, PoseTracks.track(t, HIMOROGIRI_SPIN_T, new float[]{-6, -6, -6, -6, -6}) * D2R, PoseTracks.track(t, HIMOROGIRI_SPIN_T, new float[]{0}));
        // The right arm winds through a full circle and a half over the animation.
        m.f_102811_.f_104203_ = Mth.m_14179_(ein, m.f_102811_.f_104203_, PoseTracks.track(t, HIMOROGIRI_SPIN_T, new float[]{-180, -270, -360, -450, -540}) * D2R);
        // From here on each track repeats one value at every knot; only the track above changes,
        // from -180 to -540 degrees, about -3.1416 to -9.4248 rad.
        m.f_102811_.f_104205_ = Mth.m_14179_(ein, m.f_102811_.f_104205_, PoseTracks.track(t, HIMOROGIRI_SPIN_T, new float[]{8, 8, 8, 8, 8}) * D2R);
        m.f_102812_.f_104203_ = Mth.m_14179_(ein, m.f_102812_.f_104203_, PoseTracks.track(t, HIMOROGIRI_SPIN_T, new float[]{-150, -150, -150, -150, -150}) * D2R);
        m.f_102812_.f_104205_ = Mth.m_14179_(ein, m.f_102812_.f_104205_, PoseTracks.track(t, HIMOROGIRI_SPIN_T, new float[]{-40, -40, -40, -40, -40}) * D2R);
        m.f_102813_.f_104203_ = Mth.m_14179_(ein, m.f_102813_.f_104203_, PoseTracks.track(t, HIMOROGIRI_SPIN_T, new float[]{-40, -40, -40, -40, -40}) * D2R); // right leg
        m.f_102814_.f_104203_ = Mth.m_14179_(ein, m.f_102814_.f_104203_, PoseTracks.track(t, HIMOROGIRI_SPIN_T, new float[]{-20, -20, -20, -20, -20}) * D2R); // left leg
        PoseTracks.copyLayers(m);
    }

    /**
     * ein starts at 1 rather than 0, so the pose is fully weighted from the first knot and reaches
     * 0 only at t = 1.
     */
    public static void himorogiriStrike(HumanoidModel<?> m, float t) {
        final float ein = PoseTracks.track(t, HIMOROGIRI_STRIKE_T, new float[]{1, 1, 1, 1, 0});
        // The lean rises from -8 to 34 degrees by the .38 knot, about 0.5934 rad, while its second
        // value reaches -.40.
        PoseTracks.lean(m, PoseTracks.track(t, HIMOROGIRI_STRIKE_T, new float[]{-8, 10, 34, 30, 0}) * D2R, PoseTracks.track(t, HIMOROGIRI_STRIKE_T, new float[]{0, -.10f, -.40f, -.40f, 0}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, HIMOROGIRI_STRIKE_T, new float[]{-10, 0, -24, -20, 0}) * D2R;
        // Both arms start raised high and swing down.
        m.f_102811_.f_104203_ = Mth.m_14179_(ein, m.f_102811_.f_104203_, PoseTracks.track(t, HIMOROGIRI_STRIKE_T, new float[]{-175, -120, -48, -50, 0}) * D2R);
        // The two f_104204_ arm tracks mirror each other, -22 and 22 degrees at .38, while both
        // f_104203_ tracks are identical.
        m.f_102811_.f_104204_ = Mth.m_14179_(ein, m.f_102811_.f_104204_, PoseTracks.track(t, HIMOROGIRI_STRIKE_T, new float[]{0, -14, -22, -20, 0}) * D2R);
        m.f_102812_.f_104203_ = Mth.m_14179_(ein, m.f_102812_.f_104203_, PoseTracks.track(t, HIMOROGIRI_STRIKE_T, new float[]{-175, -120, -48, -50, 0}) * D2R);
        m.f_102812_.f_104204_ = Mth.m_14179_(ein, m.f_102812_.f_104204_, PoseTracks.track(t, HIMOROGIRI_STRIKE_T, new float[]{0, 14, 22, 20, 0}) * D2R);
        m.f_102813_.f_104203_ = Mth.m_14179_(ein, m.f_102813_.f_104203_, PoseTracks.track(t, HIMOROGIRI_STRIKE_T, new float[]{-20, 0, 10, 10, 0}) * D2R); // right leg
        m.f_102814_.f_104203_ = Mth.m_14179_(ein, m.f_102814_.f_104203_, PoseTracks.track(t, HIMOROGIRI_STRIKE_T, new float[]{-10, 0, -14, -14, 0}) * D2R); // left leg
        PoseTracks.copyLayers(m);
    }

    /**
     * Of the seven knots, three fall between .68 and .77, where the f_102810_.f_104204_ track
     * passes 34, 0 and -30 degrees in turn.
     */
    public static void mahoroba(HumanoidModel<?> m, float t) {
        final float ein = PoseTracks.track(t, MAHOROBA_T, new float[]{0, 1, 1, 1, 1, 1, 0});
        PoseTracks.lean(m, PoseTracks.track(t, MAHOROBA_T, new float[]{0, -6, -8, 8, 20, 16, 0}) * D2R, PoseTracks.track(t, MAHOROBA_T, new float[]{0, -.50f, -.55f, -.20f, -.60f, -.55f, 0}));
        // Body twist, with the head turning against it.
        m.f_102810_.f_104204_ = Mth.m_14179_(ein, m.f_102810_.f_104204_, PoseTracks.track(t, MAHOROBA_T, new float[]{0, 28, 34, 0, -30, -26, 0}) * D2R);
        // Added rather than blended, so ein does not weight it; at the .68 knot it adds -24
        // degrees while the body track is at 34.
        m.f_102808_.f_104204_ += PoseTracks.track(t, MAHOROBA_T, new float[]{0, -20, -24, 0, 20, 16, 0}) * D2R;
        m.f_102811_.f_104203_ = Mth.m_14179_(ein, m.f_102811_.f_104203_, PoseTracks.track(t, MAHOROBA_T, new float[]{0, -160, -170, -110, -40, -36, 0}) * D2R);
        m.f_102811_.f_104205_ = Mth.m_14179_(ein, m.f_102811_.f_104205_, PoseTracks.track(t, MAHOROBA_T, new float[]{0, -20, -28, -10, +16, +14, 0}) * D2R);
        // Right arm position offsets.
        m.f_102811_.f_104202_ += PoseTracks.track(t, MAHOROBA_T, new float[]{0, 2.6f, 2.9f, 0, -2.6f, -2.3f, 0});
        m.f_102811_.f_104200_ += PoseTracks.track(t, MAHOROBA_T, new float[]{0, 1.2f, 1.4f, 0, 1.3f, 1.1f, 0});
        m.f_102812_.f_104203_ = Mth.m_14179_(ein, m.f_102812_.f_104203_, PoseTracks.track(t, MAHOROBA_T, new float[]{0, -40, -44, -20, +10, +6, 0}) * D2R);
        m.f_102812_.f_104205_ = Mth.m_14179_(ein, m.f_102812_.f_104205_, PoseTracks.track(t, MAHOROBA_T, new float[]{0, -20, -24, -10, -30, -24, 0}) * D2R);
        m.f_102813_.f_104203_ = Mth.m_14179_(ein, m.f_102813_.f_104203_, PoseTracks.track(t, MAHOROBA_T, new float[]{0, 12, 14, 0, -16, -14, 0}) * D2R); // right leg
        m.f_102814_.f_104203_ = Mth.m_14179_(ein, m.f_102814_.f_104203_, PoseTracks.track(t, MAHOROBA_T, new float[]{0, -12, -14, 0, 16, 14, 0}) * D2R); // left leg
    	PoseTracks.copyLayers(m);
    }

    /**
     * blend is 1 at the three inner knots .30, .44 and .70 and 0 at both ends.
     */
    public static void iceWall(HumanoidModel<?> m, float t) {
        final float blend = PoseTracks.track(t, ICE_WALL_T, new float[]{0, 1, 1, 1, 0});
        // The deepest lean of these poses: 64 degrees, about 1.1170 rad, at the .44 knot, with the
        // second lean value at -.65.
        PoseTracks.lean(m, PoseTracks.track(t, ICE_WALL_T, new float[]{0, 50, 64, 60, 0}) * D2R, PoseTracks.track(t, ICE_WALL_T, new float[]{0, -.20f, -.65f, -.60f, 0}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, ICE_WALL_T, new float[]{0, -40, -52, -48, 0}) * D2R;
        m.f_102811_.f_104203_ = Mth.m_14179_(blend, m.f_102811_.f_104203_, PoseTracks.track(t, ICE_WALL_T, new float[]{0, -30, -6, -6, 0}) * D2R);
        m.f_102811_.f_104205_ = Mth.m_14179_(blend, m.f_102811_.f_104205_, PoseTracks.track(t, ICE_WALL_T, new float[]{0, 6, 4, 4, 0}) * D2R);
        m.f_102812_.f_104203_ = Mth.m_14179_(blend, m.f_102812_.f_104203_, PoseTracks.track(t, ICE_WALL_T, new float[]{0, 20, 30, 30, 0}) * D2R);
        m.f_102812_.f_104205_ = Mth.m_14179_(blend, m.f_102812_.f_104205_, PoseTracks.track(t, ICE_WALL_T, new float[]{0, -20, -26, -26, 0}) * D2R);
        m.f_102813_.f_104203_ = Mth.m_14179_(blend, m.f_102813_.f_104203_, PoseTracks.track(t, ICE_WALL_T, new float[]{0, 10, 14, 14, 0}) * D2R);
        m.f_102814_.f_104203_ = Mth.m_14179_(blend, m.f_102814_.f_104203_, PoseTracks.track(t, ICE_WALL_T, new float[]{0, -10, -14, -14, 0}) * D2R);
        PoseTracks.copyLayers(m);
    }

    /**
     * The only pose with no lean call; it writes two f_102811_ fields and one f_102808_ field.
     */
    public static void frostWeapon(HumanoidModel<?> m, float t) {
        final float S = PoseTracks.track(t, FROST_WEAPON_T, new float[]{0, 1, 1, 0});  // enter-blend
        m.f_102811_.f_104203_ = Mth.m_14179_(S, m.f_102811_.f_104203_, PoseTracks.track(t, FROST_WEAPON_T, new float[]{0, -64, -66, 0}) * D2R);
        m.f_102811_.f_104204_ = Mth.m_14179_(S, m.f_102811_.f_104204_, PoseTracks.track(t, FROST_WEAPON_T, new float[]{0, -26, -28, 0}) * D2R);
        // Both inner knots are 6 degrees, about 0.1047 rad, added to the field's current value
        // with no blend weight.
        m.f_102808_.f_104203_ += PoseTracks.track(t, FROST_WEAPON_T, new float[]{0, +6, 6, 0}) * D2R;
        PoseTracks.copyLayers(m);
    }

    /**
     * Private constructor keeps the class from being instantiated, since every member is static.
     */
    private OkuchiPoses() {}
}
