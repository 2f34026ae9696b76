/*
 * Pose functions for a second set of abilities, each writing keyframed rotations into the given
 * humanoid model. For every field, a PoseTracks.track sample is taken against one of the time
 * tables below. The sample is scaled by 0.01745329238474369F and blended with the current value
 * through Mth.m_14179_, weighted by a fade track. Every method then adds a head x offset and calls
 * PoseTracks.lean with a fixed 0.0F second argument, in that order, and finishes with
 * PoseTracks.copyLayers(m). No state is kept between calls.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Gunyo's model-pose helpers.
 */
public final class GunyoPoses {
    /**
     * Prevents instances; only the static methods are used.
     */
    private GunyoPoses() {}

    private static final float[] CLAY_WALL_T     = {0.000f, 0.125f, 0.375f, 0.625f, 0.8125f, 1.000f};
    /**
     * Only three keys, so everything after t=0.1 is one segment to 1.0.
     */
    private static final float[] SU_CHARGE_T     = {0.000f, 0.100f, 1.000f};
    private static final float[] SU_RELEASE_T    = {0.000f, 0.1667f, 0.5833f, 1.000f};
    private static final float[] NYUDO_T         = {0.000f, 0.125f, 0.3125f, 0.625f, 1.000f};
    /**
     * Eight times; every array used with it ends in two zeros, so the keys at 0.8 and 1.0 are both
     * 0.
     */
    private static final float[] CLAY_WEAPON_T   = {0.000f, 0.150f, 0.250f, 0.325f, 0.400f, 0.500f, 0.800f, 1.000f};

    public static void clayWall(final HumanoidModel<?> m, final float t) {
        // Fade rises from 0 to 1 by t=0.125, holds through 0.8125, and returns to 0 at 1.0.
        final float fade = PoseTracks.track(t, CLAY_WALL_T, new float[]{0, 1, 1, 1, 1, 0});
        // Arm x keys sweep from -42 to -152 by t=0.625; for example, -152 × 0.01745329238474369 ≈
        // -2.653.
        m.f_102811_.f_104203_ = Mth.m_14179_(fade, m.f_102811_.f_104203_, PoseTracks.track(t, CLAY_WALL_T, new float[]{0,-42, -105, -152, -148, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104203_ = Mth.m_14179_(fade, m.f_102812_.f_104203_, PoseTracks.track(t, CLAY_WALL_T, new float[]{0,-42, -105, -152, -148, 0}) * 0.01745329238474369F);
        m.f_102811_.f_104204_ = Mth.m_14179_(fade, m.f_102811_.f_104204_, PoseTracks.track(t, CLAY_WALL_T, new float[]{0,14, 20, 26, 26, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104204_ = Mth.m_14179_(fade, m.f_102812_.f_104204_, PoseTracks.track(t, CLAY_WALL_T, new float[]{0,-14, -20, -26, -26, 0}) * 0.01745329238474369F);
        // The head offset goes from +8 to -8 as the arms rise, and it is stacked with += rather
        // than blended.
        m.f_102808_.f_104203_ += PoseTracks.track(t, CLAY_WALL_T, new float[]{0,8, 0, -8, -6, 0}) * 0.01745329238474369F;
        // The lean keys move opposite to the arm sweep, from 14 down to -6.
        PoseTracks.lean(m, PoseTracks.track(t, CLAY_WALL_T, new float[]{0,14, 5, -6, -5, 0}) * 0.01745329238474369F, 0.0F);
        PoseTracks.copyLayers(m);
    }

    public static void suCharge(final HumanoidModel<?> m, final float t) {
        // Fade ends at 1, not 0, so the pose is still at full weight at t=1.
        final float fade = PoseTracks.track(t, SU_CHARGE_T, new float[]{0, 1, 1});
        m.f_102811_.f_104203_ = Mth.m_14179_(fade, m.f_102811_.f_104203_, PoseTracks.track(t, SU_CHARGE_T, new float[]{0,-68, -86}) * 0.01745329238474369F);
        m.f_102812_.f_104203_ = Mth.m_14179_(fade, m.f_102812_.f_104203_, PoseTracks.track(t, SU_CHARGE_T, new float[]{0,-68, -86}) * 0.01745329238474369F);
        // The y keys cross from -30 to 34 between t=0.1 and 1.0, and the other arm gets the
        // negated values.
        m.f_102811_.f_104204_ = Mth.m_14179_(fade, m.f_102811_.f_104204_, PoseTracks.track(t, SU_CHARGE_T, new float[]{0,-30, 34}) * 0.01745329238474369F);
        m.f_102812_.f_104204_ = Mth.m_14179_(fade, m.f_102812_.f_104204_, PoseTracks.track(t, SU_CHARGE_T, new float[]{0,30, -34}) * 0.01745329238474369F);
        m.f_102808_.f_104203_ += PoseTracks.track(t, SU_CHARGE_T, new float[]{0,6, 0}) * 0.01745329238474369F;
        PoseTracks.lean(m, PoseTracks.track(t, SU_CHARGE_T, new float[]{0,5, -6}) * 0.01745329238474369F, 0.0F);
        PoseTracks.copyLayers(m);
    }

    public static void suRelease(final HumanoidModel<?> m, final float t) {
        // Fade starts at 1, so the pose applies at full weight from t=0 and only fades out after
        // 0.5833.
        final float fade = PoseTracks.track(t, SU_RELEASE_T, new float[]{1, 1, 1, 0});
        // Keys start at -80 rather than 0 because fade is already 1 at t=0.
        m.f_102811_.f_104203_ = Mth.m_14179_(fade, m.f_102811_.f_104203_, PoseTracks.track(t, SU_RELEASE_T, new float[]{-80, -100, -96, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104203_ = Mth.m_14179_(fade, m.f_102812_.f_104203_, PoseTracks.track(t, SU_RELEASE_T, new float[]{-80, -100, -96, 0}) * 0.01745329238474369F);
        m.f_102811_.f_104204_ = Mth.m_14179_(fade, m.f_102811_.f_104204_, PoseTracks.track(t, SU_RELEASE_T, new float[]{10, 48, 44, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104204_ = Mth.m_14179_(fade, m.f_102812_.f_104204_, PoseTracks.track(t, SU_RELEASE_T, new float[]{-10, -48, -44, 0}) * 0.01745329238474369F);
        m.f_102808_.f_104203_ += PoseTracks.track(t, SU_RELEASE_T, new float[]{0, 4, 4, 0}) * 0.01745329238474369F;
        PoseTracks.lean(m, PoseTracks.track(t, SU_RELEASE_T, new float[]{-4, 12, 10, 0}) * 0.01745329238474369F, 0.0F);
        PoseTracks.copyLayers(m);
    }

    public static void nyudo(final HumanoidModel<?> m, final float t) {
        final float fade = PoseTracks.track(t, NYUDO_T, new float[]{0, 1, 1, 1, 0});
        // Arm x peaks at -104 at t=0.125, then drops to -52 while arm y swings from -12 to 38.
        m.f_102811_.f_104203_ = Mth.m_14179_(fade, m.f_102811_.f_104203_, PoseTracks.track(t, NYUDO_T, new float[]{0,-104, -52, -48, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104203_ = Mth.m_14179_(fade, m.f_102812_.f_104203_, PoseTracks.track(t, NYUDO_T, new float[]{0,-104, -52, -48, 0}) * 0.01745329238474369F);
        m.f_102811_.f_104204_ = Mth.m_14179_(fade, m.f_102811_.f_104204_, PoseTracks.track(t, NYUDO_T, new float[]{0,-12, 38, 44, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104204_ = Mth.m_14179_(fade, m.f_102812_.f_104204_, PoseTracks.track(t, NYUDO_T, new float[]{0,12, -38, -44, 0}) * 0.01745329238474369F);
        m.f_102808_.f_104203_ += PoseTracks.track(t, NYUDO_T, new float[]{0,4, 12, 12, 0}) * 0.01745329238474369F;
        PoseTracks.lean(m, PoseTracks.track(t, NYUDO_T, new float[]{0,6, 16, 16, 0}) * 0.01745329238474369F, 0.0F);
        PoseTracks.copyLayers(m);
    }

    public static void clayWeapon(final HumanoidModel<?> m, final float t) {
        // Fade is 0 at both 0.8 and 1.0, so from t=0.8 on every blended field keeps the model's
        // own value.
        final float fade = PoseTracks.track(t, CLAY_WEAPON_T, new float[]{0, 1, 1, 1, 1, 1, 0, 0});
        // The two arm parts are not mirrored: f_102811_ and f_102812_ get different x keys (-62
        // against -70 at 0.15), and their y keys differ in sign.
        m.f_102811_.f_104203_ = Mth.m_14179_(fade, m.f_102811_.f_104203_, PoseTracks.track(t, CLAY_WEAPON_T, new float[]{0,-62, -66, -60, -66, -60, 0, 0}) * 0.01745329238474369F);
        m.f_102811_.f_104204_ = Mth.m_14179_(fade, m.f_102811_.f_104204_, PoseTracks.track(t, CLAY_WEAPON_T, new float[]{0,-24, -26, -24, -26, -20, 0, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104203_ = Mth.m_14179_(fade, m.f_102812_.f_104203_, PoseTracks.track(t, CLAY_WEAPON_T, new float[]{0,-70, -84, -76, -84, -50, 0, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104204_ = Mth.m_14179_(fade, m.f_102812_.f_104204_, PoseTracks.track(t, CLAY_WEAPON_T, new float[]{0,30, 40, 36, 40, 20, 0, 0}) * 0.01745329238474369F);
        // f_102810_ y is edited only in this method, with the same fade weight as the arms.
        m.f_102810_.f_104204_ = Mth.m_14179_(fade, m.f_102810_.f_104204_, PoseTracks.track(t, CLAY_WEAPON_T, new float[]{0,-6, -8, -8, -8, -6, 0, 0}) * 0.01745329238474369F);
        m.f_102808_.f_104203_ += PoseTracks.track(t, CLAY_WEAPON_T, new float[]{0,10, 12, 12, 12, 8, 0, 0}) * 0.01745329238474369F;
        PoseTracks.lean(m, PoseTracks.track(t, CLAY_WEAPON_T, new float[]{0,4, 6, 6, 6, 4, 0, 0}) * 0.01745329238474369F, 0.0F);
        PoseTracks.copyLayers(m);
    }
}
